/*
 * Holds a recipient record with the same stored fields as a collected customer plus an aliases
 * string. It also has public working fields (fillStyle, nameSource, delAliases, nameMatch and
 * title) that neither constructor sets. Besides getters and setters, it builds one address label
 * from the community building, unit and house values. showBuildNum, showUnitNum and showHouseNum
 * each produce one part, using TextUtils.isEmpty (which treats null and an empty string alike) to
 * decide whether to prefix a dash, and buildNumAllText joins the three parts in that order.
 * isEmptyBuildUnitNum tests the same three raw values directly instead of the built parts.
 */
package com.sf.greendao.entity;

import android.text.TextUtils;

import app.util2.StringUtil2;

import java.util.List;

/**
 * 收件人信息
 *
 */
public class CustomerInfoEntity{
    /**
     * Boxed Long, null until assigned; distinct from customerId.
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
     * 别名
     */
    private String aliases;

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
     * Public and assigned directly; the constructors and accessors never touch it, so it starts
     * null on every new instance.
     */
    public String fillStyle;

    public String nameSource;

    /**
     * Starts null, and nothing in this class creates the list, so a caller must assign one before
     * adding to it.
     */
    public List<String> delAliases;

    public String nameMatch;    //联想匹配名称

    /**
     * Primitive, so it defaults to false, unlike the Boolean majorName which can be null.
     */
    public boolean title;
    public void reset(){
    }


    /**
     * Unit part: when the building is empty, the unit text is returned with no separator;
     * otherwise a dash is prefixed only if the unit is also non-empty. Building 3 with unit 2 puts
     * a dash before the unit text, building 3 with no unit gives no dash, and no building with
     * unit 2 gives the unit text alone.
     */
    private String showUnitNum() {
        return TextUtils.isEmpty(getCommunityBuildingNumber()) ?
                StringUtil2.nullToEmpty(getCommunityUnitNumber()) :
                String.format("%s%s", TextUtils.isEmpty(getCommunityUnitNumber()) ? "" : "-", StringUtil2.nullToEmpty(getCommunityUnitNumber()));
    }

    /**
     * House part: it carries no dash only when both the unit part and the building part are empty;
     * otherwise a dash is prefixed if the house number is non-empty. It recomputes showUnitNum and
     * showBuildNum on each call, so the decision always reflects the current field values.
     */
    private String showHouseNum() {
        return TextUtils.isEmpty(showUnitNum()) && TextUtils.isEmpty(showBuildNum()) ?
                StringUtil2.nullToEmpty(getCommunityHouseNumber()) :
                String.format("%s%s", TextUtils.isEmpty(getCommunityHouseNumber()) ? "" : "-", StringUtil2.nullToEmpty(getCommunityHouseNumber()));
    }

    // 楼栋号
    private String showBuildNum() {
        return StringUtil2.nullToEmpty(getCommunityBuildingNumber());
    }

    /**
     * The dashes are chosen on the basis that the building part comes first, then the unit, then
     * the house, so reordering these arguments would put separators in front of the wrong pieces.
     * With building 3, unit 2 and house 501, both the unit and house parts start with a dash.
     */
    public String buildNumAllText(){
        return String.format("%s%s%s", showBuildNum(), showUnitNum(), showHouseNum());
    }

    /**
     * Checks the raw building, unit and house fields rather than the display parts, and is true
     * only when all three are null or empty; the community name is not considered.
     */
    public boolean isEmptyBuildUnitNum(){
        return TextUtils.isEmpty(getCommunityBuildingNumber()) && TextUtils.isEmpty(getCommunityUnitNumber()) && TextUtils.isEmpty(getCommunityHouseNumber());
    }

    public String getAliases() {
        return this.aliases;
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
     * Returns the boxed flag; unboxing it while null throws NullPointerException.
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

    public Long get_id() {
        return this._id;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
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

    /**
     * Takes twenty-one arguments in field declaration order, with aliases placed between
     * collectSource and majorName. The public working fields are not parameters and keep their
     * defaults. Adjacent String parameters, such as the four community values, still compile when
     * swapped, so call sites must keep this order.
     */
    public CustomerInfoEntity(Long _id, String comment, Long customerId,
                              String customerLabelColor, String customerLabelName, String customerMobile,
                              String customerName, Long createTime, Long updateTime, Long revisionCode,
                              String inNoticeType, String stationId, String extra, String confidenceFlag,
                              String collectSource, String aliases, Boolean majorName,
                              String communityBuildingNumber, String communityHouseNumber,
                              String communityName, String communityUnitNumber) {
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
        this.aliases = aliases;
        this.majorName = majorName;
        this.communityBuildingNumber = communityBuildingNumber;
        this.communityHouseNumber = communityHouseNumber;
        this.communityName = communityName;
        this.communityUnitNumber = communityUnitNumber;
    }

    /**
     * Leaves all stored and public fields null, and title false, for setter-based filling.
     */
    public CustomerInfoEntity() {
    }

}
