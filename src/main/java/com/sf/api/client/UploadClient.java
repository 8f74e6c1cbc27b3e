/*
 * Builds its own Retrofit instance instead of going through ServiceFactory, so it can add
 * EmptyBodyConverterFactory. The constructor uses this builder for RawUploadService, and upload
 * forwards each target url and body to it.
 */
package com.sf.api.client;

import com.sf.api.http.EmptyBodyConverterFactory;
import com.sf.api.http.EmptyResponse;
import com.sf.api.service.RawUploadService;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadClient {

  private final RawUploadService service;

  public UploadClient(String baseURL, OkHttpClient client) {
    this.service = UploadClient.createService(baseURL, client, RawUploadService.class);
  }

  public static <T> T createService(String baseURL, OkHttpClient client, Class<T> serviceClass) {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(baseURL);
    // Retrofit asks converter factories in registration order. Adding the empty-body factory
    // before Gson lets it claim the types it handles, with Gson covering the rest.
    builder.addConverterFactory(EmptyBodyConverterFactory.create());
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    builder.client(client);
    Retrofit retrofit = builder.build();
    return retrofit.create(serviceClass);
  }

  /**
   * 上传数据
   *
   * @param url  上传的url
   * @param body 上传的数据
   */
  public Observable<EmptyResponse> upload(String url, RequestBody body) {
    return service.uploadToUrl(url, body);
  }
}
