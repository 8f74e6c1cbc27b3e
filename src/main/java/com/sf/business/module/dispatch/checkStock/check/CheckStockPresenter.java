/*
 * Contract between the stock-check activity and its presenter. The activity forwards clicks, the
 * intent and typed codes here, and the implementation keeps its results in CheckStockModel.
 */
package com.sf.business.module.dispatch.checkStock.check;

import android.content.Intent;
import android.os.Bundle;

import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class CheckStockPresenter extends DecodePresenter<CheckStockView, CheckStockModel> {

    abstract int getCheckedCount();

    abstract void onInputClick();

    abstract void handleIntent(Intent intent);

    abstract void onScanCode(String code);

    abstract void selectTab(int index);

    abstract Bundle createUncheckedArguments();

    abstract void onBackConfirm();
}
