/*
 * Lists the bound devices of the type named by the "deviceType" extra, with pull-to-refresh and an
 * add button. The presenter receives that type in init and drives the screen back through
 * showDevices, finishLoading, updateEmptyView and autoRefresh. Tapping an item opens its detail
 * page for a result; the add button opens the add page for the same type.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.add.AddAccessControlEquipmentActivity;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.detail.AccessControlEquipmentDetailActivity;
import com.sf.business.module.personalCenter.device.cabinet.list.adapter.BoundExpressCabinetListAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBoundDeviceListBinding;

import java.util.List;

/**
 * 已绑定的门禁设备或验包设备（extra "deviceType"），点一项看详情，底部按钮添加
 */
public class BoundDeviceListActivity extends BaseMvpActivity<BoundDeviceListPresenter> implements BoundDeviceListView {

    private ActivityBoundDeviceListBinding binding;
    private BoundExpressCabinetListAdapter adapter;
    /**
     * Read once in onCreate and passed unchanged to the presenter, the add page and the detail
     * page.
     */
    private String deviceType;

    @Override
    protected BoundDeviceListPresenter createPresenter() {
        return new BoundDeviceListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bound_device_list);
        deviceType = getIntent().getStringExtra("deviceType");
        // Only the exact value DEVICE_CHECK_PACKAGE selects the check-package texts; any other
        // value, a missing extra included, gets the access control title and button.
        boolean checkPackage = "DEVICE_CHECK_PACKAGE".equals(deviceType);
        binding.tabBarView.setTitle(getString(checkPackage ? R.string.string_check_package_device : R.string.string_access_control_device));
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.bottomLayout.btnConfirm.setText(checkPackage ? R.string.string_add_check_package_device : R.string.string_bind_access_control_equipment);
        // Opening the add page closes this list, as the express cabinet list does.
        binding.bottomLayout.btnConfirm.setOnClickListener(v -> {
            Intent intent = new Intent(getViewContext(), AddAccessControlEquipmentActivity.class);
            intent.putExtra("deviceType", deviceType);
            intoActivity(intent);
            finish();
        });
        binding.refreshListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is off; the list reloads only through refresh, which calls loadDevices.
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(false);
        binding.refreshListLayout.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadDevices();
            }
        });
        // Called last, once the refresh listener is in place, so any autoRefresh the presenter
        // triggers during init already reaches loadDevices.
        mPresenter.init(deviceType);
    }

    @Override
    public void showDevices(List<TerminalEquipmentEntity> devices) {
        // The adapter is built only once, from the list of the first call; later calls don't pass
        // their list on and only call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new BoundExpressCabinetListAdapter(this, devices);
            adapter.setOnItemClickListener((position, action, entity) -> {
                Intent intent = new Intent(getViewContext(), AccessControlEquipmentDetailActivity.class);
                intent.putExtra("AccessControlEquipmentEntity", entity);
                intent.putExtra("deviceType", deviceType);
                // Started for a result with request code 100, carrying the tapped entity and the
                // device type.
                intoActivity(100, intent);
            });
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoading() {
        binding.refreshListLayout.refreshLayout.finishRefresh();
    }

    @Override
    public void updateEmptyView(boolean isEmpty) {
        // Visibility follows the flag alone; the list itself is left as it is.
        binding.refreshListLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void autoRefresh() {
        // The refresh layout's autoRefresh shows the pull indicator and fires the onRefresh
        // listener set in onCreate, which calls loadDevices.
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }
}
