/*
 * Reads the server's current timestamp; the leading slash resolves the path from the host root.
 */
package com.sf.api.service;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ServerTimeService {

    /**
     * 获取服务器时间戳方法
     * @return 时间戳 long
     */
    @GET("/gw/date")
    Observable<Long> getServerDate();
}
