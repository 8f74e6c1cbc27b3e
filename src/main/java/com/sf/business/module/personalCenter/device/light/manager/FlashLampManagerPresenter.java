/*
 * Declares the two screen actions: loading statistics, and switching a lamp batch on or off with
 * force and flashing flags.
 */
package com.sf.business.module.personalCenter.device.light.manager;

import com.sf.frame.base.BasePresenter;

public abstract class FlashLampManagerPresenter extends BasePresenter<FlashLampManagerView, FlashLampManagerModel> {

    abstract void loadData();

    abstract void flashLampOnOff(String operateType, String batchType, boolean forceOpen, boolean flashing);

}
