/*
 * Declares what the detail screen asks of its presenter: reading the opening intent, and turning
 * the lamp on or off either directly or by linked waybill.
 */
package com.sf.business.module.personalCenter.device.light.device.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class FlashLampDetailPresenter extends BasePresenter<FlashLampDetailView, FlashLampDetailModel> {

    abstract void turnLight(String state, boolean forceOpen);

    abstract void turnLightByWaybill(String state, String linkWaybill);

    abstract void handleIntent(Intent intent);

}
