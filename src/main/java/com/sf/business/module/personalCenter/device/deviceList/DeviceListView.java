/*
 * Declares the callbacks the device list presenter uses to drive the page: control of the refresh
 * indicators, the empty state, the hint for each type, and the device list itself.
 */
package com.sf.business.module.personalCenter.device.deviceList;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * @Description 设备列表
 */
public interface DeviceListView extends BaseView {

    /**
     * Ends both the refresh and the load-more indicators.
     */
    void finishRefresh();

    void startRefreshing();

    void showEmptyState(boolean isEmpty);

    void showTypeHint(DeviceType deviceType);

    void showDeviceList(List<DeviceInfoBean> deviceInfoList);

}
