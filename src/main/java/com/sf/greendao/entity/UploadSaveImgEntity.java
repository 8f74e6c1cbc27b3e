/*
 * Holds the record for one image file: its file name, the station id, an operation time as a Long
 * and as text, a single string of bill codes, and an extra field. It is a plain mutable object
 * built either with the all-arguments constructor or with the empty one plus setters.
 */
package com.sf.greendao.entity;

public class UploadSaveImgEntity {
    private Long id;
    private String fileName;
    private String stationId;
    /**
     * The numeric time and operationTimeText are set separately and are never checked against each
     * other.
     */
    private Long operationTime;
    private String operationTimeText;
    /**
     * One String for possibly several codes; no splitting or format is applied here, so callers
     * must agree on how the codes are joined.
     */
    private String billCodes;
    private String extra;

    public UploadSaveImgEntity(Long id, String fileName, String stationId,
            Long operationTime, String operationTimeText, String billCodes,
            String extra) {
        this.id = id;
        this.fileName = fileName;
        this.stationId = stationId;
        this.operationTime = operationTime;
        this.operationTimeText = operationTimeText;
        this.billCodes = billCodes;
        this.extra = extra;
    }
    
    public String getBillCodes() {
        return this.billCodes;
    }
    
    public String getExtra() {
        return this.extra;
    }
    
    public String getFileName() {
        return this.fileName;
    }
    
    public Long getId() {
        return this.id;
    }
    
    public Long getOperationTime() {
        return this.operationTime;
    }
    
    public String getOperationTimeText() {
        return this.operationTimeText;
    }
    
    public String getStationId() {
        return this.stationId;
    }
    
    public void setBillCodes(String billCodes) {
        this.billCodes = billCodes;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }
    
    public void setOperationTimeText(String operationTimeText) {
        this.operationTimeText = operationTimeText;
    }
    
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public UploadSaveImgEntity() {
    }
}
