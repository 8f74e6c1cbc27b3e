/*
 * Wraps a VersionApi proxy that ServiceFactory builds for host plus "/app-version-rest/v/". Each
 * query is forwarded unchanged, and the raw result wrapper is returned for callers to inspect.
 */
package com.sf.api.client;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.appVersion.AppVersion;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.VersionApi;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;

public class AppVersionService {

    private  final  VersionApi appVersionApi;

    public AppVersionService(String host, OkHttpClient okHttpClient) {
        // The path segment is appended to host verbatim, so a host that already ends in "/"
        // produces a double slash.
        this.appVersionApi= ServiceFactory.createService(new StringBuffer().append(host).append("/app-version-rest/v/").toString(),okHttpClient,VersionApi.class);

    }

    /**
     * 查询是否热更新标志
     */
    public Observable<BaseResultBean<AppVersion>> queryHotVersion(@Body AppVersion.RequestHot body){
        return this.appVersionApi.queryHotFlag(body);

    }

    /**
     * 查询是否定时更新
     * @param body  AppVersion.Request
     * @return BaseResultBean<AppVersion>
     */
    public Observable<BaseResultBean<AppVersion>> queryAppVersion(AppVersion.Request body){
        // Calls checkRevertVersion, while checkAppVersion below calls checkVersion; both take the
        // same request type.
        return this.appVersionApi.checkRevertVersion(body);
    }

    /**
     * 查询APP更新APK地址
     * @param body  AppVersion.Request
     * @return BaseResultBean<AppVersion>
     */
    public Observable<BaseResultBean<AppVersion>> checkAppVersion(AppVersion.Request body){
        return this.appVersionApi.checkVersion(body);
    }

}
