/*
 * Presenter contract the activity drives: text changes, the confirm tap, and one initData call
 * when the screen starts.
 */
package com.sf.business.module.personalCenter.finance.bankCard.add;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class AddBankCardPresenter extends BasePresenter<AddBankCardView, AddBankCardModel> {

    abstract void onBankNumberChanged(String number);

    abstract void onSubmit();

    abstract void initData(Intent intent);
}
