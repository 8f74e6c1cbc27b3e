/*
 * Reads the draft from the same station-keyed store the form presenter writes and renders it, then
 * turns the view's share card into a bitmap for each action. Saving does the capture and PNG write
 * inside an Observable handed to the model, while both share methods capture at once and pass the
 * bitmap to WeChatShare.
 */
package com.sf.business.module.home.workbench.recruitmentShare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sf.business.module.data.RecruitmentBean;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.WeChatShare;
import app.user.session.UserSession;
import app.analytics.EventTracker;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import io.reactivex.Observable;

import java.io.File;

public class RecruitmentSharePresenterImpl extends RecruitmentSharePresenter {


    @Override
    void loadData(Intent intent) {
        // When no draft exists for this station the null result is passed on, and the view then
        // hides the card.
        RecruitmentBean recruitment = JsonUtils.loadObjectByType(getView().getViewContext(), "recruitment_save_data" + "-" + UserSession.getInstance().getUserStationId(), new TypeToken<RecruitmentBean>() {
        }.getType());

        getView().showRecruitment(recruitment);
    }

    @Override
    void saveImage() {
        EventTracker.trackMenuClick("人员招聘-保存到本地");
        getView().showLoading("保存图片...");
        Observable<String> launch = Observable.create(emitter -> {
            // 1. 获取view对应的bitmap
            View titleView = getView().getShareCardView();
            titleView.setDrawingCacheEnabled(true);
            titleView.buildDrawingCache();
            Bitmap imgBitmap = titleView.getDrawingCache();

            // 2. bitmap转成本地图片
            String saveName = DateUtils.getServerTimeMillis() + ".png";
            boolean ret = FileUtils.saveBitmapToPath(FileUtils.getSignDir() + "/" + saveName, imgBitmap, Bitmap.CompressFormat.PNG, 100);
            if (ret) {
                emitter.onNext(saveName);
            } else {
                emitter.onError(new ExecuteException(-10001, "保存失败，请重新操作"));
            }
        });

        // onSuccess and onFail each dismiss the loading dialog shown above.
        getModel().runSaveImage(launch, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String saveName) throws Exception {
                getView().dismissLoading();

                // 3. 保存成功提示获取图片路径
                String savePath = FileUtils.getSignDir() + "/" + saveName;
                getView().showToastMessage("已保存至手机：" + savePath);

                // 4. 更新系统相册
                try {
                    // Adding to the gallery is best effort: a failure is only printed, after the
                    // saved-path toast has already been shown.
                    File sourceFile = new File(savePath);
                    MediaStore.Images.Media.insertImage(getView().getViewContext().getContentResolver(),
                            sourceFile.getAbsolutePath(), saveName, null);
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
    public void shareToWeChat() {
        EventTracker.trackMenuClick("人员招聘-分享到微信");
        View titleView = getView().getShareCardView();
        // The card is captured through its drawing cache, the same way saveImage does it.
        titleView.setDrawingCacheEnabled(true);
        titleView.buildDrawingCache();
        Bitmap imgBitmap = titleView.getDrawingCache();

        // 0: 微信会话
        WeChatShare.getInstance().shareImage(imgBitmap, 0);
    }

    @Override
    public void shareToMoments() {
        EventTracker.trackMenuClick("人员招聘-分享到朋友圈");
        // 分享到朋友圈
        View titleView = getView().getShareCardView();
        titleView.setDrawingCacheEnabled(true);
        titleView.buildDrawingCache();
        Bitmap imgBitmap = titleView.getDrawingCache();

        // Differs from shareToWeChat only in the scene argument passed to shareImage.
        WeChatShare.getInstance().shareImage(imgBitmap, 1);
    }

    @Override
    protected RecruitmentShareModel initModel() {
        return new RecruitmentShareModel();
    }
}
