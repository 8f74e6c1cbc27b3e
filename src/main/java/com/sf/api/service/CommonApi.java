/*
 * Retrofit declarations of system endpoints. Each returns an RxJava Observable of the server's
 * result wrapper, and the relative paths resolve against the base URL the service is built with.
 */
package com.sf.api.service;

import com.sf.api.bean.BasePageQueryBean;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.system.ReturnReasonsResp;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.tracer.TracerDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * System endpoints under /e-system/ (SystemApi): dictionaries, address areas, tasks; each path is the method name.
 */
public interface CommonApi {

    /**
     * Takes the same dictType query as getDictData but uses its own path, so the two return
     * separate data sets.
     */
    @GET("getDictWhitelist")
    Observable<BaseResultBean<List<DictTypeBean>>> getDictWhitelist(@Query("dictType") String dictType);

    /**
     * The body object goes through the converter the service is built with, such as Gson, and is
     * sent as the request body.
     */
    @POST("compareCantons")
    Observable<BaseResultBean<Boolean>> compareCantons(@Body AddressAreaBean.cantonCompareBody body);

    @POST("completeTask")
    Observable<BaseResultBean<Boolean>> completeTask(@Body MyTaskBean.CompleteBody body);

    @GET("getDictData")
    Observable<BaseResultBean<List<DictTypeBean>>> getDictData(@Query("dictType") String dictType);

    /**
     * Paged results come back in BaseResultBean.ListResult instead of a plain list.
     */
    @POST("listTasks")
    Observable<BaseResultBean.ListResult<MyTaskBean>> listTasks(@Body MyTaskBean.RequestBodyAll requestBeanAll);

    @GET("getCantonAreaTree")
    Observable<BaseResultBean<List<CantonAreaBean.Result>>> getCantonAreaTree();

    @GET("getReturnReasons")
    Observable<BaseResultBean<List<ReturnReasonsResp>>> getReturnReasons();

    @GET("listCantons")
    Observable<BaseResultBean<List<AddressAreaBean>>> listCantons(@Query("cantonId") Long cantonId, @Query("cantonAreaTypeId") Integer cantonAreaTypeId);

    /**
     * Any of the five arguments may be null, and that parameter is then dropped from the query
     * string.
     */
    @GET("verifyCantonArea")
    Observable<BaseResultBean<AddressAreaBean.VerifyAreaBean>> verifyCantonArea(@Query("cantonName") String cantonName, @Query("cantonCode") String cantonCode, @Query("divisionName") String divisionName, @Query("divisionCode") String divisionCode, @Query("cantonAreaTypeCode") String cantonAreaTypeCode);

    /**
     * Takes the shared page query body, and results come back in the same ListResult wrapper as
     * listTasks.
     */
    @POST("pageExpressBrands")
    Observable<BaseResultBean.ListResult<ExpressInfoBean>> pageExpressBrands(@Body BasePageQueryBean request);

    /**
     * The type asks for an ArrayList rather than a List; Gson fills it from the JSON array either
     * way.
     */
    @GET("getTrackingList")
    Observable<BaseResultBean<ArrayList<TracerDataBean>>> getTrackingList(@Query("billCode") String billCode);
}
