/*
 * Declares the actions the device management activity delegates (bridge setup, monitor entry, and
 * the shop, after-sales and online-service links) with DeviceManagementModel as the data source.
 */
package com.sf.business.module.personalCenter.device;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.frame.base.BasePresenter;

public abstract class DeviceManagementPresenter extends BasePresenter<DeviceManagementView, DeviceManagementModel> {

    abstract void bindJsMethods(BridgeWebViewClient bridgeWebViewClient);

    abstract void openMonitorManage();

    abstract void openShopLink();

    public abstract void openSupportPage();

    public abstract void openOnlineService();

}
