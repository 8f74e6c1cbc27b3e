package com.sf.api.client;

import com.sf.api.http.EmptyBodyConverterFactory;
import com.sf.api.http.EmptyResponse;
import com.sf.api.service.RawUploadService;

import io.reactivex.h;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava2.g;
import retrofit2.s;
import retrofit2.v.a.a;

public class UploadClient {

  private final RawUploadService service;

  public UploadClient(String baseURL, OkHttpClient client) {
    // This builds its own service instead of going through ServiceFactory, so
    // EmptyBodyConverterFactory is used here.
    this.service = UploadClient.createService(baseURL, client, RawUploadService.class);
  }

  /**
   * baseURL is used without a path suffix, and each call builds a new instance.
   */
  public static <T> T createService(String baseURL, OkHttpClient client, Class<T> serviceClass) {
    s.b builder = new s.b();
    builder.c(baseURL);
    builder.b(EmptyBodyConverterFactory.create());
    builder.b(a.a());
    builder.a(g.d());
    builder.g(client);
    s retrofit = builder.e();
    return retrofit.b(serviceClass);
  }

  /**
   * 上传数据
   *
   * @param url  上传的url
   * @param body 上传的数据
   */
  public h<EmptyResponse> upload(String url, RequestBody body) {
    return service.uploadToUrl(url, body);
  }
}
