/*
 * Station statistics endpoints, all POSTs. The two count calls return StatisticsTotalBean totals,
 * and the three graph calls return paged WarehouseGraphBean rows.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.StatisticsTotalBean;
import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatisticsApi {
    @POST("app/station/statCountByCourier")//快递员统计总数
    io.reactivex.Observable<BaseResultBean<StatisticsTotalBean>> countByCourier(@Body StatisticsTotalBean.Request request);

    /**
     * Same request type as the courier count, but grouped by brand code.
     */
    @POST("app/station/statCountByBrandCode")
    io.reactivex.Observable<BaseResultBean<StatisticsTotalBean>> countByBrand(@Body StatisticsTotalBean.Request request);

    /**
     * The graph calls group by courier, brand code or day, sharing one request type.
     */
    @POST("app/station/statByCourier")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseGraphBean>> getCourierGraph(@Body WarehouseGraphBean.Request request);

    @POST("app/station/statByBrandCode")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseGraphBean>> getBrandGraph(@Body WarehouseGraphBean.Request request);

    @POST("app/station/statByDay")
    io.reactivex.Observable<BaseResultBean.ListResult<WarehouseGraphBean>> getDayGraph(@Body WarehouseGraphBean.Request request);

}
