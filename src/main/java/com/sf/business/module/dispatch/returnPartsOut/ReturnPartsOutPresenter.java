/*
 * Declares the screen events the activity forwards to the scan-driven presenter; the methods are
 * package-private, so only classes in this package call or implement them.
 */
package com.sf.business.module.dispatch.returnPartsOut;

import android.content.Intent;

import com.sf.business.scan.newScanView.DecodePresenter;

/**
 * @describe：待退件出库 - presenter 抽象类
 */
public abstract class ReturnPartsOutPresenter extends DecodePresenter<ReturnPartsOutView, ReturnPartsOutModel> {

    // View
    abstract void onViewInit(Intent it);
    abstract void onResetClicked();
    abstract void onTitleLeftClicked();
    abstract void onSubmitClicked();
    abstract void onBarcodeEntered(String barcode);
    abstract void onRescanClicked();

    // Setter / Action
    abstract void setTakePicEnabled(boolean enabled);
    abstract void onReasonClicked();

}
