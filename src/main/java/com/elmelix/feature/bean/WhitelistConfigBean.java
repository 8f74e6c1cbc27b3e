/*
 * Holds one whitelist entry as three String fields with plain getters and setters; values are
 * stored and returned as given, with no checks, and stay null until set.
 */
package com.elmelix.feature.bean;

public class WhitelistConfigBean {

    private String detailValue;
    private String whitelistCode;
    private String whitelistValue;

    public String getDetailValue() {
        return detailValue;
    }

    public String getWhitelistCode() {
        return whitelistCode;
    }

    public String getWhitelistValue() {
        return whitelistValue;
    }

    public void setDetailValue(String detailValue) {
        this.detailValue = detailValue;
    }

    public void setWhitelistCode(String whitelistCode) {
        this.whitelistCode = whitelistCode;
    }

    public void setWhitelistValue(String whitelistValue) {
        this.whitelistValue = whitelistValue;
    }
}
