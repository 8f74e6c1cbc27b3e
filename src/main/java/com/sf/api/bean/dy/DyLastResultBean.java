/*
 * Holds the last audit result for a station: who submitted and when, who audited last and when, a
 * status code with its display name, a remark and photo references. It is a plain mutable bean.
 * Each private field has a matching getter and setter with no checks, so any value, including
 * null, passes through unchanged.
 */
package com.sf.api.bean.dy;

public class DyLastResultBean {

    private String auditRemark;
    private String doorHeadPhoto;
    /**
     * Primitive, so it reads false when never set or when absent from the source data; its getter
     * is isDyReturnOrder rather than a get method.
     */
    private boolean dyReturnOrder;
    /**
     * Boxed Long, like submitTime, so null means the time is not known; unboxing it into a long
     * without a null check throws.
     */
    private Long lastAuditTime;
    private String lastAuditor;
    private String processCode;
    private String stationId;
    /**
     * status holds the code and statusName its display text; nothing here keeps the two in step.
     */
    private String status;
    private String statusName;
    private String storePhoto1;
    private Long submitTime;
    private String submitter;

    public String getAuditRemark() {
        return auditRemark;
    }

    public String getDoorHeadPhoto() {
        return doorHeadPhoto;
    }

    public Long getLastAuditTime() {
        return lastAuditTime;
    }

    public String getLastAuditor() {
        return lastAuditor;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStorePhoto1() {
        return storePhoto1;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public String getSubmitter() {
        return submitter;
    }

    public boolean isDyReturnOrder() {
        return dyReturnOrder;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public void setDoorHeadPhoto(String doorHeadPhoto) {
        this.doorHeadPhoto = doorHeadPhoto;
    }

    public void setDyReturnOrder(boolean dyReturnOrder) {
        this.dyReturnOrder = dyReturnOrder;
    }

    public void setLastAuditTime(Long lastAuditTime) {
        this.lastAuditTime = lastAuditTime;
    }

    public void setLastAuditor(String lastAuditor) {
        this.lastAuditor = lastAuditor;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStorePhoto1(String storePhoto1) {
        this.storePhoto1 = storePhoto1;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public void setSubmitter(String submitter) {
        this.submitter = submitter;
    }
}
