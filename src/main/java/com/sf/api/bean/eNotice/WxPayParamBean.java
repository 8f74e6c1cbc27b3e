/*
 * Carries the parameters of a payment order request: amount and currency, merchant and app ids,
 * order id and times, goods name and description, a callback URL and a signature with its type.
 * Every value is a String, so amounts and times travel as text and nothing here parses or checks
 * them. Each private field has a plain getter and setter. Two nested request bodies sit beside it:
 * one holds only an amount, and one pairs an amount with a combo id.
 */
package com.sf.api.bean.eNotice;

public class WxPayParamBean {

    /**
     * Amount is text, not a number; callers format it and nothing here validates it.
     */
    private String amt;
    private String appId;
    private String businessCode;
    private String ccy;
    private String channelType;
    private String goodsDesc;
    private String goodsName;
    private String merchantId;
    private String notifyUrl;
    private String orderBeginTime;
    private String orderId;
    private String requestTime;
    private String serviceVersion;
    /**
     * sign and signType are set from outside; nothing here computes the signature or checks it
     * against the other fields.
     */
    private String sign;
    private String signType;
    private String specialExt;

    public String getAmt() {
        return amt;
    }

    public String getAppId() {
        return appId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getCcy() {
        return ccy;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderBeginTime() {
        return orderBeginTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getSpecialExt() {
        return specialExt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderBeginTime(String orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSpecialExt(String specialExt) {
        this.specialExt = specialExt;
    }


    /**
     * Request body that carries only an amount, as text.
     */
    public static class QuestCollectionBody {
        public String amount;
    }


    /**
     * Request body pairing a primitive long combo id, which is 0 when unset, with an amount
     * string.
     */
    public static class Body {
        public long comboId;
        public String amount;
    }
}
