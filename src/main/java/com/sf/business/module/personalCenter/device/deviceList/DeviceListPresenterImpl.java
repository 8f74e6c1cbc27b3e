/*
 * Drives the device list page. It keeps the device type read from the launch intent and asks the
 * view to start a refresh. On each refresh it queries the model and sends the result or the error
 * message back to the view.
 */
package com.sf.business.module.personalCenter.device.deviceList;

import android.content.Intent;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.personalCenter.device.common.DeviceType;

import app.shared.CollectionUtils;

import com.sf.frame.execute.ExecuteObserver;

import java.util.List;

/**
 * @Description 设备列表
 */
public class DeviceListPresenterImpl extends DeviceListPresenter{

    /**
     * Set by loadDeviceType; refreshData needs it to be set first, because the model reads its
     * type.
     */
    private DeviceType deviceType;

    @Override
    void loadDeviceType(Intent intent) {
        deviceType = (DeviceType) intent.getExtras().getSerializable("device_type");
        getView().showTypeHint(deviceType);
        // Starting the refresh through the view, rather than calling refreshData directly, also
        // shows the pull-down header; the header's listener then calls refreshData.
        getView().startRefreshing();
    }

    @Override
    public void refreshData() {
        getModel().queryDeviceList(deviceType, new ExecuteObserver<List<DeviceInfoBean>>() {
            @Override
            protected void onSuccess(List<DeviceInfoBean> value) throws Exception {
                // Both the success and failure paths call finishRefresh.
                getView().finishRefresh();
                getView().showDeviceList(value);
                // The empty view follows whether the returned list counts as empty to
                // CollectionUtils.
                getView().showEmptyState(CollectionUtils.isEmptyCollection(value));
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().finishRefresh();
                getView().showToastMessage(errorMsg);
            }
        });
    }

    @Override
    public void loadMore() {
        // There is no paging here: load-more fetches nothing and only ends the indicator.
        getView().finishRefresh();
    }

    @Override
    protected DeviceListModel initModel() {
        return new DeviceListModel();
    }
}
