/*
 * Callbacks the shuttle presenter uses to stop refresh animations, set the empty and load-more
 * state, start an auto refresh and show tasks.
 */
package com.sf.business.module.dispatch.shuttle.activity;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ShuttleActivityView extends BaseView {
    void onRefreshFinished();

    void updateListState(boolean isEmpty, boolean isSuccess);

    void refreshList();

    void showShuttleTasks(List<ShuttleTaskBean> shuttleTaskBeanList);
}
