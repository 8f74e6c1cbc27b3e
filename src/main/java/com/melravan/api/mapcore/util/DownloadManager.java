/*
 * Configures an HttpUrlUtil from a Request's timeouts, proxy and byte range, then issues GET
 * requests whose progress reaches a DownloadListener.
 */
package com.melravan.api.mapcore.util;

import java.net.Proxy;

public class DownloadManager {

    private Request request;
    private HttpUrlUtil httpUtil;


    public DownloadManager(Request request) {
        this(request, 0, -1);
    }

    public void stop() {
        httpUtil.stop();

    }

    /**
     * Sends the request's URL, headers and parameters; stop halts it through the same HttpUrlUtil.
     */
    public void makeGetRequest(DownloadListener downloadListener) {
        httpUtil.makeGetRequest(request.getUrl(), request.getHeadMaps(), request.getRequestParam(), downloadListener);
    }

    /**
     * The range is applied here, before any request; the one-argument form passes start 0 and end
     * -1.
     */
    public DownloadManager(Request request, long nStartPos, long nEndPos) {
        this.request = request;
        Proxy p = request.proxy;
        if (request.proxy == null) {
            p = null;
        }
        httpUtil = new HttpUrlUtil(request.connTimeout, request.readTimeout, p);
        httpUtil.setEndPos(nEndPos);
        httpUtil.setStartPos(nStartPos);
    }

    public interface DownloadListener {
        void onStart();

        void onError(Throwable error);

        void onComplete();

        void onDataReceived(byte[] data, long offset);
    }
}
