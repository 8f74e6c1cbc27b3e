/*
 * Lets the presenter show the QR code and amount, the waybill text, and the pay button state.
 */
package com.sf.business.module.dispatch.pay;

import android.graphics.Bitmap;

import com.sf.frame.base.BaseView;

public interface SignPayView extends BaseView
{
    void showQrCode(Bitmap qrCode, String money);

    void showWaybillInfo(String text);

    void setPayButtonEnabled(boolean enabled);
}
