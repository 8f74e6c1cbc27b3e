/*
 * Runs the scan-to-warehouse entry screen: it reads each camera or scanner result, sorts it into a
 * light-bar code, a shelf code or a waybill number, and files it as one package entry that is
 * checked and submitted. handleIntentResult must run first. It sets the mode from the launching
 * intent, shows a loader and starts the model's rule, print and temporary-number loads.
 * onDecodeSuccess merges each scan into the shared decodeResult and may start queryWaybill or an
 * automatic submit through handleNextAction. onConfirmClick checks the form and hands off to
 * submitWarehouseEntry, which builds an InWarehouseBatchBean and its statistics; saveBatchOrder
 * then posts it and, on success, resets the page and replays any scan that was queued in
 * lastDecodeResult. The state these steps share (decodeResult, campusScanType, scanCount,
 * takeNumRule, shelfNumber, hasSavedEntry, lastDecodeResult) is inherited from
 * ScanningWarehousingPresenterImpl.
 */
package com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.scanningWarehousing.ScanWarehousingModelImpl;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingView;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingPresenterImpl;
import com.sf.business.module.dispatch.scanningWarehousing.setting.ScanningSettingActivity;
import com.sf.business.module.dispatch.shelfCode.add.AddedShelfCodeActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.customer.CheckWaitingOutManager;
import app.customer.CustomerInfoManager;
import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.GeoUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.NetworkUtils;
import app.shared.RxBus;
import app.upgrade.AppUpgradeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包裹直接入库
 */
public class ScanDirectEnterPresenter extends ScanningWarehousingPresenterImpl {
    /**
     * Returns the intoType that handleIntentResult read from the launching intent. It is 0 when
     * that extra is absent, and 111 selects the mode that isHomeDeliverMode() tests for.
     */
    public int getIntoType() {
        return campusScanType;
    }

    /**
     * Later code casts getModel() to ScanDirectEnterModel for setMode, setDeliveryType and
     * getDeliveryType, so this factory must keep returning that type or those casts throw
     * ClassCastException.
     */
    @Override
    protected ScanWarehousingModelImpl initModel() {
        return new ScanDirectEnterModel();
    }

    /**
     * Always answers false to this base-class query, whatever the presenter's state.
     */
    @Override
    protected boolean shouldStopDispose() {
        return false;
    }
    /**
     * 处理灯条码（返回true表示已处理）
     */
    private boolean handleLightBarScan(DecodeResult decodeResult) {
        // A true result tells onDecodeSuccess that the scan is consumed, and it then only
        // schedules a rescan 1000 ms later. With the feature off or a null result, the scan goes
        // on to normal parsing. For a code that is not a light-bar code, the result of
        // isLampCodeEmpty() decides whether normal parsing is skipped.
        if (!FlashLampManager.isOpenFlashLampFunction()){
            return false;
        }
        if (decodeResult == null){
            return false;
        }
        if (Validator.isLightBarCode(decodeResult.barcode)) {
            Logger.debug("===扫描灯条码===",decodeResult.barcode);
            Logger.debug("===当前输入框灯条码===",getView().getFlashLampCode());
            Logger.debug("===记录的上一次灯条码===",barcodeInput);
            // The duplicate test compares against barcodeInput, the last recorded light-bar code,
            // not against the view's light-bar field; both values are logged above for comparison.
            if (decodeResult.barcode.equals(barcodeInput)) {
                Logger.debug("ScanDirectEnterPresenter","扫描回调灯条码与当前输入框内重复");
                ToastUtil.getInstance().showToastForce("灯条码重复");
                TtsManager.getInstance().speakFlush( "灯条码重复");
            } else {
                // The waybill in the box goes in as inputBill and the light-bar code as tempBill.
                // When a waybill is already entered the two always differ, so handleNextAction may
                // submit the pending entry at once if no confirmation is pending and scanCount is
                // 1.
                handleNextAction(decodeResult,getView().getWaybillNo(),decodeResult.barcode);
                handleFlashLampData(decodeResult.barcode);
            }
            // Returns true for both the duplicate and the accepted case, so a light-bar code is
            // never parsed as a waybill or shelf code.
            return true;
        } else {
            return isLampCodeEmpty();
        }
    }


    @Override
    public void handleIntentResult(Intent intent) {
        /** 入口标记 */
        this.intent = intent;
        // The extra defaults to 0. Only 111 takes the first branch; every other value uses the
        // standard flow, and the statistics at submit label it "scanForEnter".
        campusScanType = intent.getIntExtra("intoType", 0);
        getView().showBatchCount(campusScanType);
        ((ScanDirectEnterModel)getModel()).setMode(campusScanType);
        // Mode 111 forces scanCount to 1 so that handleNextAction can auto-submit, fixes delivery
        // type 1, and hides the light-bar input. selectTab(1) sets the delivery type again and
        // also runs checkDeliverSupport.
        if(111 == campusScanType){
            scanCount = 1;
            ((ScanDirectEnterModel)getModel()).setDeliveryType(1);
            selectTab(1);
            getView().setFlashLampInputVisible(false);
            getView().showSwitchResult(true,"请扫描整体面单");
        }else{
            // Outside mode 111 the prompt and the light-bar input follow isFlashLampEnabled(). For
            // example, with lamps on, the user is asked to scan a light bar first and the input is
            // shown.
            boolean isFlashLampSuccess = isFlashLampEnabled();
            final String wholeTip = "请扫描整体面单";
            getView().showSwitchResult(true, isFlashLampSuccess ? "请扫描灯条" : wholeTip);
            getView().setFlashLampInputVisible(isFlashLampSuccess);
        }
        // The home-delivery toggle is shown in every mode except 111.
        getView().setHomeDeliveryVisible(111 != campusScanType);
        // The courier list from the intoData extra is stored in the model. openScanSetting reads
        // it back to pass to the settings screen, and result 107 replaces it.
        List courierList = (List) intent.getSerializableExtra("intoData");
        getModel().saveCourierInfo(courierList);
        /** 中断图片上传任务 */
        UploadImgManager.getInstance().cancelTasks();
        CheckWaitingOutManager.getInstance().syncUpdateWarehouseData();
        /** 开启闪光灯 */
        setFlashlight(true);
        // Only the checkPrintEnabled callbacks dismiss this loader. loadTemporaryNumber runs
        // alongside and never touches it.
        getView().showLoading("初始化数据...");
        getModel().initRuleConfig();
        /** 刷新扫描设置 */
        InWarehousingManager.getDefault().onMyRefreshScanSetting();
        // On failure, code -10001 gets a fixed "re-enter" message and any other code shows the
        // server's msg. Both dialogs offer only the exit action.
        getModel().checkPrintEnabled(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                if(-10001 == code){
                    getView().showPromptDialog("温馨提示", "入库初始化失败，请重新退出再次进入",
                            "", -1, "退出", R.color.auto_sky_blue, "退出", null);
                }else{
                    getView().showPromptDialog("温馨提示", msg,
                            "", -1, "退出", R.color.auto_sky_blue, "退出", null);
                }
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                /*判断连接网络是否可用*/
                if(!NetworkUtils.isNetworkConnected(ActivityStack.getInstance().getContext())){
                    getView().showPromptDialog("温馨提示","当前网络不可用，请连接后再重试",
                            "",-1,"退出",R.color.auto_sky_blue,"退出",null,false);
                    return;
                }
                /** 检查品牌是否为空 */
                if(ExpressDataManager.getDefault().isNoBrand()){
                    showAddExpressBrandDialog();
                }
                // Auto brand matching is switched on only after the print check succeeds and the
                // network is up.
                setAutoBrandEnabled(true);
                /** 获取货架号 */
                shelfNumber = InWarehousingManager.getDefault().getShelfNumber();
                takeNumRule = InWarehousingManager.getDefault().getTakeCodeRule();
                if(takeNumRule != null){
                    getView().setTakeCodeInputMode(takeNumRule.type);
                    /** 当前取件规则需要货架号的情况下 显示上一次使用的货架号 */
                    if(InWarehousingManager.isNeedShelf(takeNumRule.type) && shelfNumber != null){
                        if(InWarehousingManager.getDefault().isNotLayerShelfNum(shelfNumber.describe,takeNumRule.type)){
                            shelfNumber = null;
                            getView().setShelfNumText("");
                        }else{
                            getView().setShelfNumText(shelfNumber.describe);
                            Logger.info("ScanDirectEnterPresenter", String.format("onInit updateShelfNum:%s",shelfNumber.describe));
                        }
                    }
                }
                // Recognition is enabled only at the end of a fully successful init, after the
                // shelf state is settled.
                setRecognitionEnabled(true);
                /** 初始化查询货架最后货架号 */
                queryShelfLastNum();
            }
        });

        // Both callbacks end in initSafeKeyboard, so the keyboard is set up whether or not the
        // load fails.
        getModel().loadTemporaryNumber(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().initSafeKeyboard();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // This is a one-shot move of the old open-temporary flag. If it is set, the
                // temporary number is saved as enabled and the flag is cleared, so the move runs
                // once. The loaded value is then written under the new key.
                if(KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(),false)){
                    getModel().saveTemporaryNumber(true);
                    KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(),false);
                }
                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(),data);
                getView().initSafeKeyboard();
            }
        });
    }

    @Override
    public void onDecodeSuccess(DecodeResult scanResult) {
        // Each scan result is merged into decodeResult, the presenter's record of the package in
        // progress, while scanResult holds only this frame. Branches in order: light-bar code
        // (outside mode 111), fill-in for a repeat of the same barcode, dialog open (ignore),
        // shelf code, missing shelf, then waybill.
        Logger.info("ScanDirectEnterPresenter",
                String.format("intoType = %s,扫描数据:%s", campusScanType, scanResult.toString()));
        //处理灯条码（返回true表示已处理）
        if (111 != campusScanType && handleLightBarScan(scanResult)) {
            scheduleScan(1000L);// 延迟后继续扫描
            return;
        }
        // The same label seen again only fills gaps and never overwrites. Phone, virtual phone and
        // address are copied only when decodeResult has no value yet, so a phone read on the
        // second frame completes a first frame that had only the waybill.
        if(scanResult.barcode.equals(decodeResult.barcode)){
            if(!TextUtils.isEmpty(scanResult.phone) && TextUtils.isEmpty(decodeResult.phone)){
                decodeResult.phone = scanResult.phone;
                /** 有ocr补录手机号的时候，替换上ocr统计数据 */
                decodeResult.ocrPhone = scanResult.phone;
                /** 赋值手机号来源 */
                getModel().getWaybillSourceCollect().mobileSource = "ocr";
                /**保存手机号信息*/
                getModel().getMobileSourceReq().mobileSource = "OCR";
                // Any '*' marks the number as masked. For example, 138****1234 gives CIPHERTEXT
                // and 13812341234 gives PLAINTEXT.
                getModel().getMobileSourceReq().mobileIntegrity = scanResult.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                getModel().getWaybillSourceCollect().ocrExtend = "mobileAndBillCode";
            }
            if(!TextUtils.isEmpty(scanResult.virtualOcrPhone) && TextUtils.isEmpty(decodeResult.virtualOcrPhone)){
                decodeResult.virtualOcrPhone = scanResult.virtualOcrPhone;
            }
            /*补录地址*/
            if(!TextUtils.isEmpty(scanResult.originalAddress) && TextUtils.isEmpty(decodeResult.originalAddress)){
                decodeResult.originalAddress = scanResult.originalAddress;
                decodeResult.resultAddress = scanResult.resultAddress;
                decodeResult.buildingNumber = scanResult.buildingNumber;
                decodeResult.unitNumber = scanResult.unitNumber;
                decodeResult.houseNumber = scanResult.houseNumber;
            }
        }else if(TextUtils.isEmpty(getView().getWaybillNo()) && !TextUtils.isEmpty(decodeResult.barcode)){
            /** 扫描回调两张条码不同 ，并且界面无批次单号 */
            decodeResult.diffBillCode = scanResult.barcode;
        }
        // Frame size always follows the latest scan, whichever branch ran above.
        decodeResult.width = scanResult.width;
        decodeResult.height = scanResult.height;
        /*输入框和批次单列表dialog显示忽略扫描*/
        if(getView().isShowDialog()){
            startScanLoop();
        }
        else{
            //判断是否是货架号
            String waybillNo = scanResult.barcode;
            // Shelf-code branch. With no matching rule and a new-style code, onScanShelfNum runs
            // with a null rule. With a matching rule and a current rule that needs a shelf, the
            // brackets are stripped (for example "[A-01]" becomes "A-01") and the shelf is
            // switched when it differs from the view. In all other cases the code is ignored.
            if (InWarehousingManager.getDefault().isAllShelfNum(waybillNo)){//是货架号
                //判断是新旧 新货架号开头带“[”
                TakeNumRuleEntity takeNumRuleEntity = InWarehousingManager.getDefault().findShelfRule(waybillNo);
                if (takeNumRuleEntity == null && InWarehousingManager.getDefault().isNewShelfNum(waybillNo)) {
                    onScanShelfNum(takeNumRuleEntity, waybillNo);
                } else {
                    if (takeNumRuleEntity != null) {
                        TakeNumRuleEntity takeNumRule = this.takeNumRule;
                        if (takeNumRule != null && InWarehousingManager.isNeedShelf(takeNumRule.type)) {//旧的情况也要判断输入对的货架符合才切换
                            //如果是新货架号，那么处理下,去掉字符[]
                            if (InWarehousingManager.getDefault().isNewShelfNum(waybillNo)){
                                waybillNo = waybillNo.replace("[","").replace("]","");
                            }
                            // Scanning the shelf that is already shown restarts the loop at once.
                            // A switch instead waits 1000 ms before the next scan.
                            if (!getView().getShelfNum().equals(waybillNo)) {//不同切换
                                applyTakeRule("确认货架", takeNumRuleEntity);
                                // Success is judged by reading the view again after applyTakeRule.
                                // If the view did not change, no sound plays, but the 1 s delay
                                // still applies.
                                if(getView().getShelfNum().equals(waybillNo)){//切换成功语音播报
                                    SoundPlayer.getInstance().playSound("扫描");
                                    TtsManager.getInstance().speakFlush("切换货架号成功");
                                }
                                scheduleScan(1000L);
                            } else {
                                startScanLoop();
                            }
                            return;
                        }
                    }
                    //后续扫描的其他货架号不做切换处理
                    startScanLoop();
                }
            } else {
                // Not a known shelf code. If the current rule needs a shelf and none is chosen
                // yet, the scanned text is tried as a shelf through findShelfRule. It is never
                // taken as a waybill on this path.
                TakeNumRuleEntity takeNumRule = this.takeNumRule;
                if ((takeNumRule != null && InWarehousingManager.isNeedShelf(takeNumRule.type)) && shelfNumber == null) {
                    /*货架号*/
                    TakeNumRuleEntity takeNumRuleEntity = InWarehousingManager.getDefault().findShelfRule(waybillNo);
                    onScanShelfNum(takeNumRuleEntity,waybillNo);
                    if (takeNumRuleEntity != null) {
                        // takeNumRule is read again here, not reused from the local above, because
                        // onScanShelfNum has run in between.
                        TakeNumRuleEntity currentRule = this.takeNumRule;
                        if (currentRule != null && InWarehousingManager.isNeedShelf(currentRule.type)) {//旧的情况也要判断输入对的货架符合才切换
                            //如果是新货架号，那么处理下,去掉字符[]
                            if (InWarehousingManager.getDefault().isNewShelfNum(waybillNo)){
                                waybillNo = waybillNo.replace("[","").replace("]","");
                            }
                            if (!getView().getShelfNum().equals(waybillNo)) {//不同切换
                                applyTakeRule("确认货架", takeNumRuleEntity);
                                if(getView().getShelfNum().equals(waybillNo)){//切换成功语音播报
                                    SoundPlayer.getInstance().playSound("扫描");
                                    TtsManager.getInstance().speakFlush("切换货架号成功");
                                }
                                scheduleScan(1000L);
                            } else {
                                startScanLoop();
                            }
                            return;
                        }
                    }
                    // Reached when no shelf rule matched or the current rule no longer needs a
                    // shelf. The user is shown the shelf list and the scan is discarded.
                    getView().showToastMessage("请先选择货架号");
                    List<TakeNumRuleEntity> list = InWarehousingManager.getDefault().getShelfNumberList();
                    getView().showTakeRuleList(list);
                    startScanLoop();
                }
                else if (Validator.isWaybillCodeUpper(waybillNo)) {
                    if(waybillNo.startsWith("LP") || waybillNo.startsWith("lp")){
                        getView().showToastMessage("请扫描非LP开头的运单号");
                        startScanLoop();
                        return ;
                    }

                    // Both values are captured before decodeResult is changed, because
                    // handleNextAction at the end compares the box as it was against this scan.
                    final String decodeBill = waybillNo;
                    final String inputBill = getView().getWaybillNo();
                    // With an empty box, a scan is recorded only if no barcode is held, a
                    // confirmation is pending, or more than 2000 ms of server time have passed
                    // since checkTime. For example, with checkTime T and no pending confirmation,
                    // a repeat at T+1500 is dropped and one at T+2500 is recorded again.
                    if (TextUtils.isEmpty(inputBill)) {
                        final long regEntryTime = 2000L;
                        /** 识别单号为空 或者 需要确认 或者 距上次记录超过2秒时重新记录 */
                        if (TextUtils.isEmpty(decodeResult.barcode)|| decodeResult.needConfirm ||
                                DateUtils.getServerTimeMillis() -decodeResult.checkTime > regEntryTime) {
                            // Unlike the same-barcode fill-in above, a recorded scan overwrites
                            // every OCR, address and image field. It also restarts checkTime,
                            // starts entryTimer and stamps startApiTime for the statistics.
                            decodeResult.ocrName = scanResult.ocrName;
                            decodeResult.virtualOcrPhone = decodeResult.virtualEndPhone = scanResult.virtualOcrPhone;
                            decodeResult.isDeviceSystemScan = scanResult.isDeviceSystemScan;
                            /** 地址 */
                            decodeResult.originalAddress = scanResult.originalAddress;
                            decodeResult.resultAddress = scanResult.resultAddress;
                            decodeResult.buildingNumber = scanResult.buildingNumber;
                            decodeResult.unitNumber = scanResult.unitNumber;
                            decodeResult.houseNumber = scanResult.houseNumber;
                            decodeResult.bitmap = scanResult.bitmap;
                            decodeResult.imgData = scanResult.imgData;
                            decodeResult.width = scanResult.width;
                            decodeResult.height = scanResult.height;
                            decodeResult.checkTime = DateUtils.getServerTimeMillis();
                            entryTimer.start();
                            decodeResult.startApiTime = System.currentTimeMillis();
                            decodeResult.startOcrTime = scanResult.startOcrTime;
                            decodeResult.endOcrTime = scanResult.endOcrTime;
                            // An OCR phone is used only when its format is valid and the waybill
                            // text does not contain it, so digits read from the waybill number
                            // itself are not taken as the phone. A usable phone means no
                            // confirmation is needed.
                            if (Validator.isMobileOrMasked(scanResult.phone) && !waybillNo.contains(scanResult.phone)) {
                                /** 有手机号且运单号没包含手机号 */
                                decodeResult.phone = scanResult.phone;
                                /** 有ocr补录手机号的时候，替换上ocr统计数据 */
                                decodeResult.ocrPhone = scanResult.phone;
                                decodeResult.decodeCount = scanResult.decodeCount;
                                decodeResult.time = scanResult.time;
                                /** 赋值手机号来源 */
                                getModel().getWaybillSourceCollect().mobileSource = "ocr";
                                /**保存手机号信息*/
                                getModel().getMobileSourceReq().mobileSource = "OCR";
                                getModel().getMobileSourceReq().mobileIntegrity = scanResult.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                                getModel().getWaybillSourceCollect().ocrExtend = "mobileAndBillCode";
                                decodeResult.needConfirm = false;
                            } else {
                                // No usable phone. Unless isShouldScanOcrPhone() waives it, two
                                // matching reads are needed. Reading W1 sets needConfirm and does
                                // not query. A second W1 clears it and queries. A W2 instead
                                // resets decodeResult and waits for confirmation of W2.
                                getModel().getWaybillSourceCollect().ocrExtend = "billCode";
                                if(InWarehousingManager.getDefault().isShouldScanOcrPhone()){
                                    decodeResult.needConfirm = false;
                                }else{
                                    if (decodeResult.needConfirm) {
                                        decodeResult.needConfirm = false;
                                        if (!decodeBill.equals(decodeResult.barcode)) {
                                            decodeResult.reset();
                                            decodeResult.needConfirm = true;
                                        }
                                    } else {
                                        decodeResult.needConfirm = true;
                                    }
                                }
                            }
                            // needConfirmCount counts recorded attempts for the debug display. The
                            // barcode is set after any reset() above so the reset cannot clear it.
                            decodeResult.needConfirmCount++;
                            decodeResult.barcode = decodeBill;
                            // The waybill is queried only once no confirmation is pending. The raw
                            // scanResult.phone is passed even when the check above did not adopt
                            // it.
                            if (!decodeResult.needConfirm){
                                SoundPlayer.getInstance().playSound("扫描");
                                Logger.info("ScanDirectEnterPresenter", "onScanned start queryWaybill");
                                queryWaybill(scanResult.phone);
                            }
                            if (Logger.isEnabled()) {
                                getView().showDecodeMessage(String.format("识别信息：bill:%s\nphone:%s\nvirtualPhone:%s\nname:%s\nocrOriginalAddress:%s\nocrResultAddress:%s\ntime:%s\nneedConfirmCount：%s",
                                        scanResult.barcode, decodeResult.ocrPhone, decodeResult.virtualOcrPhone, scanResult.ocrName, decodeResult.originalAddress, decodeResult.resultAddress, decodeResult.time,decodeResult.needConfirmCount));
                            }
                            Logger.info("ScanDirectEnterPresenter", String.format("bill扫描数据:%s", decodeResult.toString()));
                        }
                        // The loop restarts whether or not this frame was recorded.
                        startScanLoop();
                    } else {
                        // A waybill is already in the box, so nothing is recorded; the screen is
                        // refreshed from the box's waybill and phone.
                        handleScanResult(getView().getWaybillNo(), getView().getCustomerPhone());
                    }
                    // Runs in both branches. With an empty box, inputBill is empty and nothing is
                    // submitted. With a different waybill in the box, the current entry may be
                    // auto-submitted and this scan queued for replay.
                    handleNextAction(scanResult,inputBill,decodeBill);
                } else {
                    startScanLoop();
                }
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. 105 returns from AddedShelfCodeActivity, opened when the
     * shelf list is empty, and shows the list again. 107 returns from the settings screen and
     * replaces the courier list when intoData is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode){
            if (requestCode == 105) {//添加货架号完成
                /*确认货架码*/
                getView().showTakeRuleList(InWarehousingManager.getDefault().getShelfNumberList());
            }
            else if (107 == requestCode && data != null && data.hasExtra("intoData")){
                List courierList = (List) data.getSerializableExtra("intoData");
                getModel().saveCourierInfo(courierList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, a dispatch_data_refresh event with a null value goes out on
        // RxBus so that listeners can reload.
        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDialogCancel(String method, Object data) {
        super.onDialogCancel(method, data);
    }

    @Override
    public void onDialogConfirm(String method, Object data) {
        // Only the dialog whose method is "上门品牌支持" adds anything: it moves to delivery tab 2.
        // Other methods get only the base handling.
        super.onDialogConfirm(method, data);
        if (method.equals("上门品牌支持")){
            selectTab(2);
        }
    }

    /**
     * Back handling in order: an open number keyboard is only hidden; if canConfirmSubmit()
     * reports unsubmitted data, an exit dialog with method "退出" asks first; otherwise the screen
     * closes.
     */
    @Override
    public void stopScanner() {
        /* 中断数字键盘输入 */
        if(getView().getKeyboard() != null){
            if (getView().getKeyboard().isShowing()) {
                getView().getKeyboard().hide();
                return;
            }
        }
        /*当前是否有未提交的数据*/
        if (canConfirmSubmit()) {
            getView().showPromptDialog("温馨提示", "您扫描的包裹还没提交入库，是否确认退出？",
                    "退出",R.color.auto_sky_blue,
                    "取消",R.color.auto_enable_text,
                    "退出",null,false);
        } else {
            getView().onFinish();
        }
    }

    @ClickTracer
    @Override
    public void openScanSetting() {
        // Model state is reset before leaving. The settings screen gets intoType 1 plus the real
        // mode in intoData2_extra. The courier list is attached only when it is not empty, and the
        // result comes back under 107.
        getModel().resetState();
        Intent intent = new Intent(getView().getViewContext(), ScanningSettingActivity.class);
        intent.putExtra("intoType", 1);
        intent.putExtra("intoData2_extra",campusScanType);
        List list = getModel().getCourierInfoList();
        if(!CollectionUtils.isEmptyCollection(list)){
            intent.putExtra("intoData", (Serializable) list);
        }
        getView().intoActivity(107, intent);
    }

    @Override
    public void selectTab(int index) {
        /** 选择配送类型 */
        ((ScanDirectEnterModel)getModel()).setDeliveryType(index);
        getView().showStatusIcon(index);
        checkDeliverSupport(getModel().getExpressInfo());
    }
    /**
     *确认提交
     */
    @Override
    protected void onConfirmClick() {
        // Checks run in a fixed order and the first failure shows a toast and returns: waybill,
        // brand code, shelf, take code, light bar or repeated pickup code, phone, duplicate take
        // code, final phone format, notice settings, courier. In privacy mode the phone is the
        // API's apiPhone, not the box text.
        final String waybillNo = getView().getWaybillNo();//运单号
        final String lightBarCode = getView().getFlashLampCode();//灯条码
        final String remarkName = getView().getTakeCode();//取件码后四位
        final String phone = needShowSfPrivacyInfo() ? decodeResult.apiPhone : getView().getCustomerPhone();//手机号
        final String rackNumber = getView().getShelfNum();
        final boolean isFlashLamp = isFlashLampEnabled();
        if (!Validator.isWaybillCodeUpper(waybillNo)) {
            getView().showToastMessage("请先输入运单号");
            return;
        }
        if (getModel().getExpressInfo() == null
                || TextUtils.isEmpty(getModel().getExpressInfo().code)) {
            getView().showToastMessage("请完善快递公司");
            return;
        }
        /** 当前取货规则需要货架同时货架号为空 */
        if (takeNumRule != null && InWarehousingManager.isNeedShelf(takeNumRule.type) && TextUtils.isEmpty(rackNumber)) {
            getView().showToastMessage("请先选择对应货架");
            return;
        }
        if(TextUtils.isEmpty(getView().getTakeCodeContent())){
            getView().showToastMessage("请完善取件码");
            return;
        }
        // A light-bar check and a repeated-pickup-code check never both run. The light-bar check
        // applies only with lamps enabled outside mode 111.
        if(isFlashLamp && !isHomeDeliverMode()){
            /** 灯条模式下校验灯条码 */
            if(isFlashLampCodeInvalid(lightBarCode)){
                return;
            }
        }else{
            /** 校验取件码重复 */
            if(checkPickupCodeRepeat(rackNumber,remarkName)){
                return;
            }
        }
        /** 手机号是否有效 */
        boolean mobileValidFlag = (isSfExpress() ? (Validator.isMobileOrLandline(phone) || Validator.isMobileWithSuffix(phone) || isSfPlaintextMobile()) :
                (Validator.isMobileOrLandline(phone) || Validator.isMobileWithSuffix(phone)));
        // isNeedAdvance is true when isWaybillNoNeed is false. Then only an empty phone is refused
        // here; otherwise an invalid phone is refused. For example, with isNeedAdvance false,
        // "12345" is refused; with it true, "12345" passes here and is caught by the format check
        // further down.
        final boolean isNeedAdvance = !getModel().isWaybillNoNeed(waybillNo);
        /** 手机号为空 */
        final boolean emptyMobile = isNeedAdvance && TextUtils.isEmpty(phone);
        /** 手机号无效或为空时提示缺少手机号 */
        final boolean requireFlag = (!isNeedAdvance && !mobileValidFlag) || emptyMobile;
        if (requireFlag) {
            getView().showToastMessage("请完善收件人手机号");
            return;
        } else if (
                ((isNeedAdvance && Validator.isMaskedPrefixed(phone))) && !isBetterPhone()) {
            getView().showToastMessage("手机号不合法");
            getView().setPhoneText("");
            return;
        }
        // A masked phone is also refused when it matches the encrypted mobile and the box still
        // equals the batch record's showViewPrivacyMobile, meaning the user left the privacy
        // display unchanged.
        boolean phoneFla = Validator.isMaskedPrefixed(phone) && isEncryptedMobileMatch(phone);
        final InWarehouseBatchBean privacyBatchBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
        boolean equalFlag = privacyBatchBean != null && getView().getPhoneInput().equals(privacyBatchBean.showViewPrivacyMobile);
        if(phoneFla && equalFlag){
            getView().showToastMessage("手机号不合法");
            getView().setPhoneText("");
            return;
        }
        if(needsPhoneVerification(waybillNo, phone)){
            getView().showToastMessage("请输入正确手机号");
            return;
        }
        /**
         * 检查是否有重复的取件码
         */
        if(checkDuplicateTakeCode(getView().getShelfNum(),getView().getTakeCode(),true)){
            return ;
        }
        // Last format check: the phone must not fail isPhoneInvalid and must match a known format
        // or be the literal 00000000000. Otherwise the box is cleared.
        if(!isPhoneInvalid(phone) && (Validator.isMobileWithSuffix(phone) || Validator.isMobileOrLandline(phone) || Validator.isMaskedPrefixed(phone) || ("00000000000".equals(phone)))){
            //通知设置的通知方式
            DictTypeBean noticeType = InWarehousingManager.getDefault().getNoticeType();
            DictTypeBean noticeTime =  InWarehousingManager.getDefault().getNoticeTime();
            NoticeTemplateBean noticeTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
            /*通知方式需要确认*/
            ScanDirectEnterModel  directEnterModel= ((ScanDirectEnterModel) getModel());
            // Notice type, time and template are required only when the delivery type is not 1;
            // mode 111 fixes type 1.
            boolean show =  directEnterModel.getDeliveryType() != 1;
            final boolean emptyNotice = noticeType == null || noticeTime == null || noticeTemplate == null;
            if(show && emptyNotice){
                getView().showToastMessage("没有设置通知方式，请先设置");
                return;
            }
            // Submission is blocked whenever isCommunityEnabled is true for the chosen brand code.
            if(getModel().isCommunityEnabled(getModel().getExpressInfo().code)){
                getView().showToastMessage("请先选择快递员");
                return;
            }
            submitWarehouseEntry(waybillNo, remarkName, phone, rackNumber,lightBarCode);
        } else {
            getView().setPhoneText("");
            getView().showToastMessage("请输入正确的手机号");
        }
    }

    /**
     * hasSavedEntry is set here and cleared just before saveBatchOrder, so it blocks re-entry only
     * while the bean is being built. The bean combines view input, model customer and brand info,
     * the queried batch record, and statistics.
     */
    private void submitWarehouseEntry(String billCode, String pickupCodeSuffix,String customerMobile,String shelfCode,String lightBarCode){
        /** 防抖 */
        if(hasSavedEntry){
            return ;
        }
        hasSavedEntry = true;
        /** 存入库保存数据 */
        final InWarehouseBatchBean sourceBean = new InWarehouseBatchBean();
        /** 单号 */
        sourceBean.billCode = billCode;
        /** 通知手机号 */
        sourceBean.customerMobile = customerMobile;
        sourceBean.lightBarCode = lightBarCode;
        /** 客户跟进标签 */
        sourceBean.customerLabelColor = getModel().getCustomerInfo().getCustomerLabelColor();
        sourceBean.customerLabel = getModel().getCustomerInfo().getCustomerLabelName();
        /**
         * 小区号码
         */
        sourceBean.communityName = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityName());
        sourceBean.communityBuildingNumber = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityBuildingNumber());
        sourceBean.communityUnitNumber =StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityUnitNumber());
        sourceBean.communityHouseNumber = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityHouseNumber());
        /** 快递品牌code */
        sourceBean.expressBrandCode = getModel().getExpressInfo().code;
        sourceBean.expressBrandName = getModel().getExpressInfo().name;
        sourceBean.expressBrandUrl = getModel().getExpressInfo().icon;
        /** 扫码入库时间 */
        sourceBean.scanTime = DateUtils.getServerTimeMillis();
        // The batch record from the earlier waybill query, when present, supplies mobile source,
        // tags, network name and delivery mode (only when non-empty). Without it the source is
        // "input".
        InWarehouseBatchBean responseInWarehouseBatchBean = getModel().getInWarehouseBatch(billCode);
        if (responseInWarehouseBatchBean != null) {
            /** api接口手机号来源 */
            sourceBean.customerMobileSource = responseInWarehouseBatchBean.customerMobileSource;
            /** 配送属性 */
            sourceBean.specialTagList = responseInWarehouseBatchBean.specialTagList;
            /** 网络返回的客户姓名 */
            sourceBean.netResponseCustomName = responseInWarehouseBatchBean.customerName;
            /** 配送模式 */
            if(!TextUtils.isEmpty(responseInWarehouseBatchBean.deliveryMode)){
                sourceBean.deliveryMode = responseInWarehouseBatchBean.deliveryMode;
            }
        } else {
            /** api接口手机号来源 */
            sourceBean.customerMobileSource = "input";
        }
        /** 客户姓名 */
        sourceBean.customerName = TextUtils.isEmpty(getView().getName()) ? sourceBean.netResponseCustomName :
                decodeResult.isModifyName ? getView().getName() : (needShowSfPrivacyInfo() ? (TextUtils.isEmpty(decodeResult.apiName) ? "" : decodeResult.apiName) : getView().getName());
        /** 是否置信 */
        if (confidenceMap.get(customerMobile) != null && true == confidenceMap.get(customerMobile)) {
            sourceBean.confidenceFlag = "true";
        } else {
            if (!TextUtils.isEmpty(sourceBean.customerMobile) && !TextUtils.isEmpty(sourceBean.customerName)) {
                sourceBean.confidenceFlag = "true";
            } else {
                sourceBean.confidenceFlag = "false";
            }
        }
        /* 单据来源 */
        sourceBean.inSource = "android";
        /* 取件码后四位 */
        sourceBean.pickupCodeSuffix = pickupCodeSuffix;
        /** 货架号 */
        sourceBean.shelfCode = shelfCode;
        sourceBean.takeCodeLastNum = getView().getTakeCodeContent();
        // Raw image bytes take priority over the bitmap, and the bitmap is dropped once bytes are
        // saved. imageKeyNeedsRefresh is false after either branch, so both save calls receive
        // true as their last argument.
        if (decodeResult.imgData != null && decodeResult.imgData.length > 0) {
            decodeResult.bitmap = null;
            if (imageKeyNeedsRefresh) {
                imageKeyNeedsRefresh = false;
            }
            sourceBean.imageKey = UploadImgManager.getInstance().saveImageDataForInWarehousing(decodeResult.imgData, decodeResult.width, decodeResult.height, sourceBean.billCode, sourceBean.customerMobile, sourceBean.expressBrandCode, !imageKeyNeedsRefresh);
        } else if (decodeResult.bitmap != null) {
            if (imageKeyNeedsRefresh) {
                imageKeyNeedsRefresh = false;
            }
            sourceBean.imageKey = UploadImgManager.getInstance().saveBitmapForInWarehousing(decodeResult.bitmap, sourceBean.billCode, sourceBean.customerMobile, sourceBean.expressBrandCode, !imageKeyNeedsRefresh);
        }
        // Enrichment is skipped for 00000000000. With a plaintext mobile, notice type, label and
        // station name come from the batch record and replace the labels set from customer info
        // above. Otherwise the local customer store is searched, and an unknown valid mobile gets
        // a "new_people" tag. Exceptions are printed and the submit continues.
        try {
            if(!"00000000000".equals(customerMobile)){
                if(isSfPlaintextMobile()){
                    if (responseInWarehouseBatchBean != null) {
                        /** 通知方式 */
                        sourceBean.customerInNoticeType = responseInWarehouseBatchBean.inNoticeType;
                        /** 客户标签颜色色值 */
                        sourceBean.customerLabelColor = responseInWarehouseBatchBean.customerLabelColor;
                        sourceBean.stationCustomerName = responseInWarehouseBatchBean.stationCustomerName;
                        /** 客户跟进标签 */
                        sourceBean.customerLabel = responseInWarehouseBatchBean.customerLabelName;
                    }
                }else{
                    CustomerInfoEntity customerNeedNotice = CustomerInfoManager.getInstance().findFirstByPhone(customerMobile);
                    if (customerNeedNotice != null) {
                        /** 通知方式 */
                        sourceBean.customerInNoticeType = customerNeedNotice.getInNoticeType();
                    } else {
                        /** 没有客户信息+手机号格式正确=新用户 */
                        if (Validator.isMobileOrLandline(customerMobile)) {
                            /** 配送属性 */
                            if (sourceBean.specialTagList == null) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add("new_people");
                                sourceBean.specialTagList = list;
                            } else {
                                // The tag is appended to the list taken from the batch record, or
                                // to a new list when there was none.
                                sourceBean.specialTagList.add("new_people");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /** 虚拟号是否一致 */
        final  InWarehouseBatchBean newInListBean =  getModel().getInWarehouseBatch(getView().getWaybillNo());
        // True only when the batch record has a non-empty virtualMobile equal to the mobile being
        // submitted.
        sourceBean.virtualMobileFlag = newInListBean != null && !TextUtils.isEmpty(newInListBean.virtualMobile) && newInListBean.virtualMobile.equals(sourceBean.customerMobile);
        sourceBean.operateLongitude = UserSession.getInstance().getLongitude();
        sourceBean.operateLatitude = UserSession.getInstance().getLatitude();
        /** 是否修改姓名 */
        sourceBean.isModifyName = decodeResult.isModifyName;
        sourceBean.showViewPrivacyMobile = getView().getPhoneInput();
        /** 构造入库时间统计 */
        getModel().getWaybillSourceCollect().billCode = sourceBean.billCode;
        getModel().getWaybillSourceCollect().expressBrandCode = sourceBean.expressBrandCode;
        getModel().getWaybillSourceCollect().warehouseEntryTime = entryTimer.getSessionElapsed();
        getModel().getWaybillSourceCollect().customerConfirmTime = entryTimer.getSegmentElapsed();
        getModel().getWaybillSourceCollect().shelfSelectTime = entryTimer.getSuspendTotal();
        getModel().getWaybillSourceCollect().modifyMobileTime = entryTimer.getAccumulated();
        getModel().getWaybillSourceCollect().apiTime = decodeResult.getApiTime();
        getModel().getWaybillSourceCollect().customerMatchTime = decodeResult.getCustomerTime();
        getModel().getWaybillSourceCollect().ocrTime = decodeResult.getOcrTime() + decodeResult.phoneOcrTime;
        getModel().getWaybillSourceCollect().reachWarehouseEntryTime = decodeResult.getReachEntryTime();
        /* 扫描模式 */
        getModel().getWaybillSourceCollect().scanType = campusScanType == 111 ? "homeDeliver" : "scanForEnter";
        getModel().getWaybillSourceCollect().ocrName = decodeResult.ocrName;
        getModel().getWaybillSourceCollect().ocrAddress = decodeResult.originalAddress;
        getModel().getWaybillSourceCollect().ocrPhone = decodeResult.ocrPhone;
        getModel().getWaybillSourceCollect().customerLabelColor = sourceBean.customerLabelColor;
        getModel().getWaybillSourceCollect().stationCustomerName = sourceBean.stationCustomerName;
        /*无手机号或新用户不上报手机号匹配*/
        if("00000000000".equals(sourceBean.customerMobile) || (!CollectionUtils.isEmptyCollection(sourceBean.specialTagList) && sourceBean.specialTagList.contains("new_people"))){
            getModel().getMobileSourceReq().phoneMatch = null;
        }
        getModel().getMobileSourceReq().enableLocationPermission = GeoUtils.isGpsEnabled(getView().getViewContext());
        // 序列化手机号来源数据
        String jsonString = JsonUtils.serialize(getModel().getMobileSourceReq());
        getModel().getWaybillSourceCollect().mobileSourceJson = jsonString;
        sourceBean.mobileSourceJson = jsonString;
        // One menu event is sent per ocrExtend value, as set while scanning. Any value other than
        // these three sends none.
        if ("billCode".equals(getModel().getWaybillSourceCollect().ocrExtend)) {
            EventTracker.trackMenuScan("只扫到单号");
        } else if ("mobileAndBillCode".equals(getModel().getWaybillSourceCollect().ocrExtend)) {
            EventTracker.trackMenuScan("同时扫到单号+手机号");
        } else if ("BillCodeLastmobile".equals(getModel().getWaybillSourceCollect().ocrExtend)) {
            EventTracker.trackMenuScan("先扫到单号+后扫到手机号");
        }
        if (scanControlBean != null) {
            Logger.info("ScanDirectEnterPresenter", String.format("核对单号埋点:%s", scanControlBean.toString()));
            // Editing the bill on the check-waybill screen is tracked only when that screen was
            // shown and the bill source is "manual". The bean is then reset and dropped so each
            // submission reports it at most once.
            if (scanControlBean.hasShowErrorBill && "manual".equals(getModel().getWaybillSourceCollect().billCodeSource)) {
                /** 核对运单号界面修改运单号 */
                EventTracker.trackMenuScan("核对单号-修改单号");
                Logger.info("ScanDirectEnterPresenter", "核对单号埋点:修改单号");
            }
            scanControlBean.reset();
            scanControlBean = null;
        }
        InWarehouseBatchBean inWarehouseBatchBean = getModel().getInWarehouseBatch(sourceBean.billCode);
        // The mismatch pair is reported only when diffBillCode is non-empty and differs from the
        // barcode, and the batch record exists and is not a privacy waybill.
        if (!decodeResult.barcode.equals(decodeResult.diffBillCode) && !TextUtils.isEmpty(decodeResult.diffBillCode) &&
                inWarehouseBatchBean != null && !inWarehouseBatchBean.privacyWaybillFlag) {
            /** 当前隐私单号不统计 */
            EventTracker.trackDiffBillCodeScan(String.format("%s_%s", decodeResult.barcode, decodeResult.diffBillCode));
        }
        Logger.info("ScanDirectEnterPresenter", String.format("入库时间统计:%s", JsonUtils.serialize(getModel().getWaybillSourceCollect())));
        Logger.info("ScanDirectEnterPresenter",String.format("入库操作全链路耗时===>超超SDK耗时:%s,接口耗时:%s,客户匹配耗时:%s,入库识别总耗时:%s",decodeResult.getOcrTime(),decodeResult.getApiTime(),decodeResult.getCustomerTime(),decodeResult.getAllTime()));
        // The flag is cleared, the pending collect list emptied and the statistics saved before
        // the save starts. billSourceCollect() follows, with no condition on the save's result.
        hasSavedEntry = false;
        InWarehousingManager.getDefault().getCollectList().clear();
        InWarehousingManager.getDefault().saveBillSourceCollect(getModel().getWaybillSourceCollect());
        /** 保存批次入库数据 */
        saveBatchOrder(sourceBean);
        InWarehousingManager.getDefault().billSourceCollect();
    }

    /**
     * 保存批次单入库数据
     */
    private  void  saveBatchOrder(final  InWarehouseBatchBean sourceBean){
        // The bean is passed to the observer and read back in onSuccess. The log at the end runs
        // as soon as checkWaybillRule returns.
        Logger.info("ScanDirectEnterPresenter", "batchSaveOrder");
        getView().showLoading("提交数据...");
        getModel().checkWaybillRule(sourceBean, new ExecuteObserver<String>(sourceBean) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                // On failure, confirm is enabled again. Code 1040102 opens a dialog whose action
                // is "去充值"; any other code shows a plain error dialog.
                getView().setConfirmEnabled(true);
                getView().dismissLoading();
                if (1040102 == code) {
                    getView().showPromptDialog("温馨提示", msg,
                            "去充值", R.color.auto_sky_blue,
                            "去充值",
                            null);
                } else {
                    getView().showErrorDialog(msg);
                }
            }

            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                getView().setConfirmEnabled(false);
                // The bean handed to the observer's constructor is cast back here. Its customer
                // fields feed the local customer store.
                final InWarehouseBatchBean inWarehouseBatchBean = (InWarehouseBatchBean)getData();
                /** 存入本地客户库 */
                final WarehouseBean bn = new WarehouseBean();
                bn.customerName = inWarehouseBatchBean.customerName;
                bn.customerMobile = inWarehouseBatchBean.customerMobile;
                bn.communityName = inWarehouseBatchBean.communityName;
                bn.communityBuildingNumber = inWarehouseBatchBean.communityBuildingNumber;
                bn.communityUnitNumber = inWarehouseBatchBean.communityUnitNumber;
                bn.communityHouseNumber = inWarehouseBatchBean.communityHouseNumber;
                /** 用户标签和颜色 */
                bn.customerLabel = StringUtil2.nullToEmpty(inWarehouseBatchBean.customerLabel);
                bn.customerLabelColor = StringUtil2.nullToEmpty(inWarehouseBatchBean.customerLabelColor);
                // The customer is collected locally and then uploaded. The customer list is
                // reloaded only when the upload callback reports success.
                CustomerInfoManager.getInstance().collectWarehouseCustomer(bn,
                        inWarehouseBatchBean.confidenceFlag,inWarehouseBatchBean.netResponseCustomName, inWarehouseBatchBean.isModifyName,getModel().getWaybillSourceCollect());
                CustomerInfoManager.getInstance().uploadCollectedWithCallback(new AppUpgradeManager.UpgradeCallback() {
                    @Override
                    public void call(boolean success) {
                        if (success) {
                            /** 存完后刷新 下 */
                            CustomerInfoManager.getInstance().loadCustomers();
                        }
                    }
                });
                /** 播放语音入库成功 */
                TtsManager.getInstance().speakFlush( "入库成功");
                if(InWarehousingManager.getDefault().isAutoPrintLabel()){
                    /** 自动打印标签 */
                    printBill(inWarehouseBatchBean);
                }
                // The entry joins the waiting-for-pickup list under its pickup-code suffix.
                CheckWaitingOutManager.getInstance().addScannedEntity(inWarehouseBatchBean, inWarehouseBatchBean.pickupCodeSuffix );
                /** 取件码规则 */
                handleTakeNumRule(inWarehouseBatchBean, takeNumRule);
                // isNeedCache is true when there is no rule or the rule type needs no cache, and
                // it reaches setButtonsEnabled through resetPage.
                final boolean isNeedCache = takeNumRule == null || !InWarehousingManager.isNeedCache(takeNumRule.type);
                resetPage(isNeedCache,true);
                /** 通知上传图片 */
                UploadImgManager.getInstance().startUpload();
                /** 存在等待处理的扫描数据时继续处理 */
                if(lastDecodeResult != null){
                    onDecodeSuccess(lastDecodeResult);
                    lastDecodeResult = null;
                }
            }
        });
        Logger.info("ScanDirectEnterPresenter", "入库扫描数据：" + JsonUtils.serialize(sourceBean));
    }
    /*重置数据*/
    private void resetPage(boolean needClear,boolean disMissDialog) {
        // Clears the scan record, timer, model resources and brand, then refreshes the brand icon.
        // handleScanResult with empty strings clears the customer fields before the views are
        // hidden and the scan finished.
        getView().setButtonsEnabled(needClear,disMissDialog);
        /*扫描数据*/
        decodeResult.reset();
        entryTimer.reset();
        /** 释放任务 */
        getModel().releaseResources();
        /** 清空修改数据 */
        getModel().saveExpressInfo(null);
        /** 更新快递品牌icon */
        updateExpressBrandState();
        /** 需要清空扫描的数据 */
        handleScanResult("","");
        getView().hideCustomerViews();
        /*清空所有数据*/
        getView().finishScan();
    }

    /**判断是否是家投模式*/
    private boolean isHomeDeliverMode() {
        // True only for intoType 111.
        return 111 == campusScanType;
    }

    /**处理下一步*/
    private void handleNextAction(DecodeResult decodeResult,String inputBill,String tempBill){
        /**需要确认手机号的时候不能去完善信息*/
        if(this.decodeResult.needConfirm){
            return;
        }
        Logger.info("ScanDirectEnterPresenter","intoType " + campusScanType + " scanModeType = " + scanCount);
        boolean isFlashLampSuccess = true;
        // Any scanCount other than 1 turns off auto-submit. Mode 111 sets it to 1 in
        // handleIntentResult.
        if (scanCount != 1) {
            return;
        }
        // Mode 111 ignores light bars. When the box holds a different waybill, a ready entry is
        // submitted and this scan queued for replay; otherwise the user is told to complete it
        // first.
        if (111 == campusScanType) {
            /**输入框中已有值且和扫码的值不同*/
            if (!TextUtils.isEmpty(inputBill) && !inputBill.equals(tempBill)) {
                if (canConfirmSubmit()) {
                    lastDecodeResult = decodeResult;
                    onConfirmClick();
                } else {
                    ToastUtil.getInstance().showToastForce("请完善信息后再扫下一单");
                }
            }
            return;
        }
        // Outside mode 111, an empty light-bar field blocks auto-submit when lamps are on. For
        // example, with box W100, scan W200, lamps on and light-bar L1, a ready entry is submitted
        // and W200 replayed after the save.
        if (isFlashLampEnabled() && TextUtils.isEmpty(getView().getFlashLampCode())) {
            isFlashLampSuccess = false;
        }
        Logger.info("ScanDirectEnterPresenter","isFlashLampSuccess " + isFlashLampSuccess);
        /**输入框中已有值且和扫码的值不同(灯条达标则直接提交)*/
        if (!TextUtils.isEmpty(inputBill) && !inputBill.equals(tempBill) && isFlashLampSuccess) {
            if (canConfirmSubmit()) {
                lastDecodeResult = decodeResult;
                onConfirmClick();
            } else {
                ToastUtil.getInstance().showToastForce("请完善信息后再扫下一单");
            }
        }
    }

    @Override
    public void setWaybillNo(String value) {
        // The view sends commands by label. Each case runs one action, and a label that matches no
        // case does nothing.
        switch (value){
            case "设置":
                openScanSetting();
                break;
            case "确认":
                onConfirmClick();
                break;
            case "取件码设置"://取件码设置
                getView().showTakeRules(InWarehousingManager.getDefault().getTakeCodeRuleList(), takeNumRule);
                break;
            case "选择货架号":
                // Every item's selection is cleared, then only the one whose describe equals the
                // current shelf is marked. An empty list opens AddedShelfCodeActivity under 105
                // instead.
                List<TakeNumRuleEntity> list = InWarehousingManager.getDefault().getShelfNumberList();
                if (!CollectionUtils.isEmptyCollection(list)){
                    for (int i = 0; i < list.size(); i++){
                        TakeNumRuleEntity taskCode = list.get(i);
                        taskCode.setSelected(false);
                        if (!TextUtils.isEmpty(getView().getShelfNum()) && getView().getShelfNum().equals(taskCode.describe)){
                            taskCode.setSelected(true);
                        }
                        list.set(i, taskCode);
                    }
                    getView().showTakeRuleList(list);
                }
                else{
                    getView().intoActivity(105,new Intent(getView().getViewContext(), AddedShelfCodeActivity.class));
                }
                break;
            case "选择快递公司":
                // A batch record with forceImmutable sets editable to false and disables brand
                // selection. The list is shown only while editable holds.
                final InWarehouseBatchBean inWarehouseBatchBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
                if(inWarehouseBatchBean != null &&inWarehouseBatchBean.forceImmutable){
                    editable = false;
                    getView().setExpressSelectEnabled(false);
                    ToastUtil.getInstance().showToast("该单号对应的快递品牌无误，请勿修改");
                    return;
                }
                if(editable){
                    showExpressList();
                }
                break;
        }
    }
}
