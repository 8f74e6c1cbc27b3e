/*
 * Declares the Retrofit calls for the storage service, and each returns an RxJava Observable of
 * the BaseResultBean envelope typed to that endpoint's result. Single and batch variants differ
 * only in body and result type: getCosDownloadUrl posts one CosUploadBean and gets one back, while
 * getCosDownloadUrls posts a CosUploadBean.Request and gets a List.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.storage.IdentityCardBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Storage endpoints under /e-storage/ (StorageApi); each path is the method name, a body goes by POST.
 */
public interface CosUploadApi {

    @POST("getCosDownloadUrl")
    Observable<BaseResultBean<CosUploadBean>> getCosDownloadUrl(@Body CosUploadBean requestBean);

    @POST("getCosDownloadUrls")
    Observable<BaseResultBean<List<CosUploadBean>>> getCosDownloadUrls(@Body CosUploadBean.Request requestBean);

    /**
     * signKey travels as a URL query parameter while the Request goes in the body; Retrofit leaves
     * the parameter out of the URL when signKey is null.
     */
    @POST("getCosUploadUrl")
    Observable<BaseResultBean<CosUploadBean>> getCosUploadUrl(@Query("signKey") String signKey, @Body CosUploadBean.Request request);

    @POST("recognizeIdentityCard")
    Observable<BaseResultBean<IdentityCardBean>> recognizeIdentityCard(@Body IdentityCardBean.Body body);

    @POST("reportBatchUploadResults")
    Observable<BaseResultBean<Boolean>> reportBatchUploadResults(@Body CosUploadBean.BatchUploadRequest requestBean);

    @POST("reportUploadResult")
    Observable<BaseResultBean<Boolean>> reportUploadResult(@Body CosUploadBean.UploadRequest body);
}
