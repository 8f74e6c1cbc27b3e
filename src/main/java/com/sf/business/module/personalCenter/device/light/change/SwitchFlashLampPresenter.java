/*
 * Adds the light bar page's own presenter calls, the mode and position setup and the replace
 * submission, on top of the scan-decoding presenter.
 */
package com.sf.business.module.personalCenter.device.light.change;

import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class SwitchFlashLampPresenter extends DecodePresenter<SwitchFlashLampView, SwitchFlashLampModel> {

    abstract void initParams(String type, int position);

    abstract void submitReplace(String newBarCode, String billCode);

}
