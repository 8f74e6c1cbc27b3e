/*
 * Keeps one cached take-code state for a station: an id, a version, the last number used, a shelf
 * number, a rule type, a flag and the station id. It is a mutable data object filled either by the
 * all-arguments constructor or by setters, and toString prints every field on one line.
 */
package com.sf.greendao.entity;

public class TakeCodeCacheEntity {

    private Long _id;

    //业务数据信息
    private Long version;//版本
    /**
     * Primitive int, so an object made with the empty constructor reports 0 here, not null.
     */
    private int lastNum;
    private String shelfNum;
    private String ruleType;
    /**
     * Read and written through getIsNoAlreadyUse and setIsNoAlreadyUse, not isNoAlreadyUse(); as a
     * primitive it defaults to false.
     */
    private boolean isNoAlreadyUse;
    private String stationId;

    public TakeCodeCacheEntity(Long _id, Long version, int lastNum, String shelfNum,
            String ruleType, boolean isNoAlreadyUse, String stationId) {
        this._id = _id;
        this.version = version;
        this.lastNum = lastNum;
        this.shelfNum = shelfNum;
        this.ruleType = ruleType;
        this.isNoAlreadyUse = isNoAlreadyUse;
        this.stationId = stationId;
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
     * Strings are wrapped in single quotes and numbers are not. For example, _id null, version 3,
     * lastNum 5 and shelfNum "A" print as TakeCodeCacheEntity{_id=null, version=3, lastNum=5,
     * shelfNum='A', ...}. A null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "TakeCodeCacheEntity{" +
                "_id=" + _id +
                ", version=" + version +
                ", lastNum=" + lastNum +
                ", shelfNum='" + shelfNum + '\'' +
                ", ruleType='" + ruleType + '\'' +
                ", isNoAlreadyUse=" + isNoAlreadyUse +
                ", stationId='" + stationId + '\'' +
                '}';
    }

    public TakeCodeCacheEntity() {
    }

}
