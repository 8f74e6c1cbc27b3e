/*
 * Contract for the base-station screen: load manufacturers, open the picker, and bind one SN.
 */
package com.sf.business.module.personalCenter.device.light.station.add;

import com.sf.frame.base.BasePresenter;

public abstract class AddFlashLampStationPresenter extends BasePresenter<AddFlashLampStationView, AddFlashLampStationModel> {

    /**
     * The second argument receives the selected manufacturer key from the activity.
     */
    abstract void bindDevice(String deviceSn, String manufacturerName);

    abstract void loadManufacturers();

    abstract void requestManufacturerDialog();
}
