/*
 * Lets the send presenter size the card by type, fill its prompt and QR, and get the card view to
 * capture.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment;

import android.graphics.Bitmap;
import android.view.View;

import com.sf.frame.base.BaseView;

/**
 * 二维码推荐
 */
public interface SendQrView extends BaseView {

    void showQrCode(Bitmap bitmap);

    void showPrompt(int type, String prompt, String stationName);

    View getCaptureView();

    void setupLayout(int type);
}
