package com.sf.api.bean.notice;

/**
 * @describe 账户余额
 */
public class NoticeBalanceBean {

    /** 余额 */
    public String balance;
    /** 是否月结 */
    public boolean noticeAccountMonthly;

}
