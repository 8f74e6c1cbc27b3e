/*
 * Holds the same take-code fields as TakeCodeCacheEntity (id, version, last number, shelf number,
 * rule type, flag and station id) plus a free-text extra field. It is a mutable data object with
 * an all-arguments constructor, an empty constructor, getters and setters. It has no toString
 * override, so printing it shows only the class name and hash code.
 */
package com.sf.greendao.entity;

public class TakeCodeSyncCacheEntity {

    private Long _id;

    //业务数据信息
    private Long version;//版本
    private int lastNum;
    private String shelfNum;
    private String ruleType;
    private boolean isNoAlreadyUse;
    private String stationId;
    /**
     * Free-form String with no format enforced here; it stays null unless set.
     */
    private String extra;

    /**
     * The first seven arguments line up, in order, with TakeCodeCacheEntity's constructor; extra
     * comes last.
     */
    public TakeCodeSyncCacheEntity(Long _id, Long version, int lastNum,
            String shelfNum, String ruleType, boolean isNoAlreadyUse,
            String stationId, String extra) {
        this._id = _id;
        this.version = version;
        this.lastNum = lastNum;
        this.shelfNum = shelfNum;
        this.ruleType = ruleType;
        this.isNoAlreadyUse = isNoAlreadyUse;
        this.stationId = stationId;
        this.extra = extra;
    }
    
    public String getExtra() {
        return this.extra;
    }
    
    public boolean getIsNoAlreadyUse() {
        return this.isNoAlreadyUse;
    }
    
    public int getLastNum() {
        return this.lastNum;
    }
    
    public String getRuleType() {
        return this.ruleType;
    }
    
    public String getShelfNum() {
        return this.shelfNum;
    }
    
    public String getStationId() {
        return this.stationId;
    }
    
    public Long getVersion() {
        return this.version;
    }
    
    public Long get_id() {
        return this._id;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public void setIsNoAlreadyUse(boolean isNoAlreadyUse) {
        this.isNoAlreadyUse = isNoAlreadyUse;
    }
    
    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }
    
    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }
    
    public void setShelfNum(String shelfNum) {
        this.shelfNum = shelfNum;
    }
    
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
    
    public void setVersion(Long version) {
        this.version = version;
    }
    
    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * lastNum starts at 0 and isNoAlreadyUse at false; every object field starts null.
     */
    public TakeCodeSyncCacheEntity() {
    }

}
