/*
 * Mutable holder for the parameters of one virtual print request: waybill numbers, operator,
 * monthly card, template and system codes, a received data id and an extension JSON object. Every
 * field starts as null and changes only through its setter. Nothing is checked, formatted or given
 * a default, so callers must fill in whichever fields they later read.
 */
package com.elmelix.update.bean;

import org.json.JSONObject;

/**
 * 虚拟打印机请求参数
 */
public class BurdenedRequest {

    /**
     * Free-form string; no allowed set of formats is checked here.
     */
    private String sdkType;//打印格式
    /**
     * Kept as a plain string; no date format is parsed or enforced.
     */
    private String printDateTime;//打印时间
    private String backWaybillNo;//运单号
    private String masterWaybillNo;//主单号
    private String branchWaybillNo;//分单号
    private String employeeNo;//操作员
    private String monthlyCard;//月结卡号
    private String templateCode;//模板code
    private String clientSysCode;//sysCode
    private String dataId; // 虚拟打印接收数据Id
    /**
     * setExtJson stores the caller's object itself and getExtJson returns that same object, so
     * changes made to it after setting show through this request.
     */
    private JSONObject extJson; // 扩展字段

    public String getBackWaybillNo() {
        return backWaybillNo;
    }

    public String getBranchWaybillNo() {
        return branchWaybillNo;
    }

    public String getClientSysCode() {
        return clientSysCode;
    }

    public String getDataId() {
        return dataId;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public String getMasterWaybillNo() {
        return masterWaybillNo;
    }

    public String getMonthlyCard() {
        return monthlyCard;
    }

    public String getPrintDateTime() {
        return printDateTime;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setBackWaybillNo(String backWaybillNo) {
        this.backWaybillNo = backWaybillNo;
    }

    public void setBranchWaybillNo(String branchWaybillNo) {
        this.branchWaybillNo = branchWaybillNo;
    }

    public void setClientSysCode(String clientSysCode) {
        this.clientSysCode = clientSysCode;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setExtJson(JSONObject extJson) {
        this.extJson = extJson;
    }

    public void setMasterWaybillNo(String masterWaybillNo) {
        this.masterWaybillNo = masterWaybillNo;
    }

    public void setMonthlyCard(String monthlyCard) {
        this.monthlyCard = monthlyCard;
    }

    public void setPrintDateTime(String printDateTime) {
        this.printDateTime = printDateTime;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }
}
