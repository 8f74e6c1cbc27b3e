/*
 * Withdrawal charge quote: tax point and amount, fee, amount received, withdrawal time and fee,
 * bank card, fee tax point and a trial flag. All fields are private and reached through plain
 * getters and setters. Amounts are strings, so any arithmetic must parse them first. Compared with
 * FinanceFlowBean.IndividualTaxVO, it adds the time, withdrawal fee, card and fee tax point.
 */
package com.sf.api.bean.finance;

import java.io.Serializable;

public class WithdrawServiceChargesBean implements Serializable {
    private String taxPoint;
    private String taxAmount;
    private String feeAmount;
    private String receivedAmount;

    private String withdrawTime;
    private String withdrawFee;
    private String bankCard;

    private String feeTaxPoint;
    /**
     * Defaults to false until set.
     */
    private boolean trial;

    public String getBankCard() {
        return bankCard;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getFeeTaxPoint() {
        return feeTaxPoint;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTaxPoint() {
        return taxPoint;
    }

    public String getWithdrawFee() {
        return withdrawFee;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFeeTaxPoint(String feeTaxPoint) {
        this.feeTaxPoint = feeTaxPoint;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }
}
