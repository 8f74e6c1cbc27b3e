/*
 * Contract between the withdrawal screen and its presenter. The getters read the amount, bank name
 * and fee texts back from the form, and the rest set hints, labels, the fee breakdown or warning,
 * the tip and the confirm state.
 */
package com.sf.business.module.personalCenter.finance.withdrawal;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.bean.finance.WithdrawServiceChargesBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface WithdrawalView extends BaseView {
    String getInputContent();

    void showBankCard(BankCardBean bankCard);

    /**
     * visible shows or hides the fill-all-amount control beside the input.
     */
    void setInputHint(String hint, boolean visible);

    void setAmountLabel(String amountLabel);

    String getReceivedAmount();

    String getBankName();

    // 增加服务费明细才要
    boolean isFeeShown();

    String getTaxAmount();

    void showBankCardDialog(List<BankCardBean> data);

    String getFeeAmount();

    void setInputText(String val);

    //显示服务费
    void showServiceCharges(WithdrawServiceChargesBean data);

    void setSelection(int selection);

    void showTip(String tipMsg);

    void setConfirmEnabled(boolean enabled);

    /**
     * Shows the message with isRisk as its selected state and hides the fee breakdown.
     */
    void showWarning(boolean isRisk, String message);
}
