/*
 * Retrofit service with one GET that returns the list of invalid express rules.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.logistics.logisticsBean;

import java.util.List;

import retrofit2.http.GET;

public interface LogisticsApi {
    @GET("rule/express/invalid/list")
    io.reactivex.Observable<BaseResultBean<List<logisticsBean>>> getInvalidExpressList();


}
