/*
 * Callbacks the presenter uses to fill the SN and device detail fields and to report a completed
 * binding.
 */
package com.sf.business.module.personalCenter.device.bind;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BaseView;

public interface DeviceBindView extends BaseView {


    void showDeviceDetail(BluetoothDeviceEntity detail);

    void showSnCode(String code);

    void onBindSuccess();
}
