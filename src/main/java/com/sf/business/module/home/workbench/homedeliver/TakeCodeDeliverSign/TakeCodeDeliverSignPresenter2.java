/*
 * Runs a home-delivery signing screen on top of the parent presenter. Waybill codes come from
 * camera decodes or typed input; they are checked, debounced and looked up (cached results first,
 * then the network). Each result is added to the model with a photo, grouped by house, and
 * announced by speech. Confirming submits a sign-out. Partial failures go through a prompt dialog
 * and then a key-auth or payment activity, and an OK result from that activity resubmits with the
 * secret-pass flag; a failed submit falls back to staging the details. Dialogs report back through
 * action strings such as "退出", "签收失败" and "非顺丰件弹窗", which onDialogConfirm matches to continue the
 * flow.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.business.module.home.workbench.homedeliver.deliverwaitload.DeliverWaitLoadActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.upload.UploadImgManager;
import app.scan.decode.DecodeManager;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

public class TakeCodeDeliverSignPresenter2 extends TakeCodeDeliverSignPresenter {

    /**
     * State of the last accepted scan: barcode, bitmap, checkTime and timing marks.
     * onDecodeSuccess and submitCode write it, handleScanResult reads its timings and bitmap, and
     * resetScanState clears bitmap and checkTime so the next decode is not debounced.
     */
    private DecodeResult decodeResult = new DecodeResult();
    /**
     * Upper bound on scanned waybills. Both scan entry points reject a new code once the model
     * already holds this many details, so with 10 held, the 11th is refused.
     */
    private int maxScanCount = 10;
    /**
     * Stays true until the first house change has been handled. The first change only announces
     * the house; every later change also speaks a mismatch warning.
     */
    private boolean isFirstHouseCheck = true;


    /**
     * Used when every waybill in the submit succeeded, or when all failures were filtered out.
     * Refreshes both photo strips and then announces the next house with the completion prefix,
     * because it passes false.
     */
    private void handleSignSuccess(HomeDeliverSignOutBean beans) {
        getModel().onSignSuccess(beans);
        getView().showScanPics(getModel().getOutOrderDetails());
        getView().showDoorPics(getModel().getDoorPicList());
        showNextHouse(false);
    }

    private QueryOutOrder.Result buildOutOrderResult(String expressBrandCode, String billCode) {
        QueryOutOrder.Result result = new QueryOutOrder.Result();
        OutOrderDetail outOrderDetail = new OutOrderDetail();
        outOrderDetail.billCode = billCode;
        outOrderDetail.expressBrandCode = expressBrandCode;
        result.currentWaybill = outOrderDetail;
        return result;
    }

    // 楼栋、单元、户号逐字以空格分隔，用于语音播报
    private String formatHouseInfo(QueryOutOrder.Result result) {
        StringBuilder sb = new StringBuilder();

        if (result.houseInfoVO != null && !TextUtils.isEmpty(result.houseInfoVO.homeBuildInfo)) {
            if (!TextUtils.isEmpty(result.houseInfoVO.communityBuildingNumber)) {
                for (char c : result.houseInfoVO.communityBuildingNumber.toCharArray()) {
                    sb.append(c);
                    sb.append(" ");
                }
            }

            if (!TextUtils.isEmpty(result.houseInfoVO.communityUnitNumber)) {
                if (!TextUtils.isEmpty(sb.toString().trim())) {
                    sb.append("杠");
                }

                for (char c : result.houseInfoVO.communityUnitNumber.toCharArray()) {
                    sb.append(c);
                    sb.append(" ");
                }
            }
        }

        if (result.houseInfoVO != null && !TextUtils.isEmpty(result.houseInfoVO.communityHouseNumber)) {
            if (!TextUtils.isEmpty(sb.toString().trim())) {
                sb.append("杠");
            }

            char[] chars = result.houseInfoVO.communityHouseNumber.toCharArray();
            for (char c : chars) {
                sb.append(c);
                sb.append(" ");
            }
        }

        return sb.toString().trim();
    }

    /**
     * Precondition: billCodes must be non-empty, which both callers guarantee by checking the list
     * first. The first cos key is the model's key for the first bill, and each door photo adds one
     * more entry with the same prefix and image type.
     */
    private WarehouseBean buildWarehouseBean(List<String> billCodes, HomeDeliverSignOutBean beans) {
        WarehouseBean warehouseBean = new WarehouseBean();
        warehouseBean.billCode = billCodes.get(0);
        List<HomeDeliverSignOutBean.ImageUploadCmd> cosKeyBeans = new ArrayList<>();
        HomeDeliverSignOutBean.ImageUploadCmd imageUploadCmd = new HomeDeliverSignOutBean.ImageUploadCmd();
        imageUploadCmd.cosKey = "/e-ant-photo/" + getModel().getImgCosKey(warehouseBean.billCode);
        imageUploadCmd.imageType = "photo_out_warehouse";
        cosKeyBeans.add(imageUploadCmd);

        if (!CollectionUtils.isEmptyCollection(getModel().getDoorPicList())) {
            for (ScanTakePicEntity scanTakePicEntity : getModel().getDoorPicList()) {
                HomeDeliverSignOutBean.ImageUploadCmd uploadCmd = new HomeDeliverSignOutBean.ImageUploadCmd();
                uploadCmd.cosKey = "/e-ant-photo/" + scanTakePicEntity.imgCosKey;
                uploadCmd.imageType = "photo_out_warehouse";
                cosKeyBeans.add(uploadCmd);
            }
        }

        warehouseBean.imageUploadCmds = cosKeyBeans;
        warehouseBean.deliveryMode = "home_delivery";
        return warehouseBean;
    }

    /**
     * Clearing checkTime to 0 makes the 700 ms gate in onDecodeSuccess pass on the next frame,
     * even though the old barcode is kept.
     */
    private void resetScanState() {
        getView().showTip(true, "请扫描运单号");
        decodeResult.bitmap = null;
        decodeResult.checkTime = 0L;
        startScanLoop();
    }

    /**
     * Manual entry has no decode bitmap, so the current camera frame is converted instead. Camera
     * scans reuse the decoded bitmap only if BitmapUtils reports it usable; otherwise the detail
     * is added without a photo.
     */
    private void attachPhotoToWaybill(QueryOutOrder.Result result, boolean isManual) {
        if (isManual) {
            result.currentWaybill.bitmap = DecodeManager.yuvToBitmap(getDecoder().lastFrame, DecodeManager.getInstance().getFrameWidth(), DecodeManager.getInstance().getFrameHeight());
        } else if (BitmapUtils.isAvailable(decodeResult.bitmap)) {
            result.currentWaybill.bitmap = decodeResult.bitmap;
        }

        getModel().addOutOrderDetail(result.currentWaybill, result);
        getView().showScanPics(getModel().getOutOrderDetails());
    }

    /**
     * Builds two strings from the same fields. The speech version spells each character separated
     * by "杠", while the display version joins the raw values with "-". Example: building "12",
     * unit "3", house "502" gives speech "1 2 杠3 杠5 0 2" and display "12-3-502". A null next house
     * means the list is exhausted, and the completion notice is given only when skipDoneNotice is
     * false.
     */
    private void showNextHouse(boolean skipDoneNotice) {
        HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean nextHouse = getModel().getNextHouseNum();
        if (nextHouse == null) {
            if (!skipDoneNotice) {
                speak("派送完成");
                getView().showToastMessage("派送完成");
            }
            return;
        }

        StringBuilder sb_tts_building = new StringBuilder();
        StringBuilder sb_building = new StringBuilder();

        if (!TextUtils.isEmpty(nextHouse.homeBuildInfo)) {
            if (!TextUtils.isEmpty(nextHouse.communityBuildingNumber)) {
                for (char c : nextHouse.communityBuildingNumber.toCharArray()) {
                    sb_tts_building.append(c);
                    sb_tts_building.append(" ");
                }

                sb_building.append(nextHouse.communityBuildingNumber);
            }

            if (!TextUtils.isEmpty(nextHouse.communityUnitNumber)) {
                if (!TextUtils.isEmpty(sb_tts_building.toString().trim())) {
                    sb_tts_building.append("杠");
                }

                for (char c : nextHouse.communityUnitNumber.toCharArray()) {
                    sb_tts_building.append(c);
                    sb_tts_building.append(" ");
                }

                if (!TextUtils.isEmpty(sb_building.toString().trim())) {
                    sb_building.append("-");
                }
                sb_building.append(nextHouse.communityUnitNumber);
            }
        }

        if (!TextUtils.isEmpty(nextHouse.houseNumber)) {
            if (!TextUtils.isEmpty(sb_tts_building.toString().trim())) {
                sb_tts_building.append("杠");
            }

            char[] chars = nextHouse.houseNumber.toCharArray();
            for (char aChar : chars) {
                sb_tts_building.append(aChar);
                sb_tts_building.append(" ");
            }

            if (!TextUtils.isEmpty(sb_building.toString().trim())) {
                sb_building.append("-");
            }

            sb_building.append(nextHouse.houseNumber);
        }

        // With skipDoneNotice false the announcement is prefixed with the all-signed message; with
        // true only the next house is given.
        speak(String.format("%s下一户%s", skipDoneNotice ? "" : "全部签收成功，", sb_tts_building.toString().trim()));
        getView().showToastMessage(String.format("%s下一户%s", skipDoneNotice ? "" : "全部签收成功 ", sb_building.toString().trim()));
    }

    private void speak(String content) {
        speakWithSuffix(content, "");
    }

    /**
     * Speech is gated by the deliver sound setting, which defaults to on when unset. The suffix is
     * appended directly with no separator.
     */
    private void speakWithSuffix(String content, String suffix) {
        boolean isOpen = KvSettings.getInstance().getBoolean(null, KvSettings.getDeliverSoundOpenKey(), true);
        if (isOpen) {
            TtsManager.getInstance().speakFlush(String.format("%s%s", content, suffix));
        }
    }

    /**
     * isSecretPass is passed as the observer's data and read back through getData() in onSuccess.
     * A resubmission after key auth therefore filters out the key-verification error code.
     */
    private void submitSign(boolean isSecretPass) {
        getView().showLoading("上传中...");
        getModel().signOut(new ExecuteObserver<HomeDeliverSignOutBean>(isSecretPass) {
            @Override
            protected void onSuccess(HomeDeliverSignOutBean beans) throws Exception {
                getView().dismissLoading();

                // All succeeded exactly when successCount equals totalCount; any shortfall takes
                // the failure branch.
                if (beans.totalCount - beans.successCount == 0) {
                    handleSignSuccess(beans);
                } else {
                    getModel().handleSignFailure(beans);
                    getView().showScanPics(getModel().getOutOrderDetails());
                    getView().showDoorPics(getModel().getDoorPicList());
                    getView().showWaybillCount(getModel().getOutOrderDetails().size(), getModel().getCurrentHouseNum());

                    // While the model reports signing, the wait-upload count is refreshed and the
                    // next house is announced without the completion prefix.
                    if (getModel().isSigning()) {
                        getView().showWaitUploadCount(getModel().getSpBeanList());
                        showNextHouse(true);
                    }

                    if (!CollectionUtils.isEmptyCollection(beans.failedBillCodeList)) {
                        StringBuilder sb = new StringBuilder();
                        // getData() holds the isSecretPass flag given to the observer constructor
                        // above.
                        boolean isSecret = (boolean) getData();

                        for (HomeDeliverSignOutBean.FailedBillBean failedBean : beans.failedBillCodeList) {
                            if (!isSecret) {
                                sb.append(String.format("%s %s\n", failedBean.billCode, failedBean.errorMsg));
                            } else if (!"ant-escrow_102_B_101".equals(failedBean.errorCode)) {
                                //如果有密钥助手校验成功,但当前错误码对应为密钥口令校验错误；那就不展示当前运单的错误信息
                                sb.append(String.format("%s %s\n", failedBean.billCode, failedBean.errorMsg));
                            }
                        }

                        // If any failure line remains, the dialog's confirm action "签收失败" carries
                        // beans on to openPaymentPage. If every line was filtered out and nothing
                        // needs auth or payment, the submit counts as a success.
                        if (!TextUtils.isEmpty(sb)) {
                            getView().showPromptDialog("以下运单签收失败", sb.toString(), null, -1, "我知道了", R.color.auto_sky_blue, "签收失败", beans, false);
                        } else if (CollectionUtils.isEmptyCollection(beans.commandBillCodeList) && CollectionUtils.isEmptyCollection(beans.codBillCodeList)) {
                            handleSignSuccess(beans);
                        } else {
                            openPaymentPage(beans);
                        }
                    } else {
                        // With no failed bills, openPaymentPage does nothing unless a command or
                        // COD list is present.
                        openPaymentPage(beans);
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // A failed submit falls back to the offline path, which either blocks with a
                // notice or stages the details.
                checkSignPrerequisites();
            }
        });
    }

    /**
     * Runs when the scanned waybill belongs to a different house. On success the count is
     * refreshed and the floor selector is shown; on failure only the message is toasted.
     */
    private void reportScannedBill(String billCode) {
        getModel().loadHouseFloors(billCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean bool) throws Exception {
                getView().showWaybillCount(getModel().getOutOrderDetails().size(), getModel().getCurrentHouseNum());
                getView().setFloorVisible(true);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Command bills take precedence over COD bills. Both open their activity with request code
     * 123, and onActivityResult resubmits when that code returns RESULT_OK. If both lists are
     * empty, nothing is started.
     */
    private void openPaymentPage(HomeDeliverSignOutBean beans) {
        if (!CollectionUtils.isEmptyCollection(beans.commandBillCodeList)) {
            //口令件；

            WarehouseBean warehouseBean = buildWarehouseBean(beans.commandBillCodeList, beans);
            Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
            intent.putExtra("intoData", warehouseBean);
            getView().intoActivity(123, intent);//会走到密钥助手界面；
        } else if (!CollectionUtils.isEmptyCollection(beans.codBillCodeList)) {
            //COD件；

            WarehouseBean warehouseBean = buildWarehouseBean(beans.codBillCodeList, beans);
            Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
            intent.putExtra("intoData", warehouseBean);
            getView().intoActivity(123, intent);
        }
    }

    /**
     * isManual selects the photo source in attachPhotoToWaybill. The timing log uses the start
     * marks recorded when the scan was accepted.
     */
    private void handleScanResult(QueryOutOrder.Result result, boolean isManual) {

        decodeResult.endApiTime = System.currentTimeMillis();

        getView().dismissLoading();

        getView().hideLoading();

        Logger.debug("TakeCodeDeliverSignPresenter", String.format("出库操作全链路耗时===>SDK耗时:%s,接口耗时:%s,出库识别总耗时:%s", decodeResult.getOcrTime(), decodeResult.getApiTime(), decodeResult.getAllTime()));


        if (result != null && result.currentWaybill != null) {
            // A bill already in the model returns early, with no photo attached and no
            // restartScan; camera scans still reach startScanLoop in onDecodeSuccess.
            if (result.currentWaybill != null && getModel().containsBillCode(result.currentWaybill.billCode)) {
                getView().showToastMessage("运单已扫描");
                return;
            }

            String tip = result.currentWaybill.getSpecialTagText();
            if (!TextUtils.isEmpty(tip)) {
                TtsManager.getInstance().speakQueued(tip);
            }
        }

        attachPhotoToWaybill(result, isManual);

        getView().showOrderInfo(result);

        // The house comparison must run before setHouseInfo stores this result's house, otherwise
        // the change could not be detected.
        if (getModel().isHouseChanged(result)) {
            reportScannedBill(result.currentWaybill.billCode);

            if (!isFirstHouseCheck) {
                String houseInfo = formatHouseInfo(result);
                if (!TextUtils.isEmpty(houseInfo)) {
                    speakWithSuffix(houseInfo, "，楼栋不一致，请核查");
                } else {
                    speak("楼栋不一致，请核查");
                }
            } else {
                speak(formatHouseInfo(result));
            }

            isFirstHouseCheck = false;
        } else {
            getView().showWaybillCount(getModel().getOutOrderDetails().size(), getModel().getCurrentHouseNum());
            speak(formatHouseInfo(result));
        }

        TakeCodeDeliverSignModel model = getModel();
        model.setHouseInfo(result.houseInfoVO);

        // Resets the tip and the debounce state so the next waybill can be scanned right away.
        restartScan();
    }

    /**
     * Looks in the model's cached waybill map first. A hit sets the current house key from
     * homeBuildInfo and communityHouseNumber, or null when no house info is present, and is
     * handled without a network call. Otherwise it queries by barcode, and the barcode is kept as
     * observer data for the failure toasts.
     */
    private void queryOutOrder(String barcode, boolean isNew) {
        getView().showLoading("获取数据...");

        if (!getModel().isWaybillMapEmpty()) {
            QueryOutOrder.Result result = getModel().getWaybillResult(barcode);
            if (result != null) {
                if (result.houseInfoVO != null) {
                    getModel().setCurrentHouseKey(getModel().buildHouseKey(result.houseInfoVO.homeBuildInfo, result.houseInfoVO.communityHouseNumber));
                } else {
                    getModel().setCurrentHouseKey(null);
                }

                handleScanResult(result, isNew);
                return;
            }
        }

        getModel().queryWaybillDetail(barcode, new ExecuteObserver<QueryOutOrder.Result>(barcode) {
            @Override
            protected void onSuccess(QueryOutOrder.Result result) throws Exception {
                handleScanResult(result, isNew);

                // After the first successful network lookup, the cached results are loaded if they
                // have not been queried yet.
                if (!getModel().isQueried()) {
                    getModel().loadWaybillResults();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                decodeResult.endApiTime = System.currentTimeMillis();

                getView().dismissLoading();

                // Scanning restarts before any prompt is shown, because none of these failure
                // branches reaches restartScan.
                startScanLoop();

                Log.e("scan out==>", "outOrder==null barcode:" + barcode + "failed code:" + code + " msg:" + msg);

                //网络异常、连接超时等问题时，非顺丰件弹窗拦截
                if (-10002 == code || 408 == code || -10003 == code) {
                    String offLineExpress = ExpressDataManager.getDefault().getOffLineExpress(barcode);
                    if (!TextUtils.isEmpty(offLineExpress)) {
                        if (!"SF".equals(offLineExpress)) {
                            getView().showPromptDialog("温馨提示", "网络异常，请核查后重新扫描或继续签收",
                                    "继续签收", R.color.auto_sky_blue, "重新扫描", R.color.auto_unable_text,
                                    "非顺丰件弹窗", new Pair<>(buildOutOrderResult(offLineExpress, barcode), isNew), false);
                            return;
                        }

                        SoundPlayer.getInstance().playSound("失败");
                        getView().showToastMessage("网络异常");
                        return;
                    }

                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                    return;
                }

                // 104102 announces the item as already out, and 104103 as not in stock unless an
                // offline brand other than "SF" offers the continue dialog. Any other code plays
                // the failure sound and toasts the server message. getData() here is the barcode.
                if (104102 == code) {
                    TtsManager.getInstance().speakFlush("该件已出库");
                    getView().showToastMessage(getData() + "\n" + "已出库");
                } else if (104103 == code) {
                    String offLineExpress = ExpressDataManager.getDefault().getOffLineExpress(barcode);
                    if (!TextUtils.isEmpty(offLineExpress) && !"SF".equals(offLineExpress)) {
                        getView().showPromptDialog("温馨提示", "该件未入库，请核查后重新扫描或继续签收",
                                "继续签收", R.color.auto_sky_blue, "重新扫描", R.color.auto_unable_text,
                                "非顺丰件弹窗", new Pair<>(buildOutOrderResult(offLineExpress, barcode), isNew), false);
                        return;
                    }

                    TtsManager.getInstance().speakFlush("该件未入库");
                    getView().showToastMessage(getData() + "\n" + "未入库");
                } else {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    /**
     * Both callbacks do the same refresh, so the sign-type views update from whatever list the
     * model holds even if loading fails.
     */
    private void refreshViews() {
        getModel().loadAddSignTypes(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getModel().refreshSignTypes(getModel().getAddSignTypeList());
                getView().showSelectedSignType(getModel().getSelectedSignType());
                getView().showSignTypes(getModel().getSignTypeList());
                getView().updateSignTypes(getModel().getAddSignTypeList());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getModel().refreshSignTypes(getModel().getAddSignTypeList());
                getView().showSelectedSignType(getModel().getSelectedSignType());
                getView().showSignTypes(getModel().getSignTypeList());
                getView().updateSignTypes(getModel().getAddSignTypeList());
            }
        });
    }

    /**
     * Runs after a failed submit. COD, collect and command details each need a live connection, so
     * any of them stops here with a notice, checked in that order. Otherwise every detail is
     * staged into the wait-upload list, the views are refreshed and the next house is announced
     * without the completion prefix.
     */
    private void checkSignPrerequisites() {
        if (getModel().hasCodDetail()) {
            getView().showPromptDialog("温馨提示", "代收货款件需要联网下立即支付", null, -1, "我知道了", R.color.auto_sky_blue, "到付件断网拦截", null, false);
            return;
        }

        if (getModel().hasCollectDetail()) {
            getView().showPromptDialog("温馨提示", "到付件需要联网下立即支付", null, -1, "我知道了", R.color.auto_sky_blue, "到付件断网拦截", null, false);
            return;
        }

        if (getModel().hasCommandDetail()) {
            getView().showPromptDialog("温馨提示", "口令件到付件需要联网下进行口令验证", null, -1, "我知道了", R.color.auto_sky_blue, "到付件断网拦截", null, false);
            return;
        }

        getModel().stageAllDetails();
        getView().showScanPics(getModel().getOutOrderDetails());
        getView().showDoorPics(getModel().getDoorPicList());
        getView().showWaitUploadCount(getModel().getSpBeanList());

        showNextHouse(true);
        getView().showKnowDialog();
    }

    @Override
    public void addSignTypeText(String text) {
        getView().showLoading("");
        // After adding, the views are refreshed through refreshViews and the dialog is closed; a
        // failure leaves the dialog open and toasts the message.
        getModel().addSignType(text, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();

                refreshViews();
                getView().hideSignTypeDialog();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    @ClickTracer
    public void onAddSignTypeClick() {
        getView().showSignTypeDialog(getModel().getAddSignTypeList());
    }

    @Override
    public void deleteSignType(DictTypeBean data) {
        getView().showLoading("");
        // Deletion is keyed by the dict value of the chosen type, and the flow after it matches
        // addSignTypeText.
        getModel().deleteSignType(data.dictValue, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();

                refreshViews();
                getView().hideSignTypeDialog();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void openWaitUpload() {
        DeliverWaitLoadActivity.onStart(getView().getActivity(), getModel().getSpBeanList());
    }

    /**
     * Prepares the screen in order: subscribes to bus events before anything can publish, cancels
     * pending image uploads, turns on the flashlight and recognition, and loads sign types. It
     * creates the sound and speech singletons early, then loads the wait-upload list, the cached
     * waybill results and the offline express list used by the failure handling in queryOutOrder.
     */
    @Override
    void parseIntent(Intent intent) {
        registerRxBus();

        getView().setInputVisible(shouldEnableScan());
        UploadImgManager.getInstance().cancelTasks();
        setFlashlight(true);
        setTipVisible(true);

        getView().showTip(true, "请扫描运单号");

        refreshViews();

        SoundPlayer.getInstance();
        TtsManager.getInstance();
        getModel().loadSpBeanList();
        getView().showWaitUploadCount(getModel().getSpBeanList());
        getModel().loadWaybillResults();
        ExpressDataManager.getDefault().queryOfflineExpressList();
    }

    /**
     * A submit needs at least one scanned waybill and at least one door photo; each missing part
     * is both toasted and spoken.
     */
    @Override
    public void confirmSign() {
        if (CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails())) {
            ToastUtil.getInstance().showToastForce("请扫描面单");
            TtsManager.getInstance().speakFlush("请扫描面单");
            return;
        }

        if (CollectionUtils.isEmptyCollection(getModel().getDoorPicList())) {
            ToastUtil.getInstance().showToastForce("请拍照");
            TtsManager.getInstance().speakFlush("请拍照");
            return;
        }

        submitSign(false);
    }

    /**
     * Typed codes skip the 700 ms debounce but obey the same count limit and duplicate check.
     * checkTime is still set so camera decodes right after are debounced. Passing true makes the
     * current camera frame the waybill photo.
     */
    @Override
    void submitCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            if (Validator.isWaybillCodeUpper(code)) {

                if (!CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails()) && (getModel().getOutOrderDetails().size() >= maxScanCount)) {
                    getView().showToastMessage(String.format("扫面单最多支持%s张", maxScanCount));
                    return;
                }

                if (!getModel().containsBillCode(code)) {
                    decodeResult.barcode = code;
                    decodeResult.bitmap = null;
                    decodeResult.checkTime = DateUtils.getServerTimeMillis();
                    queryOutOrder(code, true);
                } else {
                    getView().showToastMessage("运单已扫描");
                }
            } else {
                getView().showToastMessage("输入单号不合法");
            }
        }
    }

    @Override
    public void handleBack() {
        // Leaves at once only when both lists are empty; otherwise the prompt's confirm action
        // "退出" clears the model and finishes in onDialogConfirm.
        if (CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails()) && CollectionUtils.isEmptyCollection(getModel().getDoorPicList())) {
            getModel().clear();
            getView().onFinish();
        } else {
            getView().showPromptDialog("温馨提示", "您有包裹未签收，是否退出？", "退出", R.color.auto_sky_blue, "取消", R.color.auto_enable_text, "退出", null, false);
        }
    }

    @Override
    public void previewDoorPic(int position, ScanTakePicEntity data) {
        ReadBigImageActivity.intoActivity(getView().getActivity(), "type_where_door", getModel().getDoorPicList(), position);
    }

    @Override
    public void previewScanPic(int position, OutOrderDetail data) {
        ReadBigImageActivity.intoActivity(getView().getActivity(), "type_where_scan", getModel().buildScanPicList(), position);
    }

    /**
     * Refuses once the model's photo limit is reached. The shutter sound plays even if no frame
     * could be converted.
     */
    @Override
    public void takeDoorPhoto() {
        if (getModel().isPicLimitReached()) {
            ToastUtil.getInstance().showToast(String.format("最多可拍%s张照片", getModel().getMaxPicCount()));
            return;
        }

        Bitmap bitmap = DecodeManager.yuvToBitmap(getDecoder().lastFrame, DecodeManager.getInstance().getFrameWidth(), DecodeManager.getInstance().getFrameHeight());

        if (bitmap != null) {
            getModel().addDoorPic(bitmap);
            getView().showDoorPics(getModel().getDoorPicList());
        }

        SoundPlayer.getInstance().playSound("take_photo_source");
    }

    @Override
    public void onFloorDirectionChanged(boolean desc) {
        getModel().buildHouseNumList(desc);
    }

    @Override
    @ClickTracer
    public void selectFloor() {
        getView().showFloorDialog(getModel().getFloorList(), getModel().getCurrentHouseNum());
    }

    /**
     * Shows the list with the current pending flag and then flips it, so successive calls
     * alternate.
     */
    @Override
    public void toggleSignTypeList() {
        getView().showSignTypeList(getModel().getSignTypeList(), getModel().isPending());
        getModel().setPending(!getModel().isPending());
    }

    /**
     * Frames arriving while a dialog is shown are dropped but the loop keeps running. At the count
     * limit the next scan is delayed by 1000 ms instead of restarting at once.
     */
    @Override
    public void onDecodeSuccess(DecodeResult result) {
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }

        if (Validator.isWaybillCodeUpper(result.barcode)) {
            if (!CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails()) && (getModel().getOutOrderDetails().size() >= maxScanCount)) {
                ToastUtil.getInstance().showToast(String.format("扫面单最多支持%s张", maxScanCount));
                scheduleScan(1000);
                return;
            }

            // The gate is time-based, not per code. A scan is processed only when no barcode is
            // held yet or more than 700 ms passed since the last accepted one. Example: accepted
            // at 1000, a frame at 1500 is ignored (500), while one at 1800 goes through (800).
            if (TextUtils.isEmpty(decodeResult.barcode) || ((DateUtils.getServerTimeMillis() - decodeResult.checkTime) > 700)) {
                if (!getModel().containsBillCode(result.barcode)) {
                    decodeResult.isDeviceSystemScan = result.isDeviceSystemScan;
                    decodeResult.barcode = result.barcode;
                    decodeResult.bitmap = result.bitmap;
                    decodeResult.checkTime = DateUtils.getServerTimeMillis();
                    SoundPlayer.getInstance().playSound("扫描");
                    decodeResult.startApiTime = System.currentTimeMillis();
                    decodeResult.startOcrTime = result.startOcrTime;
                    decodeResult.endOcrTime = result.endOcrTime;

                    queryOutOrder(decodeResult.barcode, false);
                } else {
                    getView().showToastMessage("运单已扫描");
                }
            }
        }

        // Reached for invalid, debounced and duplicate codes alike, so decoding always resumes.
        startScanLoop();
    }

    @Override
    protected TakeCodeDeliverSignModel initModel() {
        return new TakeCodeDeliverSignModel();
    }

    /***************************** 重启扫描 ******************************/
    void restartScan() {
        resetScanState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 returns from the key-auth or payment page, and RESULT_OK resubmits with the
        // secret-pass flag. 511 carries a serializable list under "intoData"; each bean is marked
        // selected before the model stores it.
        if ((requestCode == 123) && resultCode == Activity.RESULT_OK) {
            submitSign(true);
        } else if (requestCode == 511) {
            List<OutOrderDetail.OrderDetailSpBean> beans = (List<OutOrderDetail.OrderDetailSpBean>) data.getSerializableExtra("intoData");

            if (!CollectionUtils.isEmptyCollection(beans)) {
                for (OutOrderDetail.OrderDetailSpBean bean : beans) {
                    bean.selected = true;
                }
            }

            getModel().setSpBeanList(beans);
            getView().showWaitUploadCount(getModel().getSpBeanList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @Override
    public void onDialogCancel(String action, Object data) {
        super.onDialogCancel(action, data);

        if ("非顺丰件弹窗".equals(action)) {

        }
    }

    @Override
    public void onDialogConfirm(String action, Object data) {
        super.onDialogConfirm(action, data);

        if ("退出".equals(action)) {
            getModel().clear();
            getView().onFinish();
        } else if ("签收失败".equals(action)) {
            if (getModel().isSigning()) {
                ToastUtil.getInstance().showToastForce("未入库的件将自动进入待上传列表");
            }
            openPaymentPage((HomeDeliverSignOutBean) data);
        } else if ("非顺丰件弹窗".equals(action)) {
            Pair<QueryOutOrder.Result, Boolean> pair = (Pair<QueryOutOrder.Result, Boolean>) data;
            handleScanResult(pair.first, pair.second);
        }
    }

    /**
     * Delete events carry the list position as an int, and the views are redrawn from the model
     * after each removal; the scan delete also updates the waybill count.
     */
    @Override
    protected void onRxEvent(KeyValueBox box) {
        super.onRxEvent(box);

        switch (box.key) {
            case "home_deliver_delete_scan_pic":
                int p1 = (int) box.value;
                getModel().removeOutOrderDetail(p1);
                getView().showScanPics(getModel().getOutOrderDetails());
                getView().showWaybillCount(getModel().getOutOrderDetails().size(), getModel().getCurrentHouseNum());
                break;
            case "home_deliver_delete_door_pic":
                int p2 = (int) box.value;
                getModel().removeDoorPic(p2);
                getView().showDoorPics(getModel().getDoorPicList());
                break;
        }
    }

    /**
     * Turns the flashlight back on each time the screen starts again, not only on the first setup
     * in parseIntent.
     */
    @Override
    public void onStart() {
        super.onStart();
        setFlashlight(true);
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only forwards the flag to setRecognitionEnabled.
     */
    void setTipVisible(boolean isSpeak) {
        setRecognitionEnabled(isSpeak);
    }
}
