/*
 * Holds SMS settings and figures for one network as a bean extending FrameBaseMarker, with getters
 * and setters that store and return each field as given. Every sms-prefixed value, like the time
 * fields, is a String, so arithmetic or date comparison on them needs parsing by the caller. The
 * two nested classes declare no fields, so the cellStyleMap and params values carry no data a
 * caller can read. Integer ids and user ids are primitive int, while encId is a separate String
 * that nothing here keeps in step with id.
 */
package com.sf.api.bean.userSystem;

import com.sf.frame.base.FrameBaseMarker;

public class SmsManagementBean extends FrameBaseMarker {

    /**
     * beginTime and endTime are Strings with no format or ordering check, so nothing here ensures
     * the begin precedes the end.
     */
    private String beginTime;

    /**
     * Typed as the empty nested CellStyleMapDTO, so whatever content the source sends for this
     * value cannot be read back from this object.
     */
    private CellStyleMapDTO cellStyleMap;

    private String code1;

    private String code2;

    private String code3;

    private String createBy;

    /**
     * createByUserId, id, networkId and updateByUserId are primitive int and read 0 when never
     * set, so 0 cannot be told apart from a missing value.
     */
    private int createByUserId;

    private String createTime;

    private String dataScope;

    private String delFlag;

    private String deliveryTimeOut;

    /**
     * Stored independently of the int id below; setting one never updates the other.
     */
    private String encId;

    private String endTime;

    private int id;

    private int networkId;

    private String networkName;

    /**
     * Typed as the empty nested ParamsDTO and, like cellStyleMap, holds no readable content.
     */
    private ParamsDTO params;

    private String remark;

    private String searchValue;

    private String sendOrderCallSwitch;

    private String smsContemporaryPutaway;

    /**
     * smsFailureNumber, smsRemaining, smsSuccesse and smsTotal are separate Strings; no code here
     * keeps them consistent, for example the total equalling success plus failure.
     */
    private String smsFailureNumber;

    private String smsRemaining;

    /**
     * Read and written under the name smsSuccesse; renaming the field or its accessors changes the
     * property name that bean and JSON mappers use.
     */
    private String smsSuccesse;

    private String smsTakeTheir;

    private String smsTotal;

    private String updateBy;

    private int updateByUserId;

    private String updateTime;

    public String getBeginTime() {
        return beginTime;
    }

    public CellStyleMapDTO getCellStyleMap() {
        return cellStyleMap;
    }

    public String getCode1() {
        return code1;
    }

    public String getCode2() {
        return code2;
    }

    public String getCode3() {
        return code3;
    }

    public String getCreateBy() {
        return createBy;
    }

    public int getCreateByUserId() {
        return createByUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataScope() {
        return dataScope;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDeliveryTimeOut() {
        return deliveryTimeOut;
    }

    public String getEncId() {
        return encId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public ParamsDTO getParams() {
        return params;
    }

    public String getRemark() {
        return remark;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public String getSendOrderCallSwitch() {
        return sendOrderCallSwitch;
    }

    public String getSmsContemporaryPutaway() {
        return smsContemporaryPutaway;
    }

    public String getSmsFailureNumber() {
        return smsFailureNumber;
    }

    public String getSmsRemaining() {
        return smsRemaining;
    }

    public String getSmsSuccesse() {
        return smsSuccesse;
    }

    public String getSmsTakeTheir() {
        return smsTakeTheir;
    }

    public String getSmsTotal() {
        return smsTotal;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public int getUpdateByUserId() {
        return updateByUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCellStyleMap(CellStyleMapDTO cellStyleMap) {
        this.cellStyleMap = cellStyleMap;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateByUserId(int createByUserId) {
        this.createByUserId = createByUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeliveryTimeOut(String deliveryTimeOut) {
        this.deliveryTimeOut = deliveryTimeOut;
    }

    public void setEncId(String encId) {
        this.encId = encId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setSendOrderCallSwitch(String sendOrderCallSwitch) {
        this.sendOrderCallSwitch = sendOrderCallSwitch;
    }

    public void setSmsContemporaryPutaway(String smsContemporaryPutaway) {
        this.smsContemporaryPutaway = smsContemporaryPutaway;
    }

    public void setSmsFailureNumber(String smsFailureNumber) {
        this.smsFailureNumber = smsFailureNumber;
    }

    public void setSmsRemaining(String smsRemaining) {
        this.smsRemaining = smsRemaining;
    }

    public void setSmsSuccesse(String smsSuccesse) {
        this.smsSuccesse = smsSuccesse;
    }

    public void setSmsTakeTheir(String smsTakeTheir) {
        this.smsTakeTheir = smsTakeTheir;
    }

    public void setSmsTotal(String smsTotal) {
        this.smsTotal = smsTotal;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateByUserId(int updateByUserId) {
        this.updateByUserId = updateByUserId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Declares no fields or methods, so an instance only stands for the value being present and
     * carries nothing a caller can read.
     */
    public static class CellStyleMapDTO {

    }

    /**
     * Empty like CellStyleMapDTO; any data meant for params needs fields added here before it can
     * be held.
     */
    public static class ParamsDTO {

    }
}
