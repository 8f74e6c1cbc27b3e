/*
 * Wraps a stream fetcher built on the given executor and URL and turns its InputStream result into
 * a UTF-8 string before passing it to the caller's callback. Cancel and cleanup go straight to the
 * wrapped fetcher, so cleanup also shuts down the executor.
 */
package com.elmelix.model.urlconnection;

import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.utils.ServerUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * @desc: 基于urlConnection获取json对象
 */
public class UrlConnectionJsonFetcher implements DataFetcher<String> {
    private final UrlConnectionStreamFetcher mFetcher;

    public UrlConnectionJsonFetcher(ExecutorService executor, CloudClientUrl url) {
        mFetcher = new UrlConnectionStreamFetcher(executor, url);
    }

    @Override
    public void cancel() {
        mFetcher.cancel();
    }

    @Override
    public void cleanup() {
        mFetcher.cleanup();
    }

    @Override
    public void loadData(final DataCallback<? super String> callback) {
        mFetcher.loadData(new DataCallback<InputStream>() {
            @Override
            public void onLoadFailed(Exception e) {
                callback.onLoadFailed(e);
            }

            @Override
            public void onDataReady(InputStream data) {
                // This runs on the worker thread before the worker's finally block closes the
                // stream, so the stream has to be read completely here.
                String json = ServerUtils.readStreamToString(data, "UTF-8");
                callback.onDataReady(json);
            }
        });

    }

}
