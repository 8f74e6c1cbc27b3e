/*
 * Callbacks the task presenter uses to update the list screen, plus the activity it needs to open
 * a task's target.
 */
package com.sf.business.module.home.workbench.task;

import android.app.Activity;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface MyTaskView extends BaseView {
    void finishRefreshing();
    void setLoadState(boolean isEmpty, boolean isAllLoaded);
    void autoRefresh();
    void setTasks(List<com.sf.api.bean.home.MyTaskBean> list);
    void refreshList();
    Activity getHostActivity();
}
