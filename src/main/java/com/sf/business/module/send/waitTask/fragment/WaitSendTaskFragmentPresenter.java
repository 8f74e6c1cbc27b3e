/*
 * Abstract presenter for one task-list fragment. It reads the list type from the arguments, loads
 * pages, sends item actions on, and submits the remark entered in the action dialog.
 */
package com.sf.business.module.send.waitTask.fragment;

import android.os.Bundle;

import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.frame.base.BasePresenter;

/**
 * 任务列表Fragment 逻辑
 */
public abstract class WaitSendTaskFragmentPresenter extends BasePresenter<WaitSendTaskFragmentView, WaitSendTaskFragmentModel> {

    abstract void handleArguments(Bundle arguments);

    public abstract int getTaskType();

    public abstract void onItemAction(String actionTag, SendReminderTaskBean item);

    public abstract void onActionClick(String inputResult, SendReminderTaskBean item);

    abstract void loadNextPage();

    abstract void reloadFirstPage();
}
