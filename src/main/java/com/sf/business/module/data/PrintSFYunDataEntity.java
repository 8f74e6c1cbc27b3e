/*
 * Holds the data for cloud label printing. The outer class lists one waybill's fields, all as text
 * except three string lists. Two nested classes shape the request. CloudPrintDataBean is the
 * request, with a fixed system code, command type and app key and a list of per-waybill entries.
 * Each CloudDetailPrintDataBean carries an area, a template code, a printer type and a map of that
 * waybill's values.
 */
package com.sf.business.module.data;

import app.util2.AppConfig;

import java.util.HashMap;
import java.util.List;

/**
 * 云打印模型
 *
 */
public class PrintSFYunDataEntity {

    /**
     * Every scalar field is a String, including those named for weights, prices and flags, so
     * their text format is whatever the filler writes.
     */
    public String abFlag;
    public String actualWeight;
    public String agingText;
    public String agingTextLength;
    public String agingType;
    public String backWaybillNo;
    public String beyondPrice;
    public String branchActualWeight;
    public String branchChargedWeight;
    public String branchWaybillNo;
    public String chargedWeight;
    public String clientCode;
    public String cusBatch;
    public String customData;
    public String declaredValue;
    public String declaredValueUnit;
    public String departureTime;
    public String destAddrKeyWord;
    public String destCity;
    public String destRouteLabel;
    public String destTeamCode;
    public String codingMapping;
    public String codingMappingOut;
    public String collectMoney;
    public String costTotal;
    public String discountPrice;
    public String displayFee;
    public String entrustedArticles;
    public String entrustedArticleRemark;
    public String fragilePrice;
    public String freshPrice;
    public String isPrintLogo;
    public String isPrintStubLogo;
    public String signReturn;
    public String printNum;
    public String productType;

    public String fromAddress;
    public String newAbFlag;
    public String fromName;
    public String fromOrgName;
    public String fromPhone;
    public String fromPostcode;
    public String fromRemark;
    public String incrementService;
    /**
     * One of three List<String> fields, all null until assigned.
     */
    public List<String> incrementServiceList;
    public String insurePrice;
    public List<String> entrustedList;
    public String installPrice;
    public String isCod;
    public String isPod;
    public String isForwardAgreement;
    public String largeSizedEntryPrice;
    public String layerNo;
    public String masterRemark;
    public String masterWaybillNo;
    public String monthlyCount;
    public String noToDoorFlag;
    public String noToDoorPayment;
    public String orderNo;
    public String packPrice;
    public String packageNumber;
    public String packageWaybillNo;
    public String payment;
    public String pickupEmpNo;
    public String pickupName;
    public String printDateTime;
    public List<String> printIcons;
    public String productName;
    public String productNo;
    public String realName;
    public String receiptTime;
    public String remark;
    public String seq;
    public String shelfNo;
    public String size;
    public String sourceTransferCode;
    public String stubRemark;
    public String sum;
    public String systemSource;
    public String termsOfTrade;
    public String thirdAreaPrice;
    public String toAddress;
    public String toName;
    public String toOrgName;
    public String toPhone;
    public String toPostcode;
    public String topRemark;
    public String traceCode;
    public String traceUrl;
    public String transPrice;
    public String transPriceUnit;
    public String twoDimensionCode;
    public String warehouseMapCode;
    public String weighAfter;

    /**
     * 打印模板
     */
    public static class CloudPrintDataBean {
        public String commandType;
        public String sysCode;
        public String appKey;
        public Object commonDataBean;
        //多面单打印数据信息
        public List<CloudDetailPrintDataBean> templateDatas;

        {
            // The instance initializer runs for each new request before any constructor body, so
            // every request starts with these values and an app key read from AppConfig at
            // creation.
            sysCode = "eos-esf-core";
            commandType = "1";
            // A bare Object with no fields, set so the field is never null on a fresh request.
            commonDataBean = new Object();
            appKey = AppConfig.getAppId();
        }
    }

    /**
     * 打印详细信息
     */
    public static class CloudDetailPrintDataBean {
        public String areas;
        //模板编码
        public String templateCode;
        //打印机类型
        public String printerType;
        //单笔打印数据信息
        public HashMap<String, Object> individualDataBean;

        {
            // Every detail starts in the "master" area with its template code read from
            // AppConfig.getChannelId at creation; printerType and individualDataBean stay null
            // until set.
            areas = "master";
            templateCode = AppConfig.getChannelId();
        }
    }
}
