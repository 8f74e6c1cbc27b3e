/*
 * Base presenter for stock-check screens, binding CheckStockView to CheckStockModel.
 */
package com.sf.business.module.dispatch.checkStock;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class CheckStockPresenter extends BasePresenter<CheckStockView, CheckStockModel> {
    abstract void handleIntent(Intent intent);
}
