/*
 * Request description built with the nested Builder, which defaults to GET with an empty body. url
 * has no default and is only checked when toURL parses it.
 */
package com.elmelix.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的描述：方法、地址、请求头和请求体
 */
public class CloudClientUrl {
    private final String method;
    private final String url;
    private final Headers headers;
    private final String body;

    private CloudClientUrl(Builder builder) {
        method = builder.method;
        url = builder.url;
        headers = builder.headers;
        body = builder.body;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    /** The custom headers; empty when none were given. */
    public Map<String, String> getHeaders() {
        // With no headers, a fresh empty HashMap is returned on each call, so changes made to it
        // are not kept.
        return headers == null ? new HashMap<String, String>() : headers.getHeaders();
    }

    public URL toURL() throws MalformedURLException {
        // A malformed url only fails here with MalformedURLException, not when build is called.
        return new URL(url);
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private Headers headers;
        private String body = "";

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        /**
         * Copies the builder's field values, so later builder calls do not change a request
         * already built; the Headers object itself is shared by reference.
         */
        public CloudClientUrl build() {
            return new CloudClientUrl(this);
        }
    }
}
