package com.sf.business.module.dispatch.shuttle.activity;

import android.content.Intent;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.frame.base.BasePresenter;

/**
 * The presenter contract for the shuttle task screen: task click handling, the initial intent, and
 * refresh and next-page loading.
 */
public abstract class ShuttleActivityPresenter extends BasePresenter<ShuttleActivityView, ShuttleActivityModel> {
    /**
     * Action codes the activity passes to handleTaskAction: TYPE_CALL for a task's primary click
     * and TYPE_DETAIL for its secondary click.
     */
    public static final int TYPE_CALL = 1;
    public static final int TYPE_DETAIL = 2;

    abstract void handleTaskAction(int actionType, ShuttleTaskBean taskBean);

    abstract void handleIntent(Intent intent);

    abstract void loadNextPage();

    abstract void refresh();
}
