/*
 * Drives the scan-to-sign-out screen. Barcodes from the camera decoder or from manual input are
 * checked and looked up with queryOutOrder. The result is then either shown for the user to
 * confirm (normal mode, selectedOutType 0) or submitted at once (fast mode, selectedOutType 1).
 * Submissions go through the model and end in handleSubmitSuccess or handleOutFailure, which can
 * route to the payment or key-auth screens. The shared DecodeResult holds the barcode, bitmap,
 * check time and timing marks across scans, while the model keeps the current query result and a
 * copy for the multi-waybill list. handleIntent runs first: it builds the mode menu, applies the
 * saved mode and handles any waybill passed in.
 */
package com.sf.business.module.dispatch.fastSign;

import android.app.Activity;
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
import com.sf.business.module.dispatch.takecodesign.ScanSignTakeCodeActivity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureActivity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.scan.ScanCallbackHelper;
import app.scan.decode.DecodeManager;
import app.scan.infrared.InfraredScanManager;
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
import app.shared.Logger;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库快签；一键出库
 */
public  class FastSignPresenter extends ScanSignPresenter {

    /**
     * Reused across scans rather than replaced. onDecodeSuccess and onCodeInput write the barcode,
     * bitmap and checkTime, and queryOutOrder stamps the API end time. resetScanState clears the
     * bitmap and checkTime but leaves the barcode.
     */
    private DecodeResult decodeResult = new DecodeResult();

    /**
     * Built in handleIntent with exactly two entries, so positions 0 and 1 match selectedOutType,
     * and onPopupMenuSelect uses the position directly as a list index.
     */
    private List<PopupMenuListEntity> mPopupMenuList;// 出库方式菜单
    private boolean firstSelection = true; // 标记是否是首次选择，避免首次选择时播放TTS

    /**
     * 0普通出库;1极速出库
     */
    private int selectedOutType = -1;
    /**
     * Written only through saveQueryResult. onOneKeyOutConfirm does nothing while it is null, and
     * the dialog actions in onDialogConfirm read its moreWaybills.
     */
    private QueryOutOrder.Result outOrder;
    /**
     * True while showOutOrderDetail has a waybill on screen awaiting confirm. While it is set, a
     * fast-mode scan does not auto-submit, and handleOutFailure skips its extra reset.
     */
    private boolean waitingConfirm;
    /**
     * Read from the launching intent, -1 when absent. Values 2 and 3 mean a waybill was passed in,
     * which changes what back navigation and a successful submit do.
     */
    private int intoType;
    /**
     * Mirrors the light toggle. When true and no usable bitmap was decoded, queryOutOrder success
     * opens the take-code screen or shows the detail for confirmation.
     */
    private boolean cameraScanEnabled;
    /**
     * Taken from the intoData2_extra extra. The value home_delivery switches the menu labels, and
     * the value is also passed on to the photo screen.
     */
    private String deliveryType;


    /**
     * 出库提交失败处理
     */
    private void handleOutFailure(int code, String msg, WarehouseBean data) {
        getView().dismissLoading();
        Log.e("scan out==>", "outOrder!=null failed code:" + code + " msg:" + msg);

        // Codes 104108 and 104109 hand the failed request's WarehouseBean to SignPayActivity or
        // SecretKeyAuthActivity and reset scanning. Any other code only shows the server message.
        if (104108 == code) {
            // 去支付
            Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
            intent.putExtra("intoData", data);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            resetScanState();
        } else if (104109 == code) {
            // 去二次密码认证
            Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
            // Only the key-auth route attaches the model's image upload commands to the bean
            // before it is put in the intent.
            data.imageUploadCmds = getModel().getImageUploadCmds();
            intent.putExtra("intoData", data);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            resetScanState();
        } else {
            // 通用错误处理
            getView().showToastMessage(msg);
        }

        // 极速出库且未等待确认时重置
        if (selectedOutType == 1 && !waitingConfirm) {
            // In fast mode, unless a confirm is pending, scanning restarts even after a generic
            // error, so the next parcel can be scanned without a manual cancel.
            resetScanState();
        }
    }

    /**
     * 出库提交成功处理
     */
    private void handleSubmitSuccess() {
        getView().dismissLoading();
        getView().showToastMessage(getModel().getSuccessMessage());
        TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());
        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
        Logger.info("ScanSignPresenter", "intoType = " + intoType);

        // Both branches dereference the model's query result, so it must still be set when a
        // submit succeeds.
        if (intoType == 2) {
            // 仍有待出库包裹时刷新列表，否则关闭页面
            if (getModel().getQueryResult().haveMore || !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills)) {
                refreshWaybillList(getModel().getQueryResult(), false, false, true);
            } else {
                onCancel();
            }
        } else {
            // 刷新清除数据等待下次操作
            if (getModel().getQueryResult().haveMore || !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills)) {

                // 多运单界面出库成功后，再次打开多运单界面

                showWaybillList(getModel().getQueryResult(), true, false);

            }
            String temp = decodeResult.barcode;
            resetScanState();

            decodeResult.barcode = temp;
            Log.e("scan out==>", "outOrder!=null onSuccess 保存上次扫描条码，避免下次扫描被快扫处理 barcode:" + temp);
        }
    }
    /**
     * 重置扫描状态
     */
    private void resetScanState() {
        // The confirm panel and photo button are hidden only when a confirm was pending. The
        // prompt, bitmap and checkTime are reset on every call.
        if (waitingConfirm) {
            waitingConfirm = false;
            getView().setResultVisible(false);
            getView().setPhotoButtonState(false);
        }
        getView().showScanResult(true, "请扫描运单号");
        decodeResult.bitmap = null;
        decodeResult.checkTime = 0L;
        // Before the query result is cleared, it is passed to setMoreWaybillResult, so the
        // multi-waybill list can still be reopened after the reset.
        getModel().setMoreWaybillResult(getModel().getQueryResult());
        getModel().setQueryResult(null);
        getView().clear();
        // Every path through the reset ends by restarting the scan loop.
        startScanLoop();
    }

    /**
     * 提交批量出库
     */
    private void submitOutOrderDetails(List<OutOrderDetail> details) {
        getView().showLoading("提交数据...");
        getModel().submitBatchOut(details, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String msgText) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msgText);
                TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());

                // If the saved multi-waybill result still holds other or privacy waybills, the
                // list is reopened as a second popup, which skips removing the current waybill.
                // Otherwise the query result is emptied and scanning is reset.
                if ((getModel().getMoreWaybillResult() != null && !CollectionUtils.isEmptyCollection(getModel().getMoreWaybillResult().moreWaybills)) || (getModel().getMoreWaybillResult() != null && !CollectionUtils.isEmptyCollection(getModel().getMoreWaybillResult().privacyWaybills))) {
                    // 多运单界面出库成功后，再次打开多运单界面
                    showWaybillList(getModel().getMoreWaybillResult(), true, true);
                } else {
                    if (getModel().getQueryResult() != null) {
                        // Emptied in place because resetScanState next passes this same object to
                        // setMoreWaybillResult. Afterwards it carries no more-parcels flag, no
                        // lists and no current waybill.
                        getModel().getQueryResult().haveMore = false;
                        if (getModel().getQueryResult().moreWaybills != null) {
                            getModel().getQueryResult().moreWaybills.clear();
                        }
                        if (getModel().getQueryResult().privacyWaybills != null) {
                            getModel().getQueryResult().privacyWaybills.clear();
                        }
                        getModel().getQueryResult().privacyWaybillSize = 0; // 确保重置隐私包裹大小
                        getModel().getQueryResult().currentWaybill = null;

                    }
                    resetScanState();
                    getView().dismissOutOrderDialog();
                }
                // Published under dispatch_data_refresh after success on both branches, as every
                // successful submission in this presenter does.
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
            }

            @Override
            protected void onFail(int code, String msgText) throws Exception {
                getView().dismissLoading();
                SoundPlayer.getInstance().playSound("失败");
                getView().showToastMessage(msgText);
            }
        });
    }

    /**
     * The barcode is given to the observer's constructor, and onFail shows getData() in its toasts
     * for the already-out and not-stored cases.
     */
    private void queryOutOrder(String barcode) {
        getView().showLoading("获取数据...");
        getModel().queryOutOrder(barcode, new ExecuteObserver<QueryOutOrder.Result>(barcode) {
            @Override
            protected void onSuccess(QueryOutOrder.Result result) throws Exception {
                // Paired with startApiTime from onDecodeSuccess to build the timing log line
                // below.
                decodeResult.endApiTime = System.currentTimeMillis();

                getView().dismissLoading();
                getView().dismissOutOrderDialog();
                Logger.error("ScanSignPresenter", String.format("出库操作全链路耗时===>SDK耗时:%s,接口耗时:%s,出库识别总耗时:%s", decodeResult.getOcrTime(), decodeResult.getApiTime(), decodeResult.getAllTime()));
                // The current waybill's special tag text is spoken queued. It is checked only when
                // the result and its current waybill are non-null.
                if (result != null && result.currentWaybill != null) {
                    String fresh = result.currentWaybill.getSpecialTagText();
                    if (!TextUtils.isEmpty(fresh)) {
                        TtsManager.getInstance().speakQueued(fresh);
                    }
                }
                // The multi-parcel announcement is made only in normal mode.
                if (result != null && !CollectionUtils.isEmptyCollection(result.moreWaybills) && selectedOutType == 0) {
                    TtsManager.getInstance().speakQueued("多包裹用户");
                }
                if (decodeResult.isDeviceSystemScan && BitmapUtils.isAvailable(decodeResult.bitmap)) {
                    getView().showPreviewImage(decodeResult.bitmap);
                }
                // With the light toggle on and no usable bitmap, control goes to
                // ScanSignTakeCodeActivity in camera-scan mode (intoType 3) when the decoder is
                // ready. Otherwise the result is shown here for confirmation and stored as both
                // the query and the multi-waybill result.
                if (cameraScanEnabled && !BitmapUtils.isAvailable(decodeResult.bitmap)) {
                    if (ScanCallbackHelper.isDecoderReady()) {
                        Intent intent = new Intent(getView().getViewContext(), ScanSignTakeCodeActivity.class);
                        intent.putExtra("intoType", 3);
                        intent.putExtra("intoData", result);
                        intent.putExtra("intoData2_extra", getModel().getDeliveryMode());
                        intent.putExtra("OpenCameraScanMode", true);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                    } else {
                        showOutOrderDetail(result);
                        getModel().setQueryResult(result);
                        getModel().setMoreWaybillResult(result);
                    }
                } else {

                    // Normal mode stores the result, pauses scanning and shows the waybill, with a
                    // tip when more or privacy parcels exist. Fast mode goes straight to
                    // onConfirmClick.
                    if (selectedOutType == 0) {
                        getModel().setQueryResult(result);
                        getModel().setMoreWaybillResult(result);
                        getView().showScanResult(false, "");
                        pauseScan();
                        getView().showOrderDetail(result.currentWaybill);
                        getView().showPackageTips((result.haveMore || !CollectionUtils.isEmptyCollection(result.privacyWaybills)) && selectedOutType == 0, result.moreWaybills, result.privacyWaybillSize);
                    } else {
                        if (selectedOutType == 1) {
                            Log.e("scan out==>", "outOrder==null barcode:" + barcode + "toConfirm ");
                            onConfirmClick();
                        }
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                decodeResult.endApiTime = System.currentTimeMillis();

                getView().dismissLoading();
                // The scan loop restarts on every failure, before the message is shown.
                startScanLoop();
                Log.e("scan out==>", "outOrder==null barcode:" + barcode + "failed code:" + code + " msg:" + msg);
                // 104102 and 104103 each get their own spoken phrase and a toast of the barcode.
                // Any other code plays the failure sound and shows the server message.
                if (104102 == code) {
                    TtsManager.getInstance().speakFlush("该件已出库");
                    getView().showToastMessage(getData() + "\n已出库");
                } else if (104103 == code) {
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
     * Removes the photo at the given index and redraws the list. The retake button is hidden once
     * no photos remain.
     */
    private void removePhoto(int index) {
        getModel().removePhoto(index);
        getView().showTakePics(getModel().getPhotoList());

        // 检查列表是否为空，如果为空则隐藏提交按钮
        if (CollectionUtils.isEmptyCollection(getModel().getPhotoList())) {
            getView().setPhotoRetakeVisible(false);
        }
    }


    private void showWaybillList(QueryOutOrder.Result queryResult, boolean isSaveResult, boolean isSecondPopup) {
        refreshWaybillList(queryResult, isSaveResult, isSecondPopup, false);
    }

    /**
     * Shared by showWaybillList (isRefresh false) and the intoType 2 success path (isRefresh
     * true).
     */
    private void refreshWaybillList(QueryOutOrder.Result queryResult, boolean isSaveResult, boolean isSecondPopup, boolean isRefresh) {

        // 需要保存结果且非二次弹出时，从列表中移除当前运单
        if (isSaveResult && !isSecondPopup) {
            if (getModel().getQueryResult() != null && !CollectionUtils.isEmptyCollection(getModel().getQueryResult().moreWaybills)) {
                // Removal is guarded by indexOf. List.remove(Object) uses equals and drops only
                // the first match. From handleSubmitSuccess, queryResult is the same object, so
                // three listed parcels including the current one give a title count of 2.
                int index = getModel().getQueryResult().moreWaybills.indexOf(getModel().getQueryResult().currentWaybill);
                if (index >= 0) {
                    getModel().getQueryResult().moreWaybills.remove(getModel().getQueryResult().currentWaybill);
                }
            }
        }

        // 显示列表对话框 - 构建标题
        String title = String.format("%s个待出库包裹", CollectionUtils.isEmptyCollection(queryResult.moreWaybills) ? 0 : queryResult.moreWaybills.size());
        getView().showOutOrderDialog(queryResult.moreWaybills, queryResult, title, isRefresh);
    }

    /**
     * Enters the waiting-confirm state: the current waybill is shown and the scan prompt hidden
     * until resetScanState clears it.
     */
    private void showOutOrderDetail(QueryOutOrder.Result result) {
        waitingConfirm = true;
        getView().setResultVisible(true);
        getView().showExpressInfo(result.currentWaybill);
        getView().showScanResult(false, "");
    }

    /**
     * Stores the processed bitmap for onConfirmClick to submit, and enables the photo button.
     */
    @Override
    protected void onPictureProcessed(Bitmap processedBitmap) {
        decodeResult.bitmap = processedBitmap;
        getView().setPhotoButtonState(true);
    }

    @Override
    void onSubmitClick() {
        getView().showPopupMenu(mPopupMenuList);
    }

    @Override
    void handleIntent(Intent intent) {
        getView().setManualInputVisible(isCameraEnabled());
        UploadImgManager.getInstance().cancelTasks();
        // The extra may be missing. TextUtils.equals accepts null, and a null value then gives the
        // default resource labels.
        deliveryType = intent.getStringExtra("intoData2_extra");
        getModel().setDeliveryMode(deliveryType);
        checkDeviceSupport();
        // Turns recognition on at start, which also sets cameraScanEnabled to true.
        onLightToggle(true);
        // 注册操作
        registerRxBus();
        SoundPlayer.getInstance();
        TakeScanPictureModel.clearPictures();

        // 初始化弹出菜单
        mPopupMenuList = new ArrayList<>();
        // The saved mode (default 0) decides which entry starts selected, and it must be 0 or 1 to
        // index the list. Because selectedOutType starts at -1, onPopupMenuSelect always applies
        // it, and since firstSelection is still true, nothing is spoken.
        int selectedType = KvSettings.getInstance().getInt(getView().getViewContext(), "scan_out_type", 0);
        mPopupMenuList.add(new PopupMenuListEntity(selectedType == 0, TextUtils.equals("home_delivery", deliveryType) ? "普通签收" : ViewUtils.getStringRes(R.string.normal_out)));
        mPopupMenuList.add(new PopupMenuListEntity(selectedType == 1, TextUtils.equals("home_delivery", deliveryType) ? "极速签收" : ViewUtils.getStringRes(R.string.fast_out)));
        onPopupMenuSelect(selectedType, mPopupMenuList.get(selectedType));

        getView().showScanResult(true, "请扫描运单号");

        // intoType 1 reopens a multi-waybill list, 2 shows the passed waybill and queries it
        // again, and 3 only shows it and waits for confirm.
        intoType = intent.getIntExtra("intoType", -1);
        if (intoType == 1) {
            // 多运单返回刷新数据页面
            QueryOutOrder.Result result = (QueryOutOrder.Result) intent.getSerializableExtra("intoData");
            if (result != null) {
                getModel().setMoreWaybillResult(result);
                showWaybillList(result, true,false);

            }
        } else if (intoType == 2) {
            // 带入运单后重新查询出库
            QueryOutOrder.Result result = (QueryOutOrder.Result) intent.getSerializableExtra("intoData");
            if (result != null) {
                getModel().setQueryResult(result);
                // Assumes a passed-in result always has a current waybill.
                decodeResult.barcode = result.currentWaybill.billCode;
                showOutOrderDetail(result);
                queryOutOrder(decodeResult.barcode);
            }
        } else if (intoType == 3) {
            // 带入运单，等待确认出库
            QueryOutOrder.Result result = (QueryOutOrder.Result) intent.getSerializableExtra("intoData");
            if (result != null) {
                getModel().setQueryResult(result);
                decodeResult.barcode = result.currentWaybill.billCode;
                showOutOrderDetail(result);
            }
        }
    }

    @Override
    public void onCancel() {
        TakeScanPictureModel.clearPictures();
        getView().onFinish();
    }

    @Override
    public void onActionSelected(String actionType, List<OutOrderDetail> selectedOrders) {
        // 多运单处理
        switch (actionType) {
            case "出库":
                // 提交选中的运单出库
                submitOutOrderDetails(selectedOrders);
                break;
            case "拍照出库":
                TakeScanPictureActivity.onDetailStartActivity((Activity) getView().getViewContext(), selectedOrders, deliveryType);
                break;
        }
    }

    /**
     * 一键出库前检查隐私包裹与在柜包裹
     */
    @Override
    void onOneKeyOutConfirm() {

        // Refused with a toast whenever the session flag is set, as in onDirectOutbound and
        // onDialogConfirm.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        // Needs a prior saveQueryResult; without it nothing happens.
        if (outOrder == null)
            return;

        // 如果没有隐私包裹
        if (CollectionUtils.isEmptyCollection(outOrder.privacyWaybills) && (getModel().getQueryResult() == null || CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills))) {
            boolean containsCupboard = !CollectionUtils.isEmptyCollection(outOrder.moreWaybills) && getModel().containsCupboardOrder(outOrder.moreWaybills);
            if (containsCupboard) {
                // 在柜包裹请从柜机出库-① 只有在柜；直接提示在柜包裹从柜机出库
                // ② 既有在柜，又有非在柜；提示一键出库不包括在柜包裹，在柜包裹需在快递柜出库
                List<OutOrderDetail> nonCupboardOrders = getModel().filterNonCupboardOrders(outOrder.moreWaybills);
                if (CollectionUtils.isEmptyCollection(nonCupboardOrders)) {
                    // 全部都是在柜包裹
                    ToastUtil.getInstance().showToastForce("在柜件请从柜机操作出库");
                } else {
                    // The last label here matches an action key handled in onDialogConfirm, which
                    // reads outOrder rather than the null data passed along.
                    getView().showPromptDialog("温馨提示", "一键出库不包括在柜包裹，在柜包裹需在快递柜中出库，是否继续一键出库？", "继续出库", R.color.auto_sky_blue, "出库非快递柜包裹", null);
                }
            } else {
                if (!CollectionUtils.isEmptyCollection(outOrder.moreWaybills)) {
                    getView().showActionDialog(outOrder.moreWaybills);

                }

            }
        } else {

            // 如果有隐私包裹，检查是否有在柜包裹并分开展示
            boolean containsCupboard = getModel().containsCupboardOrder(outOrder.moreWaybills);

            if (containsCupboard) {
                List<OutOrderDetail> nonCupboardOrders = getModel().filterNonCupboardOrders(outOrder.moreWaybills);
                if (CollectionUtils.isEmptyCollection(nonCupboardOrders)) {
                    // 全部都是在柜包裹
                    ToastUtil.getInstance().showToastForce("在柜件请从柜机操作出库");
                } else {
                    // 既有在柜，又有非在柜；提示一键出库不包括隐私包裹、在柜包裹，隐私包裹需先核对单独出库，在柜包裹需在快递柜出库
                    getView().showPromptDialog("温馨提示", "一键出库不包括隐私包裹、在柜包裹，隐私包裹需先核对单独出库，在柜包裹需在快递柜中出库，是否继续一键出库？", "继续出库", R.color.auto_sky_blue, "出库非快递柜包裹", null);
                }
            } else {
                // 有隐私包裹，但无在柜包裹
                getView().showPromptDialog("温馨提示", "一键出库不包括隐私包裹，隐私包裹需先核对单独出库，是否继续一键出库？", "继续出库", R.color.auto_sky_blue, "包含隐私面单", outOrder);
            }
        }
    }

    @Override
    void onSelectWaybills(List<OutOrderDetail> waybillList) {
        getView().showLoading("正在点亮...");
        List<String> waybillCodes = new ArrayList<>();
        for (OutOrderDetail waybill : waybillList) {
            waybillCodes.add(waybill.billCode);
        }
        FlashLampManager.turnOnLightBar(waybillCodes, new ExecuteObserver<TurnOnLightBar.Result>() {
            @Override
            protected void onSuccess(TurnOnLightBar.Result result) throws Exception {
                getView().dismissLoading();
                getView().showLightBarInfo(result);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void onCancelClick() {
        // 清除缓存数据
        resetScanState();
    }

    /**
     * 返回：从其他页面带入运单时关闭页面，否则取消等待中的确认
     */
    @Override
    void onTitleLeftClick() {
        // With no waybill passed in, back only leaves the waiting-confirm state and keeps the
        // screen open. It does nothing when no confirm is pending.
        if (intoType != 2 && intoType != 3) {
            if (waitingConfirm) {
                resetScanState();
            }
        } else {
            onCancel();
        }
    }

    /**
     * 提交出库
     */
    @Override
    void onConfirmClick() {
        // The stored bitmap can be null, for example after manual input or a reset, and the log
        // records which. Success and failure use the same handlers as onPhotoSubmit.
        getView().showLoading("提交数据...");
        Logger.info("ScanSignPresenter", "onConfirm outOrder decodeResult.bitmap is null? " + (decodeResult.bitmap == null));
        getModel().saveBitmapAndSubmit(decodeResult.bitmap, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                // The observer's data is cast to WarehouseBean for the payment and key-auth
                // routes.
                WarehouseBean data = (WarehouseBean) getData();
                handleOutFailure(code, msg, data);
            }

            @Override
            protected void onSuccess(Boolean isSucceed) throws Exception {
                handleSubmitSuccess();
            }
        });
    }

    @Override
    void onCodeInput(String barcode) {
        // Empty input is ignored silently and an invalid code gets a toast. checkTime is stamped,
        // so any camera decode within the next 700 ms is dropped by onDecodeSuccess.
        if (!TextUtils.isEmpty(barcode)) {
            if (Validator.isWaybillCodeUpper(barcode)) {
                decodeResult.barcode = barcode;
                decodeResult.bitmap = null;
                decodeResult.checkTime = DateUtils.getServerTimeMillis();
                queryOutOrder(decodeResult.barcode);
            } else {
                getView().showToastMessage("输入单号不合法");
            }

        }
    }

    @Override
    public void onPhotoSubmit() {
        // Upload images are prepared and the upload started before the sign request. On success
        // the photo list is redrawn before the shared success handling.
        getModel().prepareUploadImages();
        UploadImgManager.getInstance().startUpload();
        getModel().submitSign(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                WarehouseBean data = (WarehouseBean) getData();
                handleOutFailure(code, msg, data);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().showTakePics(getModel().getPhotoList());
                // 提交成功后处理列表和刷新数据
                handleSubmitSuccess();

            }
        });
    }

    @Override
    public void onDirectOutbound(OutOrderDetail detail) {
        // Builds a two-line message of name and phone, then express and waybill, and speaks any
        // special tag at once. The confirm dialog's action key matches the direct-out case in
        // onDialogConfirm and carries the detail as its data.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }

        String msg = detail.getNameAndPhone();
        msg += "\n" + detail.getExpressNameAndWaybill();
        String fresh = detail.getSpecialTagText();
        if (!TextUtils.isEmpty(fresh)) {
            TtsManager.getInstance().speakFlush(fresh);
        }
        getView().showPromptDialog("确认出库包裹", msg, "直接出库", R.color.auto_blue_006BE5, "取消", R.color.auto_black, "直接出库", detail);
    }

    @Override
    void onLightOn(OutOrderDetail detail) {
        // Lights a single waybill, and the returned expiry time and colour are shown against that
        // bill code.
        getView().showLoading("正在点亮...");
        List<String> waybillCode = new ArrayList<>();
        waybillCode.add(detail.billCode);
        FlashLampManager.turnOnLightBar(waybillCode, new ExecuteObserver<TurnOnLightBar.Result>() {
            @Override
            protected void onSuccess(TurnOnLightBar.Result result) throws Exception {
                getView().dismissLoading();
                getView().showMaybeOrderLight(detail.billCode, result.expireTime, result.color);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onRetakeClick() {
        // Drops the most recent photo; with 3 photos, index 2 is removed. Does nothing when the
        // list is empty.
        if (CollectionUtils.isEmptyCollection(getModel().getPhotoList())) {
            return;
        }
        removePhoto(getModel().getPhotoList().size() - 1);
    }

    @Override
    public void onTakePicItemClick(int position, ScanTakePicEntity entity) {
        ReadBigImageActivity.intoActivity(getView().getActivity(), "type_where_only_take_pic", getModel().getPhotoList(), position);
    }

    @Override
    void onLightToggle(boolean selected) {
        // cameraScanEnabled tracks the toggle and decides whether queryOutOrder may open the
        // take-code screen.
        cameraScanEnabled = selected;
        setRecognitionEnabled(selected);
        getView().setLightChecked(selected);
    }

    @Override
    void onPopupMenuSelect(int position, PopupMenuListEntity pop) {
        // 关闭之前选中的选项 关闭UI和存储数据
        if (selectedOutType != position) {
            // On the first call selectedOutType is -1, so there is no previous entry to deselect.
            // Picking the mode that is already selected changes nothing.
            if (selectedOutType != -1)
                mPopupMenuList.get(selectedOutType).setSelected(false);
            // 保存当前选中的功能类型 0普通 1极速
            selectedOutType = position;
            // 获取当前选中的功能条目 开启UI和存数据
            mPopupMenuList.get(selectedOutType).setSelected(true);
            // Stored under scan_out_type so handleIntent restores it on the next launch.
            KvSettings.getInstance().setInt(ActivityStack.getInstance().getContext(), "scan_out_type", selectedOutType);
            getView().setSubmitText(pop.content);
            // 首次选择不播放TTS，避免重复播报默认配置
            if (!firstSelection) {
                TtsManager.getInstance().speakFlush(pop.content);
            }
            firstSelection = false;
        }
    }

    @Override
    void saveQueryResult(QueryOutOrder.Result result) {
        this.outOrder = result;
    }

    @Override
    void onOverlayClick() {
        // Puts the current waybill back at the head of moreWaybills if it is missing, then opens
        // the list without removing it (isSaveResult false). When a query result exists, its
        // moreWaybills must be non-null.
        if (getModel().getQueryResult() != null && !getModel().getQueryResult().moreWaybills.contains(getModel().getQueryResult().currentWaybill)) {
            getModel().getQueryResult().moreWaybills.add(0, getModel().getQueryResult().currentWaybill);
        }
        showWaybillList(getModel().getQueryResult(), false, false);
    }

    @Override
    public void onDecodeSuccess(DecodeResult result) {
        Logger.info("ScanSignPresenter", "识别数据 " + result.toString());
        // While any dialog is showing, decodes are dropped and the loop is restarted.
        if (getView().isShowDialog()) {
            startScanLoop();
        } else {
            // A decode counts only if it passes Validator.isWaybillCodeUpper and either no barcode
            // is held or more than 700 ms have passed since checkTime. For example, with checkTime
            // 10000, a decode at 10600 is dropped and one at 10701 is accepted.
            if (Validator.isWaybillCodeUpper(result.barcode) && (TextUtils.isEmpty(decodeResult.barcode) || (DateUtils.getServerTimeMillis() - decodeResult.checkTime) > 700)) {
                // With no result held, the decode's fields are copied into decodeResult and the
                // code is queried. With a result held, fast mode with no pending confirm submits
                // that result instead of querying the new code.
                if (getModel().getQueryResult() == null) {
                    decodeResult.isDeviceSystemScan = result.isDeviceSystemScan;
                    decodeResult.barcode = result.barcode;
                    decodeResult.bitmap = result.bitmap;
                    decodeResult.checkTime = DateUtils.getServerTimeMillis();
                    SoundPlayer.getInstance().playSound("扫描");
                    decodeResult.startApiTime = System.currentTimeMillis();
                    decodeResult.startOcrTime = result.startOcrTime;
                    decodeResult.endOcrTime = result.endOcrTime;
                    queryOutOrder(decodeResult.barcode);
                } else if (getModel().getQueryResult() != null && !waitingConfirm && selectedOutType == 1) {
                    Logger.info("ScanSignPresenter", "outOrder!=null");
                    onConfirmClick();
                }
            }
            // The loop is restarted after every decode, whether it was accepted or not.
            startScanLoop();
        }

    }

    @Override
    protected OutWarehouseSignModel initModel() {
        return new OutWarehouseSignModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // With RESULT_OK, request code 212 closes the list dialog and triggers the data
                // refresh. The block then falls into default, which does nothing.
                case 212: {
                    getView().dismissOutOrderDialog();
                    RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDialogConfirm(String action, Object data) {
        // The base class handles the action first; the permission check then stops only this
        // class's own handling.
        super.onDialogConfirm(action, data);

        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }

        switch (action) {
            case "直接出库":// 直接出库
                // Builds a minimal bean holding only the bill code and the model's delivery mode,
                // with image key and command code cleared, and submits it as a single parcel.
                OutOrderDetail item = (OutOrderDetail) data;
                WarehouseBean bean = new WarehouseBean();
                bean.billCode = item.billCode;
                bean.outImageKey = null;
                bean.commandCode = null;
                bean.deliveryMode = getModel().getDeliveryMode();
                submitWarehouseBean(bean);
                break;
            case "包含隐私面单":
                // 包含隐私面单；展示运单供选择出库
                getView().showActionDialog(outOrder.moreWaybills);


                break;
            case "出库非快递柜包裹":
                //  出库非快递柜包裹；需要将非快递柜包裹展示出来
                getView().showActionDialog(getModel().filterNonCupboardOrders(outOrder.moreWaybills));
                break;

        }

    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        final String key = event.key;
        byte eventIndex = -1;
        // The hash comparison is only a quick filter and key.equals makes the final match. Any
        // other key leaves eventIndex at -1 and falls to default.
        int keyHash = key.hashCode();
        if (keyHash == 1126189283) {
            if (key.equals("take_code_delete_list_pic")) {
                eventIndex = 0;
            }
        }
        switch (eventIndex) {
            case 0:
                // The event value is a photo index, which is passed to removePhoto unchanged.
                Integer position = (Integer) event.value;
                removePhoto(position);
                break;
            default:
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Device support is checked again on every start, not only in handleIntent.
        checkDeviceSupport();
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the scan engine is named HHT7, the infrared manager's torch is switched off on
        // stop.
        if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
            InfraredScanManager.getInstance().setTorchEnabled(false);
        }
    }


    @Override
    public void onTakePicture() {
        // Stops at the model's limit with a toast showing the required count.
        if (getModel().isPhotoCountReached()) {
            ToastUtil.getInstance().showToast(String.format("最多支持%s张照片", getModel().getRequiredPhotoCount()));
            return;
        }

        // 使用当前帧数据生成照片
        Bitmap photo = DecodeManager.yuvToBitmap(getDecoder().lastFrame,
                DecodeManager.getInstance().getFrameWidth(),
                DecodeManager.getInstance().getFrameHeight());

        // A null conversion adds nothing, but the shutter sound still plays and the retake button
        // is still shown.
        if (photo != null) {
            // 添加照片到Model
            getModel().addPhoto(photo);
            // 更新照片展示
            getView().showTakePics(getModel().getPhotoList());
        }
        SoundPlayer.getInstance().playSound("take_photo_source");
        getView().setPhotoRetakeVisible(true);
    }
    /**
     * Single-parcel out used by the direct-out dialog. Success removes the waybill from the
     * maybe-order view and refreshes the package tip.
     */
    protected void submitWarehouseBean(WarehouseBean bean) {
        getView().showLoading("提交数据...");
        getModel().outWarehouse(bean, new ExecuteObserver<WarehouseBean>(bean) {

            @Override protected void onSuccess(WarehouseBean result) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                getView().removeMaybeOrder(result.billCode);
                if (getModel().getQueryResult() != null) {
                    // The tip shows only in normal mode, and only when moreWaybills has more than
                    // one entry or any privacy parcel remains. For example, one entry and no
                    // privacy waybills hides it, and the privacy count is 0 when that list is null
                    // or empty.
                    getView().showPackageTips((!CollectionUtils.isEmptyCollection(getModel().getQueryResult().moreWaybills) && getModel().getQueryResult().moreWaybills.size() > 1 || !CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills)) && selectedOutType == 0, getModel().getQueryResult().moreWaybills, CollectionUtils.isEmptyCollection(getModel().getQueryResult().privacyWaybills) ? 0 : getModel().getQueryResult().privacyWaybills.size());
                }
            }

            @Override protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                SoundPlayer.getInstance().playSound("失败");
                WarehouseBean data = (WarehouseBean) getData();
                // Unlike handleOutFailure, the pay and key-auth screens open through the view, no
                // image upload commands are attached and scanning is not reset. Other codes show
                // an error dialog.
                if (104108 == code) {
                    // 去支付
                    Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
                    intent.putExtra("intoData", data);
                    getView().intoActivity(intent);
                } else if (104109 == code) {
                    // 去二次密码认证
                    Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
                    intent.putExtra("intoData", data);
                    getView().intoActivity(intent);
                } else {
                    getView().showErrorDialog(msg);
                }
            }

        });

    }



}
