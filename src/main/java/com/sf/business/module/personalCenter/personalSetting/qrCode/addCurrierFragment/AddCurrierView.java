package com.sf.business.module.personalCenter.personalSetting.qrCode.addCurrierFragment;

import android.graphics.Bitmap;
import android.view.View;

import com.sf.frame.base.BaseView;

/**
 * @Description: 加快递员view
 */
public interface AddCurrierView extends BaseView {

    /**
     * 显示二维码
     *
     * @param bitmap 二维码
     */
    void showQrCode(Bitmap bitmap);

    /**
     * prompt is the text shown on the card.
     */
    void showPrompt(int type, String prompt, String stationName);
    /**
     * Returns the view that is rendered to a bitmap for save and share.
     */
    View getCaptureView();
}
