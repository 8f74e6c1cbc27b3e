/*
 * View the bind presenter drives: fillSnCode puts a scanned serial into the input,
 * showManufacturer sets or clears the chosen manufacturer, showManufacturerList opens the picker,
 * and navigateToBoundDeviceList leaves after a successful bind.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.add;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AddAccessControlEquipmentView extends BaseView {
    void fillSnCode(String snCode);

    void showManufacturer(ManufacturerListEntity entity);

    void showManufacturerList(@NotNull List<ManufacturerListEntity> entities);


    void navigateToBoundDeviceList();
}
