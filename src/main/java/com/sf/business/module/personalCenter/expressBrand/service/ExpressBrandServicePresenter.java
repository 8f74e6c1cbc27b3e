/*
 * Declares the two actions the agreement page calls on its presenter: load the brand from the
 * launch intent, and open the service.
 */
package com.sf.business.module.personalCenter.expressBrand.service;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ExpressBrandServicePresenter extends BasePresenter<ExpressBrandServiceView, ExpressBrandServiceModel> {

    abstract void loadData(Intent intent);

    abstract void openService();
}
