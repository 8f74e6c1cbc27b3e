/*
 * Fetches shuttle tasks page by page and gathers them in shuttleTasks, which the presenter hands
 * to the screen. queryShuttleTasks sends the page number and size. In the map step, page 1
 * replaces the stored tasks and later pages append to them. The value passed on is only that
 * page's items, which the presenter compares with the page size. An unsuccessful response becomes
 * an ExecuteException with code 0 and the server message.
 */
package com.sf.business.module.dispatch.shuttle.activity;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ShuttleActivityModel extends TaskExecutor {
    //全部的穿梭车任务
    private List<ShuttleTaskBean> shuttleTasks = new ArrayList<>();
    /**
     * Returns the field itself, so callers see every later clear or append.
     */
    public List<ShuttleTaskBean> getShuttleTasks() {
        return shuttleTasks;
    }

    public void queryShuttleTasks(int pageNo, int number, ExecuteObserver<List<ShuttleTaskBean>> observer) {
        ShuttleTaskBean.ShuttleTaskListSend shuttleTaskListSend = new ShuttleTaskBean.ShuttleTaskListSend();
        shuttleTaskListSend.pageNumber = pageNo;
        shuttleTaskListSend.pageSize = number;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listShuttleTaskPage(shuttleTaskListSend).map(resultBean -> {
            if (resultBean.success) {
                // An empty or missing page yields an empty list; on page 1 it also clears the
                // cached tasks.
                if (resultBean.data == null || CollectionUtils.isEmptyCollection(resultBean.data.list)){
                    if (pageNo == 1) {
                        shuttleTasks.clear();
                    }
                    return new ArrayList<>();
                }
                // For example, page 1 with 50 items followed by page 2 with 20 leaves 70 stored
                // tasks, while the second call returns only the 20.
                if (pageNo == 1) {
                    shuttleTasks.clear();
                    shuttleTasks.addAll(resultBean.data.list);
                }else {
                    shuttleTasks.addAll(resultBean.data.list);
                }
                return resultBean.data.list;
            }
            throw new ExecuteException(0, resultBean.msg);
        }), observer);
    }
}
