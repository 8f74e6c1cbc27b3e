/*
 * Implements LogisticsApi by forwarding to a proxy that ServiceFactory builds for host plus
 * "/e-logistics/". Its one call, getInvalidExpressList, takes no arguments and returns the server
 * result as it is.
 */
package com.sf.api.client;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.logistics.logisticsBean;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.LogisticsApi;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

public class LogisticsService implements LogisticsApi {
    private final  LogisticsApi logisticsApi;

    public LogisticsService(String host, OkHttpClient okHttpClient) {
        this.logisticsApi= ServiceFactory.createService(new StringBuffer().append(host).append("/e-logistics/").toString(),okHttpClient,LogisticsApi.class);
    }

    @Override
    public Observable<BaseResultBean<List<logisticsBean>>> getInvalidExpressList() {
        return logisticsApi.getInvalidExpressList();
    }
}
