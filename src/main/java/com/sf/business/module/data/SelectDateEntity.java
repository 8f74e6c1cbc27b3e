/*
 * A selectable date-range option whose text is describe. The type field tells which kind of date
 * is used, and the constructor chosen decides whether the range is held as date strings or as Long
 * times.
 */
package com.sf.business.module.data;

public class SelectDateEntity implements BaseSelectItemEntity {

    /** 描述 */
    public String describe;

    /** 开始时间 */
    public String startDate;

    /** 结束时间 */
    public String endDate;

    /**
     * 类型
     * 1下架时间
     * 2录入时间
     */
    public int type;

    /**
     * 开始时间
     */
    public Long startTime;
    /**
     * 结束时间
     */
    public Long endTime;

    private boolean isSelected;

    public SelectDateEntity() {
    }
    
    @Override
    public String getText() {
        return describe;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    @Override
    public boolean isSatisfyFilter(String searchStr) {
        // Never matches a search string, even an empty one.
        return false;
    }

    /**
     * Leaves both date strings and both Long times null.
     */
    public SelectDateEntity(int type, String describe) {
        this.type = type;
        this.describe = describe;
    }

    /**
     * Sets only the string dates; startTime and endTime stay null.
     */
    public SelectDateEntity(int type, String describe, String startDate, String endDate) {
        this.type = type;
        this.describe = describe;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Sets only the Long times; the string dates stay null.
     */
    public SelectDateEntity(int type, String describe, Long startTime, Long endTime) {
        this.type = type;
        this.describe = describe;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
