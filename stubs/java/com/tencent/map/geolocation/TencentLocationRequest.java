package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation): how
 * often positions are wanted and whether GPS may give them.
 */
public class TencentLocationRequest {

    long interval = 10000;
    boolean allowGPS = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    /** The level of detail (address, POIs) is not looked up here. */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }
}
