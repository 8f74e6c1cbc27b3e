/*
 * Drives the bound-device list screen. init stores the device type, gives the view the model's
 * shared list at once, then starts a request. Each load finishes the view's loading state on both
 * success and failure. A RESULT_OK coming back from another screen asks the view to refresh
 * automatically.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.list;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.Logger;

import java.util.List;

public class BoundDeviceListPresenter extends BasePresenter<BoundDeviceListView, BoundDeviceListModel> {

    /**
     * Set by init and reused by every later loadDevices call; it is null until init runs.
     */
    private String deviceType;

    void init(String deviceType) {
        this.deviceType = deviceType;
        // The view gets the still-empty shared list before any request, so it can bind its adapter
        // to that list one time.
        getView().showDevices(getModel().getDevices());
        loadDevices();
    }

    void loadDevices() {
        Logger.info("BoundDeviceListPresenter", "请求设备绑定数据 " + deviceType);
        getModel().requestDevices(deviceType, new ExecuteObserver<List<TerminalEquipmentEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity> devices) {
                getView().showDevices(devices);
                // The empty-state flag is taken from the list the model returned, after
                // showDevices has run.
                getView().updateEmptyView(devices.isEmpty());
                getView().finishLoading();
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                // Loading is ended on failure too, so the view does not keep waiting on a failed
                // request.
                getView().finishLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns RESULT_OK after deleting a device.
        if (resultCode == Activity.RESULT_OK) {
            getView().autoRefresh();
        }
    }

    @Override
    protected BoundDeviceListModel initModel() {
        return new BoundDeviceListModel();
    }
}
