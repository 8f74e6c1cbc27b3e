/*
 * Presenter contract for the detail screen; the activity calls all four methods from its intent
 * handling, its clicks and the employee code dialog.
 */
package com.sf.business.module.parentAndChildStation.child.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ChildStationDetailPresenter extends BasePresenter<ChildStationDetailView, ChildStationDetailModel> {
    abstract void handleIntent(Intent intent);
    abstract void onOperationClick(String type);
    public abstract void onEmployeeCodeClick();
    public abstract void saveEmployeeCode(String employeeCode);

}
