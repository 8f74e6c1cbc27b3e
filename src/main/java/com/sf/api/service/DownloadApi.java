/*
 * Retrofit service for file download, taking the full URL and the Range header per call.
 */
package com.sf.api.service;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    io.reactivex.Observable<ResponseBody> downloadFile(@Header("RANGE") String start,@Url String url);
}
