/*
 * Order update body carrying bill source, product, payment and fee fields, keeping goodInfo as a
 * nested bean instead of flattened values.
 */
package com.sf.api.bean.order;

import java.util.List;

public class UpdateOrderBean {
    public String orderCode;
    public String expressBrandCode;
    public String billSourceType;
    public String billSourceId;
    public String apiExpressSiteCode;
    public String account;
    public FreshInsuranceFeeBean freshInsuranceFee;
    public String paymentType;
    public OrderGoodInfoBean goodInfo;
    public String productCode;
    public ValueInsuranceFeeBean valueInsuranceFee;
    public List<MaterialDetailBean> packingFeeList;
    public OrderSignReturnFeeBean signReturnFee;


    /**
     * totalFee is a double here, unlike the string in SendPlaceOrderBean.OrderFeeResult.
     */
    public static class OrderFeeResult {
        public double totalFee;
        public double valueInsuranceAmount;
    }
}
