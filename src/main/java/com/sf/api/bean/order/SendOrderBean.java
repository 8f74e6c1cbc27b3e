/*
 * Holds one send order as received from the order service, plus local UI state such as the
 * selection flag and scan-check flags, and converts it into other shapes. createSendPlaceOrderBean
 * flattens the nested address, goods, product and fee beans into a SendPlaceOrderBean. The getters
 * build display text for list rows. When sourceBean is set, the express brand code, brand display
 * name and icon URL come from it; otherwise they fall back to the order's own fields. The nested
 * static classes are request and response bodies for collect, print, payment, material, goods type
 * and fee calls.
 */
package com.sf.api.bean.order;

import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.manager.ExpressDataManager;

import app.shared.CollectionUtils;
import app.util2.ReceiptTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SendOrderBean implements Serializable {
    public Double amountOnline;// 线上金额

    public String account;
    public boolean motherOrderTypePermit;
    public String billCode;

    public List<String> childrenWaybillNoList;
    public String apiExpressSiteCode;

    //扫单校验状态
    public boolean cancelCodeVerified;
    public Boolean mailingCodeVerified;

    //*************************入参属性*************************//
    public String orderCode; //订单号
    public String orderType; //如果是母件单，则为 "mother"
    public String orderSource; //订单来源
    public String orderState; //订单状态
    public String errorMsg;// 错误信息

    public String orderLogisticStateCode; //配送状态编码
    public String orderLogisticStateName; //物流状态名称
    public String expressBrandCode; //快递Code
    public String billSourceId;
    public String billSourceType;
    public String idCardNum;
    public String paymentType; //支付类型
    public String paymentState; //支付状态
    public String electronicCommerceType; //电商类型
    public List<MaterialDetailBean> packingFeeList; //包装费
    public OrderSignReturnFeeBean signReturnFee; //签单返回
    public ValueInsuranceFeeBean valueInsuranceFee; //保价
    public FreshInsuranceFeeBean freshInsuranceFee; //保鲜
    public List<OperateRecordBean> operateLogList; //操作记录
    public long orderTime; //下单时间
    public long collectTime; //揽件时间
    public long finishedTime; //完成时间
    public long cancelTime; //取消时间
    public CustomerAddressBean consignorOrderAddress;
    public CustomerAddressBean consigneeOrderAddress;
    public OrderGoodInfoBean goodInfo;//物品信息
    public CourierInfoBean commissionFee;//提成费用
    public ExpressProductBean expressProduct;//物流产品
    public List<SendTagBean> tags;
    public List<CostDetailBean> costDetails;//订单金额明细
    public String operateLongitude;
    public String operateLatitude;
    public String returnPlatformName;
    public String totalFee;
    public Boolean submitFlag;

    public String commissionExpected;//提成费用


    //被选中的
    public boolean selected;
    public String empNo;
    public String mailingCode;
    /**
     * When set, its brand code, bill-source ids, site code and account supply or override the
     * order's values in createSendPlaceOrderBean and in the display getters.
     */
    public BillCodeSourceBean sourceBean;

    /**
     * Builds a new body on each call, each with its own random uniqueId. consignorOrderAddress and
     * consigneeOrderAddress must both be non-null because they are read unchecked. When
     * createOrder is true, consignorOrderAddress.realNameInfo must also be non-null. Passing true
     * adds the fields used to actually create the order: source, fallback account, bill code and
     * ID card number.
     */
    public SendPlaceOrderBean createSendPlaceOrderBean(boolean createOrder) {
        SendPlaceOrderBean bean = new SendPlaceOrderBean();
        bean.consignorName = consignorOrderAddress.name;
        bean.consignorMobile = consignorOrderAddress.mobile;
        bean.consignorProvince = consignorOrderAddress.province;
        bean.consignorCity = consignorOrderAddress.city;
        bean.consignorCounty = consignorOrderAddress.county;
        bean.consignorAddress = consignorOrderAddress.address;
        bean.consigneeName = consigneeOrderAddress.name;
        bean.consigneeMobile = consigneeOrderAddress.mobile;
        bean.consigneeProvince = consigneeOrderAddress.province;
        bean.consigneeCity = consigneeOrderAddress.city;
        bean.consigneeCounty = consigneeOrderAddress.county;
        bean.consigneeAddress = consigneeOrderAddress.address;
        bean.uniqueId = UUID.randomUUID().toString().trim();
        // Uses the getter, so a brand from sourceBean wins over this order's expressBrandCode; the
        // isSF check below sees this same value.
        bean.expressBrandCode = getExpressBrandCode();
        if (sourceBean != null) {
            bean.billSourceType = sourceBean.billSourceType;
            bean.billSourceId = sourceBean.stationBillSourceId;
            bean.apiExpressSiteCode = sourceBean.apiExpressSiteCode;
            bean.account = sourceBean.account;
        }
        if (goodInfo != null) {
            bean.goodType = goodInfo.goodType;
            bean.goodPropertyAbbr = goodInfo.goodPropertyAbbr;
            // inputContent replaces goodType when goodInfo.isEnableInput() is true, while
            // goodPropertyAbbr still comes from the original goods info.
            if (goodInfo.isEnableInput()) {
                bean.goodType = goodInfo.inputContent;
            }
            bean.weight = goodInfo.weight;
            bean.volume = goodInfo.volume;
            bean.length = goodInfo.length;
            bean.width = goodInfo.width;
            bean.height = goodInfo.height;
            // Only a positive factor is sent: null, 0 or a negative value all become null, e.g. 0
            // gives null and 6000 gives 6000.
            if (goodInfo.lightFactor == null || goodInfo.lightFactor <= 0) {
                bean.lightFactor = null;
            } else {
                bean.lightFactor = goodInfo.lightFactor;
            }
        }
        if (expressProduct != null) {
            bean.productCode = expressProduct.code;
        }

        bean.paymentType = paymentType;
        bean.totalFee = totalFee;

        // 保价.保鲜
        if (BillCodeSourceBean.isSF(bean.expressBrandCode)) {
            bean.packingFeeList = packingFeeList;
            bean.signReturnFee = signReturnFee;
            // With the old service the insured-value bean is sent as is. Otherwise
            // createCalculateTheCostBody sends a trimmed copy, or null when mIsSelect is false, so
            // an unchecked insured-value option is dropped from the body.
            if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
                bean.valueInsuranceFee = valueInsuranceFee;
            } else {
                if (valueInsuranceFee != null) {
                    bean.valueInsuranceFee = valueInsuranceFee.createCalculateTheCostBody();
                }
            }
            bean.freshInsuranceFee = freshInsuranceFee;
        }
        bean.orderSource = orderSource;
        // Order creation always tags the body with source "station_entry", replacing the
        // orderSource copied just above.
        if (createOrder) {
            bean.orderSource = "station_entry";
            // Falls back to apiAccount only when sourceBean gave a null or empty account; e.g.
            // account "" and apiAccount "A1" yields "A1".
            if (sourceBean != null && TextUtils.isEmpty(bean.account)) {
                bean.account = sourceBean.apiAccount;
            }
            bean.billCode = billCode;
            bean.paymentType = paymentType;
            bean.idCardNum = consignorOrderAddress.realNameInfo.identityCardNum;
        }
        return bean;
    }

    /**
     * Needs both orderType "mother" and a non-empty billCode, so a mother-type order that has no
     * bill code yet returns false.
     */
    public boolean isMotherType() {
        return "mother".equals(orderType) && !TextUtils.isEmpty(billCode);
    }

    /**
     * Builds one print label per child waybill number and preselects the label whose waybill
     * equals billCode; a null or empty childrenWaybillNoList gives an empty list. It reads the
     * expressBrandCode field directly, not getExpressBrandCode, so a brand from sourceBean is not
     * applied here.
     */
    public List<PrintLabelEntity> getPrintList() {
        List<PrintLabelEntity> list = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(childrenWaybillNoList)) {
            for (String childrenWaybillNo : childrenWaybillNoList) {
                PrintLabelEntity entity = new PrintLabelEntity();
                entity.orderCode = orderCode;
                entity.waybill = childrenWaybillNo;
                entity.expressBrandCode = expressBrandCode;
                entity.selected = childrenWaybillNo.equals(billCode);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Falls back to orderCode when billCode is null or empty.
     */
    public String getBillCode() {
        return !TextUtils.isEmpty(billCode) ? billCode : orderCode;
    }

    /**
     * With a bill code and a sourceBean, the brand code is looked up in ExpressDataManager and its
     * name is prefixed with a space; e.g. name N and bill B give "N B", or just "B" when no name
     * is found. With a bill code but no sourceBean, it prefixes the raw expressBrandCode field.
     * Without a bill code it shows orderCode.
     */
    public String getOrderCodeDes() {
        if (!TextUtils.isEmpty(billCode)) {
            if (sourceBean != null) {
                ExpressInfoBean expressByCode = ExpressDataManager.getDefault().findExpressByCode(getExpressBrandCode());
                return String.format("%s%s", expressByCode != null && !TextUtils.isEmpty(expressByCode.name) ? expressByCode.name + " " : "", billCode);
            }
            return expressBrandCode + " " + billCode;
        }
        return orderCode;
    }

    public String getDeWuOrderCodeDes() {
        return orderCode;
    }

    /**
     * Uses the same prefixing as getOrderCodeDes but skips its empty-billCode check, so the text
     * is built even when billCode is null or empty.
     */
    public String getDeWuExpressBrandInfo() {
        if (sourceBean != null) {
            ExpressInfoBean expressByCode = ExpressDataManager.getDefault().findExpressByCode(getExpressBrandCode());
            return String.format("%s%s", expressByCode != null && !TextUtils.isEmpty(expressByCode.name) ? expressByCode.name + " " : "", billCode);
        }
        return expressBrandCode + " " + billCode;
    }

    /**
     * 快递类型
     */
    public String getExpressBrandCode() {
        // sourceBean's brand takes precedence over the order's own field; createSendPlaceOrderBean
        // and the description getters read the brand through here.
        if (sourceBean != null) {
            return sourceBean.expressBrandCode;
        }
        return expressBrandCode;
    }

    /**
     * 快递图标链接
     *
     * @return 无单号来源时为 null
     */
    public String getExpressUrl() {
        if (sourceBean != null) {
            return sourceBean.getIconUrl();
        }
        return null;
    }

    /**
     * 包装材料
     */
    public String getPackingDes() {
        // Joins material names with "、" and then deletes the final character, which is the
        // trailing separator because "、" is a single char; e.g. names A and B give "A、B". An empty
        // list leaves the builder empty and yields "", the same as a null list.
        if (packingFeeList != null) {
            StringBuilder packingBuilder = new StringBuilder();
            for (MaterialDetailBean detailBean : packingFeeList) {
                packingBuilder.append(detailBean.name);
                packingBuilder.append("、");
            }
            if (packingBuilder.length() > 0) {
                packingBuilder.delete(packingBuilder.length() - 1, packingBuilder.length());
            }
            return packingBuilder.toString().trim();
        }
        return "";
    }

    /**
     * 签单返回
     */
    public String getSignReturnDes() {
        // Maps each sign-return type code to its text with ReceiptTypes.getContentByCode and joins
        // the results with "、", removing the trailing separator as getPackingDes does. A null fee
        // bean or an empty code list gives "".
        if (signReturnFee != null && !CollectionUtils.isEmptyCollection(signReturnFee.signReturnTypeCodeList)) {
            StringBuilder returnBuilder = new StringBuilder();
            for (String s : signReturnFee.signReturnTypeCodeList) {
                returnBuilder.append(ReceiptTypes.getContentByCode(s));
                returnBuilder.append("、");
            }
            if (returnBuilder.length() > 0) {
                returnBuilder.delete(returnBuilder.length() - 1, returnBuilder.length());
            }
            return returnBuilder.toString().trim();
        }
        return "";
    }

    /**
     * 增值服务
     */
    public String getValueAddedServiceDes() {
        // Lists added services in a fixed order (insured value, fresh, packing, sign return),
        // joined by "/", which is written only after a first entry; e.g. only fresh and packing
        // give "保鲜/包装". Presence depends only on whether the fields are non-null, so an
        // insured-value bean with mIsSelect false, or an empty packing list, still appears.
        StringBuilder builder = new StringBuilder();
        if (valueInsuranceFee != null) {
            builder.append("保价");
        }
        if (freshInsuranceFee != null) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append("保鲜");
        }

        if (packingFeeList != null) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append("包装");
        }

        if (signReturnFee != null) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append("签回单");
        }

        return builder.toString().trim();
    }

    /**
     * One order to mark as collected, with operator number, online amount and operating
     * coordinates; orders are batched through CollectBody.items.
     */
    public static class CollectRequest {
        public String orderCode;
        public String empNo;
        public Double amountOnline;
        public String operateLatitude;
        public String operateLongitude;
    }

    public static class CollectBody {
        public List<CollectRequest> items;
    }

    /**
     * Outcome of a batch collect, split into succeeded and failed entries whose item type is left
     * as Object.
     */
    public static class CollectRespond {
        public List<Object> successfulItems;
        public List<Object> failedItems;
    }

    public static class PrintRequest {
        public List<String> orderCodes;
        public List<String> billCodes;
        public boolean enableCloudPrint; //启用云打印标识
        public boolean enablePrintExpressLogo;//启用打印标签LOGO
        public String printerModel;//打印标签格式
        public boolean desensitizeSenderAndReceiver;
    }

    public static class PrintResponse {
        public String orderCode;
        public String instruct;
        public String errorMsg;
        public String cloudPrintInstruct;
        public String printerType;
    }

    public static class SendTagBean implements Serializable {
        public String tagCode;
        public String tagName;
    }

    public static class SendPayResponse {
        public String paymentUrl;
        public String feeAmount;
    }

    public static class searchMaterialsByCode {
        public String expressBrandCode;
        public List<String> materialCodes;
    }

    public static class GoodTypeBody {
        public String goodType;
    }

    public static class VolumetricFactorBean {
        public int volumetricFactor;
    }

    /**
     * One cost line whose amount is kept as a string; also reused by
     * SendPlaceOrderBean.OrderFeeResult.costDetails.
     */
    public static class CostDetailBean implements Serializable {
        public String costIem;
        public String amount;
    }

    /**
     * Pairs brand, product and bizCase with full sender and receiver address beans, unlike
     * SendPlaceOrderBean, which flattens addresses into separate strings.
     */
    public static class CalculateBean {
        public String expressBrandCode;
        public String expressProductCode;
        public String bizCase;
        public CustomerAddressBean sender;
        public CustomerAddressBean receiver;
    }
}
