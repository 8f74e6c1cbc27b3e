/*
 * One recharge record with initiator, amount, status and trading data, plus a request that adds a
 * trading time range to the paged query base.
 */
package com.sf.api.bean.notice;

import com.sf.api.bean.BasePageQueryBean;

import java.io.Serializable;

/**
 * @describe 账户变动充值详情
 */
public class NoticeAccountDetailsRechargeBean implements Serializable {

    /**
     * Primitive long, so it reads 0 when absent, unlike the boxed times in other notice beans.
     */
    public long detailsTime;
    /** 充值发起人姓名 */
    public String employeeName;
    /** 充值发起人手机号 */
    public String employeeMobile;
    /** 充值金额 */
    public double amount;
    /** 状态 */
    public String statusName;

    public String tradingRemark;
    public String status;
    public String numbers;
    public String tradingNumber;

    /**
     * Time bounds are boxed, so either can be left null to leave that side open.
     */
    public static class RequestBody extends BasePageQueryBean {
        public Long tradingTimeStart;
        public Long tradingTimeEnd;
    }
}
