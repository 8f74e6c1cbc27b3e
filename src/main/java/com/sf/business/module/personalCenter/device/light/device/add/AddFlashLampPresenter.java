/*
 * Declares the presenter actions the add screen calls: loading manufacturers on start, opening the
 * manufacturer picker, and binding an SN code with the chosen manufacturer.
 */
package com.sf.business.module.personalCenter.device.light.device.add;

import com.sf.frame.base.BasePresenter;

public abstract class AddFlashLampPresenter extends BasePresenter<AddFlashLampView, AddFlashLampModel> {

    /**
     * 展示厂商选择对话框
     */
    abstract void showManufacturerList();

    /**
     * 绑定设备
     *
     * @param snCode           设备SN码
     * @param manufacturerName 厂商名
     */
    abstract void bindDevice(String snCode, String manufacturerName);

    /**
     * 加载厂商列表
     */
    abstract void loadManufacturers();
}
