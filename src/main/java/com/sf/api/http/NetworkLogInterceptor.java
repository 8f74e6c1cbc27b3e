package com.sf.api.http;

import com.sf.api.util.network.JsonLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each call through JsonLogUtil: method and URL, time taken, JSON request body, status and
 * response body (read from a peek, so the caller still gets the whole body).
 */
public class NetworkLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long duration = System.currentTimeMillis() - start;
        JsonLogUtil.logResponse(request.method(), String.valueOf(duration), request.url().toString(),
                bodyText(request.body()), response.code(), response.peekBody(1024 * 1024).string());
        return response;
    }

    private static String bodyText(RequestBody body) throws IOException {
        MediaType type = body == null ? null : body.contentType();
        if (type == null || !"json".equals(type.subtype())) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
