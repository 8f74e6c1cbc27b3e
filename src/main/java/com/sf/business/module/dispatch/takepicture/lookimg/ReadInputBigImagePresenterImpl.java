/*
 * Shows the image DecodeManager currently holds, preferring its raw YUV bytes converted with the
 * frame size over its stored bitmap. Only intoType 1 shows the title and image and sets a result
 * on back. When a result with code 199 comes back OK, the new bitmap is shown and the bytes are
 * cleared.
 */
package com.sf.business.module.dispatch.takepicture.lookimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sf.api.helper.UserSessionHelper;
import com.sf.business.module.data.PhotoReplaceOcrRecognizeEntity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureActivity;
import com.sf.frame.base.TaskExecutor;

import app.scan.decode.DecodeManager;
import app.shared.Logger;

public class ReadInputBigImagePresenterImpl extends ReadInputBigImagePresenter {
    private int intoType;
    private String waybillCode;

    /**
     * This screen needs no model, so none is created.
     */
    @Override
    public TaskExecutor initModel() {
        return null;
    }

    private void loadImage() {
        byte[] bytes = DecodeManager.getInstance().getImageBytes();
        try {
            if (bytes != null && bytes.length > 0) {
                Bitmap b = DecodeManager.yuvToBitmap(bytes, DecodeManager.getInstance().getFrameWidth(), DecodeManager.getInstance().getFrameHeight());
                if (b != null) {
                    getView().showImage(b);
                }
            } else {
                // With no bytes stored, the stored bitmap is shown, which may be null.
                getView().showImage(DecodeManager.getInstance().getBitmap());
            }
        } catch (Exception e) {
            Logger.debug("ReadInputBigImagePresenter", "setImageBitmap " + e.toString());
            // On any conversion error the view still gets a call, with null.
            getView().showImage(null);
        }
    }

    @Override
    public void openTakePicture() {
        TakeScanPictureActivity.onStartActivity((Activity) getView().getViewContext(), waybillCode);
    }

    @Override
    void handleIntent(Intent intent) {
        // With a null intent intoType stays 0, and a missing extra gives -1; neither is 1, so no
        // title or image is shown.
        if (intent!=null){
            waybillCode = intent.getStringExtra("WaybillCode");
            intoType = intent.getIntExtra("intoType",-1);
        }

        if (intoType == 1){
            getView().showTitle("重新拍摄");
            loadImage();
        }

        // 如果OCR单号识别配置缓存过期
        if (PhotoReplaceOcrRecognizeEntity.isCacheExpiration(PhotoReplaceOcrRecognizeEntity.getPhotoReplaceOcrRecognizeEntity())) {
            // 重新获取
            UserSessionHelper.loadDictConfig();
        }

    }

    @Override
    public void goBack() {
        if (intoType == 1){
            Intent intent = new Intent();
            getView().setResult(intent);
        }
        getView().onFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == 199) {
            Bitmap b = DecodeManager.getInstance().getBitmap();
            if (b != null) {
                // Clearing the bytes makes later loadImage calls use this new bitmap instead of
                // the old frame.
                DecodeManager.getInstance().setImageBytes(null);
                getView().showImage(b);
            }
        }
    }
}
