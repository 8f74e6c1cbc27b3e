/*
 * Creates stream fetchers that all submit to one single-thread executor, so their requests run one
 * at a time in submission order. Cleanup on any of these fetchers shuts that executor down for all
 * of them.
 */
package com.elmelix.model.urlconnection;

import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @desc: 初始化执行者
 */
public class UrlConnectionUrlLoader {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DataFetcher<InputStream> buildLoadData(CloudClientUrl model) {
        return new UrlConnectionStreamFetcher(executor, model);
    }

}
