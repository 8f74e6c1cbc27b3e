/*
 * Makes the network calls for one statistics page, building on OutWarehouseModel. queryStatistics
 * gets the summary count for a brand and time range, and queryWarehouseList gets one page of
 * warehouse records. In both, a result code other than "200" becomes an ExecuteException with the
 * server's message; otherwise the payload goes to the observer through execute.
 */
package com.sf.business.module.dispatch.statisticsData.detail.fragment;

import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragmentModel extends OutWarehouseModel {

    /**
     * 按快递品牌查询统计数据
     */
    public void queryStatistics(int type, String expressBrandCode, Long startTime, Long endTime, ExecuteObserver<WarehouseStatisticsByExpress> observer) {
        WarehouseStatisticsByExpress.Request request = new WarehouseStatisticsByExpress.Request();
        request.startTime = startTime;
        request.endTime = endTime;
        request.expressBrandCode = expressBrandCode;

        // For type 0 to 2 exactly one flag is true; any other type leaves all three false.
        request.countInWarehouse = (type == 0);
        request.countOutWarehouse = (type == 1);
        request.countReturnWarehouse = (type == 2);

        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                .getInStatisticsByExpress(request).map(statisticsWarehouseBeanApiResultBean -> {
                    // -10001 is the error code the observer gets for a non-"200" result.
                    if (!"200".equals(statisticsWarehouseBeanApiResultBean.code)) {
                        throw new ExecuteException(-10001, statisticsWarehouseBeanApiResultBean.msg);
                    }
                    return statisticsWarehouseBeanApiResultBean.data;
                }), observer);
    }

    public void queryWarehouseList(StatisticsWarehouseBean bean,ExecuteObserver<List<WarehouseBean>> executeObserver){
        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                .listWarehouseStatistics(bean).map(listApiResultBean -> {
                    if (!"200".equals(listApiResultBean.code)) {
                        throw new ExecuteException(-10001, listApiResultBean.msg);
                    }
                    // Always returns a fresh list and copies the payload's list into it only when
                    // that list has items.
                    List<WarehouseBean> data = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(listApiResultBean.data.list)){
                        data.addAll(listApiResultBean.data.list);
                    }
                    return data;
                }),executeObserver);
    }
}
