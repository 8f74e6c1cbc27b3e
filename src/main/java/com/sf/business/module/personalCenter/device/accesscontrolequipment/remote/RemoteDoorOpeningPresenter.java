/*
 * Contract for the remote door opening presenter, bound to RemoteDoorOpeningView and
 * RemoteDoorOpeningModel; its steps are package-private, so only classes in this package call
 * them.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 远程开门
 */
public abstract class RemoteDoorOpeningPresenter extends BasePresenter<RemoteDoorOpeningView, RemoteDoorOpeningModel> {
    abstract void loadDevices();

    abstract void openDoor(String snCode);

    abstract void handleIntent(Intent intent);
}
