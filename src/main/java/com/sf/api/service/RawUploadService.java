/*
 * Sends raw bytes by HTTP PUT to a full address given on each call, since @Url replaces the base
 * URL. The header marks the request as not needing a token.
 */
package com.sf.api.service;

import com.sf.api.http.EmptyResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface RawUploadService {

    /**
     * 以PUT方式向指定地址上传原始数据，不携带token
     * @param ossUrl 上传地址
     * @param body 上传内容
     */
    @Headers({
            "NotNeedToken:true"
    })
    @PUT
    Observable<EmptyResponse> uploadToUrl(@Url String ossUrl, @Body RequestBody body);
}
