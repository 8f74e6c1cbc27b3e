/*
 * Declares the send-card actions: read the type, fill the prompt and QR once the view is laid out,
 * save the card, and share it to WeChat chat or Moments.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment;

import android.os.Bundle;

import com.sf.business.module.personalCenter.personalSetting.qrCode.QrCodeModel;
import com.sf.frame.base.BasePresenter;

public abstract class SendQrPresenter extends BasePresenter<SendQrView, QrCodeModel> {
    //加载数据
    abstract void loadData(Bundle bundle);

    abstract void saveImage();

    public abstract void shareToWechat();

    public abstract void shareToMoments();

    abstract void setupContent();
}
