/*
 * Shows the express-cabinet devices bound to the station in a pull-to-refresh list, acting as the
 * view half of an MVP trio with CabinetListPresenter and CabinetListModel. onCreate binds the
 * layout and wires the listeners, then asks the presenter to show the list the model already holds
 * before fetching it from the server. Results come back through showCabinets, notifyDataChanged,
 * updateEmptyView and finishLoading. The adapter is built on the first showCabinets call and keeps
 * the model's list object, so later calls only notify it. Tapping a row opens the detail screen
 * for a result, and the presenter refreshes the list when that result is RESULT_OK.
 */
package com.sf.business.module.personalCenter.device.cabinet.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.cabinet.add.AddExpressCabinetActivity;
import com.sf.business.module.personalCenter.device.cabinet.detail.ExpressCabinetDetailActivity;
import com.sf.business.module.personalCenter.device.cabinet.list.adapter.BoundExpressCabinetListAdapter;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityExpressCabinetListBinding;

import app.analytics.EventTracker;

import java.util.List;

/**
 * 快递柜设备列表
 */
public class BoundExpressCabinetListActivity extends BaseMvpActivity<CabinetListPresenter> implements CabinetListView {
    private ActivityExpressCabinetListBinding binding;
    private BoundExpressCabinetListAdapter adapter;

    private void initView() {
        binding.bottomLayout.actionButton.setText(R.string.add_express_cabinet);

        binding.tabBarView.setLeftClickListener(view -> finish());
        binding.refreshListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL, 32);
        binding.refreshListLayout.recyclerView.addItemDecoration(itemDecoration);

        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        // Load-more does not fetch anything: updateLoadMoreState only re-evaluates the empty view
        // and footer. It passes showFooter true, so updateEmptyView switches load-more off again.
        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.updateLoadMoreState();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                mPresenter.onRefresh();
            }
        });

        // The list closes itself right after opening the add screen, so it is not on the back
        // stack when that screen ends.
        binding.bottomLayout.actionButton.setOnClickListener(v -> {
            EventTracker.trackMenuClick("快递柜设备列表-新增快递柜");
            intoActivity(new Intent(getViewContext(), AddExpressCabinetActivity.class));
            finish();
        });
    }

    @Override
    protected CabinetListPresenter createPresenter() {
        return new CabinetListPresenterImpl();
    }

    @Override
    public void finishLoading() {
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEmptyView(boolean isEmpty, boolean showFooter) {
        binding.refreshListLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Load-more is enabled only while no footer is shown. Every presenter call passes true, so
        // after the first result load-more stays off and the footer is shown.
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(!showFooter);
        if (adapter != null) {
            adapter.setShowFooter(showFooter);
        }
    }


    @Override
    public void autoRefresh() {
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void showCabinets(List<TerminalEquipmentEntity> entities) {
        // The first call creates the adapter around the list passed in and keeps that reference.
        // Later calls only notify, which relies on the same list object being filled in place.
        if (adapter == null) {
            adapter = new BoundExpressCabinetListAdapter(getViewContext(), entities);
            adapter.setOnItemClickListener((position, action, entity) -> {
                Intent intent = new Intent(getViewContext(), ExpressCabinetDetailActivity.class);
                // The detail screen must read the entity under this same extra key.
                intent.putExtra("AccessControlEquipmentEntity", entity);
                // Request code 100 is not checked on return: the presenter refreshes on any
                // RESULT_OK.
                intoActivity(100, intent);
            });
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_express_cabinet_list);
        initView();

        //先展示当前列表，再请求数据
        mPresenter.showCabinets();
        // showCabinets has already created the adapter, even around an empty list, so the
        // callbacks from this request find an adapter to notify.
        mPresenter.loadCabinets();
    }
}
