/*
 * Creates fetchers for cloud URLs, one that yields JSON text and one that yields a raw input
 * stream.
 */
package com.elmelix.update.request;

import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.urlconnection.UrlConnectionJsonFetcher;
import com.elmelix.model.urlconnection.UrlConnectionStreamFetcher;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class APIContentLoader {
    /**
     * Every fetcher from one loader is handed this same single-thread executor, so whatever they
     * submit to it runs one task at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DataFetcher<String> buildLoadData(CloudClientUrl url) {
        return new UrlConnectionJsonFetcher(executor, url);
    }

    public DataFetcher<InputStream> download(CloudClientUrl url) {
        return new UrlConnectionStreamFetcher(executor, url);
    }
}
