/*
 * Picks one of three QR types from the intent's "intoType". For that type it selects the tab,
 * fills the prompt panel, builds the QR URL, and shows either a stored bitmap or a new one from
 * the model. Each type's bitmap is stored after it is first made, so switching back shows it
 * without making it again. qrContent, addLogo and currentType must be set before showCode runs.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.util2.ViewUtils;
import app.core.AppUrlConfig;

public class StationQrCodePresenterImpl extends StationQrCodePresenter {
    /**
     * URL for the current type, set in changeType before showCode reads it.
     */
    private String qrContent;
    /**
     * Passed to the view together with the bitmap; the model call itself always adds the logo.
     */
    private boolean addLogo;
    /**
     * The type last applied; changeType compares against it to skip a type that is already
     * showing.
     */
    private String currentType;

    // 已收集的二维码图片
    private Bitmap takeBitmap;
    /**
     * Stays null until the first bitmap for that type is made; a null value makes showCode
     * generate one.
     */
    private Bitmap sendBitmap;
    private Bitmap addCourierBitmap;

    @Override
    void initData(Intent intent) {
        // The extra must be present, because changeType calls type.equals, which throws on null.
        changeType(intent.getStringExtra("intoType"));
    }

    @Override
    protected QrCodeModel initModel() {
        return new QrCodeModel();
    }

    private void showCode(Bitmap bitmap) {
        // A stored bitmap is shown at once, with no loading state and no request.
        if (bitmap != null) {
            getView().showQrCode(bitmap, addLogo);
        } else {
            getView().showLoading("生成二维码...");
            getModel().generateQrCodeWithLogo(qrContent, new ExecuteObserver<Bitmap>() {
                @Override
                protected void onSuccess(Bitmap bitmap) throws Exception {
                    getView().dismissLoading();
                    getView().showQrCode(bitmap, addLogo);

                    // Stores the result under the type that is current when the bitmap arrives. A
                    // type that matches none of the cases stores nothing.
                    switch (currentType) {
                        case "扫码取":
                            takeBitmap = bitmap;
                            break;
                        case "扫码寄":
                            sendBitmap = bitmap;
                            break;
                        case "添加快递员":
                            addCourierBitmap = bitmap;
                            break;
                    }
                }

                @Override
                protected void onFail(int code, String message) throws Exception {
                    // The loading state is cleared on failure too, so a failed attempt leaves the
                    // screen usable.
                    getView().showToastMessage(message);
                    getView().dismissLoading();
                }
            });
        }
    }

    void changeType(String type) {
        // Asking for the type already shown does nothing, so the tab and panel are not rebuilt.
        if(type.equals(currentType)) {
            return;
        }
        currentType = type;

        // Any type other than these three strings is still saved as currentType, but nothing is
        // shown.
        switch (currentType) {
            case "扫码取":
                getView().selectTab(true, false, false);
                getView().showPromptPanel(R.color.auto_orange_F5AA00, R.drawable.bottom_whole_round_orange_bg,
                        "微信扫一扫 立即扫码取件", ViewUtils.getStringRes(R.string.appointment_prompt),
                        UserSession.getInstance().getUserInfo().stationName, ViewUtils.getColor3(R.color.auto_title_text),
                        R.color.auto_orange_F5AA00, "扫码取件");
                // With a base URL B and station id 7, the content is "B/g?stationId=7".
                qrContent = String.format("%s/g?stationId=%s", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getStationId());
                addLogo = true;
                showCode(takeBitmap);
                break;
            case "扫码寄":
                getView().selectTab(false, true, false);
                getView().showPromptPanel(R.color.auto_green_C3D700, R.drawable.bottom_whole_round_green_bg,
                        "微信扫一扫 立即下单寄件", ViewUtils.getStringRes(R.string.scan_code_send_prompt),
                        UserSession.getInstance().getUserInfo().stationName, ViewUtils.getColor3(R.color.auto_title_text),
                        R.color.auto_green_C3D700, "扫码寄件");
                // Unlike the other two types, this one keys the URL on the station code, not the
                // station id.
                qrContent = String.format("%s/send?stationCode=%s", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getUserStationCode());
                addLogo = true;
                showCode(sendBitmap);
                break;
            case "添加快递员":
                EventTracker.trackMenuClick("二维码-添加合作驿站tab");
                getView().selectTab(false, false, true);
                // Passes -1 for the footer colour and background and null for the first prompt and
                // the button text.
                getView().showPromptPanel(-1, -1, null, ViewUtils.getStringRes(R.string.add_courier_prompt),
                        "请快递员微信扫一扫添加合作驿站", ViewUtils.getColor3(R.color.auto_white), R.drawable.top_round_orange_r10, null);
                qrContent = String.format("%s/cropper?stationId=%s", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getStationId());
                addLogo = false;
                showCode(addCourierBitmap);
                break;
        }
    }
}
