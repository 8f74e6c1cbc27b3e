/*
 * Contract for the QR screen's logic: set it up from the launch intent.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class StationQrCodePresenter extends BasePresenter<StationQrCodeView, QrCodeModel> {
    abstract void initData(Intent intent);
}
