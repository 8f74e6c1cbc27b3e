/*
 * Shows the route re-push screen: a paged, pull-to-refresh list of waybill route upload records
 * split into in-warehouse, out-warehouse and return tabs, with a filter dialog and a bottom bar
 * for choosing records to push again. Every click is forwarded to the presenter. The presenter
 * calls back through the view methods here to check tabs, fill the list, toggle select mode and
 * update the selected count. The adapter is built once around the list the presenter passes to
 * setRecords, and later changes are shown by notifying it. initView reads the binding, so it runs
 * only after the content view is bound, and it ends by handing the launching intent to the
 * presenter.
 */
package com.sf.business.module.dispatch.routeRePush;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.business.module.adapter.RouteRePushListAdapter;
import com.sf.business.utils.dialog.RouteSearchDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRouteRePushBinding;

import java.util.List;

/**
 * 路由补推界面
 */
public class RouteRePushActivity extends BaseMvpActivity<RouteRePushPresenter> implements RouteRePushView {


    /**
     * Set in onCreate before initView; every view method below reads it.
     */
    private ActivityRouteRePushBinding binding;
    /**
     * Null until the first setRecords call, hence the null checks in the update methods.
     */
    private RouteRePushListAdapter adapter;
    /**
     * Created on the first showSearchDialog call and reused afterwards.
     */
    private RouteSearchDialog searchDialog;




    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // The right title button only asks for select mode; the presenter ignores it while the
        // list has no rows.
        binding.titleView.setRightClickListener(v -> mPresenter.enterRePushMode());

        binding.layoutList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_3));
        binding.layoutList.recyclerView.addItemDecoration(divider);
        // These tab keys also serve the presenter as per-tab cache keys and as the query's
        // logistic status type.
        binding.tabInWarehouse.setOnClickListener(v -> mPresenter.switchWarehouse("in_warehouse"));
        binding.tabOutWarehouse.setOnClickListener(v -> mPresenter.switchWarehouse("out_warehouse"));
        binding.tabReturnOutWarehouse.setOnClickListener(v -> mPresenter.switchWarehouse("return_out_warehouse"));

        binding.filterView.setOnClickListener(v -> mPresenter.onFilterClick());
        // The button's own text is passed on with the click and handed to the prompt dialog the
        // presenter shows.
        binding.layoutBottom.confirmView.setOnClickListener(v -> mPresenter.onRePushClick(binding.layoutBottom.confirmView.getText().toString().trim()));
        // Cancel leaves select mode and clears every selection.
        binding.layoutBottom.cancelView.setOnClickListener(v -> mPresenter.resetSelection());

        binding.layoutList.refreshLayout.setEnableRefresh(true);
        // The current icon state is read before toggling: a selected icon sends the deselect-all
        // label, otherwise the select-all label, with null detail for both.
        binding.layoutBottom.checkAll.setOnClickListener(v -> {
            boolean selected = binding.layoutBottom.checkAll.getIvIcon().isSelected();
            mPresenter.onItemAction(selected ? "取消所有选中数据" : "选择所有数据", null);
            // Flipped here at once; updateSelectedCount later sets the same state from the real
            // count.
            binding.layoutBottom.checkAll.setSelected(!selected);
        });

        // Refresh reloads page 1 of the current tab, and load more asks for the next page of that
        // tab's cache.
        binding.layoutList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout listener) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout listener) {
                mPresenter.loadMore();
            }
        });

        // Called last so every listener is in place before the presenter starts loading.
        mPresenter.initData(getIntent());
    }

    @Override
    public void setRePushBarVisible(boolean visible) {
        binding.layoutBottom.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected RouteRePushPresenter createPresenter() {
        return new RouteRePushPresenterImpl();
    }

    @Override
    public void setWarehouseTabChecked(boolean warehouseIn, boolean warehouseOut, boolean warehouseReturn) {
        binding.tabInWarehouse.setChecked(warehouseIn);
        binding.tabOutWarehouse.setChecked(warehouseOut);
        binding.tabReturnOutWarehouse.setChecked(warehouseReturn);
    }

    @Override
    public void finishRefresh() {
        // Both are ended because the same call closes a pull refresh, a load-more and a failed
        // load.
        binding.layoutList.refreshLayout.finishRefresh();
        binding.layoutList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void setListState(boolean isEmpty, boolean loadAll) {
        binding.layoutList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Once every page is loaded, load-more is turned off and the adapter shows its footer
        // instead.
        binding.layoutList.refreshLayout.setEnableLoadMore(!loadAll);
        if (adapter != null) adapter.setShowFooter(loadAll);
    }

    @Override
    public void startRefreshing() {
        binding.layoutList.refreshLayout.autoRefresh();
    }

    @Override
    public void setRecords(List<WaybillRouteUploadRecordBean> records) {
        // The first call builds the adapter around the given list and routes row actions to the
        // presenter; later calls only redraw.
        if (adapter == null) {
            adapter = new RouteRePushListAdapter(getViewContext(), records);
            adapter.setListener((action, data) -> mPresenter.onItemAction(action, data));
            binding.layoutList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void updateSelectedCount(boolean isSelectAll, int selectedCount) {
        binding.layoutBottom.checkAll.setSelected(isSelectAll);
        binding.layoutBottom.selectedCountView.setText(String.format("已选 %s 个", selectedCount));
        // The re-push button is enabled only while at least one record is selected, so 0 selected
        // disables it.
        binding.layoutBottom.confirmView.setEnabled(selectedCount > 0);
    }

    @Override
    public void setFilterSelected(boolean checked) {
        binding.filterView.setSelected(checked);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_re_push);
        initView();
    }

    @Override
    public void setRePushMode(boolean isRePushMode, String confirmText) {
        // Entering select mode shows the bar with the given text; leaving it hides the bar and
        // unchecks select-all, and the adapter's select mode follows either way.
        if (isRePushMode) {
            binding.layoutBottom.bottomBar.setVisibility(View.VISIBLE);
            binding.layoutBottom.confirmView.setText(confirmText);
        } else {
            binding.layoutBottom.bottomBar.setVisibility(View.GONE);
            binding.layoutBottom.checkAll.setSelected(false);
        }
        if (adapter != null) adapter.setSelectMode(isRePushMode);
    }


    @Override
    public void showSearchDialog(RouteSearchDialog.SearchFilter defaultFilter, List<ExpressInfoBean> allBrands) {
        // The dialog subclass forwards each search to the presenter, and is built only once.
        if (searchDialog == null) {
            searchDialog = new RouteSearchDialog(getViewContext()) {
                @Override
                public void onSearch(RouteSearchDialog.SearchFilter search) {
                    mPresenter.onSearchFilterSelected(search);
                }
            };
            dialogs.add(searchDialog);
        }
        // Filter and summary are rebound on every show, so the dialog reflects the current filter
        // and tab label.
        searchDialog.bindFilter(defaultFilter, allBrands);
        searchDialog.setSummaryText(mPresenter.getStatusLabel());
        searchDialog.show();
    }
}
