/*
 * Carries one parcel record that is waiting to be taken out. It holds a Long id plus station,
 * waybill, pickup code, shelf, pickup-code type, version, date, storage state, phone, extra and
 * flash-lamp values, all as Strings. The record is filled either through the twelve-argument
 * constructor, which copies each argument into its field, or through the no-argument constructor
 * followed by setters. No method validates, converts or derives anything, so each getter returns
 * exactly what was last stored, null included.
 */
package com.sf.greendao.entity;

/**
 * 待出柜快递信息实体对象
 *
 */
public class CheckWaitingOutEntity {
    /**
     * Boxed Long rather than long, so it stays null until assigned instead of defaulting to 0.
     */
    private Long id;

    private String stationId; // 站点ID
    private String billCode; // 运单号
    private String takeCode; // 取件码
    private String shelfCode; // 货架编号
    private String takeCodeType; // 取件码类型
    private String versionCode; // 版本号

    /**
     * Kept as text; nothing here parses or checks it, so its format is whatever the caller
     * supplies.
     */
    private String currentDate; // 当前时间

    /**
     * 仓储状态
     */
    private String StorageState;

    private String tellPhone; // 电话

    private String extra;   //扩展字段
    private String flashLampCode;  //闪灯编号

    /**
     * Arguments must follow the field order shown; eleven of the twelve are Strings, so swapping
     * two neighbours such as takeCode and shelfCode still compiles and silently stores values in
     * the wrong fields.
     */
    public CheckWaitingOutEntity(Long id, String stationId, String billCode,
                                 String takeCode, String shelfCode, String takeCodeType,
                                 String versionCode, String currentDate, String StorageState,
                                 String tellPhone, String extra, String flashLampCode) {
        this.id = id;
        this.stationId = stationId;
        this.billCode = billCode;
        this.takeCode = takeCode;
        this.shelfCode = shelfCode;
        this.takeCodeType = takeCodeType;
        this.versionCode = versionCode;
        this.currentDate = currentDate;
        // The parameter has the same capitalised name as the field, so only the this qualifier
        // makes this assignment reach the field.
        this.StorageState = StorageState;
        this.tellPhone = tellPhone;
        this.extra = extra;
        this.flashLampCode = flashLampCode;
    }

    /**
     * Leaves every field null; callers fill it with the setters.
     */
    public CheckWaitingOutEntity() {
    }

    public String getBillCode() {
        return billCode;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getExtra() {
        return extra;
    }

    public String getFlashLampCode() {
        return flashLampCode;
    }

    public Long getId() {
        return id;
    }



    public String getShelfCode() {
        return shelfCode;
    }

    public String getStationId() {
        return stationId;
    }

    /**
     * The accessor pair is named getStorageState and setStorageState even though the field itself
     * begins with a capital letter.
     */
    public String getStorageState() {
        return StorageState;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public String getTakeCodeType() {
        return takeCodeType;
    }

    public String getTellPhone() {
        return tellPhone;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlashLampCode(String flashLampCode) {
        this.flashLampCode = flashLampCode;
    }

    public void setId(Long id) {
        this.id = id;
    }



    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStorageState(String StorageState) {
        this.StorageState = StorageState;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public void setTakeCodeType(String takeCodeType) {
        this.takeCodeType = takeCodeType;
    }

    public void setTellPhone(String tellPhone) {
        this.tellPhone = tellPhone;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

}
