/*
 * Drives the parcel sign-out screen. It reads a warehouse item from the Intent, stores it and its
 * bill code in the model, and switches among signature, scan-code and photo modes. A drawn
 * signature is saved to a local PNG and uploaded. A self-sign (bucket -1) then submits the
 * sign-out directly, while a proxy sign hands off to ReplaceSignActivity under request 101, whose
 * OK result closes this screen. Picked photos are copied and uploaded one at a time, each success
 * recording its key in the model's image list and starting the next.
 */
package com.sf.business.module.signout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.business.module.signout.replaceSign.ReplaceSignActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.upload.UploadImgManager;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.ImageUtils2;
import app.voice.TtsManager;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 出库签收
 */
public class SignOutPresenter extends SendSignPresenter {

    /**
     * Set only after a QR bitmap loads successfully, so later switches to signature or scan mode
     * skip the fetch. It stays false on failure, so the next mode switch tries again.
     */
    private boolean imageLoaded;
    /**
     * Holds the export from the latest submit; each submit replaces it, and onStop disposes it.
     */
    private Disposable exportDisposable;
    /**
     * Forwarded as "intoData" to the pay and secret-key screens, and as "intoData2_extra" to
     * ReplaceSignActivity when there is no signature.
     */
    private WarehouseBean warehouseBean;

    /**
     * Current sign mode. It starts null, so the first selectSignMode call from loadIntent always
     * applies.
     */
    private String action;

    @Override
    void loadIntent(Intent intent) {
        // Any exception here, such as a missing extra (null bean, failing at billCode) or one of
        // the wrong type, shows a toast and closes the screen.
        try{
            warehouseBean = (WarehouseBean) intent.getSerializableExtra("intoData");
            getModel().setWarehouse(warehouseBean);
            getModel().setBillCode(warehouseBean.billCode);
            // Signature is the default mode, so opening the screen also starts the QR load.
            selectSignMode("签字");
        }catch (Exception e){
            Logger.error(e);
            getView().showToastMessage("参数异常");
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String requestCode, Object data) {
        // Runs the superclass handling first. The two request codes match the fifth argument that
        // the failure prompts pass to showPromptDialog. Each route forwards the warehouse item and
        // closes this screen.
        super.onDialogConfirm(requestCode, data);
        if ("到付件出库".equals(requestCode)) {
            Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
            intent.putExtra("intoData", warehouseBean);
            getView().intoActivity(intent);
            getView().onFinish();
        } else if ("口令件出库".equals(requestCode)) {
            Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
            intent.putExtra("intoData", warehouseBean);
            getView().intoActivity(intent);
            getView().onFinish();
        }
    }

    @Override
    void onSignOptionClick(String inputCode) {
        // Any other option code does nothing.
        switch (inputCode) {
            case "代签":
                submitProxySign();
                break;
            case "本人签":
                submitSelfSign();
                break;
        }
    }

    @Override
    void onImageAction(int action, int position) {
        if (action == 0) {
            // action 0 opens the picker, limited to the free slots. For example, a maximum of 3
            // with 1 slot filled allows 2 more.
            getView().showMenuDialog(ImageUtils2.getImagePickOptions(), getModel().getMaxImageCount() - getModel().getFirstEmptyIndex());
        } else if (action == 2) {
            // Action 2 previews the uploaded image URLs starting at the tapped position; an empty
            // or null list opens nothing.
            ArrayList<String> keys = getModel().getUploadedImageUrls();
            if (!CollectionUtils.isEmptyCollection(keys)) {
                ReadBigImageActivity.intoActivity(getView().getViewContext(), keys, position);
            }
        } else {
            // Any other action removes the image at that position and redraws the grid with the
            // recomputed first empty slot and free count.
            getModel().removeImage(position);
            getView().showImagePickDialog(getModel().getMaxImageCount(), getModel().getFirstEmptyIndex(), getModel().getImageList());
        }
    }

    @Override
    void selectSignMode(String code) {
        // Choosing the mode already shown returns early, so the view is not reset.
        if (code.equals(action)){
            return;
        }
        action = code;
        switch (code) {
            case "签字": // 手写签名
                getView().showSignatureMode();
                // Signature and scan modes both call loadSignBitmap, but the imageLoaded guard
                // keeps the QR from being fetched twice. Photo mode never loads it.
                loadSignBitmap();
                break;
            case "扫码": // 扫码签收
                getView().showCodeMode();
                loadSignBitmap();
                break;
            case "拍照": // 拍照签收
                getView().showPhotoMode();
                break;
        }
    }

    @Override
    void onImagePickerClick() {
        getView().showImagePickDialog(getModel().getMaxImageCount(), getModel().getFirstEmptyIndex(), getModel().getImageList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when opening ReplaceSignActivity, so an OK result from that
        // proxy-sign screen closes this one.
        if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            getView().onFinish();
        }
    }

    @Override
    protected void onBatchPictureResult(List<String> result) {
        // The loading indicator stays up until the chained uploads finish or one of them fails.
        getView().showLoading("图片上传中");
        uploadPickedPictures(result);
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a signature export still pending from the latest submit when the screen stops.
        RxHelper.dispose(exportDisposable);
    }

    @Override
    public void onPickImagesAction(String type, List<UploadImageData> data) {
        switch (type) {
            case "pick_select_dialog_action":
                break;
        }
    }

    @Override
    protected SendSignModel initModel() {
        return new SendSignModel();
    }

    /**
     * 保存并上传签收图片
     *
     * @param path   本地图片路径
     * @param bucket 上传标记，-1 为本人签，其余为代签
     */
    private void uploadSignImage(String path, int bucket) {
        // A missing file is treated as already uploaded: the method logs it, clears loading and
        // returns without submitting or opening anything.
        try {
            File file = new File(path);
            if (!file.exists()) {
                Logger.info(String.format("签收图片已上传过"));
                getView().dismissLoading();
                return;
            }
            CosUploadBean.UploadRequest request = new CosUploadBean.UploadRequest();
            request.billCode = getModel().getBillCode();
            request.imageType = "signature";
            request.expressBrandCode = getModel().getWarehouse().expressBrandCode;
            // The parent folder name and the bucket are passed along with the file, and the bucket
            // tags which flow the upload belongs to.
            UploadImgManager.getInstance().uploadTaggedFile(file.getParentFile().getName(), file, bucket, request, new UploadImgManager.UploadResultListener() {
                @Override
                public void onUploadFail(int code, String msg) {
                    Logger.info(String.format("签收图片保存失败：%s，msg:%s", path, msg));
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }

                @Override
                public void onUploadSuccess(ScanSignOutData.UploadTagBean right) {
                    Logger.info(String.format("签收图片保存成功：%s", path));
                    // Bucket -1 marks a self-sign, so the returned cos key goes straight to
                    // submitSignOut, which clears loading when it finishes. Any other bucket is a
                    // proxy sign.
                    if (bucket == -1) {
                        submitSignOut(right.cosKey);
                    } else {
                        try {
                            getView().dismissLoading();
                            Intent intent = new Intent(getView().getViewContext(), ReplaceSignActivity.class);
                            ScanSignOutData.UploadTagBean ut = new ScanSignOutData.UploadTagBean();
                            ut.orderId = getModel().getBillCode();
                            // For the proxy flow the key is rebuilt from the local file name
                            // through getSignRemotePath rather than taken from the upload result.
                            // Loading is dismissed first because the next screen takes over.
                            ut.cosKey = UploadImgManager.getSignRemotePath(file.getName());
                            ut.exCode = getModel().getWarehouse().expressBrandCode;
                            intent.putExtra("intoData", ut);
                            intent.putExtra("intoData2", (Serializable) SignOutPresenter.this.getModel().getImageList());
                            getView().intoActivity(101, intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Reached when building the request throws before the upload starts, for example with
            // no warehouse in the model; only loading is cleared.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    /**
     * 加载扫码签收二维码
     */
    private void loadSignBitmap() {
        // After one successful load this returns at once, whatever mode asked for it.
        if (imageLoaded) return;
        getModel().loadMiniProgramQr(new ExecuteObserver<Bitmap>() {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                imageLoaded = true;
                getView().showQrCodeBitmap(bitmap);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // Codes 104109 and 104108 each open a prompt whose extra button carries "口令件出库" or
                // "到付件出库", the same strings onDialogConfirm routes on. Any other code shows the
                // server message.
                if (104109 == code){
                    getView().showPromptDialog("温馨提示","当前暂不支持口令件扫码签收\n可先选择普通出库，后生成付款二维码进行支付确认","普通出库", R.color.audit_text_color,"口令件出库",null);
                }else if (104108 == code){
                    getView().showPromptDialog("温馨提示","当前暂不支持到付件扫码签收\n可先选择普通出库，后生成付款二维码进行支付确认","普通出库", R.color.audit_text_color,"到付件出库",null);
                }else {
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    /**
     * 代签
     */
    private void submitProxySign() {
        // Three paths. A drawn signature is exported and then uploaded with bucket 1. With no
        // signature but at least one picked image (first empty index above 0), ReplaceSignActivity
        // opens directly. Otherwise the user is asked to sign or pick an image.
        Bitmap bitmap = getView().getAutographBitmap();
        if (bitmap != null) {
            getView().showLoading("图片导出中...");
            // The signature is written as <upload dir>/e-ant-sign/<name from bill code>.png, and
            // the save callback hands that path to uploadSignImage.
            exportDisposable = BitmapUtils.saveBitmap(FileUtils.getUploadSubDirFile("/e-ant-sign") + "/" + UploadImgManager.generateSignOutName(getModel().getBillCode()) + ".png", bitmap,
                    path -> uploadSignImage(path, 1),
                    error -> {
                        try {
                            getView().dismissLoading();
                            getView().showToastMessage("签名图片导出失败，请重试！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } else if (getModel().getFirstEmptyIndex() > 0){
            Intent intent = new Intent(getView().getViewContext(), ReplaceSignActivity.class);
            ScanSignOutData.UploadTagBean ut = new ScanSignOutData.UploadTagBean();
            ut.orderId = getModel().getBillCode();
            // No signature was uploaded on this path, so the key is null and the warehouse item
            // goes along as an extra.
            ut.cosKey = null;
            ut.exCode = getModel().getWarehouse().expressBrandCode;
            intent.putExtra("intoData", ut);
            intent.putExtra("intoData2_extra", warehouseBean);
            intent.putExtra("intoData2", (Serializable) SignOutPresenter.this.getModel().getImageList());
            getView().intoActivity(101, intent);
        } else {
            try {
                getView().showToastMessage("请签字或者选择图片");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 本人签
     */
    private void submitSelfSign() {
        // Same three paths as the proxy sign, except the signature upload uses bucket -1 so it
        // ends in a direct submit.
        Bitmap bitmap = getView().getAutographBitmap();
        if (bitmap != null) {
            getView().showLoading("图片导出中...");
            exportDisposable = BitmapUtils.saveBitmap(FileUtils.getUploadSubDirFile("/e-ant-sign") + "/" + UploadImgManager.generateSignOutName(getModel().getBillCode()) + ".png", bitmap,
                    path -> uploadSignImage(path, -1),
                    error -> {
                        try {
                            getView().dismissLoading();
                            getView().showToastMessage("签名图片导出失败，请重试！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        } else if (getModel().getFirstEmptyIndex() > 0) {
            // With photos only, the sign-out is submitted with no signature key.
            submitSignOut(null);
        } else {
            try {
                getView().showToastMessage("请签字或者选择图片");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交出库签收
     */
    private void submitSignOut(String url) {
        // On success it clears loading, speaks the confirmation and closes the screen. On failure
        // it clears loading, then shows the same prompts or message as the QR load.
        getModel().submitSign(url, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("签收成功");
                getView().onFinish();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                if (104109 == code){
                    getView().showPromptDialog("温馨提示","当前暂不支持口令件扫码签收\n可先选择普通出库，后生成付款二维码进行支付确认","普通出库", R.color.audit_text_color,"口令件出库",null);
                }else if (104108 == code){
                    getView().showPromptDialog("温馨提示","当前暂不支持到付件扫码签收\n可先选择普通出库，后生成付款二维码进行支付确认","普通出库", R.color.audit_text_color,"到付件出库",null);
                }else {
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    /**
     * 链式结构上传单张图片
     *
     * @param path    图片本地路径
     * @param src     所有本地图片路径
     * @param current 当前图片序号
     */
    private void uploadPhotoRecursively(String path, List<String> src, int current) {
        // Each upload is tagged with its index. The result's position chooses which source path to
        // attach and which one to upload next, so the images go up strictly in order.
        try {
            File file = new File(path);
            CosUploadBean.UploadRequest request = new CosUploadBean.UploadRequest();
            request.imageType = "photographing";
            request.expressBrandCode = getModel().getWarehouse().expressBrandCode;
            request.billCode = getModel().getBillCode();
            UploadImgManager.getInstance().uploadTaggedFile(file.getParentFile().getName(), file, current, request, new UploadImgManager.UploadResultListener() {
                @Override
                public void onUploadFail(int errorCode, String msg) {
                    Logger.info(String.format("签收图片保存失败：%s，msg:%s", path, msg));
                    getView().dismissLoading();
                    // The message counts from one, so a failure at index 1 names image 2. The
                    // chain stops there, and later images are not uploaded.
                    getView().showToastMessage(String.format("图片%s上传失败", current + 1));
                }

                @Override
                public void onUploadSuccess(ScanSignOutData.UploadTagBean right) {
                    Logger.info(String.format("签收图片保存成功：%s", path));
                    // The code takes the entry just before getFirstEmptyIndex() as the one
                    // attachImage filled. For example, if two images were already present, the
                    // first empty index moves to 3 and entry 2 is marked uploaded.
                    getModel().attachImage(src.get(right.position));

                    getModel().getImageList().get(getModel().getFirstEmptyIndex() - 1).isUpload = true;
                    // The stored key is the returned cos key prefixed with the folder, so a key k
                    // becomes "/e-ant-sign/k".
                    getModel().getImageList().get(getModel().getFirstEmptyIndex() - 1).cosKey = String.format("%s/%s", "/e-ant-sign", right.cosKey);
                    getView().showImagePickDialog(getModel().getMaxImageCount(), getModel().getFirstEmptyIndex(), getModel().getImageList());

                    // For example, with three picks, positions 0 and 1 each copy the next source
                    // under a name built from the bill code and index, then recurse. At position
                    // 2, which is size - 1, loading is dismissed.
                    if (right.position < src.size() - 1) {
                        String dir = FileUtils.getUploadSubDirPath("/e-ant-sign");
                        String fileName = UploadImgManager.generateSignOutItemName(getModel().getBillCode(), right.position + 1);
                        FileUtils.copyFileByPath(src.get(right.position + 1), dir + "/" + fileName);
                        uploadPhotoRecursively(dir + "/" + fileName, src, right.position + 1);
                    } else {
                        getView().dismissLoading();
                    }
                }
            });
        } catch (Exception e) {
            // An exception, such as a file with no parent folder, abandons the rest of the chain
            // and clears loading.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    /**
     * 上传图片
     *
     * @param src 图片路径
     */
    private void uploadPickedPictures(List<String> src) {
        // 读取上传路径
        String dir = FileUtils.getUploadSubDirPath("/e-ant-sign");
        // 生成签收图片文件名
        String file = UploadImgManager.generateSignOutItemName(getModel().getBillCode(), 0);
        // 拷贝用户选择的图片到本地
        FileUtils.copyFileByPath(src.get(0), dir + "/" + file);
        // 链式上传图片到云服务器
        uploadPhotoRecursively(dir + "/" + file, src, 0);
    }
}
