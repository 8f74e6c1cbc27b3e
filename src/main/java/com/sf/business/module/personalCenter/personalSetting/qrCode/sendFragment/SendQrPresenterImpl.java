/*
 * Runs the send, pick-up and official-account cards from one int type kept between calls. loadData
 * reads the type and asks the view to lay out; the view then calls setupContent back. setupContent
 * picks the prompt and, for types 0 and 1, builds the station link and requests a QR with logo
 * from QrCodeModel. Saving writes the captured card to a PNG through an Observable run by the
 * model. The share methods log a per-type event before sending the captured card to WeChat.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.sf.business.module.personalCenter.personalSetting.qrCode.QrCodeModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.ViewUtils;
import app.core.AppUrlConfig;
import app.shared.WeChatShare;

import io.reactivex.Observable;

import java.io.File;

public class SendQrPresenterImpl extends SendQrPresenter {
    /**
     * Set only by setupContent for types 0 and 1 and read by fetchQrCode; it stays null for type
     * 2, which never fetches.
     */
    private String url;
    // 0：寄件，1：取件，2：公众号
    private int type;

    @Override
    void loadData(Bundle bundle) {
        // A null bundle or a missing key leaves type at 0, so the send card is the default.
        if (bundle != null) {
            type = bundle.getInt("intoData", 0);
        }
        // Layout comes first; content is filled only when the view calls setupContent back.
        getView().setupLayout(type);
    }

    @Override
    void saveImage() {
        getView().showLoading("保存图片...");
        // The capture and write happen when executeObservable subscribes; success emits the file
        // name, and failure emits an ExecuteException with code -10001.
        Observable observable = Observable.create((emitter) -> {
            // 首先保存图片

            View shareView = getView().getCaptureView();

            //创建一个Bitmap，大小和View一样
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            final Bitmap bitmap = shareView.getDrawingCache();

            //保存
            String saveFileName = DateUtils.getServerTimeMillis() + ".png";
            // Named by server time in milliseconds plus .png in the sign directory, and written as
            // PNG at quality 100.
            if (FileUtils.saveBitmapToPath(FileUtils.getSignDir() + "/" + saveFileName, bitmap, Bitmap.CompressFormat.PNG, 100)) {
                emitter.onNext(saveFileName);
            } else {
                emitter.onError(new ExecuteException(-10001, "保存失败，请重新操作"));
            }
        });

        getModel().executeObservable(observable, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String fileName) throws Exception {
                getView().dismissLoading();

                // Same directory plus the emitted name; the gallery insert after the toast only
                // prints its errors.
                String shareImgPath = FileUtils.getSignDir() + "/" + fileName;
                getView().showToastMessage("已保存至手机：" + shareImgPath);
                try {
                    File file = new File(shareImgPath);
                    MediaStore.Images.Media.insertImage(getView().getViewContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    public void shareToWechat() {
        // Logs a type-specific event; a type outside 0 to 2 logs nothing but still shares.
        switch (type) {
            case 0://寄件
                EventTracker.trackMenuClick("扫码寄-分享到微信");
                break;
            case 1://取件
                EventTracker.trackMenuClick("扫码取-分享到微信");
                break;
            case 2://公众号
                EventTracker.trackMenuClick("公众号-分享到微信");
                break;
        }
        View shareView = getView().getCaptureView();

        //创建一个Bitmap，大小和View一样
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        final Bitmap bitmap = shareView.getDrawingCache();
        // 0：分享给微信好友
        WeChatShare.getInstance().shareImage(bitmap, 0);
    }

    @Override
    public void shareToMoments() {
        // Same event mapping as shareToWechat, with Moments labels.
        switch (type) {
            case 0://寄件
                EventTracker.trackMenuClick("扫码寄-分享到朋友圈");
                break;
            case 1://取件
                EventTracker.trackMenuClick("扫码取-分享到朋友圈");
                break;
            case 2://公众号
                EventTracker.trackMenuClick("公众号-分享到朋友圈");
                break;
        }
        View shareView = getView().getCaptureView();

        //创建一个Bitmap，大小和View一样
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        final Bitmap bitmap = shareView.getDrawingCache();
        // 1：分享到朋友圈
        WeChatShare.getInstance().shareImage(bitmap, 1);
    }

    /**
     * 二维码显示内容
     */
    @Override
    void setupContent() {
        // Type 0 links by station code and type 1 by station id, both on the base url; all three
        // types take the station name from the user info.
        if (type == 0) {
            getView()
                    .showPrompt(type, ViewUtils.getStringRes(R.string.scan_code_send_prompt), UserSession.getInstance().getUserInfo().stationName);
            url = String.format("%s/send?stationCode=%s", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getUserStationCode());
        } else if (type == 1) {
            getView().showPrompt(type, ViewUtils.getStringRes(R.string.appointment_prompt), UserSession.getInstance().getUserInfo().stationName);
            url = String.format("%s/g?stationId=%s", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getStationId());
        } else if (type == 2) {
            // The view writes fixed text for type 2, so the prompt string passed here is not
            // shown.
            getView().showPrompt(type, ViewUtils.getStringRes(R.string.action_wx_group), UserSession.getInstance().getUserInfo().stationName);
        }
        // Type 2 hides the QR view, so no fetch is made for it.
        if (type != 2) {
            fetchQrCode();
        }
    }

    /**
     * 获取二维码
     */
    private void fetchQrCode() {
        // No loading indicator here; a failure leaves the QR empty and toasts the message.
        getModel().generateQrCodeWithLogo(url, new ExecuteObserver<Bitmap>() {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().showQrCode(bitmap);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected QrCodeModel initModel() {
        return new QrCodeModel();
    }
}
