/*
 * Contract the batch screen calls: load codes based on the launching intent, then bind the loaded
 * batch.
 */
package com.sf.business.module.personalCenter.device.light.search;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class SearchFlashLampPresenter extends BasePresenter<SearchFlashLampView, SearchFlashLampModel> {

    abstract void handleIntent(Intent intent);

    abstract void bindDevices();

}
