/*
 * Sends reminder-task requests and keeps the rows from each loaded page in one shared list.
 * loadTasks asks for pages of 50 rows and appends each page's rows. A successful page 1 clears the
 * list first. submitHandle marks a task as handled with a remark. Both calls turn any response
 * code other than "200" into an ExecuteException inside the map step, so the observer gets no
 * value for that response.
 */
package com.sf.business.module.send.waitTask.fragment;

import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寄件任务列表数据
 */
public class WaitSendTaskFragmentModel extends TaskExecutor {

    /**
     * This object is never replaced, so callers holding it see later appends and clears.
     */
    private List<SendReminderTaskBean> tasks = new ArrayList<>();

    public List<SendReminderTaskBean> getTasks() {
        return tasks;
    }

    public void submitHandle(String remark, SendReminderTaskBean item, ExecuteObserver<Boolean> result) {
        SendReminderTaskBean.TaskHandleBody body = new SendReminderTaskBean.TaskHandleBody();
        body.orderCode = item.orderCode;
        // Every handle request sends the fixed result "sending" along with the user's remark.
        body.handleResult = "sending";
        body.handleRemark = remark;
        execute(ApiManager.getInstance().getEOrderApi().handleReminderTask(body)
                .map(result1 -> {
                    if (!"200".equals(result1.code)) {
                        throw new ExecuteException(result1.code, result1.msg);
                    }
                    return true;
                }), result);
    }


    public void loadTasks(int page, boolean handled, ExecuteObserver<List<SendReminderTaskBean>> result) {
        SendReminderTaskBean.TaskPageBody body = new SendReminderTaskBean.TaskPageBody();
        body.handled = handled;
        body.pageNumber = page;
        // A page size of 50 is the number the presenter compares against to find the last page.
        body.pageSize = 50;
        execute(ApiManager.getInstance().getEOrderApi().queryReminderTasks(body).map(result1 -> {
            // A missing data block counts as a failure, even when the code is "200".
            if (!"200".equals(result1.code) || result1.data == null) {
                throw new ExecuteException(result1.code, result1.msg);
            }
            // The list is cleared only when a new page 1 succeeds, so the old rows stay in place
            // while the reload is running and if it fails.
            if (page == 1) {
                tasks.clear();
            }
            if (!CollectionUtils.isEmptyCollection(result1.data.list)) {
                tasks.addAll(result1.data.list);
            }
            // The page's own rows are returned, not the full list, so the caller can count them to
            // find the last page.
            return result1.data.list;
        }), result);
    }
}
