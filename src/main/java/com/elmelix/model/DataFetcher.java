/*
 * Asynchronous load contract: loadData reports success or failure through DataCallback, while
 * cancel and cleanup stop or release the work.
 */
package com.elmelix.model;

/**
 * 数据加载接口，结果通过 DataCallback 回调
 */
public interface DataFetcher<T> {
    void loadData(DataCallback<? super T> callback);
    void cleanup();
    void cancel();

    public interface DataCallback<T> {
        void onDataReady(T data);
        void onLoadFailed(Exception exception);
    }
}
