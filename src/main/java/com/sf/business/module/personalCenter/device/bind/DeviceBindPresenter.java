/*
 * Declares the bind screen's actions: submitting a binding, opening the SN help page, and reading
 * launch or scan extras into the view.
 */
package com.sf.business.module.personalCenter.device.bind;

import android.os.Bundle;

import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.BasePresenter;

public abstract class DeviceBindPresenter extends BasePresenter<DeviceBindView, DeviceBindModel> {

    abstract void bindDevice(String deviceSn, String deviceName, DeviceType deviceType);

    public abstract void openSnCodePage(DeviceType deviceType);

    abstract void handleArguments(Bundle arguments);
}
