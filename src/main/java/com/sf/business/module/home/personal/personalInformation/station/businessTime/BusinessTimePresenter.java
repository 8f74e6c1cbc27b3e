/*
 * Defines the business-time presenter: loadIntent is called once during screen setup, and
 * saveBusinessTime on confirm.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class BusinessTimePresenter extends BasePresenter<BusinessTimeView, BusinessTimeModel> {

   abstract void loadIntent(Intent intent);
    abstract void saveBusinessTime(String openTime, String closeTime);
}
