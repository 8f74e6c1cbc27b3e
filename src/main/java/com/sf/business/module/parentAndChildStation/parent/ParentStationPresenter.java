/*
 * Declares the two actions the parent-station screen asks of its presenter, bound to
 * ParentStationView and ParentStationModel.
 */
package com.sf.business.module.parentAndChildStation.parent;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 上级驿站详情
 */
public abstract class ParentStationPresenter extends BasePresenter<ParentStationView, ParentStationModel> {
    abstract void loadFromIntent(Intent intent);
    abstract void showUnbindPrompt();
}
