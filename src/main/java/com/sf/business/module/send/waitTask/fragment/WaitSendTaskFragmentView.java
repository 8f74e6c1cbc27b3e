/*
 * Callbacks the task-list presenter uses to drive its fragment: stop refresh indicators, refresh
 * rows, set empty and last-page state, and open the action dialog.
 */
package com.sf.business.module.send.waitTask.fragment;

import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 任务列表Fragment 接口
 */
public interface WaitSendTaskFragmentView extends BaseView {
    void finishRefreshing();

    void notifyDataChanged();

    void updateListState(boolean noData, boolean isLastPage);

    void autoRefresh();

    /**
     * 列表数据设置
     *
     * @param tasks
     */
    void setTaskList(List<SendReminderTaskBean> tasks);

    void showActionDialog(SendReminderTaskBean item);
}
