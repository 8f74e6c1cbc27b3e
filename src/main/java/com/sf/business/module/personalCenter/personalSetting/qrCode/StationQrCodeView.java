/*
 * View contract for the QR screen: show a bitmap, fill the prompt panel from resource ids and
 * text, and select one of three tabs by flag.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode;

import android.graphics.Bitmap;

import com.sf.frame.base.BaseView;

public interface StationQrCodeView extends BaseView {
    void showQrCode(Bitmap bitmap, boolean isAddLogo);

    void showPromptPanel(int footContentColorRes, int footBgRes, String firstPrompt, String secPrompt,
                         String content, int contentColorRes, int btnVisibleBgRes, String btnContent);

    /**
     * At most one flag is meant to be set; the order in which the view checks them decides the
     * result if more than one is.
     */
    void selectTab(boolean takeExpress, boolean isSendExpress, boolean isAddCourier);
}
