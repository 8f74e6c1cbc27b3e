/*
 * Declares what the device list page needs from its presenter: read the device type from the
 * launch intent, refresh the list, and load more.
 */
package com.sf.business.module.personalCenter.device.deviceList;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * @Description 设备列表
 */
public abstract class DeviceListPresenter extends BasePresenter<DeviceListView, DeviceListModel> {

    abstract void loadDeviceType(Intent intent);

    public abstract void refreshData();

    public abstract void loadMore();

}
