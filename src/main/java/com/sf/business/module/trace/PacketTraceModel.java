/*
 * Builds a parcel-trace request from an out-time window and a type, and runs it through
 * TaskExecutor. Unlike the statistics model, it passes the raw BaseResultBean to the observer with
 * no result-code check.
 */
package com.sf.business.module.trace;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import java.util.List;

public class PacketTraceModel extends TaskExecutor {

    public void queryTrace(long startTime, long endTime, String type, ExecuteObserver<BaseResultBean<List<PacketTraceBean.TraceListItem>>> observer) {
        PacketTraceBean.Request request = new PacketTraceBean.Request();
        // Both bounds are millisecond timestamps computed by the presenter.
        request.outTimeStart = startTime;
        request.outTimeEnd = endTime;
        request.outType = type;
        ApiManager.getInstance();
        execute(ApiManager.getInstance().getEscrowWarehouseApi().queryPacketTrace(request), observer);
    }
}
