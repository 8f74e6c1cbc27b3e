/*
 * Sends three statistics requests through the escrow warehouse API, each run by
 * TaskExecutor.execute and delivered to the caller's observer. Each method fills a request with
 * the given time range, calls the API and maps the response. Any code other than "200" is turned
 * into an ExecuteException carrying -10001 and the server message, otherwise the response data is
 * passed on. The two statistics queries use the same endpoint and differ only in whether a brand
 * code is set.
 */
package com.sf.business.module.home.businessStatistics;

import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsSummary;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class BusinessStatisticsModel extends TaskExecutor {

    /**
     * 按快递品牌查询入库、出库或退库统计
     *
     * @param statType 1为入库 2为出库 3为退库
     */
    public void queryStatisticsByBrand(int statType,String expressBrandCode, Long startTime, Long endTime, ExecuteObserver<WarehouseStatisticsByExpress> observer) {
        WarehouseStatisticsByExpress.Request request = new WarehouseStatisticsByExpress.Request();
        request.startTime = startTime;
        request.endTime = endTime;
        request.expressBrandCode = expressBrandCode;
        // For statType 1 to 3 exactly one count flag is true; any other value leaves all three
        // false.
        request.countInWarehouse = statType == 1;
        request.countOutWarehouse = statType == 2;
        request.countReturnWarehouse = statType == 3;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getInStatisticsByExpress(request).map(response -> {
            if(!"200".equals(response.code)){
                throw new ExecuteException(-10001,response.msg);
            }
            return response.data;
        }),observer);
    }
    /**
     * 查询入库、出库或退库统计
     *
     * @param statType 1为入库 2为出库 3为退库
     */
    public void queryStatistics(int statType, Long startTime, Long endTime, ExecuteObserver<WarehouseStatisticsByExpress> observer) {
        // Same request as queryStatisticsByBrand except that expressBrandCode is left untouched.
        WarehouseStatisticsByExpress.Request request = new WarehouseStatisticsByExpress.Request();
        request.startTime = startTime;
        request.endTime = endTime;
        request.countInWarehouse = statType == 1;
        request.countOutWarehouse = statType == 2;
        request.countReturnWarehouse = statType == 3;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getInStatisticsByExpress(request).map(response -> {
            if(!"200".equals(response.code)){
                throw new ExecuteException(-10001,response.msg);
            }
            return response.data;
        }),observer);
    }
    /**
     * Requests the summary figures for the range; its data type is WarehouseStatisticsSummary
     * instead of the per-brand statistics type.
     */
    public void querySummary(Long startTime, Long endTime, ExecuteObserver<WarehouseStatisticsSummary> observer) {
        WarehouseStatisticsSummary.Request request = new WarehouseStatisticsSummary.Request();
        request.startTime = startTime;
        request.endTime = endTime;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getStatisticsSummary(request).map(response -> {
            if(!"200".equals(response.code)){
                throw new ExecuteException(-10001,response.msg);
            }
            return response.data;
        }),observer);
    }
}
