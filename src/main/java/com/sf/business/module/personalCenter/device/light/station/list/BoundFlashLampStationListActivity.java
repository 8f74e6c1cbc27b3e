/*
 * Lists the bound lamp-strip base stations. On create it shows the model's cached list, then
 * requests fresh data. Pull-to-refresh reloads through the presenter. Tapping an item opens the
 * detail screen with request code 100, and the presenter refreshes when that screen returns
 * RESULT_OK. The bottom button goes to the add screen and closes this one.
 */
package com.sf.business.module.personalCenter.device.light.station.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.light.station.add.AddFlashLampStationActivity;
import com.sf.business.module.personalCenter.device.light.station.detail.FlashLampStationDetailActivity;
import com.sf.business.module.personalCenter.device.light.station.list.adapter.BoundFlashLampStationListAdapter;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBoundFlashLampStationListBinding;

import app.analytics.EventTracker;
import app.shared.Logger;

import java.util.List;

/**
 * @desc 灯条基站设备列表界面
 */

public class BoundFlashLampStationListActivity extends BaseMvpActivity<BoundFlashLampStationListPresenter> implements BoundFlashLampStationListView {

    private ActivityBoundFlashLampStationListBinding binding;
    private BoundFlashLampStationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the intent check, so the layout appears even when setup is
        // skipped.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bound_flash_lamp_station_list);
        // 检查启动必须的 Intent
        if (getIntent() == null) {
            Logger.error("BoundFlashLampStationListActivity", "intent is null");
            // With no intent, the screen keeps an empty layout: no listeners, no cached list and
            // no request.
            return;
        }
        initView();
        // 展示列表缓存数据
        mPresenter.showCachedList();
        // 请求数据
        mPresenter.loadDevices();
    }

    private void initView(){
        // 返回
        binding.tabBarView.setLeftClickListener(v -> finish());
        // 适用列表
        binding.refreshBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        // Adds a vertical gap of 32 between items.
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 32);
        binding.refreshBinding.recyclerView.addItemDecoration(itemDecoration);
        // 刷新界面
        binding.refreshBinding.refreshLayout.setEnableRefresh(true);
        binding.refreshBinding.refreshLayout.setEnableLoadMore(true);
        binding.refreshBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // There is no paging. A load-more pull only marks the list as ended, which turns
                // load-more off and shows the footer.
                mPresenter.refreshEmptyState();
            }
        });
        // 底部新增灯条基站
        binding.bottomBinding.actionButton.setText(getString(R.string.string_add_flash_lamp_station));
        binding.bottomBinding.actionButton.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条基站设备列表-新增灯条基站");
            Intent intent = new Intent(getViewContext(), AddFlashLampStationActivity.class);
            // Finishing afterwards drops this list from the back stack, so it is rebuilt and
            // reloaded when next opened.
            intoActivity(intent);
            // 销毁当前界面
            finish();
        });
    }

    @Override
    protected BoundFlashLampStationListPresenter createPresenter() {
        return new BoundFlashLampStationListPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        binding.refreshBinding.refreshLayout.finishRefresh();
        // Both spinners are stopped, because either a refresh or a load-more may have started the
        // request.
        binding.refreshBinding.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEmptyState(boolean isEmpty, boolean atEnd) {
        // 空布局
        binding.refreshBinding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // 是否上拉加载更多
        binding.refreshBinding.refreshLayout.setEnableLoadMore(!atEnd);
        // 尾部显示
        if (adapter != null) {
            // The footer shows only when atEnd is true. The presenter always passes true here.
            adapter.setShowFooter(atEnd);
        }
    }

    @Override
    public void autoRefresh() {
        binding.refreshBinding.refreshLayout.autoRefresh();
    }

    @Override
    public void showDevices(List<TerminalEquipmentEntity> list) {
        // The first call builds the adapter from the given list and sets the item handler. It runs
        // from showCachedList in onCreate, so later loads come back here with the adapter already
        // set.
        if (adapter == null) {
            adapter = new BoundFlashLampStationListAdapter(getViewContext(), list);
            // Any item action opens the detail screen for that item's entity.
            adapter.setOnItemActionListener((position, action, data) -> {
                Intent intent = new Intent(getViewContext(), FlashLampStationDetailActivity.class);
                intent.putExtra("TerminalEquipmentEntity", data);
                // The presenter checks only resultCode, not request code 100, when this screen
                // returns.
                intoActivity(100, intent);
            });
            binding.refreshBinding.recyclerView.setAdapter(adapter);
        } else {
            // Later calls ignore the list argument and only notify, relying on the model refilling
            // its own list in place.
            adapter.notifyDataSetChanged();
        }
    }

}
