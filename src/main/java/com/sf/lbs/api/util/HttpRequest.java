/*
 * sendRequest does the whole exchange on the calling thread, and run only delegates to it. It
 * turns the params into a URL-encoded form and opens one connection with the same limit for
 * connecting and for reading. When the method is "post" in any letter case, it writes the form as
 * the body; every other method text is sent as a GET. The listener, if set, is called on that same
 * thread before sendRequest returns. Nothing is reset afterwards, so the same object can send
 * again with its settings.
 */
package com.sf.lbs.api.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP request of the location SDK: the params go as a form, in the query for "get" and in the
 * body for "post" (deflated when compress is set). Run it on TaskManager to get the answer through
 * the listener, or call sendRequest for the body at once.
 */
public class HttpRequest implements Runnable {

    public interface OnHttpRequestedListener {
        void onRequestSuccessed(String response);

        void onRequestFailed(String response);
    }

    private final String mUrl;
    private final Map<String, ?> mParams;
    private final String mMethod;
    private boolean mCompress;
    /**
     * Milliseconds, applied separately to connecting and to reading, so 15000 allows 15 s for
     * each.
     */
    private int mTimeOut = 15 * 1000;
    private OnHttpRequestedListener mListener;

    public HttpRequest(String url, Map<String, ?> params, String method) {
        mUrl = url;
        mParams = params;
        mMethod = method;
    }

    public void setListener(OnHttpRequestedListener listener) {
        mListener = listener;
    }

    public void setCompress(boolean compress) {
        mCompress = compress;
    }

    public void setHttpTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    @Override
    public void run() {
        sendRequest();
    }

    /** The response body, or null when the request failed (the listener hears either). */
    public String sendRequest() {
        HttpURLConnection conn = null;
        try {
            String form = buildForm();
            boolean post = "post".equalsIgnoreCase(mMethod);
            // For GET the form is appended with no separator, so the url must already end in "?"
            // or "&"; a url ending "/p?" with form a=1 becomes "/p?a=1".
            conn = (HttpURLConnection) new URL(post ? mUrl : mUrl + form).openConnection();
            conn.setConnectTimeout(mTimeOut);
            conn.setReadTimeout(mTimeOut);
            if (post) {
                // The body is the same form text, either as raw UTF-8 bytes or in its zlib-wrapped
                // deflate form.
                byte[] body = mCompress ? CommUtil.compress(form, "deflate") : form.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (mCompress) {
                    // Content-Encoding tells the server to inflate the body before reading the
                    // form.
                    conn.setRequestProperty("Content-Encoding", "deflate");
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // Codes of 400 and above arrive on the error stream, which can be null and then reads
            // as an empty string.
            String response = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
            // Only 200 counts as success; a 201 or 204, for example, goes to onRequestFailed as
            // "http 201: " plus the body, and the method returns null.
            if (code != HttpURLConnection.HTTP_OK) {
                if (mListener != null) {
                    mListener.onRequestFailed("http " + code + ": " + response);
                }
                return null;
            }
            if (mListener != null) {
                mListener.onRequestSuccessed(response);
            }
            return response;
        } catch (Exception e) {
            // Network errors, encoding errors and exceptions thrown by the listener all end here,
            // so the listener gets the exception text and the caller gets null.
            if (mListener != null) {
                mListener.onRequestFailed(e.toString());
            }
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path and releases the connection.
                conn.disconnect();
            }
        }
    }

    /**
     * Joins the params in the map's iteration order as key=value pairs, URL-encoded in UTF-8. For
     * example, {a: "x y", b: 2} gives a=x+y&b=2, and a null value becomes the text null. A null
     * map gives an empty form.
     */
    private String buildForm() throws Exception {
        StringBuilder sb = new StringBuilder();
        if (mParams != null) {
            for (Map.Entry<String, ?> entry : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until read reports the end of the stream, then decodes all the
            // bytes as UTF-8 at once, so multi-byte characters split across chunks stay intact.
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
