/*
 * Holds the scan-related switches, the pickup-code rule type and the light-bar options as private
 * fields behind getters and setters. Most booleans start true; isWeiChatSuccessNotSendSms and
 * ocrRecognitionAddressFlag start false, and the three String fields start null. copyData
 * overwrites every stored value from another instance, so an existing object can be refreshed in
 * place while code holding a reference to it sees the new values. No field backs the
 * company-intercept getter and setter: the getter always answers true and the setter discards its
 * argument.
 */
package com.sf.business.module.data;

/**
 * 扫码设置 实体
 */
public class ScanSettingEntity {

    /**
     * 减单&揽件单是否存放二次确认 true  需要
     */
    private boolean isDecodePhoneTwiceConfirm = true;
    /**
     * 是否根据当前站点是否有该客户信息进行判断拦截
     * true 需要拦截、false 无需拦截
     */
    private boolean isMatchCustomerInfo = true;
    /**
     * 是否减单接收拼多多全号码，接收全号码添加“S”标签
     */
    private boolean isMobileFromPDDFlag = true;

    /**
     * 是否自动存储照片
     */
    private boolean isAutoSavePic = true;

    /**
     * 微信全部成功，不发短信
     */
    private boolean isWeiChatSuccessNotSendSms = false;

    /**
     * 交接以下单据，是否提醒弹窗;true:是,false:否
     */
    private boolean isHandOverRouteCheckFlag = true;

    /**
     * 开启取件码广告提示
     */
    private boolean pickupCodeIncludeAdvertising = true;

    /**
     * 多台设备同时扫描开关
     */
    private boolean isMultiDeviceScan = true;

    /**
     * 可疑黑名单播报
     * true 需要
     * false 不需要
     */
    private boolean suspectedBlacklistBroadcast = true;

    /**
     * OCR识别地址
     */
    private boolean ocrRecognitionAddressFlag = false;

    /**
     * 默认优先使用小程序广告功能
     * 自动填写寄件人信息
     */
    private boolean isAutoFillCustomerNameAndPhone = true;

    /**
     * 默认自动识别客户姓名
     */
    private boolean isAutoRecognitionCustomerName = true;

    /**
     * 自动填写相似单号手机号
     */
    private boolean isAutoFillSimilarPhone = true;

    /**
     * 是否显示历史寄件人
     * true 需要
     * false 不需要
     */
    private boolean isShowHistoryCustomerName = true;

    /**
     * 是否开启快件单号OCR识别
     * true 需要
     * false 不需要
     */
    private boolean isShouldScanOcrPhone = true;

    /**
     * 扫码器灯带组成颜色
     */
    private String lightBarColor;
    /**
     * 扫码器灯带在架过期时间
     */
    private String lightBarExpireTime;
    /**
     * 灯带提示音
     */
    private boolean isLightBarBeep = true;

    /**
     * 获取取件码规则信息
     * R-001 ：待取件+在架超时时长(当日1次告警)+今天扫描件 可修改
     * R-002 ：仓库规定时间
     * R-003 ：仓库在架全单
     * R-004 ：所有待取件
     */
    private String takeCodeRuleType;

    /**
     * No field stores this setting, so neither setCompanyIntercept nor copyData can change the
     * result.
     */
    public boolean isCompanyIntercept() {
        return true;
    }

    /**
     * Copies all nineteen stored fields from the given instance and overwrites this one's values,
     * including nulls in the three String fields; the source is left unchanged. A null argument
     * throws NullPointerException on the first field read, before anything is copied.
     */
    public void copyData(ScanSettingEntity scanSettingEntity) {
        // The assignments follow a different order from the field declarations. Any field added to
        // the class must be added here by hand, or copies will keep the old value for it.
        this.isDecodePhoneTwiceConfirm = scanSettingEntity.isDecodePhoneTwiceConfirm;
        this.isMobileFromPDDFlag = scanSettingEntity.isMobileFromPDDFlag;
        this.isAutoSavePic = scanSettingEntity.isAutoSavePic;
        this.isWeiChatSuccessNotSendSms = scanSettingEntity.isWeiChatSuccessNotSendSms;
        // Strings are shared by reference, which is harmless because String is immutable.
        this.takeCodeRuleType = scanSettingEntity.takeCodeRuleType;
        this.isHandOverRouteCheckFlag = scanSettingEntity.isHandOverRouteCheckFlag;
        this.pickupCodeIncludeAdvertising = scanSettingEntity.pickupCodeIncludeAdvertising;
        this.isMultiDeviceScan = scanSettingEntity.isMultiDeviceScan;
        this.suspectedBlacklistBroadcast = scanSettingEntity.suspectedBlacklistBroadcast;
        this.ocrRecognitionAddressFlag = scanSettingEntity.ocrRecognitionAddressFlag;
        this.isAutoFillCustomerNameAndPhone = scanSettingEntity.isAutoFillCustomerNameAndPhone;
        this.isMatchCustomerInfo = scanSettingEntity.isMatchCustomerInfo;
        this.isAutoFillSimilarPhone = scanSettingEntity.isAutoFillSimilarPhone;
        this.isAutoRecognitionCustomerName = scanSettingEntity.isAutoRecognitionCustomerName;
        this.isShowHistoryCustomerName = scanSettingEntity.isShowHistoryCustomerName;
        this.isShouldScanOcrPhone = scanSettingEntity.isShouldScanOcrPhone;
        this.lightBarColor = scanSettingEntity.lightBarColor;
        this.lightBarExpireTime = scanSettingEntity.lightBarExpireTime;
        this.isLightBarBeep = scanSettingEntity.isLightBarBeep;
    }

    /**
     * Null until set through setLightBarColor or copyData; no default colour is supplied.
     */
    public String getLightBarColor() {
        return lightBarColor;
    }

    /**
     * Also a String that is null until set; nothing here parses it as a time or duration.
     */
    public String getLightBarExpireTime() {
        return lightBarExpireTime;
    }

    /**
     * Null until set; setTakeCodeRuleType stores any string without checking it against the rule
     * codes listed on the field.
     */
    public String getTakeCodeRuleType() {
        return takeCodeRuleType;
    }

    public boolean isAutoFillCustomerNameAndPhone() {
        return isAutoFillCustomerNameAndPhone;
    }

    public boolean isAutoFillSimilarPhone() {
        return isAutoFillSimilarPhone;
    }

    public boolean isAutoRecognitionCustomerName() {
        return isAutoRecognitionCustomerName;
    }

    /**
     * Defaults to true, like most switches in this class.
     */
    public boolean isAutoSavePic() {
        return isAutoSavePic;
    }

    public boolean isDecodePhoneTwiceConfirm() {
        return isDecodePhoneTwiceConfirm;
    }

    public boolean isHandOverRouteCheckFlag() {
        return isHandOverRouteCheckFlag;
    }

    public boolean isLightBarBeep() {
        return isLightBarBeep;
    }

    public boolean isMatchCustomerInfo() {
        return isMatchCustomerInfo;
    }

    public boolean isMobileFromPDDFlag() {
        return isMobileFromPDDFlag;
    }

    public boolean isMultiDeviceScan() {
        return isMultiDeviceScan;
    }

    /**
     * One of the two switches that default to false; copyData carries it over but toString does
     * not print it.
     */
    public boolean isOcrRecognitionAddressFlag() {
        return ocrRecognitionAddressFlag;
    }

    public boolean isPickupCodeIncludeAdvertising() {
        return pickupCodeIncludeAdvertising;
    }

    public boolean isShouldScanOcrPhone() {
        return isShouldScanOcrPhone;
    }

    public boolean isShowHistoryCustomerName() {
        return isShowHistoryCustomerName;
    }

    public boolean isSuspectedBlacklistBroadcast() {
        return suspectedBlacklistBroadcast;
    }

    /**
     * Defaults to false; it is the other switch besides ocrRecognitionAddressFlag that starts off.
     */
    public boolean isWeiChatSuccessNotSendSms() {
        return isWeiChatSuccessNotSendSms;
    }

    public void setAutoFillCustomerNameAndPhone(boolean autoFillCustomerNameAndPhone) {
        isAutoFillCustomerNameAndPhone = autoFillCustomerNameAndPhone;
    }

    public void setAutoFillSimilarPhone(boolean autoFillSimilarPhone) {
        isAutoFillSimilarPhone = autoFillSimilarPhone;
    }

    public void setAutoRecognitionCustomerName(boolean autoRecognitionCustomerName) {
        isAutoRecognitionCustomerName = autoRecognitionCustomerName;
    }

    public void setAutoSavePic(boolean autoSavePic) {
        isAutoSavePic = autoSavePic;
    }

    /**
     * The argument is discarded; isCompanyIntercept keeps returning true after any call.
     */
    public void setCompanyIntercept(boolean companyIntercept) {
    }

    public void setDecodePhoneTwiceConfirm(boolean decodePhoneTwiceConfirm) {
        isDecodePhoneTwiceConfirm = decodePhoneTwiceConfirm;
    }

    public void setHandOverRouteCheckFlag(boolean handOverRouteCheckFlag) {
        isHandOverRouteCheckFlag = handOverRouteCheckFlag;
    }

    /**
     * Light-bar beep defaults to true; toString does not include it.
     */
    public void setLightBarBeep(boolean lightBarBeep) {
        isLightBarBeep = lightBarBeep;
    }

    /**
     * Stores the colour string unchanged, with no format check.
     */
    public void setLightBarColor(String lightBarColor) {
        this.lightBarColor = lightBarColor;
    }

    /**
     * Kept as a plain string; nothing converts it to a number or time here.
     */
    public void setLightBarExpireTime(String lightBarExpireTime) {
        this.lightBarExpireTime = lightBarExpireTime;
    }

    public void setMatchCustomerInfo(boolean matchCustomerInfo) {
        isMatchCustomerInfo = matchCustomerInfo;
    }

    public void setMobileFromPDDFlag(boolean mobileFromPDDFlag) {
        isMobileFromPDDFlag = mobileFromPDDFlag;
    }

    public void setMultiDeviceScan(boolean multiDeviceScan) {
        isMultiDeviceScan = multiDeviceScan;
    }

    public void setOcrRecognitionAddressFlag(boolean ocrRecognitionAddressFlag) {
        this.ocrRecognitionAddressFlag = ocrRecognitionAddressFlag;
    }

    public void setPickupCodeIncludeAdvertising(boolean pickupCodeIncludeAdvertising) {
        this.pickupCodeIncludeAdvertising = pickupCodeIncludeAdvertising;
    }

    public void setShouldScanOcrPhone(boolean shouldScanOcrPhone) {
        isShouldScanOcrPhone = shouldScanOcrPhone;
    }

    public void setShowHistoryCustomerName(boolean showHistoryCustomerName) {
        isShowHistoryCustomerName = showHistoryCustomerName;
    }

    public void setSuspectedBlacklistBroadcast(boolean suspectedBlacklistBroadcast) {
        this.suspectedBlacklistBroadcast = suspectedBlacklistBroadcast;
    }

    /**
     * Stores the value as given; null is accepted and clears the rule type.
     */
    public void setTakeCodeRuleType(String takeCodeRuleType) {
        this.takeCodeRuleType = takeCodeRuleType;
    }

    public void setWeiChatSuccessNotSendSms(boolean weiChatSuccessNotSendSms) {
        isWeiChatSuccessNotSendSms = weiChatSuccessNotSendSms;
    }

    /**
     * Builds a debug string from fifteen of the fields; ocrRecognitionAddressFlag and the three
     * light-bar values are not included.
     */
    @Override
    public String toString() {
        return "ScanSettingEntity{" +
                "isDecodePhoneTwiceConfirm=" + isDecodePhoneTwiceConfirm +
                ", isMatchCustomerInfo=" + isMatchCustomerInfo +
                ", isMobileFromPDDFlag=" + isMobileFromPDDFlag +
                ", isMultiDeviceScan=" + isMultiDeviceScan +
                ", isAutoSavePic=" + isAutoSavePic +
                ", isWeiChatSuccessNotSendSms=" + isWeiChatSuccessNotSendSms +
                ", takeCodeRuleType='" + takeCodeRuleType +
                ", isHandOverRouteCheckFlag='" + isHandOverRouteCheckFlag +
                ", pickupCodeIncludeAdvertising='" + pickupCodeIncludeAdvertising +
                ", suspectedBlacklistBroadcast='" + suspectedBlacklistBroadcast +
                ", isAutoFillCustomerNameAndPhone='" + isAutoFillCustomerNameAndPhone +
                ", isAutoRecognitionCustomerName='" + isAutoRecognitionCustomerName +
                ", isAutoFillSimilarPhone='" + isAutoFillSimilarPhone +
                ", isShowHistoryCustomerName='" + isShowHistoryCustomerName +
                ", isShouldScanOcrPhone='" + isShouldScanOcrPhone +
                "'}";
    }
}
