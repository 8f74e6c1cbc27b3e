/*
 * Implements ServerTimeService by delegating to a proxy built on baseURL itself, with no service
 * segment added. Callers can use it wherever the interface is expected.
 */
package com.sf.api.client;

import com.sf.api.http.ServiceFactory;
import com.sf.api.service.ServerTimeService;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class TimeClient implements ServerTimeService {

  private final ServerTimeService service;

  public TimeClient(String baseURL, OkHttpClient client) {
    this.service = ServiceFactory.createService(baseURL, client, ServerTimeService.class);
  }


  @Override public Observable<Long> getServerDate() {
    return service.getServerDate();
  }
}
