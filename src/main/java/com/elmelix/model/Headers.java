/*
 * Request headers collected by Headers.Builder and fixed once build is called.
 */
package com.elmelix.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头：new Headers.Builder().setHeader(name, value).build()
 */
public class Headers {
    private final Map<String, String> headers;

    private Headers(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder setHeader(String name, String value) {
            // A repeated name replaces the earlier value, because the map is keyed by name.
            headers.put(name, value);
            return this;
        }

        public Headers build() {
            // build copies the map, so the builder can keep being used without changing Headers
            // already built; getHeaders returns this copy directly.
            return new Headers(new HashMap<>(headers));
        }
    }
}
