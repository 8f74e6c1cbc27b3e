/*
 * Contract for the detail presenter: the activity calls parseIntent once during creation and
 * handleAction when the handle button is tapped.
 */
package com.sf.business.module.home.workbench.messageWorkBench.activity;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class WorkMessageDetailPresenter extends BasePresenter<WorkMessageDetailView, WorkMessageDetailModel> {

    abstract void parseIntent(Intent intent);

    public abstract void handleAction();
}
