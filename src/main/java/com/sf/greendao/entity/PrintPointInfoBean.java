/*
 * Holds one print record as a mutable data object: bill code, printer device and model names,
 * print type, station id, an operation time kept both as a Long and as text, and the printer MAC
 * address. Callers either use the all-arguments constructor or use the empty one plus setters, and
 * then read values back through getters. The nested UploadBody groups many records into one list.
 */
package com.sf.greendao.entity;

import java.util.List;

public class PrintPointInfoBean {
    /**
     * Boxed Long, so a record can exist without an id; nothing in this class assigns one.
     */
    private Long id;
    private String billCode;
    private String printDeviceName;
    private String printModelName;
    private String printType;
    private String stationId;
    /**
     * Numeric time only; its text form lives in currentPointTimeText and the class never derives
     * one from the other, so a caller that changes one must update both.
     */
    private Long operationTime;
    private String currentPointTimeText;
    //打印机mac地址
    private String macAddress;

    /**
     * Argument order matches field order; swapping two adjacent String arguments such as
     * printDeviceName and printModelName still compiles but stores each in the wrong field.
     */
    public PrintPointInfoBean(Long id, String billCode, String printDeviceName,
            String printModelName, String printType, String stationId,
            Long operationTime, String currentPointTimeText, String macAddress) {
        this.id = id;
        this.billCode = billCode;
        this.printDeviceName = printDeviceName;
        this.printModelName = printModelName;
        this.printType = printType;
        this.stationId = stationId;
        this.operationTime = operationTime;
        this.currentPointTimeText = currentPointTimeText;
        this.macAddress = macAddress;
    }

    public String getBillCode() {
        return this.billCode;
    }

    public String getCurrentPointTimeText() {
        return this.currentPointTimeText;
    }

    public Long getId() {
        return this.id;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public Long getOperationTime() {
        return this.operationTime;
    }

    public String getPrintDeviceName() {
        return this.printDeviceName;
    }

    public String getPrintModelName() {
        return this.printModelName;
    }

    public String getPrintType() {
        return this.printType;
    }

    public String getStationId() {
        return this.stationId;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setCurrentPointTimeText(String currentPointTimeText) {
        this.currentPointTimeText = currentPointTimeText;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }

    public void setPrintDeviceName(String printDeviceName) {
        this.printDeviceName = printDeviceName;
    }

    public void setPrintModelName(String printModelName) {
        this.printModelName = printModelName;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Leaves every field null, so getters return null until the matching setter runs.
     */
    public PrintPointInfoBean() {
    }

    /**
     * cmdList is a public field with no initializer, so it stays null until a caller assigns a
     * list.
     */
    public static class UploadBody {
        public List<PrintPointInfoBean> cmdList;
    }
}
