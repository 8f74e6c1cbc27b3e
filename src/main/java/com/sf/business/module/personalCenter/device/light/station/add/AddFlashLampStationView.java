/*
 * Callbacks the base-station presenter uses to fill in a scanned SN, report loaded and selected
 * manufacturers, open the picker and move on to the bound list.
 */
package com.sf.business.module.personalCenter.device.light.station.add;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AddFlashLampStationView extends BaseView {

    void showSnCode(String sn);

    void onManufacturerSelected(ManufacturerListEntity entity);

    void openBoundList();

    void showManufacturerDialog(@org.jetbrains.annotations.NotNull List<ManufacturerListEntity> manufacturerEntities);

    void onManufacturersLoaded(List<ManufacturerListEntity> entities);
}
