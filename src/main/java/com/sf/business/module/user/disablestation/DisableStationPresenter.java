/*
 * Presenter contract for the station activation screen: submit the typed reason and show why the
 * station was disabled.
 */
package com.sf.business.module.user.disablestation;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class DisableStationPresenter extends BasePresenter<DisableStationView,DisableStationModel> {
    abstract void submit();

    abstract void loadReason(Intent intent);
}
