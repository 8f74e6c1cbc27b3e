/*
 * Binds the add-device screen's view and model types and declares its one monitor-check action.
 */
package com.sf.business.module.personalCenter.device.add;

import com.sf.frame.base.BasePresenter;

public abstract class DeviceAddPresenter extends BasePresenter<DeviceAddView, DeviceAddModel> {

    /**
     * 检查监控设备
     */
    abstract void checkMonitorDevice();
}
