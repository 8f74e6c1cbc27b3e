/*
 * Contract the bind activity calls: setDeviceType must come before initData, which loads
 * manufacturers; openManufacturerDialog shows the loaded list, and bindDevice submits the serial
 * and manufacturer key.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.add;

import com.sf.frame.base.BasePresenter;

public abstract class AddAccessControlEquipmentPresenter extends BasePresenter<AddAccessControlEquipmentView, AddAccessControlEquipmentModel> {
    abstract void bindDevice(String snCode, String manufacturer);

    abstract void initData();

    abstract void setDeviceType(String deviceType);

    abstract void openManufacturerDialog();
}
