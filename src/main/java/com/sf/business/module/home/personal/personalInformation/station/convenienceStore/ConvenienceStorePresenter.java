/*
 * Presenter contract for the convenience-store screen: the activity calls loadIntent with its
 * launching intent, and the implementation answers through the view.
 */
package com.sf.business.module.home.personal.personalInformation.station.convenienceStore;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ConvenienceStorePresenter extends BasePresenter<ConvenienceStoreView, ConvenienceStoreModel> {

    abstract void loadIntent(Intent intent);
}
