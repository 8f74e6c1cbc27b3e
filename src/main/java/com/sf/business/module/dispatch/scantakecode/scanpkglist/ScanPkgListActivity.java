/*
 * Shows a paged list of packages that the user can select one by one or all at once and then send
 * out of stock in one batch, with a time filter that limits which packages are listed. The
 * presenter loads pages into the model's list and calls this view back to redraw the list, the
 * bottom bar and the selection count. The filter choice is read from KvSettings in initView and
 * written back in onDestroy, so it carries over to the next visit.
 */
package com.sf.business.module.dispatch.scantakecode.scanpkglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.business.module.adapter.ScanStockShelfPkgListAdapter;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.personalCenter.device.light.manager.detail.retention.RetentionFilterDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanWaitStockBinding;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanPkgListActivity extends BaseMvpActivity<ScanPkgListPresenter> implements ScanPkgListView {
    private ActivityScanWaitStockBinding binding;
    private ScanStockShelfPkgListAdapter stockAdapter;
    /**
     * Filters parsed from the saved JSON in initView, or null when nothing was saved; used once,
     * to restore the dialog when it is first built.
     */
    private List<RetentionFilterEntity> retentionFilters;
    /**
     * Built on the first tap of the filter area and then reused; its filters are saved in
     * onDestroy only if it was ever built.
     */
    private RetentionFilterDialog timeFilterDialog;

    /**
     * On confirm, the dot shows only when some filter is selected, the model's filter list is
     * replaced and the list reloads from page 1.
     */
    private void showTimeFilterDialog() {
        EventTracker.trackMenuClick("盘库-时间筛选");
        if (timeFilterDialog == null) {
            timeFilterDialog = new RetentionFilterDialog(this) {
                @Override
                public void onFiltersConfirmed(List<RetentionFilterEntity> selectedFilters) {
                    Logger.info("ScanPkgListActivity", JsonUtils.toJson(selectedFilters));
                    binding.viewPoint.setVisibility(CollectionUtils.isEmptyCollection(selectedFilters) ? View.GONE : View.VISIBLE);
                    // The model's list is cleared and refilled in place because the model offers
                    // only a getter, and requestList reads that same object.
                    mPresenter.getModel().getRetentionFilters().clear();
                    mPresenter.getModel().getRetentionFilters().addAll(selectedFilters);
                    // refreshList does nothing while a load is still running, so a confirm made
                    // during a load does not trigger a reload.
                    mPresenter.refreshList();
                }
            };
            // With no saved filters, the dialog is seeded with one "自定义" entry whose times use the
            // "yyyy-MM-dd HH:mm" pattern, the same pattern requestList parses back.
            if (CollectionUtils.isEmptyCollection(retentionFilters)) {
                List<RetentionFilterEntity> retentionFilterEntities = new ArrayList<>();
                RetentionFilterEntity customFilter = new RetentionFilterEntity("自定义", 9);
                customFilter.setStartTime(DateUtils.formatMillis(DateUtils.startOfDayMillis(new Date(), -1), "yyyy-MM-dd HH:mm"));
                customFilter.setEndTime(DateUtils.formatMillis(DateUtils.endOfDayMillis(new Date(), 0), "yyyy-MM-dd HH:mm"));
                retentionFilterEntities.add(customFilter);
                timeFilterDialog.addFilters(retentionFilterEntities);
            } else {
                timeFilterDialog.restoreFromCache(retentionFilters);
            }
            dialogs.add(timeFilterDialog);
        }
        timeFilterDialog.show();
    }

    @Override
    protected ScanPkgListPresenter createPresenter() {
        return new ScanPkgListPresenterImpl();
    }

    /**
     * 初始化View
     */
    private void initView() {
        binding.titleLayout.setOnClickListener(v -> finish());
        binding.refreshListLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.refreshListLayout.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(1, 2));

        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        // A pull down reloads page 1 through refreshList; a pull up asks for currentPage + 1
        // through loadNextPage.
        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }
        });

        // The action sent is the opposite of the icon's current state. The flip on the last line
        // runs after switchSelectMode has already pushed its computed state through
        // updateSelection, so it overrides that state.
        binding.bottomOperationLayout.checkAllView.setOnClickListener(v -> {
            boolean currentState = binding.bottomOperationLayout.checkAllView.getIvIcon().isSelected();
            mPresenter.switchSelectMode(currentState ? "取消所有选中数据" : "选择所有数据");
            binding.bottomOperationLayout.checkAllView.setSelected(!currentState);
        });
        binding.bottomOperationLayout.actionButton.setText("直接出库");
        binding.bottomOperationLayout.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // stockOut checks the permission flag and whether anything is selected before any
                // request is sent.
                mPresenter.stockOut();
            }
        });

        binding.filterLayout.setOnClickListener(v -> showTimeFilterDialog());
        // Only the entries that RetentionFilterDialog reports as selected are copied into the
        // model, so the first request already carries them.
        String filterJson = KvSettings.getInstance().getStringValue("SAVE_RETENTION_FILTER_ENTITIES", "");
        if (!TextUtils.isEmpty(filterJson)) {
            retentionFilters = JsonUtils.fromJsonByType(filterJson, new TypeToken<List<RetentionFilterEntity>>() {
            }.getType());
        }
        if (!CollectionUtils.isEmptyCollection(retentionFilters)) {
            List<RetentionFilterEntity> selectedFilters = RetentionFilterDialog.getSelectedFilters(retentionFilters);
            if (!CollectionUtils.isEmptyCollection(selectedFilters)) {
                mPresenter.getModel().getRetentionFilters().clear();
                mPresenter.getModel().getRetentionFilters().addAll(selectedFilters);
                binding.viewPoint.setVisibility(View.VISIBLE);
            }
        }
        // This runs last so the saved filters are in the model before loadInitialData starts the
        // first refresh.
        mPresenter.loadInitialData(getIntent());
    }

    /**
     * Static launcher; the intent carries no extras.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, ScanPkgListActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * Both indicators are stopped because the presenter uses this one callback for a refresh and
     * for a load-more, and for success and failure alike.
     */
    @Override
    public void finishRefresh() {
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    /**
     * emptyList hides the bottom actions and shows the empty view; endReached turns off load-more
     * and shows the adapter footer. The presenter passes data.size() < 50, so a page of 30 items
     * ends paging.
     */
    @Override
    public void updateBottomBar(boolean emptyList, boolean endReached) {
        if (!emptyList) {
            binding.bottomOperationLayout.operationContent.setVisibility(View.VISIBLE);
            binding.bottomOperationLayout.extraLayout.setVisibility(View.GONE);
            binding.bottomOperationLayout.actionButton.setText("直接出库");
            binding.bottomOperationLayout.checkAllView.setIcon(R.drawable.check_circle_selector);
        } else {
            binding.bottomOperationLayout.operationContent.setVisibility(View.GONE);
        }
        binding.refreshListLayout.emptyView.setVisibility(emptyList ? View.VISIBLE : View.GONE);
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(!endReached);
        if (stockAdapter != null) {
            stockAdapter.setShowFooter(endReached);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }

    /**
     * The adapter is created only on the first call and wraps the model's live list, so later
     * changes appear through notifyListChanged; any further calls do nothing.
     */
    @Override
    public void showList(List<TakeStockShelfInfoDetailBean> stockList) {
        if (stockAdapter == null) {
            stockAdapter = new ScanStockShelfPkgListAdapter(this, stockList);
            stockAdapter.setCheckMode(true);
            stockAdapter.setSelectListener((position, item) -> {
                // Items stored in the express cupboard cannot be toggled; a tap shows a tip
                // instead.
                if (RemarkEntity.isStoreInTheExpressCupboard(item.remark)) {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.string_store_in_the_express_cupboard_tip));
                } else {
                    mPresenter.toggleItemSelected(position, item);
                }
            });
            binding.refreshListLayout.recyclerView.setAdapter(stockAdapter);
        }
    }

    @Override
    public void notifyListChanged() {
        if (stockAdapter != null) {
            stockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The count is rendered as HTML so the number appears in colour; the action button is enabled
     * only when at least one item is selected.
     */
    @Override
    public void updateSelection(boolean allSelected, int selectedCount) {
        binding.bottomOperationLayout.checkAllView.setSelected(allSelected);
        binding.bottomOperationLayout.selectedCountText.setText(Html.fromHtml(String.format("已选 <font color='#FAAD14'>%s</font> 个", selectedCount)));
        binding.bottomOperationLayout.actionButton.setEnabled(selectedCount > 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView, which uses it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_wait_stock);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog's full filter list is saved as JSON under the same key that initView reads.
        if (timeFilterDialog != null) {
            KvSettings.getInstance().setStringValue("SAVE_RETENTION_FILTER_ENTITIES", JsonUtils.serialize(timeFilterDialog.getFilters()));
        }
    }
}
