/*
 * Declares the two actions of the owned-station screen: reading the launch intent and leaving the
 * station.
 */
package com.sf.business.module.home.personal.personalInformation.personal.ownedStation;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class OwnedStationPresenter extends BasePresenter<OwnedStationView,OwnedStationModel> {

    abstract void loadIntent(Intent intent);


    abstract void exitStation();

}
