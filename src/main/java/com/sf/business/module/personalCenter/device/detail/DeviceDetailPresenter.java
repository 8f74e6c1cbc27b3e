/*
 * Declares the detail screen's presenter. getDeviceType is public for the activity, and the other
 * two methods are package-private. loadDevice must run first because it stores the device and type
 * that the other calls use.
 */
package com.sf.business.module.personalCenter.device.detail;

import android.content.Intent;

import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.BasePresenter;

/**
 * Describe:设备详情页
 */

public abstract class DeviceDetailPresenter extends BasePresenter<DeviceDetailView, DeviceDetailModel> {

    /**
     * 设备种类类型
     */
    public abstract DeviceType getDeviceType();

    abstract void renameDevice(String name);

    abstract void loadDevice(Intent intent);
}
