/*
 * Contract for the home-delivery screen's logic: set the screen up from the launch intent, then
 * submit the opening.
 */
package com.sf.business.module.personalCenter.personalSetting.openhomedeliver;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class OpenHomeDeliverPresenter extends BasePresenter<OpenHomeDeliverView, OpenHomeDeliverModel> {

    abstract void initData(Intent intent);

    abstract void submitOpen();
}
