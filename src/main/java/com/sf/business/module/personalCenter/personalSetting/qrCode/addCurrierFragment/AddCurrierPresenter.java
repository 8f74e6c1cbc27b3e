/*
 * Declares the add-courier actions the fragment calls: load the QR, save the card image, and share
 * it to WeChat chat or Moments.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.addCurrierFragment;

import android.os.Bundle;

import com.sf.business.module.personalCenter.personalSetting.qrCode.QrCodeModel;
import com.sf.frame.base.BasePresenter;

/**
 * @Description: 加快递员presenter
 */
public abstract class AddCurrierPresenter extends BasePresenter<AddCurrierView, QrCodeModel> {
    //加载数据
    abstract void loadData(Bundle bundle);
    //保存图片
    abstract void saveImage();

    public abstract void shareToWechat();
    public abstract void shareToMoments();
}
