/*
 * One commission entry for a day: order, bill, amount, withdrawable date, brand, source and
 * status. Brand info is fetched from ExpressDataManager on first use and cached in expressInfo for
 * both display getters.
 */
package com.sf.api.bean.finance;

import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.manager.ExpressDataManager;

import app.util2.StringUtil2;

import java.io.Serializable;

/**
 * 佣金当日流水
 */
public class CommissionDayListBean implements Serializable {
    public String orderCode;  // 订单任务编号
    public long operateDate;  // 操作时间
    public double numbers;    // 佣金金额
    public String billCode;   //面单号
    public long availWithdrawDate;  //可提现日期
    public String expressBrandCode;   //物流公司编码
    public String expressBrandName;   //物流公司名称
    public String remark;    //备注
    public String type;  //佣金类型(java 无用）
    public String source;  //佣金来源
    public String status;   //轻客佣金状态，用于判断圈起来的标签，正常还是异常
    public String statusName;  //状态名称
    public String tradingNum;  //流水号
    public String abnormalReason;  //异常原因

    /**
     * 获取物流企业/面单号
     */
    public String getExpressNameAndWaybill() {
        // A cache miss, including an earlier failed lookup, triggers a fresh lookup.
        if (expressInfo == null) {
            expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        }
        // For example, brand text A with billCode 123 gives "A 123"; with no brand text and a null
        // billCode the result is empty.
        return expressInfo != null && !TextUtils.isEmpty(expressInfo.getText()) ? String.format("%s %s",
                expressInfo.getText(),
                StringUtil2.nullToEmpty(billCode)) : StringUtil2.nullToEmpty(billCode);
    }



    /**
     *根据编码获取物流URL
     */
    public String getExpressUrl() {
        if (expressInfo == null) {
            expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        }
        // Returns the icon URL only when the brand has text; otherwise it returns the raw brand
        // code, which may be null.
        return expressInfo != null && !TextUtils.isEmpty(expressInfo.getText()) ? expressInfo.getIconUrl() : expressBrandCode;
    }

    private ExpressInfoBean expressInfo;//编码及URL（解析数据工具类获取）
}
