/*
 * Holds the station settings as one object, with field names matching those in
 * StationSettingBody's nested bodies. freshSmsNotice and gateMachineOpenByMobile are primitive and
 * default to false. The other three door-opening switches are boxed Boolean and may be null, so
 * reading them as boolean needs a null check.
 */
package com.sf.business.module.data;

public class StationSettingEntity {
    //通知方式：1：站点短信，2：短信模板，3：关闭4：语音电话
    public String noticeType;
    //通知时间：0：次日 1：当日 2：实时
    public String noticeTime;
    /**
     * 生鲜短信通知超时时长
     */
    public String freshTimeout;
    /**
     * 是否开启生鲜短信通知开关
     */
    public boolean freshSmsNotice;
    /**
     * 是否录入手机号开门
     */
    public boolean gateMachineOpenByMobile;
    /**
     * 是否开启手机号后五位开门
     */
    public Boolean gateMachineOpenByMobileSuffix;
    /**
     * 是否运单号后五位开门
     */
    public Boolean gateMachineOpenByWaybillSuffix5;
    /**
     * 是否取件码开门
     */
    public Boolean gateMachineOpenByPickCode;
    /**
     * 是否启用告警时间统一作用于在架留存时间，true启用，false不启用
     */
    public boolean enableUnifiedConfig;
    /**
     * 是否启用临时号
     */
    public boolean temporaryNumber;
    /**
     * 是否开启自动催取短信
     */
    public boolean autoSendUrgeMsg;
    /**
     * 移仓短信通知
     */
    public String  moveWarehouseNoticeTemplate;
    /**
     * 送货上门签收通知
     */
    public boolean homeDeliverySignNotice;
    /**
     * 入仓短信选中模板
     */
    public String  inWarehouseNoticeTemplate;

    /**
     * No body in StationSettingBody carries this flag.
     */
    public boolean miniHomeDeliveryReservation;
    /**
     * 截留白名单
     */
    public String  interceptWhiteList;

}
