/*
 * Actions AddedStationActivity forwards to its presenter: the add-station click, the auth-code
 * click and the launch intent.
 */
package com.sf.business.module.parentAndChildStation.added;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class AddedStationPresenter extends BasePresenter<AddedStationView,AddedStationModel>{

    abstract void onAddStationClick();

    abstract void onAuthCodeClick();

    abstract void handleIntent(Intent intent);
}
