/*
 * Flat request body for placing an order: sender and receiver address parts are separate strings,
 * with goods, product, fee and payment fields beside them. SendOrderBean.createSendPlaceOrderBean
 * fills most fields; goodPhotoKeyList, stationId and orderCode are not set there.
 */
package com.sf.api.bean.order;

import java.util.List;

public class SendPlaceOrderBean {

    public String consignorName;                //寄件人，姓名，简称
    public String consignorMobile;              //寄件人，手机号
    public String consignorProvince;             //寄件人，省
    public String consignorCity;                 //寄件人，市
    public String consignorCounty;               //寄件人，区
    public String consignorAddress;              //寄件人，详细地址
    public String consigneeName;                //收件人，姓名，简称
    public String consigneeMobile;               //收件人，手机号
    public String consigneeProvince;             //收件人，省
    public String consigneeCity;                 //收件人，市
    public String consigneeCounty;               //收件人，区
    public String consigneeAddress;              //收件人，详细地址

    /**
     * A fresh random UUID string for each body built by createSendPlaceOrderBean.
     */
    public String uniqueId;
    public String expressBrandCode;
    public String billSourceType;
    public String billSourceId;
    public String billCode;
    public String apiExpressSiteCode;
    public String account;
    public String goodType;
    public String goodPropertyAbbr;
    public Double weight;
    public Double volume;
    public Double length;
    public Double width;
    public Double height;
    public String productCode;
    public List<MaterialDetailBean> packingFeeList;
    public OrderSignReturnFeeBean signReturnFee;
    public ValueInsuranceFeeBean valueInsuranceFee;
    public FreshInsuranceFeeBean freshInsuranceFee;
    public String paymentType;
    public String orderSource;
    public List<String> goodPhotoKeyList;
    public String idCardNum;//实名认证身份证号
    public String stationId;//驿站 ID

    public String orderCode;//订单号
    public String totalFee;//交易金额
    /**
     * Null unless the source goods info had a positive factor.
     */
    public Integer lightFactor;  //泡货系数

    public static class serviceBooleanBean {
        public boolean valueInsurance;
    }

    /**
     * Fee result with totalFee as a string, while UpdateOrderBean.OrderFeeResult carries it as a
     * double.
     */
    public static class OrderFeeResult {
        public List<SendOrderBean.CostDetailBean> costDetails;
        public String totalFee;
        public double valueInsuranceAmount;
    }
}
