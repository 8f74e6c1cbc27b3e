/*
 * Screen for a refreshable, paged list of warehouse records that NoticeFailPresenter loads, with a
 * filter dialog, a more-operations popup, a notice template dialog and a bottom bar for batch
 * selection. The activity keeps no list logic of its own: it renders what the presenter pushes
 * through NoticeFailView and forwards taps back to it. The adapter, popup and dialogs are created
 * on first use and then reused, and each show rebinds fresh data. In batch mode the bottom button
 * carries the presenter's batch type as its text, and row taps are checked against that type
 * before the presenter sees them.
 */
package com.sf.business.module.dispatch.noticeFail;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.NoticeFailedListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.MoreOperationPopup;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeFailNewBinding;

import app.customer.CustomerInfoManager;
import app.shared.CollectionUtils;
import app.util2.ToastUtil;

import java.util.List;

public class NoticeFailActivity extends BaseMvpActivity<NoticeFailPresenter> implements NoticeFailView {

    private ActivityNoticeFailNewBinding binding;
    private NoticeFailedListAdapter adapter;
    private NoticeTemplateSelectDialog templateDialog;
    private MoreOperationPopup popupMenuDialog;
    private StockSearchDialog2 filterDialog;

    private void initView() {
        binding.backButton.setOnClickListener(v -> finish());
        binding.filterButton.setOnClickListener(v -> mPresenter.onFilterClick());
        binding.moreButton.setOnClickListener(v -> mPresenter.onMoreClick());
        binding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 30);
        binding.refreshList.recyclerView.addItemDecoration(itemDecoration);
        // The batch button's text is the batch type set by updateSelectBar, so that text is what
        // the presenter receives as the batch action.
        binding.bottomOperation.batchButton.setOnClickListener(v -> {
            mPresenter.handleBatchAction(binding.bottomOperation.batchButton.getText().toString().trim());
        });
        // This bottom button leaves batch mode through onCancelBatchClick.
        binding.bottomOperation.searchButton.setOnClickListener(v -> {
            mPresenter.onCancelBatchClick();
        });
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        binding.bottomOperation.selectAllView.setOnClickListener(v -> {
            // The icon's current selection decides the action: a selected icon sends the
            // deselect-all action and an unselected one sends select-all, both with a null item.
            // The icon's state is then flipped here rather than waiting for updateSelectedCount.
            boolean isSelected = binding.bottomOperation.selectAllView.getIvIcon().isSelected();
            mPresenter.handleItemAction(isSelected ? "取消所有选中数据" : "选择所有数据", null);
            binding.bottomOperation.selectAllView.setSelected(!isSelected);
        });
        // Pull-down maps to refreshFailedList and pull-up maps to loadMoreFailedList;
        // finishRefresh closes either indicator.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                                                                 @Override
                                                                 public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                                                     mPresenter.refreshFailedList();
                                                                 }

                                                                 @Override
                                                                 public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                                                     mPresenter.loadMoreFailedList();
                                                                 }
                                                             }
        );
        // Called last so that all the listeners above are in place before the presenter starts
        // loading with the launch extras.
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> popupList) {
        // The popup is built once and reused. Each call replaces its items and reopens it under
        // the title bar, and a picked item's content text goes to onMenuItemSelected.
        if (popupMenuDialog == null) {
            popupMenuDialog = new MoreOperationPopup(this);
            popupMenuDialog.setOnMenuItemClickListener((pos, item) -> {
                mPresenter.onMenuItemSelected(item.content);
            });
        }
        popupMenuDialog.setMenuItems(popupList);
        popupMenuDialog.showPopup(binding.titleBar );
    }

    @Override
    public void updateSelectBar(boolean showBatch, String batchType, String itemAction) {
        //批量操作控制
        if (showBatch) {
            binding.bottomOperation.selectBar.setVisibility(View.VISIBLE);
            binding.bottomOperation.batchButton.setText(batchType);
        } else {
            binding.bottomOperation.selectBar.setVisibility(View.GONE);
            // Leaving batch mode also clears the select-all state, so the next batch session
            // starts unselected.
            binding.bottomOperation.selectAllView.setSelected(false);
        }
        if (adapter != null) {
            // This step is skipped when no list has been shown yet, because showFailedList is what
            // creates the adapter.
            adapter.setSelectMode(showBatch, itemAction);
        }
    }

    @Override
    public void setSelectBarVisible(boolean isShow) {
        binding.bottomOperation.selectBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected NoticeFailPresenter createPresenter() {
        return new NoticeFailPresenter2();
    }

    @Override
    public void showFilterDialog(StockSearchDialog2.SearchParams searchParams, List<ExpressInfoBean> expressCodeList, List<DictTypeBean> noticeStateList) {
        if (filterDialog == null) {
            // The dialog is created once. Its confirm handler re-enables pull-to-refresh, which
            // setLoadMoreState turns off for an empty list, before applying the new filter.
            filterDialog = new StockSearchDialog2(getViewContext()) {
                @Override
                public void onConfirm(SearchParams params) {
                    binding.refreshList.refreshLayout.setEnableRefresh(true);
                    mPresenter.applyFilter(params);
                }
            };
            dialogs.add(filterDialog);
        }
        // Each show rebinds the current search parameters and express list to the reused dialog.
        filterDialog.bindParams(searchParams, expressCodeList, false, false, null, null, null);
        filterDialog.show();
    }


    @Override
    public void finishRefresh() {
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadMoreState(boolean isEmpty, boolean isLoadAll) {
        // Besides showing the empty view and the footer, an empty list turns off pull-down refresh
        // and a fully loaded list turns off pull-up; the filter dialog's confirm turns pull-down
        // back on.
        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableRefresh(!isEmpty);
        binding.refreshList.refreshLayout.setEnableLoadMore(!isLoadAll);
        if (adapter != null) {
            adapter.setShowFooter(isLoadAll);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showFailedList(List<WarehouseBean> failedList) {
        // The adapter wraps the first list it is given. Later calls only redraw, so the presenter
        // has to keep filling that same list instance.
        if (adapter == null) {
            adapter = new NoticeFailedListAdapter(getViewContext(), failedList);
            adapter.setSelectListener((action, itemData) -> {
                // Row taps are checked against the current batch type before they reach the
                // presenter, and the first check that fails shows a toast and drops the tap.
                RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(itemData.remark);
                // Under the 批量出库 batch type, rows whose remark marks them as stored in the express
                // cupboard are refused.
                if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && "批量出库".equals(mPresenter.getBatchType())) {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.string_store_in_the_express_cupboard_tip));
                    return;
                }
                // Under 批量通知, rows in the cupboard or carrying an exception tag are refused unless
                // their remark still allows SMS; for example, a cupboard row with SMS allowed
                // passes.
                boolean isExpressCabinetReason = (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) || RemarkEntity.isHasExceptionTag(remarkEntity))
                        && "批量通知".equals(mPresenter.getBatchType());
                boolean canSendSms = RemarkEntity.isCanSendSms(remarkEntity);
                if (isExpressCabinetReason && !canSendSms) {
                    ToastUtil.getInstance().showToast("在柜件不支持发送通知");
                    return;
                }
                // Under 批量出库, rows that CustomerInfoManager tags as freight collect are refused as
                // well.
                if ("批量出库".equals(mPresenter.getBatchType()) && CustomerInfoManager.hasFreightCollectTag(itemData)) {
                    ToastUtil.getInstance().showToast("到付件不支持一键出库");
                    return;
                }
                mPresenter.handleItemAction(action, itemData);
            });
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelectedCount(boolean isSelectedAll, int selectedCount) {
        binding.bottomOperation.selectAllView.setSelected(isSelectedAll);
        // The text is rebuilt as a span string. For example, a count of 12 gives 已选 12 个, where
        // [0,2) covers 已选 in the normal color, [2,6) covers " 12 " in the highlight color and
        // [6,7) covers 个 in the normal color.
        binding.bottomOperation.selectedCountText.setText(String.format("已选 %s 个", selectedCount));
        String text = (String) binding.bottomOperation.selectedCountText.getText();
        int firstIndex = text.indexOf("个");
        ForegroundColorSpan orderCountSpan = new ForegroundColorSpan(getResources().getColor(R.color.dispatch_search_bg_color));
        ForegroundColorSpan weightSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_text_normal_color));
        SpannableStringBuilder orderCountSpanStr = new SpannableStringBuilder(binding.bottomOperation.selectedCountText.getText().toString());
        orderCountSpanStr.setSpan(weightSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderCountSpanStr.setSpan(orderCountSpan, 2, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderCountSpanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_text_normal_color)), firstIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.bottomOperation.selectedCountText.setText(orderCountSpanStr);
        // The batch button stays disabled until at least one row is selected.
        binding.bottomOperation.batchButton.setEnabled(selectedCount > 0);
    }

    @Override
    public void updateFilterIcon(StockSearchDialog2.SearchParams searchParams) {
        // A filter counts as active when params exist and either dateType is 0 or more or
        // expressCodes is non-empty; for example, dateType -1 with no codes shows the unselected
        // icon.
        boolean isFilter = (searchParams != null && searchParams.dateType >= 0) || (searchParams != null && !CollectionUtils.isEmptyCollection(searchParams.expressCodes));
        binding.filterButton.setImageDrawable(getResources().getDrawable(isFilter ? R.drawable.svg_filter_selected : R.drawable.svg_filter_no_select));
    }

    @Override
    public void showTemplateDialog(List<NoticeTemplateBean> templates, List<WarehouseBean> selectedList) {
        // The dialog is built once. Choosing a template forwards its code, the template itself and
        // the dialog's rows to sendBatchNotice.
        if (templateDialog == null) {
            templateDialog = new NoticeTemplateSelectDialog(this, true) {
                @Override
                protected void onTemplateSelected(String templateCode, NoticeTemplateBean templateBean, List<WarehouseBean> selectedWarehouses) {
                    mPresenter.sendBatchNotice(templateCode, templateBean, selectedWarehouses);
                }
            };
            dialogs.add(templateDialog);
        }
        // Each show gives the dialog the latest templates and the rows currently selected.
        templateDialog.setData(null, templates, selectedList);
        templateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView runs, because initView wires its listeners on
        // the binding's views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_fail_new);
        initView();
    }
}
