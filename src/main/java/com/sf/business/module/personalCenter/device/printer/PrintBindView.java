/*
 * Screen side of printer binding: the presenter passes the scanned and bound lists once, then asks
 * only for adapter refreshes and updates to the searching state.
 */
package com.sf.business.module.personalCenter.device.printer;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 蓝牙打印机搜索与绑定界面
 */
public interface PrintBindView extends BaseView {

    /**
     * 搜索到的打印机，之后只刷新同一个列表
     */
    void showScannedDevices(List<BluetoothDeviceEntity> devices);

    void refreshSearchAdapter();

    /**
     * 站点已绑定的打印机，之后只刷新同一个列表
     */
    void showBoundPrinters(List<DeviceInfoBean> printers);

    /**
     * In the activity this also refreshes the search list.
     */
    void refreshBoundAdapter();

    /**
     * 是否正在搜索
     */
    void setSearching(boolean searching);
}
