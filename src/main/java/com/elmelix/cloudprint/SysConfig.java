/*
 * Mutable bean with setters for its three fields and getters for the app key and secret key only.
 */
package com.elmelix.cloudprint;

/**
 * The keys of one more system added by initOtherSystem.
 */
public class SysConfig {
    private String sysCode;
    private String appKey;
    private String secretKey;

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
