/*
 * Holds one sent-message record as a serializable bean whose getters and setters store and return
 * each field unchanged, with no validation or derived state. Content length and notice count are
 * kept as String, while cost, send status, phone-notice status and send order state are primitive
 * int.
 */
package com.sf.api.bean.userSystem;

import java.io.Serializable;

/**
 * 发送记录
 */
public class SendRecordBean implements Serializable {
    /**
     * The class implements Serializable with no declared serialVersionUID, so the JVM derives one
     * from the class shape. Adding, removing or retyping any field changes it, and instances
     * serialized before such a change can no longer be read back.
     */
    private String contact;

    /**
     * Kept as a String rather than a number, so callers that need a count must parse it themselves
     * and handle null or non-numeric text.
     */
    private String contentLength;

    /**
     * Primitive int, so a record whose source omits this value reads as 0 and cannot be told apart
     * from a real zero. The same holds for esSendStatus, phoneNoticeStatus and sendOrderState.
     */
    private int costNum;

    private String esContent;

    private String esReceiver;

    private String esResult;

    private int esSendStatus;

    private String esSendTime;

    private String esType;

    /**
     * The courier and waybill fields from here down are plain Strings with no format check, and
     * any of them is null until set.
     */
    private String expressCode;
    private String expressIcon;
    private String expressId;
    private String expressName;
    private String mailno;

    /**
     * A String like contentLength, so it is not comparable numerically without parsing.
     */
    private String noticeCount;

    private String orderId;
    private int phoneNoticeStatus;
    private int sendOrderState;
    private String takeCode;

    public String getContact() {
        return contact;
    }

    public String getContentLength() {
        return contentLength;
    }

    public int getCostNum() {
        return costNum;
    }

    public String getEsContent() {
        return esContent;
    }

    public String getEsReceiver() {
        return esReceiver;
    }

    public String getEsResult() {
        return esResult;
    }

    public int getEsSendStatus() {
        return esSendStatus;
    }

    public String getEsSendTime() {
        return esSendTime;
    }

    public String getEsType() {
        return esType;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressIcon() {
        return expressIcon;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getMailno() {
        return mailno;
    }

    public String getNoticeCount() {
        return noticeCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPhoneNoticeStatus() {
        return phoneNoticeStatus;
    }

    public int getSendOrderState() {
        return sendOrderState;
    }

    public String getTakeCode() {
        return takeCode;
    }

    /**
     * Setters assign directly and accept null for every String field; nothing here rejects, trims
     * or normalizes input.
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public void setCostNum(int costNum) {
        this.costNum = costNum;
    }

    public void setEsContent(String esContent) {
        this.esContent = esContent;
    }

    public void setEsReceiver(String esReceiver) {
        this.esReceiver = esReceiver;
    }

    public void setEsResult(String esResult) {
        this.esResult = esResult;
    }

    public void setEsSendStatus(int esSendStatus) {
        this.esSendStatus = esSendStatus;
    }

    public void setEsSendTime(String esSendTime) {
        this.esSendTime = esSendTime;
    }

    public void setEsType(String esType) {
        this.esType = esType;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressIcon(String expressIcon) {
        this.expressIcon = expressIcon;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public void setNoticeCount(String noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhoneNoticeStatus(int phoneNoticeStatus) {
        this.phoneNoticeStatus = phoneNoticeStatus;
    }

    public void setSendOrderState(int sendOrderState) {
        this.sendOrderState = sendOrderState;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }
}
