/*
 * Lists one day's commission records, with pull-to-refresh, load-more, and filters for date range,
 * source and status. The presenter keeps all filter and paging state. This activity passes taps
 * and refresh events to it and applies what comes back: texts, popups, the date dialog, the list
 * and its load state. initView ends by handing the Intent extras to the presenter, which creates
 * the adapter over the model's record list and starts the first load. Popups and the dialog are
 * built once and reused.
 */
package com.sf.business.module.personalCenter.finance.commission.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.business.module.adapter.CommissionDayListAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.dialog.LastMonthDialog;
import com.sf.business.utils.dialog.SelectListPopup;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCommissionDayListBinding;

import app.analytics.EventTracker;
import app.util.ActivityRouter;

import java.util.List;

public class CommissionDayListActivity extends BaseMvpActivity<CommissionDayListPresenter> implements CommissionDayListView {

    private ActivityCommissionDayListBinding binding;
    private CommissionDayListAdapter adapter;

    /**
     * These three are each created the first time they are shown and then kept, so later opens
     * reuse the same instance.
     */
    private LastMonthDialog dateDialog;
    private SelectListPopup sourcePopup;
    private SelectListPopup statusPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commission_day_list);
        initView();

    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.refreshList.recyclerView.addItemDecoration(dividerItemDecoration);
        // Pull-to-refresh is always on. Whether load-more is allowed is switched later by
        // updateLoadState.
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // Both gestures go to the presenter. It ignores them while a load is running, so the
        // indicators stay up until that load's callback calls stopRefreshing.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });
        binding.tvDate.setOnClickListener(v -> mPresenter.onDateClick());
        binding.tvSource.setOnClickListener(v -> mPresenter.onSourceClick());
        binding.tvStatus.setOnClickListener(v -> mPresenter.onStatusClick());
        binding.llCustomerService.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                EventTracker.trackMenuClick("我的-在线客服");
                Intent intent = new Intent(getViewContext(), WebActivity.class);
                intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.ONLINE_SERVICE));
                ActivityRouter.startRoutedActivity(CommissionDayListActivity.this,intent);
            }
        });
        // This is called last, once the listeners and the layout manager are set. The presenter
        // reads the "intoData" entry from these extras.
        mPresenter.onArgumentsReceived(getIntent().getExtras());
    }

    @Override
    protected CommissionDayListPresenter createPresenter() {
        return new CommissionDayListPresenterImpl();
    }

    /**
     * setDateText and setDateRangeText both write to tvDate. The second is used after the date
     * filter changes.
     */
    @Override
    public void setDateText(String text) {
        binding.tvDate.setText(text);
    }

    @Override
    public void setSourceText(String text) {
        binding.tvSource.setText(text);
    }

    @Override
    public void setSummaryText(String text) {
        binding.tvSummary.setText(text);
    }

    @Override
    public void setDateRangeText(String text) {
        binding.tvDate.setText(text);
    }

    @Override
    public void showStatusMenu(List<PopupMenuListEntity> items) {
        // The popup's callback casts the picked item to PopupMenuListEntity, because the presenter
        // only fills these menus with that type.
        if (statusPopup == null) {
            statusPopup = new SelectListPopup(this) {
                @Override
                protected void onItemSelected(String selectKey, BaseSelectItemEntity item, Object extra) {
                    mPresenter.onStatusSelected((PopupMenuListEntity) item);
                }
            };
        }
        // The items are set again on every open, and the popup is anchored below the status label.
        statusPopup.setItems(null, items, null);
        statusPopup.show(binding.tvStatus);
    }

    @Override
    public void showSourceMenu(List<PopupMenuListEntity> items) {
        if (sourcePopup == null) {
            sourcePopup = new SelectListPopup(this) {
                @Override
                protected void onItemSelected(String selectKey, BaseSelectItemEntity item, Object extra) {
                    mPresenter.onSourceSelected((PopupMenuListEntity) item);
                }
            };
        }
        sourcePopup.setItems(null, items, null);
        sourcePopup.show(binding.tvSource);
    }

    @Override
    public void showDatePicker(StatisticsSearchDialog.SearchFilter dateRange) {
        if (dateDialog == null) {
            // The dialog's onSearch sends the chosen range back to the presenter, which reloads
            // the list.
            dateDialog = new LastMonthDialog(this) {
                @Override
                public void onSearch(StatisticsSearchDialog.SearchFilter filter) {
                    mPresenter.onDateRangeChanged(filter);
                }
            };
            // The dialog is added to the inherited dialogs collection and given its hint only
            // once, when it is first built.
            dialogs.add(dateDialog);
            dateDialog.setHintText(2, "*时间跨度最长支持31天");
        }
        // Each open loads the presenter's current range into the dialog, so it shows the last
        // chosen filter.
        dateDialog.setupExpressFilter(dateRange, null, false);
        dateDialog.show();
    }

    @Override
    public void stopRefreshing() {
        // Both indicators are finished, because the caller does not say whether a refresh or a
        // load-more started the load.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLoadState(boolean isEmpty, boolean isNoMoreData) {
        // isEmpty shows or hides the empty view. isNoMoreData turns off load-more and shows the
        // adapter's footer.
        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableLoadMore(!isNoMoreData);
        if (adapter != null) {
            adapter.setShowFooter(isNoMoreData);
        }
    }

    @Override
    public void startRefreshing() {
        // autoRefresh plays the pull animation and fires the refresh listener, so every filter
        // change reloads through onRefresh.
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showList(List<CommissionDayListBean> data) {
        // The adapter is built once over the list it is given. The presenter passes the model's
        // own record list and changes it in place, so later calls only need to notify.
        if (adapter == null) {
            adapter = new CommissionDayListAdapter(getViewContext(), data);
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setStatusText(String text) {
        binding.tvStatus.setText(text);
    }
}
