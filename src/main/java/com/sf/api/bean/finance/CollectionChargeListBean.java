/*
 * One collection entry: trading number and time, bill, brand code, booking and settlement status.
 * Brand display info is looked up lazily from ExpressDataManager by brand code and cached in
 * expressInfo, which both display getters share.
 */
package com.sf.api.bean.finance;

import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.manager.ExpressDataManager;

import app.util2.StringUtil2;

import java.io.Serializable;

/**
 * 收款pageview
 */
public class CollectionChargeListBean implements Serializable {
    public long tradingTime;
    public String tradingNum;
    public String remark;
    public String billCode;
    public String expressBrandCode;//物流公司编码

    public String numbersStatus;//入账状态
    public String numbers;
    public String numbersStatusName;//入账状态
    public String numbersRemark; //入账备注

    public String settlementStatus;//结算状态（doing:结算中，success：结算完成）
    public String abnormalReason;
    public String inAccountDate;
    public String status;
    public String statusName;

    public String type;
    public String tradingSource;//来源

    public String getExpressNameAndWaybill() {
        // Looks up only while the cache is null; a failed lookup leaves it null, so the next call
        // retries.
        if (expressInfo == null) {
            expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        }
        // With a named brand the result is the brand text, a space, then billCode; otherwise it is
        // billCode alone, with null turned into empty.
        return expressInfo != null && !TextUtils.isEmpty(expressInfo.getText()) ? String.format("%s %s",
                expressInfo.getText(),
                StringUtil2.nullToEmpty(billCode)): StringUtil2.nullToEmpty(billCode);
    }

    public String getExpressUrl() {
        if (expressInfo == null) {
            expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        }
        // Falls back to the raw brand code when no brand with text is found.
        return expressInfo != null && !TextUtils.isEmpty(expressInfo.getText()) ? expressInfo.getIconUrl() : expressBrandCode;
    }
    public String getStatusSettlement() {
        // A switch on a null String throws NullPointerException, so settlementStatus must be set;
        // unknown values give an empty label.
        switch (settlementStatus) {
            case "doing":
                return "结算中";
            case "success":
                return "结算完成";
            default:
                return "";
        }
    }

    private ExpressInfoBean expressInfo;//编码及URL（解析数据工具类获取）
}
