/*
 * Defines the actions the stock-take screen sends to its presenter, on top of the decode loop from
 * DecodePresenter, using TakeStockView and TakeStockModel.
 */
package com.sf.business.module.dispatch.scantakecode;

import android.content.Intent;

import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class TakeStockPresenter extends DecodePresenter<TakeStockView, TakeStockModel> {
    abstract void handleIntent(Intent intent);

    public abstract void onShelfOperation(String operation, TakeStockShelfBean obj);
    public abstract void onInputChanged(String input);
    public abstract void clearInput();
    public abstract void onBarcodeSubmitted(String ret);
    public abstract void finishView();
    public abstract void setSingleScanMode(boolean checked);
}
