/*
 * Declares the actions the task screen calls on its presenter, bound to MyTaskView and
 * MyTaskModel.
 */
package com.sf.business.module.home.workbench.task;

import android.content.Intent;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.frame.base.BasePresenter;

public abstract class MyTaskPresenter extends BasePresenter<MyTaskView, MyTaskModel> {
    abstract void restoreTasks(Intent intent);
    abstract void loadNextPage();
    abstract void refreshTasks();
    abstract void onTaskClick(int topicPos, int taskPos, MyTaskBean bean);
}
