package com.sf.api.bean.finance;

/**
 * "unConfirmAmount":0.0,  //未确认金额
 *     "confirmAmount":12.0,  //已确认金额
 *     "incomeAmount":"本月含有2条问题件"
 *     "count": 4   //异常件数下的数字
 */
public class CommissionDaySummaryBean {

    public double unConfirmAmount;
    public double confirmAmount;
    /**
     * Holds display text, not a number, as the sample shows.
     */
    public String incomeAmount;
    public int count;   //异常件数
}
