/*
 * Fetches one page of tasks for the current station and holds the accumulated list that the
 * presenter fills and the adapter shows.
 */
package com.sf.business.module.home.workbench.task;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MyTaskModel extends TaskExecutor {
    private List<MyTaskBean> tasks = new ArrayList<>();

    /**
     * Pages hold 50 entries. A response code other than "200" becomes an ExecuteException carrying
     * the server message, so it reaches the observer's failure path rather than onSuccess.
     */
    public void loadTasks(int page, ExecuteObserver<List<MyTaskBean>> observer) {
        MyTaskBean.RequestBodyAll requestBodyAll = new MyTaskBean.RequestBodyAll();
        requestBodyAll.pageNumber = page;
        requestBodyAll.pageSize = 50;
        requestBodyAll.appName = "e_ant_android";
        requestBodyAll.receiveId = UserSession.getInstance().getStationId();
        requestBodyAll.receiveType = "station";
        execute(ApiManager.getInstance().getSystemApi().queryMyTasks(requestBodyAll)
                .map(resp -> {
                    if (!"200".equals(resp.code)) {
                        throw new ExecuteException(0, resp.msg);
                    }
                    return resp.data.list;
                }), observer);
    }

    /**
     * Returns the field itself, so the presenter and the adapter work on the same list.
     */
    public List<MyTaskBean> getTasks() { return tasks; }
}
