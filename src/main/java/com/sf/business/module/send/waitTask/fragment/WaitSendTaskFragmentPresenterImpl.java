/*
 * Drives one task list. pageNumber tracks the last page asked for, and taskType picks the pending
 * list (0) or the handled list (1). handleArguments sets the type, registers for bus events, hands
 * the view the model's list and starts an automatic refresh. Pull-down and the "send_data_refresh"
 * event reload page 1, and pull-up loads the next page. When a later page fails, the counter goes
 * back one. Item actions open the cancel screen, the remark dialog or the order detail screen.
 */
package com.sf.business.module.send.waitTask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.business.module.send.cancel.SendCancelReasonActivity;
import com.sf.business.module.send.ec.detail.douyin2.DouyinSendDetailActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;

import java.util.List;

/**
 * 任务列表 Fragment 具体逻辑实现类
 */
public class WaitSendTaskFragmentPresenterImpl extends WaitSendTaskFragmentPresenter {
    /**
     * Raised before each next-page request, and rolled back when that request fails.
     */
    private int pageNumber = 1;
    private int taskType = 0;

    private void loadPage(int page, int taskType) {
        getModel().loadTasks(page, taskType == 1, new ExecuteObserver<List<SendReminderTaskBean>>() {
            @Override
            protected void onSuccess(List<SendReminderTaskBean> data) throws Exception {
                getView().finishRefreshing();
                getView().setTaskList(getModel().getTasks());
                // The last-page test uses the row count of the loaded page. For example, 30 rows
                // marks the last page, while 50 rows does not.
                getView().updateListState(CollectionUtils.isEmptyCollection(getModel().getTasks()), data.size() < 50);
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                // Rolls back only if no newer request has changed the counter. Example: pageNumber
                // goes to 3, page 3 fails, and the counter returns to 2, so the next pull-up asks
                // for 3 again. A failed page 1 leaves it at 1.
                if (page > 1 && pageNumber == page) {
                    pageNumber = page - 1;
                }
                getView().finishRefreshing();
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    public int getTaskType() {
        return taskType;
    }

    @Override
    public void onItemAction(String actionTag, SendReminderTaskBean item) {
        // Any other tag is ignored.
        switch (actionTag) {
            case "action_cancel_order":
                SendCancelReasonActivity.onStartActivity((Activity) getView().getViewContext(), item.orderCode);
                break;
            case "action_just_send":
                getView().showActionDialog(item);
                break;
            // The detail screen receives a new SendOrderBean that carries only the order code.
            case "查看详情":
                Intent intent = new Intent(getView().getViewContext(), DouyinSendDetailActivity.class);
                SendOrderBean itm = new SendOrderBean();
                itm.orderCode = item.orderCode;
                intent.putExtra("intoData", itm);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
        }
    }

    @Override
    void handleArguments(Bundle arguments) {
        // With null arguments the type stays 0, the pending list.
        if (arguments != null) {
            taskType = arguments.getInt("intoType", 0);
        }
        // Registers for the bus events handled in onRxEvent.
        registerRxBus();
        // Passing the empty model list first creates the adapter before the first load returns.
        getView().setTaskList(getModel().getTasks());
        getView().autoRefresh();
    }

    @Override
    public void onActionClick(String inputResult, SendReminderTaskBean extra) {
        getView().showLoading("");
        getModel().submitHandle(inputResult, extra, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("处理完成");
                // After a successful handle the list refreshes, and a refresh reloads page 1.
                getView().autoRefresh();
            }
        });
    }

    @Override
    void loadNextPage() {
        // The counter rises before the request, and onFail in loadPage lowers it if this page
        // fails.
        pageNumber++;
        loadPage(pageNumber, taskType);
    }

    @Override
    void reloadFirstPage() {
        pageNumber = 1;
        loadPage(pageNumber, taskType);
    }

    @Override
    protected WaitSendTaskFragmentModel initModel() {
        return new WaitSendTaskFragmentModel();
    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        String key = event.key;
        switch (key) {
            case "send_data_refresh":
                // Loads page 1 directly, without the pull-down animation that autoRefresh shows.
                pageNumber = 1;
                loadPage(pageNumber, taskType);
                break;
        }
    }
}
