/*
 * Amounts read before a withdrawal: the maximum, frozen and withdrawable figures.
 */
package com.sf.api.bean.finance;

public class WithdrawInfoPreQueryBean {
    public double maxAmount;
    public double frozenAmount;  //冻结金额
    public double allowedWithdrawalAmount;  //可提现金额
}
