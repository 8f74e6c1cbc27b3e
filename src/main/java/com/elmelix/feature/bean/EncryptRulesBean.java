/*
 * Holds one encryption rule as seven String fields and the int issueRange, with plain getters and
 * setters that store and return values unchanged.
 */
package com.elmelix.feature.bean;

public class EncryptRulesBean {

    /**
     * All String fields start as null, so callers must allow for a rule where only some of them
     * were set.
     */
    private String contentCode;
    private String dimensionCode;
    private String dimensionName;
    /**
     * encryptCodes, like issueCityCodes and sourceCityCodes, is kept as one String; this bean
     * neither splits nor checks its contents.
     */
    private String encryptCodes;
    private String encryptVersion;
    private String issueCityCodes;
    /**
     * Reads as 0 until setIssueRange is called; unlike the String fields, it can never be null.
     */
    private int issueRange;
    private String sourceCityCodes;

    public String getContentCode() {
        return contentCode;
    }

    public String getDimensionCode() {
        return dimensionCode;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public String getEncryptCodes() {
        return encryptCodes;
    }

    public String getEncryptVersion() {
        return encryptVersion;
    }

    public String getIssueCityCodes() {
        return issueCityCodes;
    }

    public int getIssueRange() {
        return issueRange;
    }

    public String getSourceCityCodes() {
        return sourceCityCodes;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setDimensionCode(String dimensionCode) {
        this.dimensionCode = dimensionCode;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setEncryptCodes(String encryptCodes) {
        this.encryptCodes = encryptCodes;
    }

    public void setEncryptVersion(String encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public void setIssueCityCodes(String issueCityCodes) {
        this.issueCityCodes = issueCityCodes;
    }

    public void setIssueRange(int issueRange) {
        this.issueRange = issueRange;
    }

    public void setSourceCityCodes(String sourceCityCodes) {
        this.sourceCityCodes = sourceCityCodes;
    }
}
