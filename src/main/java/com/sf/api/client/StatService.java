/*
 * Wraps a StatisticsApi proxy for host plus "/ant-stat/" that serves stock trend charts and stock
 * counts. Each method forwards its request body to one proxy call and returns the result wrapper
 * unchanged. The public names differ from the endpoints: getWarehouseGraph calls getDayGraph,
 * getWarehouseGraphList calls getCourierGraph, getWarehouseGraphSummary calls getBrandGraph,
 * getStatisticsTotal calls countByCourier, and getStatisticsTotalDetail calls countByBrand.
 */
package com.sf.api.client;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.StatisticsTotalBean;
import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.StatisticsApi;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class StatService {
    private  final StatisticsApi statApi;

    public StatService(String host, OkHttpClient okHttpClient) {
        // The class implements no API interface, so callers reach these endpoints only through the
        // renamed methods.
        this.statApi= ServiceFactory.createService(new StringBuffer().append(host).append("/ant-stat/").toString(),okHttpClient,StatisticsApi.class);
    }

    /**
     * 仓管小工具，库存走势查询
     */
    public Observable<BaseResultBean.ListResult<WarehouseGraphBean>> getWarehouseGraph(WarehouseGraphBean.Request body){
        return statApi.getDayGraph(body);
    }
    /**
     * 仓管小工具，图表-列表
     */
    public Observable<BaseResultBean.ListResult<WarehouseGraphBean>> getWarehouseGraphList(WarehouseGraphBean.Request body){
        return statApi.getCourierGraph(body);
    }
    /**
     * 仓管小工具，图表-汇总
     */
    public Observable<BaseResultBean.ListResult<WarehouseGraphBean>> getWarehouseGraphSummary(WarehouseGraphBean.Request body){
        return statApi.getBrandGraph(body);
    }
    /**
     * 仓管小工具，库存统计
     */
    public Observable<BaseResultBean<StatisticsTotalBean>> getStatisticsTotal(StatisticsTotalBean.Request body){
        return statApi.countByCourier(body);
    }
    /**
     * 仓管小工具，库存统计——详细
     */
    public Observable<BaseResultBean<StatisticsTotalBean>> getStatisticsTotalDetail(StatisticsTotalBean.Request body){
        return statApi.countByBrand(body);
    }



}
