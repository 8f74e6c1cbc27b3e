/*
 * Presenter contract for the add screen: the activity calls these three hooks, and the model type
 * is fixed to AddedChildStationModel.
 */
package com.sf.business.module.parentAndChildStation.child.added;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class AddedChildStationPresenter extends BasePresenter<AddedChildStationView,AddedChildStationModel>{
    abstract void submit();
    abstract void handleIntent(Intent intent);
    abstract void onInputChanged(String input);
}
