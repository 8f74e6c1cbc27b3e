/*
 * Declares the two hooks the home-delivery activity calls: handleIntent for its launch Intent and
 * openGuidePage for the guide tile.
 */
package com.sf.business.module.home.workbench.homedeliver;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 功能:主页-驿站-派件
 */
public abstract class HomeDeliverPresenter extends BasePresenter<HomeDeliverView, HomeDeliverModel> {


    abstract void handleIntent(Intent intent);

    abstract public void openGuidePage();
}
