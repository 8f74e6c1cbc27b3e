/*
 * Shows the courier collection-charge list and acts as the view for
 * CourierCollectionChargePresenter, writing header texts, managing the list adapter and showing
 * pickers on the presenter's request. initView wires the refresh layout and the three header taps
 * to the presenter, then calls initData last, so all listeners exist before the presenter starts
 * driving the screen. The courier dialog, date-range dialog and popup menu are built on first use
 * and reused, with their items reset each time they are shown. The presenter's choices come back
 * through the dialogs' callbacks, and list data reaches the screen through setChargeList and
 * refreshList.
 */
package com.sf.business.module.personalCenter.finance.collection.courier;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.business.module.adapter.CollectionWaybillListAdapter;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.SelectListPopup;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.business.utils.dialog.LastMonthDialog;
import com.sf.business.utils.dialog.ExpressBrandDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCourierCollectionChargeBinding;

import app.util2.ViewUtils;

import java.util.List;

public class CourierCollectionChargeActivity extends BaseMvpActivity<CourierCollectionChargePresenter> implements CourierCollectionChargeView {
    /**
     * Set in onCreate before initView; every view method reads through it.
     */
    private ActivityCourierCollectionChargeBinding binding;
    /**
     * Null until the first setChargeList, which is why refreshList and updateListState check it.
     */
    private CollectionWaybillListAdapter adapter;
    private LastMonthDialog dateRangeDialog;
    private ExpressBrandDialog courierDialog;
    private SelectListPopup popupMenuDialog;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // The list runs vertically with a one-dp divider between rows.
        binding.layoutRefresh.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.layoutRefresh.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(RecyclerView.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_1)));
        binding.layoutRefresh.refreshLayout.setEnableRefresh(true);
        binding.layoutRefresh.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        binding.tvDate.setOnClickListener(v -> mPresenter.openDatePicker());
        binding.tvCourier.setOnClickListener(v -> mPresenter.openCourierSelector());
        binding.tvMenu.setOnClickListener(v -> mPresenter.openPopupMenu());
        // Runs last so presenter calls such as startRefreshing reach listeners that are already
        // attached.
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    public void setDayText(String text) {
        // Writes the same label as setDateText.
        binding.tvDate.setText(text);
    }

    @Override
    public void setMenuText(String text){
        binding.tvMenu.setText(text);
    }

    @Override
    public void setSummaryText(String text) {
        binding.tvSummary.setText(text);
    }

    @Override
    public void setFilterText(String text) {
        binding.tvCourier.setText(text);
    }

    @Override
    public void setDateText(String text) {
        binding.tvDate.setText(text);
    }

    @Override
    protected CourierCollectionChargePresenter createPresenter() {
        // The declared type is abstract, so the concrete CourierChargePresenter is created here.
        return new CourierChargePresenter();
    }

    @Override
    public void showCourierDialog(List<CourierInfoBean> couriers) {
        // Built once, registered in the inherited dialogs collection and given its confirm button;
        // each later call only swaps the items.
        if (courierDialog == null) {
            courierDialog = new ExpressBrandDialog(this) {
                @Override
                protected void onItemSelected(String titleInfo, BaseSelectIconItemEntity item, Object tag) {
                    // The selected item is cast back to CourierInfoBean, so the items passed in
                    // must be couriers.
                    mPresenter.onCourierSelected((CourierInfoBean) item);
                }
            };
            dialogs.add(courierDialog);
            courierDialog.setRightButton("确定");
        }
        courierDialog.setItems("快递员", "选择快递员", couriers, null);
        courierDialog.show();
    }

    @Override
    public void finishAllLoading() {
        // Both are finished because either gesture may have started the current load.
        binding.layoutRefresh.refreshLayout.finishRefresh();
        binding.layoutRefresh.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListState(boolean empty, boolean hasMore) {
        // The footer follows hasMore, while pulling up to load more is enabled only when hasMore
        // is false.
        binding.layoutRefresh.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.layoutRefresh.refreshLayout.setEnableLoadMore(!hasMore);
        if (adapter != null) {
            adapter.setShowFooter(hasMore);
        }
    }

    @Override
    public void startRefreshing() {
        // autoRefresh plays the pull animation and fires onRefresh, which calls the presenter's
        // refresh.
        binding.layoutRefresh.refreshLayout.autoRefresh();
    }

    @Override
    public void setChargeList(List<CollectionChargeListBean> chargeList) {
        // Only the first list given builds the adapter; later calls ignore the argument and just
        // notify, so the presenter must keep passing the same list instance and change its
        // contents.
        if(adapter == null) {
            adapter = new CollectionWaybillListAdapter(getViewContext(),
                    chargeList,
                    "ConsignmentFee"
            );
            binding.layoutRefresh.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDateRangeDialog(StatisticsSearchDialog.SearchFilter filter) {
        // Built once, with the span hint set on slot 2 only at creation; the filter passed in is
        // applied again on each show.
        if (dateRangeDialog == null) {
            dateRangeDialog = new LastMonthDialog(this) {
                @Override
                public void onSearch(StatisticsSearchDialog.SearchFilter searchFilter) {
                    // The chosen range goes straight to the presenter, which is expected to apply
                    // it.
                    mPresenter.onDateRangeSelected(searchFilter);
                }
            };
            dialogs.add(dateRangeDialog);
            dateRangeDialog.setHintText(2, "*时间跨度最长支持31天");
        }
        dateRangeDialog.setupExpressFilter(filter, null, false);
        dateRangeDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView touches any view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_courier_collection_charge);
        initView();
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> items) {
        // Built on first use; each call replaces the entries and anchors the popup under the menu
        // label.
        if(popupMenuDialog == null) {
            popupMenuDialog = new SelectListPopup(this) {
                @Override
                protected void onItemSelected(String seleKey, BaseSelectItemEntity selectItem, Object tag) {
                    // Entries are PopupMenuListEntity, so the selection is cast back before
                    // reaching the presenter.
                    PopupMenuListEntity item = (PopupMenuListEntity) selectItem;
                    mPresenter.onPopupItemSelected(item);
                }
            };
        }
        popupMenuDialog.setItems(null, items, null);
        popupMenuDialog.show(binding.tvMenu);
    }

}
