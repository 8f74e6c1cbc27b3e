/*
 * Drives the add-courier card. It builds a station link, asks QrCodeModel for that link's QR
 * bitmap and passes the bitmap to the view. It also turns the view's captured card into a saved
 * PNG or a WeChat share. loadData must run first, because it sets the url field that fetchQrCode
 * reads. Saving runs the capture and file write inside an Observable handed to the model, with
 * loading shown until success or failure; the share methods capture and send directly.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.addCurrierFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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

/**
 * @Description: 加快递员presenter实现类
 */
public class AddCurrierPresenterImpl extends AddCurrierPresenter {
    /**
     * Link encoded in the QR; null until loadData builds it.
     */
    private String url;

    @Override
    void loadData(Bundle bundle) {
        // True only when the session's station info and its stationInfo both exist and
        // theMenManagement is exactly "HC"; any missing level gives false.
        boolean isHc = UserSession.getInstance().getStationInfoBean() != null
                && UserSession.getInstance().getStationInfoBean().stationInfo != null
                && !TextUtils.isEmpty(UserSession.getInstance().getStationInfoBean().stationInfo.theMenManagement)
                && "HC".equals(UserSession.getInstance().getStationInfoBean().stationInfo.theMenManagement);
        // HC stations get the hccropper path and all others get cropper, both on the base url with
        // the session station id as the stationId value.
        url = String.format(isHc ? "%s/hccropper?stationId=%s" : "%s/cropper?stationId=%s", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getStationId());
        fetchQrCode();
        getView().showPrompt(2, ViewUtils.getStringRes(R.string.add_courier_prompt), "请快递员微信扫一扫添加合作驿站");
    }

    @Override
    void saveImage() {
        getView().showLoading("保存图片...");
        // The capture and write happen when executeObservable subscribes; success emits only the
        // file name, and failure emits an ExecuteException with code -10001.
        Observable observable = Observable.create((emitter) -> {
            // 首先保存图片

            View shareView = getView().getCaptureView();

            //创建一个Bitmap，大小和View一样
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            final Bitmap bitmap = shareView.getDrawingCache();

            //保存
            String saveFileName = DateUtils.getServerTimeMillis() + ".png";
            // The file is named by server time in milliseconds plus .png in the sign directory and
            // written as PNG at quality 100.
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

                // Rebuilds the full path from the same directory and the emitted name, then also
                // inserts the file into the system image store. A failure there is only printed,
                // after the toast has already reported the save.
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
        EventTracker.trackMenuClick("添加快递员-分享到微信");
        // Shares whatever the card's drawing cache holds at the moment of the tap.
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
        EventTracker.trackMenuClick("添加快递员-分享到朋友圈");
        View shareView = getView().getCaptureView();

        //创建一个Bitmap，大小和View一样
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        final Bitmap bitmap = shareView.getDrawingCache();
        // 1：分享到朋友圈
        WeChatShare.getInstance().shareImage(bitmap, 1);
    }

    /**
     * 获取二维码
     */
    private void fetchQrCode() {
        // Loading is shown here and dismissed on both outcomes; a failure leaves the QR image
        // empty and only toasts the message.
        getView().showLoading("生成二维码...");
        getModel().generateQrCode(url, new ExecuteObserver<Bitmap>() {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                getView().showQrCode(bitmap);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    protected QrCodeModel initModel() {
        return new QrCodeModel();
    }
}
