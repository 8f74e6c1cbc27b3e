/*
 * Runs the parcel scan-out screen. A waybill code arrives from the camera decoder or from typed
 * input and is sent to the model's queryOutOrder. The reply is then handled in one of three ways,
 * chosen by scanOutType (0 normal, 1 fast) and takePicEnabled: it is shown for confirmation,
 * confirmed at once, or held in a photo-submit layout. The model's query result and pending result
 * carry the current package group between calls, and clearScanState moves the query result into
 * the pending slot before the next scan. handleIntent must run before any scan handling because it
 * builds the out-type menu and sets scanOutType.
 */
package com.sf.business.module.dispatch.takecodesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.scan.decode.DecodeManager;
import app.util.ActivityRouter;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ScanOutPresenter extends ScanSignTakeCodePresenter {
    /**
     * Holds the last accepted scan: its barcode, its frame bitmap, whether the device system
     * scanner read it, and the server time of acceptance; onDecodeSuccess compares barcode and
     * checkTime to drop repeat reads within 2000 ms.
     */
    private DecodeResult decodeResult = new DecodeResult();
    /**
     * Two entries built in handleIntent: index 0 is normal out, index 1 is fast out; the index
     * equals scanOutType, so onPopupItemSelected uses the position directly as a list index.
     */
    private List<PopupMenuListEntity> outTypeItems;
    /**
     * Keeps the first selection, made from handleIntent with the stored setting, from being spoken
     * aloud; later menu picks are announced.
     */
    private boolean firstSelection = true;
    /**
     * Entry mode read from the intent: 1 opens the waybill dialog, 2 shows a waybill and queries
     * it, 3 only shows it; modes 2 and 3 finish the screen on the left action, and mode 2 also
     * finishes after a successful out with nothing left.
     */
    private int intoType;
    /**
     * Set through onOutOrderQueried; read by one-key out and by submitOutOrder as the batch to
     * send.
     */
    private QueryOutOrder.Result outOrderResult;
    private String extraData;
    /**
     * When true and the accepted scan has no usable bitmap, queryOutOrder opens the photo-submit
     * layout instead of the normal or fast handling.
     */
    private boolean takePicEnabled;
    //控制扫码来源，0：一般出库方式；1：快速出库方式
    private int scanOutType = -1; //避免初始状态跟设置中的正常出库相同，导致初始化后的正常出库设置无效，scanOutType需要为-1
    /**
     * True while the photo-submit layout is open; it blocks fast confirmation in onDecodeSuccess
     * and keeps handleOutError from resetting in fast mode.
     */
    private boolean photoPending;//是否等待提交照片

    /**
     * 打开出库弹框
     */
    private void showWaybillDialog(QueryOutOrder.Result result, boolean isPassive, boolean needJudgePrivacy, boolean firstIn) {
        // On a passive open without the privacy check, the current waybill is taken out of
        // moreWaybills so the dialog lists only the other packages; onPackageInfoClick puts it
        // back at index 0.
        if (isPassive && !needJudgePrivacy && getModel().getQueryResult() != null) {
            if (getModel().getQueryResult().moreWaybills.contains(getModel().getQueryResult().currentWaybill)) {
                getModel().getQueryResult().moreWaybills.remove(getModel().getQueryResult().currentWaybill);
            }
        }
        // The count comes from result.moreWaybills: three entries give "3个待出库包裹", and a null or
        // empty list gives 0.
        String title = String.format("%s个待出库包裹",
                CollectionUtils.isEmptyCollection(result.moreWaybills) ? 0 : result.moreWaybills.size());
        getView().showOutOrderDialog(result.moreWaybills, result, title, firstIn);
    }

    /**
     * 打开出库弹框
     */
    private void showWaybills(QueryOutOrder.Result result, boolean isPassive, boolean needJudgePrivacy) {
        // Same dialog, always with firstIn false.
        showWaybillDialog(result, isPassive, needJudgePrivacy, false);
    }

    /**
     * 展示快递信息
     *
     * @param result
     */
    private void showCurrentWaybill(QueryOutOrder.Result result) {
        // Set before the layout is shown so that clearScanState knows it has to hide it again.
        photoPending = true;
        //显示拍照提交布局
        getView().setResultVisible(true);
        getView().showExpressInfo(result.currentWaybill);
        getView().showScanResult(false, "");
    }

    /**
     * 清空扫描状态
     */
    private void clearScanState() {
        if (photoPending) {
            photoPending = false;
            getView().setResultVisible(false);
            getView().setPhotoButtonState(false);
        }
        // The prompt is restored whether or not the photo layout was open.
        getView().showScanResult(true, "请扫描运单号");

        decodeResult.bitmap = null;
        decodeResult.checkTime = 0;
        // The finished query result is kept as the pending result so a later batch success can
        // reopen the remaining packages; clearing the query result makes onDecodeSuccess treat the
        // next valid code as a new query.
        getModel().setPendingResult(getModel().getQueryResult());
        getModel().setQueryResult(null);
        getView().clear();
        // Scanning resumes after every reset, including after pauseScan in normal mode.
        startScanLoop();
    }

    /**
     * 提交出库任务
     */
    private void submitOutOrder() {
        // Sends outOrderResult as one batch; the loading dialog is closed in both callbacks.
        getView().showLoading("提交数据...");
        getModel().outboundBatch(outOrderResult, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
                TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());
                // && binds tighter than ||, so this is true when a pending result exists and has
                // either more waybills or privacy waybills.
                if (getModel().getPendingResult() != null && !CollectionUtils.isEmptyCollection(getModel().getPendingResult().moreWaybills)
                        || getModel().getPendingResult() != null && !CollectionUtils.isEmptyCollection(getModel().getPendingResult().privacyWaybills)) {
                    // Packages remain, so the dialog reopens with the pending result and the scan
                    // state is left as it is.
                    showWaybills(getModel().getPendingResult(), true, true);
                } else {
                    // Nothing remains: the current query result is emptied in place (haveMore
                    // false, lists cleared, privacy count 0, no current waybill), and
                    // clearScanState then stores this emptied object as the pending result.
                    if (getModel().getQueryResult() != null) {
                        getModel().getQueryResult().haveMore = false;
                        if (getModel().getQueryResult().moreWaybills != null) {
                            getModel().getQueryResult().moreWaybills.clear();
                        }
                        if (getModel().getQueryResult().privacyWaybills != null) {
                            getModel().getQueryResult().privacyWaybills.clear();
                        }
                        getModel().getQueryResult().privacyWaybillSize = 0;
                        getModel().getQueryResult().currentWaybill = null;
                    }

                    clearScanState();
                    getView().dismissOutOrderDialog();
                }
                //刷新出库界面数量信息
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // On failure only the message is shown; the dialog and the scan state stay, so the
                // user can retry.
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 处理出库错误信息
     * 104108 ：跳转签收支付
     * 104109 ：跳转密钥授权
     */
    private void handleOutError(int code, String msg, WarehouseBean data) {
        // Codes 104108 and 104109 pass data as intoData to SignPayActivity or
        // SecretKeyAuthActivity and reset the scan; any other code only shows its message.
        getView().dismissLoading();
        Log.e("scan out==>", "outOrder!=null failed code:" + code + " msg:" + msg);
        if (104108 == code) {
            Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
            intent.putExtra("intoData", data);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            clearScanState();
        } else if (104109 == code) {
            Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
            intent.putExtra("intoData", data);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            clearScanState();
        } else {
            getView().showToastMessage(msg);
        }


        // In fast mode with no photo pending, the screen is also reset after an error so the next
        // code starts a fresh query.
        if (scanOutType == 1 && !photoPending) {//快速出库，且不是拍照出库
            clearScanState();
        }
    }

    /**
     * 查询出库任务，成功后，更新UI
     */
    private void queryOutOrder(String barcode) {
        // The barcode is handed to the observer, so getData() in onFail returns it for the toast
        // text.
        getView().showLoading("获取数据...");
        getModel().queryOutOrder(barcode, new ExecuteObserver<QueryOutOrder.Result>(barcode) {
            @Override
            protected void onSuccess(QueryOutOrder.Result result) throws Exception {
                getView().dismissLoading();
                getView().dismissOutOrderDialog();
                // The multi-package prompt is spoken only in normal mode.
                if (result != null && !CollectionUtils.isEmptyCollection(result.moreWaybills)
                        && scanOutType == 0) {
                    TtsManager.getInstance().speakFlush("多包裹用户");
                }
                // A frame from the device system scanner is shown as the photo when it holds a
                // usable bitmap.
                if (decodeResult.isDeviceSystemScan && BitmapUtils.isAvailable(decodeResult.bitmap))
                    getView().showPhoto(decodeResult.bitmap);
                // Photo mode with no frame: the package is shown in the photo layout. A typed code
                // always lands here while photo taking is on, because onCodeInput clears the
                // bitmap.
                if (takePicEnabled && !BitmapUtils.isAvailable(decodeResult.bitmap)) {
                    showCurrentWaybill(result);
                } else {
                    //正常出库
                    if (scanOutType == 0) {
                        //保存出库结果
                        getModel().setQueryResult(result);
                        // Both slots get the result: the query slot blocks new queries in
                        // onDecodeSuccess, and the pending slot survives the next clearScanState.
                        getModel().setPendingResult(result);
                        getView().showScanResult(false, "");
                        // Scanning stays paused while the user looks at the order; clearScanState
                        // restarts it.
                        pauseScan();
                        // The count entry is then switched on only in normal mode, and only when
                        // haveMore is set or privacy waybills exist; for example, haveMore false
                        // with an empty privacy list gives false.
                        getView().showOrderDetail(result.currentWaybill);
                        //有多个包裹或者含有隐私包裹，则显示查看更多选项
                        getView().showPackageCount(!result.haveMore && CollectionUtils.isEmptyCollection(result.privacyWaybills) ? false : scanOutType == 0,
                                result.moreWaybills,
                                result.privacyWaybillSize);
                    } else if (scanOutType == 1) {//快速出库方式
                        //出库
                        Log.e("scan out==>", "outOrder==null barcode:" + barcode + "toConfirm ");
                        // Fast mode confirms at once and does not store the result, so the query
                        // slot stays empty and each new code is queried again.
                        onConfirmOutbound();
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // Scanning restarts on every failure so the user can correct and rescan.
                getView().dismissLoading();
                startScanLoop();
                Log.e("scan out==>", "outOrder==null barcode:" + barcode + "failed code:" + code + " msg:" + msg);
                //失败后，供用户改正重新扫描
                if (104102 == code) {//已出库
                    // Codes 104102 and 104103 get a spoken prompt and the barcode in the toast;
                    // other codes play the failure sound and show the server message.
                    TtsManager.getInstance().speakFlush("该件已出库");
                    getView().showToastMessage(getData() + "\n已出库");
                } else if (104103 == code) {//未入库
                    TtsManager.getInstance().speakFlush("该件未入库");
                    getView().showToastMessage(getData() + "\n未入库");
                } else {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    /**
     * 刷新拍照列表
     */
    private void refreshPicList(int position) {
        // The picture is removed by list position, and the remaining list is redrawn.
        getModel().removePicture(position);
        //刷新照片列表
        getView().showTakePics(getModel().getPicList());
        // The photo submit button is hidden once the last picture is removed. onTakePicture shows it
        // again.
        if (CollectionUtils.isEmptyCollection(getModel().getPicList())) {
            getView().setPhotoRetakeVisible(false);
        }
    }

    @Override
    protected void onPictureProcessed(Bitmap bitmap) {
        // The processed frame becomes the sign photo that onConfirmOutbound submits, and the photo
        // button is enabled.
        decodeResult.bitmap = bitmap;
        getView().setPhotoButtonState(true);
    }

    @Override
    void onSubmitClick() {
        // Opens the out-type menu; a choice comes back through onPopupItemSelected.
        List<PopupMenuListEntity> data = outTypeItems;
        getView().showPopupMenu(data);
    }

    @Override
    void handleIntent(Intent intent) {
        // The order matters: outTypeItems must exist before onPopupItemSelected indexes it, and
        // scanOutType starts at -1 so the stored type is applied even when it is 0.
        getView().setManualInputVisible(isCameraEnabled());
        UploadImgManager.getInstance().cancelTasks();//出库取消上次未完成的图片提交任务
        setFlashlight(false);
        setTakePicEnabled(true);
        extraData = intent.getStringExtra("intoData2_extra");
        getModel().setDeliveryMode(extraData);
        //初始化声音单位
        SoundPlayer.getInstance();
        //初始化照片列表
        TakeScanPictureModel.clearPictures();
        //初始化popupmenu
        outTypeItems = new ArrayList<>();
        // The stored index defaults to 0 and has to be 0 or 1, because it indexes the two-item
        // list.
        int selectedIndex = KvSettings.getInstance().getInt(getView().getViewContext(), "scan_out_type", 0);
        outTypeItems.add(new PopupMenuListEntity(selectedIndex == 0, ViewUtils.getStringRes(R.string.normal_out)));
        outTypeItems.add(new PopupMenuListEntity(selectedIndex == 1, ViewUtils.getStringRes(R.string.fast_out)));
        //根据缓存信息设置出库类型
        onPopupItemSelected(selectedIndex, outTypeItems.get(selectedIndex));
        //更新状态显示
        getView().showScanResult(true, "请扫描运单号");
        //处理上个界面传送过来的数据，及界面跳转
        intoType = intent.getIntExtra("intoType", -1);
        if (intoType == 1) {
            // Mode 1 only stores the pending result and opens the dialog; no query is made.
            QueryOutOrder.Result result = (QueryOutOrder.Result) intent.getSerializableExtra("intoData");
            if (result != null) {
                getModel().setPendingResult(result);
                //打开出库弹框
                showWaybills(result, true, false);
            }
        } else if (intoType == 2) {
            QueryOutOrder.Result result = (QueryOutOrder.Result) intent.getSerializableExtra("intoData");
            if (result != null) {
                getModel().setQueryResult(result);
                // Reads currentWaybill.billCode, so the result passed in must carry a current
                // waybill; mode 2 then queries that code again.
                decodeResult.barcode = result.currentWaybill.billCode;
                //显示快递信息
                showCurrentWaybill(result);
                //查询出库
                queryOutOrder(decodeResult.barcode);
            }
        } else if (intoType == 3) {
            QueryOutOrder.Result result = (QueryOutOrder.Result) intent.getSerializableExtra("intoData");
            if (result != null) {
                getModel().setQueryResult(result);
                decodeResult.barcode = result.currentWaybill.billCode;
                //显示快递信息
                showCurrentWaybill(result);
            }
        }
    }

    @Override
    public void onCancelClick() {
        // The picture list is cleared before the screen finishes, so the next entry starts empty.
        TakeScanPictureModel.clearPictures();
        getView().onFinish();
    }

    @Override
    void onOneKeyOutConfirm() {
        // When scanSignEnabled is set, one-key out, direct out and dialog confirmation all stop
        // here with the same no-permission toast.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        // Nothing has been queried yet, so there is nothing to send.
        if (outOrderResult == null) return;

        // Privacy packages in either result bring up a prompt tagged "包含隐私面单"; confirming it runs
        // submitOutOrder through onDialogConfirm.
        if (!CollectionUtils.isEmptyCollection(outOrderResult.privacyWaybills) ||
                (getModel().getQueryResult() != null && !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills))) {
            getView().showPromptDialog("温馨提示",
                    "一键出库不包括隐私包裹，隐私包裹需先核对单独出库，是否继续一键出库？",
                    "继续出库",
                    R.color.auto_sky_blue, "包含隐私面单", outOrderResult);
        } else {//只有当有多个包裹时才提交
            // Without privacy packages, the batch is sent only when more waybills exist.
            if (!CollectionUtils.isEmptyCollection(outOrderResult.moreWaybills)) {
                submitOutOrder();
            }
        }
    }

    @Override
    void onPrivacyWaybillsSelected(List<OutOrderDetail> privacyWaybills) {
        getView().showLoading("正在点亮...");
        // The bill codes of the chosen privacy packages are collected for the light-bar request.
        List<String> params = new ArrayList<>();
        for (OutOrderDetail detail : privacyWaybills) {
            params.add(detail.billCode);
        }
        FlashLampManager.turnOnLightBar(params, new ExecuteObserver<TurnOnLightBar.Result>() {
            @Override
            protected void onSuccess(TurnOnLightBar.Result resultList) throws Exception {
                getView().dismissLoading();
                getView().showLightBarInfo(resultList);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void onCancelOutbound() {
        // Cancelling resets to the scanning state without submitting.
        clearScanState();
    }

    @Override
    void onLeftAction() {
        // Modes 2 and 3 were opened for one waybill, so back closes the screen; otherwise only a
        // pending photo layout is dismissed.
        if (intoType == 2 || intoType == 3) {
            onCancelClick();
        } else if (photoPending) { //如果是拍照出库，且是等待状态
            clearScanState();
        }
    }

    @Override
    void onConfirmOutbound() {
        getView().showLoading("提交数据...");
        // Sends decodeResult.bitmap as the sign photo; after a typed code it is null.
        getModel().submitSignPhoto(decodeResult.bitmap, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean keyAuth) throws Exception {
                onOutSuccess();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // Errors go through the shared handler, with the observer data read as a
                // WarehouseBean for the redirects.
                handleOutError(code, msg, (WarehouseBean) getData());
            }
        });
    }

    /**
     * Shared success path for sign-photo and picture submits: it speaks the model's success
     * message and publishes the refresh event for the dispatch counts.
     */
    private void onOutSuccess() {
        getView().dismissLoading();
        getView().showToastMessage(getModel().getSuccessMessage());
        TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());
        //刷新出库界面数量信息
        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
        Log.e("scan out==>", "outOrder!=null onSuccess ");
        // In mode 2 the query result was set in handleIntent. With haveMore or privacy packages
        // left, the dialog opens with firstIn true; otherwise the screen finishes.
        if (intoType == 2) {
            if (getModel().getQueryResult().haveMore
                    || !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills)) {
                showWaybillDialog(getModel().getQueryResult(), false, false, true);
            } else {
                onCancelClick();
            }
        } else {
            //有更多包裹时，显示提示
            if (getModel().getQueryResult() != null && (getModel().getQueryResult().haveMore
                    || !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills))) {
                // Remaining packages are shown before the reset, which then moves this result into
                // the pending slot.
                showWaybills(getModel().getQueryResult(), true, false);
            }
            // The barcode is saved across the reset and written back afterwards; checkTime stays 0
            // from the reset.
            String tempBarcode = decodeResult.barcode;//保存上次扫描的条码，避免下次扫描被快扫处理
            clearScanState();
            decodeResult.barcode = tempBarcode;
            Log.e("scan out==>", "outOrder!=null onSuccess 保存上次扫描条码，避免下次扫描被快扫处理 barcode:" + tempBarcode);
        }
    }

    @Override
    void onCodeInput(String barcode) {
        // Empty input is ignored with no message.
        if (!TextUtils.isEmpty(barcode)) {
            if (Validator.isWaybillCodeUpper(barcode)) {
                decodeResult.barcode = barcode;
                decodeResult.bitmap = null;
                // Stamping checkTime means a camera read of any valid code within the next 2000 ms
                // is dropped by onDecodeSuccess.
                decodeResult.checkTime = DateUtils.getServerTimeMillis();
                queryOutOrder(barcode);
            } else {
                getView().showToastMessage("输入单号不合法");
            }

        }
    }

    /**
     * Queues every picture for upload and starts the uploader, then submits the outbound record
     * that refers to the pictures.
     */
    @Override
    public void onPhotoSubmit() {
        //上传图片
        getModel().uploadAllPictures();
        UploadImgManager.getInstance().startUpload();

        //提交数据
        getModel().outWarehouseWithPictures(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                //刷新照片列表
                getView().showTakePics(getModel().getPicList());
                onOutSuccess();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                handleOutError(code, msg, (WarehouseBean) getData());
            }
        });
    }

    @Override
    public void onDirectOutbound(OutOrderDetail detail) {
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        // The prompt shows name and phone on one line and the express company and waybill on the
        // next; any special tag is spoken first.
        String message = detail.getNameAndPhone() + "\n" + detail.getExpressNameAndWaybill();
        String content = detail.getSpecialTagText();
        if (!TextUtils.isEmpty(content)) {
            TtsManager.getInstance().speakFlush(content);
        }
        // The "直接出库" tag routes confirmation to submitDirectOutbound in onDialogConfirm.
        getView().showPromptDialog("确认出库包裹", message, "直接出库", R.color.auto_blue_006BE5, "取消", R.color.auto_black, "直接出库", detail);
    }

    @Override
    public void onRetakeClick() {
        // Retaking drops the processed frame and disables the photo button until
        // onPictureProcessed runs again.
        startScanLoop();
        decodeResult.bitmap = null;
        getView().setPhotoButtonState(false);
    }

    @Override
    public void onTakePicItemClick(int position, ScanTakePicEntity entity) {
        ReadBigImageActivity.intoActivity(getView().getActivity(),
                "type_where_only_take_pic",
                getModel().getPicList(),
                position);
    }

    @Override
    void onPopupItemSelected(int position, PopupMenuListEntity entity) {
        // Picking the current type does nothing; the -1 start state skips the deselect because
        // there is no previous entry to clear.
        if (scanOutType != position) {
            if (scanOutType != -1) {
                outTypeItems.get(scanOutType).setSelected(false);
            }
            scanOutType = position;
            outTypeItems.get(scanOutType).setSelected(true);
            // The choice is saved, and handleIntent restores it on the next entry.
            KvSettings.getInstance().setInt(ActivityStack.getInstance().getContext(),
                    "scan_out_type", scanOutType);

            getView().setActionText(entity.content);

            // Only changes made by the user are announced.
            if (!firstSelection) {
                TtsManager.getInstance().speakFlush(entity.content);
            }
            firstSelection = false;
        }
    }

    @Override
    void onOutOrderQueried(QueryOutOrder.Result result) {
        outOrderResult = result;
    }

    @Override
    void onPackageInfoClick() {
        // Puts the current waybill back at the front when showWaybillDialog had removed it, so the
        // full group is listed.
        if (getModel().getQueryResult() != null && !getModel().getQueryResult().moreWaybills.contains(getModel().getQueryResult().currentWaybill))
            getModel().getQueryResult().moreWaybills.add(0, getModel().getQueryResult().currentWaybill);
        //有多个包裹时，显示所有订单信息
        showWaybills(getModel().getQueryResult(), false, false);
    }

    @Override
    public void onDecodeSuccess(DecodeResult result) {
        // Reads arriving while a dialog is open are dropped, but the scan loop keeps running.
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }

        // Example: a code accepted at time 10000 stores checkTime 10000; a valid read at 11500
        // (gap 1500) is skipped, and one at 12100 is accepted.
        if (Validator.isWaybillCodeUpper(result.barcode)
                && (TextUtils.isEmpty(decodeResult.barcode) ||
                DateUtils.getServerTimeMillis() - decodeResult.checkTime > 2000)) {//条码合法，且距上次扫描超过2秒
            // With no stored result the read starts a query. With a stored result and no photo
            // pending, only fast mode confirms; normal mode waits for the user.
            if (getModel().getQueryResult() == null) {//尚无查询结果，查询出库
                decodeResult.isDeviceSystemScan = result.isDeviceSystemScan;
                decodeResult.barcode = result.barcode;
                decodeResult.bitmap = result.bitmap;
                decodeResult.checkTime = DateUtils.getServerTimeMillis();

                SoundPlayer.getInstance().playSound("扫描");
                //查询出库
                queryOutOrder(decodeResult.barcode);
            } else if (getModel().getQueryResult() != null && !photoPending) {
                if (scanOutType == 1) {//快速出库方式
                    Log.e("scan out==>", "outOrder!=null");
                    onConfirmOutbound();
                }
            }
        }
        // Every path ends by restarting the scan loop.
        startScanLoop();
    }

    @Override
    protected ScanSignTakeCodeModel initModel() {
        return new ScanSignTakeCodeModel();
    }

    /**
     * Sets photo taking, frame recognition and the light checkbox together from one flag.
     */
    void setTakePicEnabled(boolean enable) {
        takePicEnabled = enable;
        setRecognitionEnabled(enable);
        getView().setLightChecked(enable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDialogConfirm(String dialogTag, Object model2Show) {
        // The base handling runs first; the permission check then blocks only the outbound actions
        // below.
        super.onDialogConfirm(dialogTag, model2Show);
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        if ("直接出库".equals(dialogTag)) {
            OutOrderDetail detail = (OutOrderDetail) model2Show;
            // A new bean carries only the bill code; the image key and command code are explicitly
            // null.
            WarehouseBean warehouseBean = new WarehouseBean();
            warehouseBean.billCode = detail.billCode;
            warehouseBean.outImageKey = null;
            warehouseBean.commandCode = null;
            submitDirectOutbound(warehouseBean);
        } else if ("包含隐私面单".equals(dialogTag)) {
            submitOutOrder();
        }
    }

    protected void submitDirectOutbound(WarehouseBean warehouseBean) {
        getView().showLoading("提交数据...");
        getModel().outWarehouse(warehouseBean, new ExecuteObserver<WarehouseBean>(warehouseBean) {
            @Override
            protected void onSuccess(WarehouseBean warehouseBean) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("出库成功");
                //刷新出库界面数量信息
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                // The shipped package is removed from the open list by its bill code.
                getView().removeMaybeOrder(warehouseBean.billCode);

                if (getModel().getQueryResult() != null) {
                    // More than one entry is needed because the list can still hold the current
                    // waybill: two entries give true, one gives false unless privacy packages
                    // exist.
                    boolean hasMore = (!CollectionUtils.isEmptyCollection(getModel().getQueryResult().moreWaybills)
                            && getModel().getQueryResult().moreWaybills.size() > 1)
                            || !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills);
                    //刷新显示
                    getView().showPackageCount(hasMore && scanOutType == 0, getModel().getQueryResult().moreWaybills,
                            CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills) ? 0 : getModel().getQueryResult().privacyWaybills.size());
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // The data is the bean passed to the observer's constructor. Redirects here go
                // through intoActivity and leave the scan state unchanged, unlike handleOutError.
                WarehouseBean data = (WarehouseBean) getData();
                if (104108 == code) {
                    Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
                    intent.putExtra("intoData", data);
                    getView().intoActivity(intent);
                } else if (104109 == code) {
                    Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
                    intent.putExtra("intoData", data);
                    getView().intoActivity(intent);
                } else {
                    getView().showErrorDialog(msg);
                }
            }
        });
    }

    @Override
    protected void onRxEvent(KeyValueBox box) {
        super.onRxEvent(box);
        switch (box.key) {
            case "take_code_delete_list_pic":// 删除列表图片
                // The event value is the list position of the deleted picture.
                refreshPicList((Integer) box.value);
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The flashlight is switched off each time the screen starts.
        setFlashlight(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTakePicture() {
        // The limit and the count shown in the toast both come from the model.
        if (getModel().isPicListFull()) {
            ToastUtil.getInstance().showToast(String.format("最多支持%s张照片", getModel().getMaxPicCount()));
            return;
        }
        // The decoder's last raw frame is in YUV; it is converted using the frame size the decode
        // manager currently reports.
        byte[] bytes = getDecoder().lastFrame;

        Bitmap bitmap = DecodeManager.yuvToBitmap(bytes, DecodeManager.getInstance().getFrameWidth(),
                DecodeManager.getInstance().getFrameHeight());

        if (bitmap != null) {
            getModel().addPicture(bitmap);
            //更新照片
            getView().showTakePics(getModel().getPicList());
        }
        // The shutter sound and the photo submit button come even when conversion returned null and no picture
        // was added.
        SoundPlayer.getInstance().playSound("take_photo_source");
        getView().setPhotoRetakeVisible(true);
    }
}
