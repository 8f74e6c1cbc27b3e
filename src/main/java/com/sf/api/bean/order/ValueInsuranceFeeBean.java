/*
 * Insured-value option for an order, plus helpers for pricing it. InsuranceServiceSwitch reads a
 * global config flag that decides whether createSendPlaceOrderBean sends this bean whole or a
 * trimmed copy from createCalculateTheCostBody. Body.createRequestBody turns a SendOrderBean's
 * product, addresses and goods into a flat pricing request.
 */
package com.sf.api.bean.order;

import app.shared.KvSettings;
import app.shared.Logger;
import app.util2.JsonUtils;

import java.io.Serializable;

public class ValueInsuranceFeeBean implements Serializable {
    public Double declaredValue;
    public String vasCode;// 		增值服务编码
    public String vasName;// 		增值服务名称
    public String labelInsuranceString;
    public double mInsuranceCost;//运费+保费
    public boolean mIsSelect;// 是否选中保价
    public static class InsuranceServiceSwitch {
        public String insureSwitch;// 保价新旧服务切换判断
        /**
         * Parses the JSON stored under the "insure_switch" global config key and returns true only
         * when its insureSwitch is exactly the string "false"; any other value, including null or
         * "true", selects the new service.
         */
        public static boolean isShowOldInsuranceService() {
            InsuranceServiceSwitch insuranceServiceSwitch = JsonUtils.fromJson(KvSettings.getInstance().getGlobalConfig("insure_switch"), InsuranceServiceSwitch.class);
            Logger.info("insureSwitch = " + insuranceServiceSwitch.insureSwitch);
            return "false".equals(insuranceServiceSwitch.insureSwitch);
        }
    }

    /**
     * Returns null when mIsSelect is false, so callers drop an unchecked option. Otherwise it
     * builds a new bean copying only mIsSelect, declaredValue, vasCode and labelInsuranceString;
     * vasName and mInsuranceCost keep their defaults, null and 0.0.
     */
    public ValueInsuranceFeeBean createCalculateTheCostBody() {
        Logger.info("createCalculateTheCostBody mIsSelect = "+mIsSelect);
        if (!mIsSelect){
            return null;
        }
        ValueInsuranceFeeBean valueInsuranceFeeBean = new ValueInsuranceFeeBean();
        valueInsuranceFeeBean.mIsSelect = mIsSelect;
        valueInsuranceFeeBean.declaredValue = declaredValue;
        valueInsuranceFeeBean.vasCode = vasCode;
        valueInsuranceFeeBean.labelInsuranceString = labelInsuranceString;

        return valueInsuranceFeeBean;
    }

    public static class Body {
        public String consignorProvince;
        public String consignorCity;
        public String consignorCounty;
        public String consignorAddress;
        public String consigneeProvince;
        public String consigneeCity;
        public String consigneeCounty;
        public String consigneeAddress;
        public String productCode;
        public String goodType;
        public int payMethod;
        public double weight;
        public double length;
        public double width;
        public double height;
        public int packageNumber;

        /**
         * Each source section is copied only when its bean is non-null, so missing parts leave the
         * body's strings null and its numbers 0; payMethod is never set here and stays 0.
         */
        public static Body createRequestBody(SendOrderBean orderBean) {
            Body body = new Body();
            if (orderBean.expressProduct != null) {
                body.productCode = orderBean.expressProduct.code;
            }
            if (orderBean.consignorOrderAddress != null) {
                body.consignorProvince = orderBean.consignorOrderAddress.province;
                body.consignorCity = orderBean.consignorOrderAddress.city;
                body.consignorCounty = orderBean.consignorOrderAddress.county;
                body.consignorAddress = orderBean.consignorOrderAddress.address;
            }
            if (orderBean.consigneeOrderAddress != null) {
                body.consigneeProvince = orderBean.consigneeOrderAddress.province;
                body.consigneeCity = orderBean.consigneeOrderAddress.city;
                body.consigneeCounty = orderBean.consigneeOrderAddress.county;
                body.consigneeAddress = orderBean.consigneeOrderAddress.address;
            }
            if (orderBean.goodInfo != null) {
                body.goodType = orderBean.goodInfo.goodType;
                // inputContent overrides goodType under the same isEnableInput rule as
                // createSendPlaceOrderBean, so both requests carry the same goods type.
                if (orderBean.goodInfo.isEnableInput()) {
                    body.goodType = orderBean.goodInfo.inputContent;
                }
                body.weight = orderBean.goodInfo.weight;
                // Null dimensions become 0 because the body uses primitive doubles; e.g. length
                // 30.0 with width null gives length 30.0 and width 0.0.
                body.length = orderBean.goodInfo.length == null ? 0L : orderBean.goodInfo.length;
                body.width = orderBean.goodInfo.width == null ? 0L : orderBean.goodInfo.width;
                body.height = orderBean.goodInfo.height == null ? 0L : orderBean.goodInfo.height;
                body.packageNumber = orderBean.goodInfo.commodityNum;
            }
            return body;
        }
    }
}
