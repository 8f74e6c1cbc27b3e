/*
 * Withdrawal confirmation request carrying the amount and the target bank card number.
 */
package com.sf.api.bean.finance;

public class WithdrawConfirmBean {
    public double numbers;
    public String bankNum;
}
