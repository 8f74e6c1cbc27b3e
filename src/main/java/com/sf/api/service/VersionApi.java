/*
 * Version endpoints, each sending a NotNeedToken header and returning AppVersion.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.appVersion.AppVersion;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VersionApi {
    /**
     * 版本检测接口
     */
    @Headers({"NotNeedToken:true"})
    @POST("searchVersion")
    io.reactivex.Observable<BaseResultBean<AppVersion>> checkVersion(@Body AppVersion.Request request);

    /**
     * Uses RequestHot rather than the Request shared by checkVersion and checkRevertVersion.
     */
    @Headers({"NotNeedToken:true"})
    @POST("queryHotFlag")
    io.reactivex.Observable<BaseResultBean<AppVersion>> queryHotFlag(@Body AppVersion.RequestHot request);

    @Headers({"NotNeedToken:true"})
    @POST("searchRevertVersion")
    io.reactivex.Observable<BaseResultBean<AppVersion>> checkRevertVersion(@Body AppVersion.Request request);

}
