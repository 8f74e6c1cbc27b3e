/*
 * Wraps the two escrow warehouse statistics calls, by brand and by day, and runs each through
 * TaskExecutor.execute with the caller's observer. Each call unwraps the reply, so the observer
 * receives only the payload.
 */
package com.sf.business.module.statistics;

import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class ExpressBrandStatisticsModel extends TaskExecutor {
    public void requestStatistics(WarehouseStatisticsByExpress.Request params, ExecuteObserver<WarehouseStatisticsByExpress> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getInStatisticsByExpress(params)
                .map(result->{
                    // The code is compared as a string, so any value other than "200", including
                    // null, falls through to the throw below.
                    if ("200".equals(result.code)) {
                        return result.data;
                    }
                    // Throwing inside map turns a failed reply into an error on the stream,
                    // carrying the server's message, instead of passing a value on to onSuccess.
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public void requestStatisticsByDay(WarehouseStatisticsByExpress.Request params, ExecuteObserver<WarehouseStatisticsByExpress> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().queryStatisticsByDay(params)
                .map(result->{
                    // The same unwrapping rule as requestStatistics, applied to the per-day
                    // endpoint.
                    if ("200".equals(result.code)) {
                        return result.data;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }
}
