/*
 * Presenter contract for the base station detail screen, backed by the detail model.
 */
package com.sf.business.module.personalCenter.device.light.station.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 描述	  ： 灯条基站设备详情Presenter
 */
public abstract class FlashLampStationDetailPresenter extends BasePresenter<FlashLampStationDetailView, FlashLampStationDetailModel> {

    /**
     * Called once from the activity's onCreate with its launch intent.
     */
    abstract void handleIntent(Intent intent);
}
