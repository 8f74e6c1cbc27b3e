/*
 * Shows the paged list of parcels awaiting return, with pull-to-refresh and load-more both handed
 * to the presenter. The presenter drives the screen through the view methods here. It binds the
 * model's list once through setWarehouseList, then after each load sets the empty and end-of-list
 * state and redraws the list with notifyDataChanged.
 */
package com.sf.business.module.dispatch.waitreturnback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMyTaskBinding;

import app.util.ActivityRouter;

import java.util.List;

public class WaitReturnBackActivity extends BaseMvpActivity<WaitReturnBackPresenter> implements WaitReturnBackView {
    private ActivityMyTaskBinding binding;
    private DispatchManagerNewListAdapter adapter;

    @Override
    protected WaitReturnBackPresenter createPresenter() {
        return new WaitReturnBackPresenterImpl();
    }

    public static void start(Context context) {
        Intent mainIntent = new Intent(context, WaitReturnBackActivity.class);
        ActivityRouter.startRoutedActivity(context, mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_task);
        initView();
    }

    /**
     * The presenter's init runs after the layout manager, decoration and listener are set, so the
     * adapter it creates attaches to a ready RecyclerView.
     */
    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setTitle("待退件包裹");
        binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(),CustomLinearLayoutManager.VERTICAL,false));
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL,32);
        binding.layoutRefreshList.recyclerView.addItemDecoration(decoration);

        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(true);
        binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();
            }

        });

        // 注意：此行代码用于初始化页面和数据。
       mPresenter.init(getIntent());
    }

    /**
     * Ends both the refresh and the load-more animation, since the shared listener can have
     * started either one.
     */
    @Override
    public void finishRefresh() {
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    /**
     * empty shows or hides the empty view; noMore turns off load-more and shows the adapter's end
     * footer. The footer call is skipped until an adapter exists.
     */
    @Override
    public void updateEmptyState(boolean empty, boolean noMore) {
        binding.layoutRefreshList.emptyView.setVisibility(empty?View.VISIBLE:View.GONE);
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!noMore);
        if (adapter!=null){
            adapter.setShowFooter(noMore);
        }
    }

    /**
     * autoRefresh starts the layout's refresh, which calls the listener's onRefresh and so the
     * presenter's refreshList.
     */
    @Override
    public void showRefreshing() {
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    /**
     * The adapter is created once around the given list, and later calls are ignored. The list
     * passed must be the same instance the model keeps filling, and its changes appear through
     * notifyDataChanged.
     */
    @Override
    public void setWarehouseList(List<WarehouseBean> warehouseList) {
        if (adapter == null){
            adapter = new DispatchManagerNewListAdapter(this,warehouseList);
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
