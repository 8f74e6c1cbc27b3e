/*
 * Declares what the withdrawal screen asks of its presenter: handle the launch intent, react to
 * amount edits, and handle tip, confirm, fill-all and bank card choices.
 */
package com.sf.business.module.personalCenter.finance.withdrawal;

import android.content.Intent;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.frame.base.BasePresenter;

public abstract class WithdrawalPresenter extends BasePresenter<WithdrawalView, WithdrawalModel> {

    /**
     * Called once, at the end of the activity's initView, after every listener is set.
     */
    abstract void handleIntent(Intent intent);

    //选择了银行卡
    abstract void onBankCardSelected(String from, BankCardBean data);

    //选择银行卡
    abstract void onSelectBankCard();

    //填入全部可提现金额
    abstract void onFillAllowedAmountClick();

    //确认保存
    abstract void onConfirm();

    /**
     * Receives the trimmed amount text after every edit.
     */
    abstract void onInputChanged(String input);

    //点击提示
    abstract void onTipClick();
}
