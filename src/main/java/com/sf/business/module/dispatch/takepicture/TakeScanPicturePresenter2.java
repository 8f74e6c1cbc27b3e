/*
 * Runs a camera screen that either keeps one photo (pageMode 1) or collects several, then closes
 * itself in a way chosen by the intoType extra. handleIntent has to run first: it reads the
 * extras, configures the model, loads the OCR settings and registers for bus events. In single
 * mode, onPictureProcessed stores the bitmap and onCompleteClick passes it to DecodeManager. With
 * intoType 100, the barcode decoded after the shutter is checked against the OCR settings before
 * the screen finishes. intoType 1 and 2 upload the pictures and submit a sign-off through the
 * model, and the screen finishes whether the submit succeeds or fails.
 */
package com.sf.business.module.dispatch.takepicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.PhotoReplaceOcrRecognizeEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;

import app.scan.ScanCallbackHelper;
import app.scan.decode.DecodeManager;
import app.upload.UploadImgManager;
import app.util2.ToastUtil;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;

import java.util.List;

public class TakeScanPicturePresenter2 extends TakeScanPicturePresenter {
    /**
     * Reused across captures: onPictureProcessed fills bitmap, onDecodeSuccess fills barcode in
     * intoType 100, and onCancelClick clears both.
     */
    private DecodeResult decodeResult = new DecodeResult();
    private int pageMode = 1;//页面模式 1单拍照片模式 >1多拍照片模式
    private int intoType;//进入类型 1快件签收 2运单签收 100扫描验证
    private String waybillCode = "";//条码单号
    /**
     * Set only when the shutter is pressed in intoType 100, so barcodes decoded before that are
     * ignored; onCancelClick resets it.
     */
    private boolean isStartTakePicture = false;

    /**
     * Read once in handleIntent; when it is null, handleDecodeResult skips all checks and finishes
     * with the picture.
     */
    private PhotoReplaceOcrRecognizeEntity ocrEntity;

    /**
     * The bitmap goes to the DecodeManager singleton and the result intent stays empty; if no
     * picture was processed since the last cancel, the stored bitmap is null.
     */
    private void finishWithPicture() {
        DecodeManager.getInstance().setBitmap(decodeResult.bitmap);
        Intent intent = new Intent();
        getView().setResult(intent);
        getView().onFinish();
    }

    private void loadOcrEntity() {
        ocrEntity = PhotoReplaceOcrRecognizeEntity.getPhotoReplaceOcrRecognizeEntity();
    }

    /**
     * Checks run only when ocrRecognize is "1". An empty barcode fails at once. With
     * billCodeCompare "1" the barcode must equal waybillCode, e.g. "A1" against "A2" resets the
     * preview; otherwise the barcode is queried remotely.
     */
    private void handleDecodeResult() {
        Logger.debug("TakeScanPicturePresenter", "handleDecodeResult");
        if (ocrEntity == null) {
            finishWithPicture();
            return;
        }
        if ("1".equals(ocrEntity.ocrRecognize)) {
            Logger.debug("TakeScanPicturePresenter", "handleDecodeResult decodeResult = " + decodeResult.toString());
            // 如果有开启验证
            if (TextUtils.isEmpty(decodeResult.barcode)) {
                showErrorAndReset("OCR单号识别错误，请重试");
                return;
            }
            if ("1".equals(ocrEntity.billCodeCompare)) {
                // 单号对比
                if (!waybillCode.equals(decodeResult.barcode)) {
                    showErrorAndReset("单号不一致，请重试");
                    return;
                }
                // else 验证通过往下执行
            } else {
                // 查询单号
                getView().showLoading("正在查询...");
                getModel().queryBillInfo(decodeResult.barcode, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int errCode, String errMsg) throws Exception {
                        getView().dismissLoading();
                        // 验证不通过，回到预览页
                        showErrorAndReset("单号识别错误，请重试");
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        getView().dismissLoading();
                        // 查询成功往下执行
                        if (aBoolean) {
                            // 验证通过往下执行
                            finishWithPicture();
                        } else {
                            // 验证不通过，回到预览页
                            showErrorAndReset("单号识别错误，请重试");
                        }
                    }
                });
                // Returning here keeps finishWithPicture from running before the query answers;
                // the callback either finishes or resets.
                return;
            }
        }
        // 验证通过/未开启OCR单号识别，往下执行
        finishWithPicture();
    }

    private boolean isSingleMode() {
        return pageMode == 1;
    }

    /**
     * Pictures are queued with uploadPictures before the out-warehouse submit. Both callbacks
     * refresh the list, set an empty result and finish, so the caller always gets a result; only
     * the spoken or sound feedback differs, and only success starts the upload manager.
     */
    private void submitWaybillSign() {
        getView().showLoading("提交中");
        getModel().uploadPictures();
        getModel().submitOutWarehouse(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                getView().refreshPictureList(getModel().getPictures());
                TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());
                ToastUtil.getInstance().showToastForce(data);
                UploadImgManager.getInstance().startUpload();
                Intent intent = new Intent();
                getView().setResult(intent);
                getView().onFinish();
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().refreshPictureList(getModel().getPictures());
                SoundPlayer.getInstance().playSound("失败");
                ToastUtil.getInstance().showToastForce(message);
                Intent intent = new Intent();
                getView().setResult(intent);
                getView().onFinish();
            }
        });
    }

    /**
     * Same flow as submitWaybillSign but through submitHomeDeliver, with a fixed spoken success
     * text and no list refresh.
     */
    private void submitSign() {
        getView().showLoading("提交中");
        getModel().uploadPictures();
        getModel().submitHomeDeliver(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                UploadImgManager.getInstance().startUpload();
                ToastUtil.getInstance().showToastForce(data);
                TtsManager.getInstance().speakFlush("签收成功");
                Intent intent = new Intent();
                getView().setResult(intent);
                getView().onFinish();
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                SoundPlayer.getInstance().playSound("失败");
                ToastUtil.getInstance().showToastForce(message);
                Intent intent = new Intent();
                getView().setResult(intent);
                getView().onFinish();
            }
        });
    }

    /**
     * index points into the model's picture list; removing the last picture hides the submit
     * button again.
     */
    private void deletePicture(int index) {
        getModel().removePicture(index);
        getView().refreshPictureList(getModel().getPictures());
        if (CollectionUtils.isEmptyCollection(getModel().getPictures())) {
            getView().setSubmitVisible(false);
        }
    }

    /**
     * Reuses onCancelClick, so in single mode scanning restarts and the captured data is cleared,
     * while in multi mode the last picture is removed.
     */
    private void showErrorAndReset(String msg) {
        getView().showToastMessage(msg);
        onCancelClick();
    }

    /**
     * Only single mode keeps the processed bitmap and switches the photo button; multi mode grabs
     * frames itself in onTakePicture.
     */
    @Override
    protected void onPictureProcessed(Bitmap bitmap) {
        // 单拍模式
        if (isSingleMode()) {
            decodeResult.bitmap = bitmap;
            getView().setPhotoButtonState(true);
        }
    }

    /**
     * pageMode comes from "intoData2" and defaults to 1; it is also the count limit that
     * isEnoughPictures checks and the toast reports. The list cast from "intoData" depends on
     * intoType: 1 fills the deliver list, 2 fills the out-order list and delivery mode.
     */
    @Override
    void handleIntent(Intent intent) {
        intoType = intent.getIntExtra("intoType", 0);

        pageMode = intent.getIntExtra("intoData2", 1);
        waybillCode = intent.getStringExtra("WaybillCode");
        // 条码单号
        Logger.debug("TakeScanPicturePresenter", "WaybillCode = " + waybillCode);
        //设置预览的最多张数
        getModel().setMinCount(pageMode);
        getModel().setIntoType(intoType);
        loadOcrEntity();
        registerRxBus();
        // Clears the static picture store so pictures from an earlier visit do not carry over.
        TakeScanPictureModel.clearPictures();
        SoundPlayer.getInstance();
        //快派
        if (intoType == 1) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                getModel().setDeliverList((List) bundle.getSerializable("intoData"));
            }
        } else if (intoType == 2) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                getModel().setOutOrderList((List) bundle.getSerializable("intoData"));
                //运单签收时，是否是派件
                getModel().setDeliveryMode(intent.getStringExtra("intoData2_extra"));
            }
        }

        getView().setBottomVisibility(pageMode > 1);
        // The flashlight is turned on only when the scan engine reports the name "HHT7".
        setFlashlight("HHT7".equals(ScanCallbackHelper.getEngineName()));
    }


    /**
     * intoType 1, 2 and 100 are checked before pageMode, so their flows run in either mode. Other
     * types finish with the bitmap in single mode, or with only an empty result in multi mode,
     * leaving the pictures in the model's store.
     */
    @Override
    void onCompleteClick() {
        if (intoType == 1) {
            submitSign();
        } else if (intoType == 2) {
            //运单签收
            submitWaybillSign();
        } else if (100 == intoType) {
            // 扫描验证
            handleDecodeResult();
        } else if (isSingleMode()) {
            DecodeManager.getInstance().setBitmap(decodeResult.bitmap);
            Intent intent = new Intent();
            getView().setResult(intent);
            getView().onFinish();
        } else {
            Intent intent = new Intent();
            getView().setResult(intent);
            getView().onFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // The static store is cleared only on back, not on the finish paths of onCompleteClick.
        TakeScanPictureModel.clearPictures();
        getView().onFinish();
    }

    /**
     * In single mode the scan loop restarts and the captured bitmap is dropped; in intoType 100
     * the shutter flag and barcode are also reset so a new capture must decode again. In multi
     * mode the newest picture is deleted, and nothing happens when the list is empty.
     */
    @Override
    public void onCancelClick() {
        if (isSingleMode()) {
            startScanLoop();
            decodeResult.bitmap = null;
            // 重置拍照标识
            if (100 == intoType) {
                isStartTakePicture = false;
                decodeResult.barcode = "";
            }
            getView().setPhotoButtonState(false);
        } else {
            if (CollectionUtils.isEmptyCollection(getModel().getPictures())) {
                return;
            }
            deletePicture(getModel().getPictures().size() - 1);
        }
    }

    @Override
    public void onTakePicItemClick(int position, ScanTakePicEntity entity) {
        // Opens the full-image viewer on the current picture list at the tapped position.
        ReadBigImageActivity.intoActivity(getView().getActivity(), "type_where_only_take_pic", getModel().getPictures(), position);
    }

    @Override
    protected TakeScanPictureModel initModel() {
        return new TakeScanPictureModel();
    }

    /**
     * Acts only in intoType 100. The scan loop restarts after every decode, so while
     * isStartTakePicture is true each new barcode replaces the previous one.
     */
    @Override
    protected void onDecodeSuccess(DecodeResult decodeResult) {
        if (100 == intoType) {
            if (null != decodeResult && isStartTakePicture) {
                this.decodeResult.barcode = decodeResult.barcode;
            }
            Logger.debug("TakeScanPicturePresenter", String.format("barcode = %s,isStartTakePicture = %s", this.decodeResult.barcode, isStartTakePicture));
            startScanLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A "take_code_delete_list_pic" event carries the picture index as its value, which is cast to
     * int and deleted.
     */
    @Override
    protected void onRxEvent(KeyValueBox rxKeyValue) {
        super.onRxEvent(rxKeyValue);
        switch (rxKeyValue.key) {
            case "take_code_delete_list_pic": {
                deletePicture((int) rxKeyValue.value);
            }
            break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Single mode hands the capture to the superclass. Multi mode refuses once the limit is
     * reached, otherwise converts the decoder's last YUV frame to a bitmap using the DecodeManager
     * frame size. The shutter sound plays and the submit button shows even when the conversion
     * returns null.
     */
    @Override

    public void onTakePicture() {

        // 单拍模式
        if (isSingleMode()) {
            // 扫描验证,标记开始拍照
            if (100 == intoType) {
                isStartTakePicture = true;
            }
            super.onTakePicture();
            return;
        }
        if (getModel().isEnoughPictures()) {
            ToastUtil.getInstance().showToast(String.format("最多支持%s张照片", getModel().getMinCount()));
            return;
        }
        Bitmap b = DecodeManager.yuvToBitmap(getDecoder().lastFrame, DecodeManager.getInstance().getFrameWidth(), DecodeManager.getInstance().getFrameHeight());

        // 多拍模式，加入照片列表
        if (b != null) {
            getModel().addPicture(b);
            getView().refreshPictureList(getModel().getPictures());
        }
        SoundPlayer.getInstance().playSound("take_photo_source");
        getView().setSubmitVisible(true);
    }

}
