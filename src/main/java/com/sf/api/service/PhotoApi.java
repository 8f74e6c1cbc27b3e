/*
 * Declares two Retrofit photo out-warehouse endpoints. They match ApiService's getPhotoWaybillInfo
 * and photoOutWarehouse in path, body and result, so either interface issues the same requests.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 拍照出库相关接口
 **/
public interface PhotoApi {

    @POST("photo/photoGetWaybillInfo")
    io.reactivex.Observable<BaseResultBean<QueryOutOrder.Result>> getPhotoWaybillInfo(@Body QueryOutOrder body);

    @POST("photo/photoOutWarehouse")
    io.reactivex.Observable<BaseResultBean<HomeDeliverSignOutBean>> photoOutWarehouse(@Body HomeDeliverSignOutBean.HomeDeliverSignOutBody body);
}
