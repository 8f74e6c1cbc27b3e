/*
 * Holds one collected customer record: identifiers, mobile, name, label name and colour, comment,
 * create and update times, revision, notice type, station, source, confidence flag, a majorName
 * flag, and the community name, building, unit and house values. Values arrive either through the
 * twenty-argument constructor or through the no-argument constructor plus setters, and every
 * getter hands back the stored reference unchanged. All numeric fields are boxed Long and
 * majorName is a Boolean, so any field can be null and callers must check before unboxing. The
 * stored fields match CustomerInfoEntity's apart from that class's aliases, and there are no
 * display helpers here.
 */
package com.sf.greendao.entity;

/**
 * 采集的客户信息
 */
public class CustomerCollectEntity {
    /**
     * Separate from customerId; as a boxed Long it stays null until set or passed to the
     * constructor.
     */
    private Long _id;
    /**
     * 介绍：备注信息
     */
    private String comment;

    /**
     * 介绍：用于唯一标识用户
     */
    private Long customerId;
    /**
     * 介绍：标签颜色
     */
    private String customerLabelColor;
    /**
     * 介绍：用户标签
     */
    private String customerLabelName;
    /**
     * 介绍：客户手机号
     */
    private String customerMobile;
    /**
     * 客户姓名
     */
    private String customerName;
    /**
     * 介绍：创建时间
     */
    private Long createTime;
    /**
     * 介绍：最后更新时间
     */
    private Long updateTime;
    /**
     * 介绍：版本号
     */
    private Long revisionCode;
    /**
     * 介绍：通知收件方式
     */
    private String inNoticeType;

    /**
     * Kept as text, while the record identifiers _id and customerId are Longs.
     */
    private String stationId;  //站点Id
    private String extra;  //扩展字段
    /**
     * 置信标识
     */
    private String confidenceFlag;


    /**
     * 收件数据来源字段
     */
    private String collectSource;

    /**
     * 标识该用户是否设置了专名
     */
    private Boolean majorName;

    /**
     * 小区楼栋号
     */
    private String communityBuildingNumber;

    /**
     * 小区房号数字
     */
    private String communityHouseNumber;

    /**
     * 小区名称
     */
    private String communityName;

    /**
     * 小区单元号码
     */
    private String communityUnitNumber;

    /**
     * Parameters follow the field declaration order exactly. createTime, updateTime and
     * revisionCode are three adjacent Longs, and the four community values are adjacent Strings,
     * so a swapped pair at a call site compiles and stores data in the wrong fields.
     */
    public CustomerCollectEntity(Long _id, String comment, Long customerId,
                                 String customerLabelColor, String customerLabelName, String customerMobile,
                                 String customerName, Long createTime, Long updateTime, Long revisionCode,
                                 String inNoticeType, String stationId, String extra, String confidenceFlag,
                                 String collectSource, Boolean majorName, String communityBuildingNumber,
                                 String communityHouseNumber, String communityName, String communityUnitNumber) {
        // Each parameter shares its field's name, so the this qualifier on every assignment below
        // is what stores into the field rather than back into the parameter.
        this._id = _id;
        this.comment = comment;
        this.customerId = customerId;
        this.customerLabelColor = customerLabelColor;
        this.customerLabelName = customerLabelName;
        this.customerMobile = customerMobile;
        this.customerName = customerName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.revisionCode = revisionCode;
        this.inNoticeType = inNoticeType;
        this.stationId = stationId;
        this.extra = extra;
        this.confidenceFlag = confidenceFlag;
        this.collectSource = collectSource;
        // Boolean rather than boolean, so the flag has three states: null when never supplied,
        // TRUE or FALSE.
        this.majorName = majorName;
        this.communityBuildingNumber = communityBuildingNumber;
        this.communityHouseNumber = communityHouseNumber;
        this.communityName = communityName;
        this.communityUnitNumber = communityUnitNumber;
    }

    /**
     * Leaves every field null, majorName included; the setters fill it afterwards.
     */
    public CustomerCollectEntity() {
    }

    public String getCollectSource() {
        return this.collectSource;
    }

    public String getComment() {
        return this.comment;
    }

    public String getCommunityBuildingNumber() {
        return this.communityBuildingNumber;
    }

    public String getCommunityHouseNumber() {
        return this.communityHouseNumber;
    }

    public String getCommunityName() {
        return this.communityName;
    }

    public String getCommunityUnitNumber() {
        return this.communityUnitNumber;
    }

    public String getConfidenceFlag() {
        return this.confidenceFlag;
    }

    /**
     * Returns the boxed value; assigning it to a primitive long throws NullPointerException when
     * no time was stored.
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public String getCustomerLabelColor() {
        return this.customerLabelColor;
    }

    public String getCustomerLabelName() {
        return this.customerLabelName;
    }

    public String getCustomerMobile() {
        return this.customerMobile;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getInNoticeType() {
        return this.inNoticeType;
    }

    /**
     * Unboxing this into a primitive boolean, for example in an if condition, throws
     * NullPointerException while the field is null.
     */
    public Boolean getMajorName() {
        return this.majorName;
    }

    public Long getRevisionCode() {
        return this.revisionCode;
    }

    public String getStationId() {
        return this.stationId;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Accessor names keep the field's leading underscore, giving get_id and set_id.
     */
    public Long get_id() {
        return this._id;
    }

    public void setCollectSource(String collectSource) {
        this.collectSource = collectSource;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommunityBuildingNumber(String communityBuildingNumber) {
        this.communityBuildingNumber = communityBuildingNumber;
    }

    public void setCommunityHouseNumber(String communityHouseNumber) {
        this.communityHouseNumber = communityHouseNumber;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCommunityUnitNumber(String communityUnitNumber) {
        this.communityUnitNumber = communityUnitNumber;
    }

    public void setConfidenceFlag(String confidenceFlag) {
        this.confidenceFlag = confidenceFlag;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerLabelColor(String customerLabelColor) {
        this.customerLabelColor = customerLabelColor;
    }

    public void setCustomerLabelName(String customerLabelName) {
        this.customerLabelName = customerLabelName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setInNoticeType(String inNoticeType) {
        this.inNoticeType = inNoticeType;
    }

    public void setMajorName(Boolean majorName) {
        this.majorName = majorName;
    }

    public void setRevisionCode(Long revisionCode) {
        this.revisionCode = revisionCode;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
