/*
 * Runs one HTTP request per loadData call as a task on the supplied executor and hands the raw
 * response stream, or a failure, to the callback on that executor's thread. The worker builds the
 * connection from the CloudClientUrl's method, headers and body. It accepts only GET and POST and
 * treats any status other than 200 as a failure. mFuture holds the most recently submitted task,
 * which is what cancel and cleanup act on.
 */
package com.elmelix.model.urlconnection;

import com.elmelix.log.PrintLogger;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * @desc: 基于UrlConnection库,将获取json过程进行封装
 */
public class UrlConnectionStreamFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "UrlConnectionStreamFetcher-";
    private ExecutorService executor;
    /**
     * Reassigned on each loadData call, so cancel reaches only the latest request.
     */
    private Future<?> mFuture;
    private CloudClientUrl mUrl;

    public UrlConnectionStreamFetcher(ExecutorService executorService, CloudClientUrl url) {
        executor = executorService;
        mUrl = url;
    }

    @Override
    public void cancel() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }

    @Override
    public void cleanup() {
        // Unlike cancel, cleanup also shuts down the executor. UrlConnectionUrlLoader shares that
        // executor across every fetcher it builds, so after cleanup the executor rejects later
        // submits from any of them.
        if (mFuture != null) {
            mFuture.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void loadData(final DataCallback<? super InputStream> callback) {
        Runnable runnable = new ConnectionWorker(callback, mUrl);
        // Returns at once; the callback later runs on the executor's thread, not the caller's.
        mFuture = executor.submit(runnable);
    }

    private static class ConnectionWorker implements Runnable {
        private final DataCallback<? super InputStream> callback;
        private final CloudClientUrl url;

        public ConnectionWorker(DataCallback<? super InputStream> callback, CloudClientUrl url) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            InputStream inputStream = null;
            HttpURLConnection connection = null;
            try {
                // Any exception from here on, including the unsupported-method one thrown in the
                // switch, is caught below and sent to onLoadFailed.
                URL session_url = this.url.toURL();
                connection = (HttpURLConnection) session_url.openConnection();
                connection.setRequestMethod(url.getMethod());
                //输入和输出流
                connection.setDoOutput(true);
                connection.setDoInput(true);
                //超时时间
                connection.setReadTimeout(10 * 1000);
                connection.setConnectTimeout(15 * 1000);
                // Redirects are not followed, so a 3xx response ends up as a failure at the status
                // check.
                connection.setInstanceFollowRedirects(false);
                connection.setUseCaches(false);
                //参数以及类型
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("accept", "application/json");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                //添加自定义参数
                for (Map.Entry<String, String> stringStringEntry : url.getHeaders().entrySet()) {
                    connection.setRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
                switch (this.url.getMethod()) {
                    case "GET":
                        connection.setDoOutput(false);
                        break;
                    case "POST":
                        //写入数据
                        OutputStreamWriter os = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                        os.write(this.url.getBody());
                        os.flush();
                        os.close();
                        break;
                    default:
                        /*
                         * 其他请求方式：
                         * PUT
                         * DELETE
                         * HEAD
                         * OPTIONS
                         * TRACE
                         */
                        throw new RuntimeException("不支持该请求方式：" + this.url.getMethod());
                }
                connection.connect();
                int response_code = connection.getResponseCode();
                PrintLogger.d(connection.getURL().toString() + ",response Code :" + response_code);
                // Only exactly 200 succeeds; for example, 201 or 204 goes to onLoadFailed with the
                // code in the message.
                if (response_code == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    PrintLogger.d("获取到数据流.........开始处理");
                    // The callback must read the stream before returning, because the finally
                    // block closes it and disconnects right after. An exception thrown by the
                    // callback is caught below and also reported through onLoadFailed.
                    callback.onDataReady(inputStream);
                    PrintLogger.d("数据流处理完成...........");
                } else {
                    callback.onLoadFailed(new Exception("request fail with responseCode code " + response_code));
                }
            } catch (Exception e) {
                e.printStackTrace();
                PrintLogger.e(TAG + "请求发生异常", e);
                callback.onLoadFailed(e);
            }finally {
                // This cleanup runs after success, failure and exception alike.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
