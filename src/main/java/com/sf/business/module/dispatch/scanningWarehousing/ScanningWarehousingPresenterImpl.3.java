package com.sf.business.module.dispatch.scanningWarehousing;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterModel;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.business.module.dispatch.shelfCode.add.AddedShelfCodeActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;
import app.user.session.UserSession;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.util2.StopWatch;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {
    /**
     * Per-parcel decode state: entry time, image, phone and pending shelf number.
     */
    protected final DecodeResult decodeResult = new DecodeResult();
    protected final StopWatch entryTimer = new StopWatch("入库时间");
    protected List<PopupMenuListEntity> popupMenuList;
    /**
     * Only keys already present are set to true, in showTip.
     */
    protected HashMap<String, Boolean> phoneMatchMap = new HashMap<>();
    protected HashMap<String, String> phoneNameMap = new HashMap<>();
    /**
     * 是否可编辑
     */
    protected boolean editable;
    protected boolean isSyncing;
    protected boolean hasLoaded;

    protected TakeNumRuleEntity shelfNumber;
    protected TakeNumRuleEntity takeNumRule;
    protected int campusScanType;
    protected int scanCount;
    protected StringBuilder barcodeBuffer;
    private boolean isScanning;
    private int maxBillCount = 200;
    protected boolean syncTakeCodeError = false;
    protected String barcodeInput = "";


    /**
     * Picks the next prompt from which of waybill and phone are filled. The lamp-code branch wins
     * whenever the flash lamp is required, the take code is empty and campusScanType is not 111.
     * resetInput only suppresses the toast in the phone-missing branch.
     */
    public void checkDataStatus(String waybill, String phone, boolean resetInput) {
        Logger.info("ScanningWarehousingPresenter", String.format("checkDataStatus waybill =%s,phone = %s,scanBillError = %s", waybill, phone, resetInput));
        getTakeCode(waybill, phone, false, false);
        boolean hasWaybill = !TextUtils.isEmpty(waybill);
        boolean hasPhone = !TextUtils.isEmpty(phone);
        // True when the view shows no take code.
        boolean hasFalsh = TextUtils.isEmpty(getView().getTakeCode());
        boolean required = isFlashLampEnabled();
        Logger.info("ScanningWarehousingPresenter", String.format("isScanWaybill =%s,isScanPhone = %s,isScanFlashLamp = %s,intoType = %s", hasWaybill, hasPhone, hasFalsh, campusScanType));

        boolean keepPhoneLock = false;
        boolean isContinue = true;

        if (required && hasFalsh && 111 != campusScanType) {
            setUiState(true, true);
        } else if (hasWaybill && hasPhone) {
            //单号和手机号都有值，则继续扫描下一单
            //有值就存着
            if (decodeResult.reachWarehouseEntryTime == 0L) {
                decodeResult.reachWarehouseEntryTime = System.currentTimeMillis();
            }
            if (isCameraEnabled()) {
                // Keeps the first captured bitmap and does not overwrite it on later calls.
                if (decodeResult.imgData == null) {
                    decodeResult.imgData = getDecoder().bitmap;
                }
                getView().setScanModeEnabled(true);
            } else {
                getView().setScanModeEnabled(false);
            }
            getView().setCameraEnabled(true);
            getView().setKeyboardVisible(true);

            String msg = required && 111 != campusScanType ? "继续扫描请直接扫下一个灯条" : "继续扫描请直接扫下一单";
            // Any scanCount other than 1 pauses scanning. The message is then empty unless the
            // lamp branch rules apply.
            if (scanCount != 1) {
                isContinue = false;
                msg = required && 111 != campusScanType ? "请直接扫下一个灯条" : "";
            }
            getView().showSwitchResult(isContinue, msg);
        } else if (!hasWaybill && !hasPhone) {
            getView().showSwitchResult(true, "请扫描整体面单");
            getView().setKeyboardVisible(getModel().isTemporaryNumber());
            getView().setCameraEnabled(false);
            getView().setScanModeEnabled(false);
        } else if (!hasWaybill) {
            getView().showSwitchResult(true, "请扫描运单号");
            getView().setKeyboardVisible(getModel().isTemporaryNumber());
            getView().setCameraEnabled(false);
            getView().setScanModeEnabled(false);

        } else {
            getView().showSwitchResult(true, "请扫描手机号");
            getView().setKeyboardVisible(getModel().isTemporaryNumber());
            getView().setCameraEnabled(false);
            getView().setScanModeEnabled(false);
            if (!resetInput) {
                ToastUtil.getInstance().showToast("请扫描手机号");
            }
            keepPhoneLock = true;
        }
        // The phone lock is kept only when the waybill is present and the phone is still missing.
        setFocusMode(keepPhoneLock);
        if (isContinue) {
            startScanLoop();
        } else {
            pauseScan();
        }

    }

    /**
     * Dispatches on the action label text, so each case string must match the label exactly.
     */
    @Override
    @ClickTracer
    public void onAction(String name) {
        Logger.info("ScanningWarehousingPresenter", "onAction action = " + name);
        switch (name) {
            case "确认":
                // When confirm is not allowed, temporary-number mode asks before submitting
                // partial input and goes straight to the list when nothing is typed. Otherwise it
                // only asks for the phone.
                if (!canConfirmSubmit()) {
                    if (getModel().isTemporaryNumber()) {
                        if (hasBillOrPhoneInput()) { //如果有输入了信息，则需要提示
                            getView().showPromptDialog("温馨提示",
                                    needsPhoneVerification(getView().getBatchNo(), getView().getCustomerPhone()) ? "当前手机号位数不正确，强制入库则此单无效，请确认是否继续提交？" : "输入框有信息未补充完整，是否继续提交？",
                                    "继续入库", R.color.auto_sky_blue, "返回修改", R.color.auto_enable_text, "入库提交判断", null, false);
                        } else {
                            Logger.info("ScanningWarehousingPresenter", "gotoEnterWarehousingList with action COMPLETE");
                            gotoEnterWarehousingList();
                        }
                    } else {
                        getView().showToastMessage("请完善收件人手机号");
                    }
                } else {
                    hasLoaded = true;
                    onConfirmAction(name);
                }
                break;
            case "继续扫描":
                onConfirmClick();
                break;
            case "设置":
                openScanSetting();
                break;
            case "扫描模式切换":
                getView().showPopupMenu(popupMenuList);
                break;
            case "选择货架号":
                List<TakeNumRuleEntity> data = InWarehousingManager.getDefault().getShelfNumberList();

                // With no shelves yet, opens the add screen under request code 105. Otherwise it
                // offers the list.
                if (CollectionUtils.isEmptyCollection(data)) {
                    getView().intoActivity(105, new Intent(getView().getViewContext(), AddedShelfCodeActivity.class));
                } else {
                    getView().showTakeRuleList(data);
                }
                break;
            case "取件码设置":
                // Switching the take-code rule is refused once the model reports a temporary
                // number.
                if (getModel().isTemporaryNumber()) {
                    getView().showToastMessage("已扫描数据，不支持切换取件码规则");
                } else {
                    getView().showTakeRules(InWarehousingManager.getDefault().getTakeCodeRuleList(), takeNumRule);
                }
                break;
            case "选择快递公司":
                InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getBatchNo());
                // A forceImmutable batch locks the brand. It returns instead of breaking, so the
                // list is never shown.
                if (batchBean != null && batchBean.forceImmutable) {
                    editable = false;
                    getView().setSoundMuted(false);
                    ToastUtil.getInstance().showToast("该单号对应的快递品牌无误，请勿修改");
                    return;
                }

                if (editable) {
                    showExpressList();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Also speaks the lamp-code prompt whenever the code is empty.
     */
    protected boolean isLampCodeEmpty() {
        boolean empty = TextUtils.isEmpty(getView().getTakeCode());
        if (empty) {
            TtsManager.getInstance().speakFlush("请扫描灯条码");
        }
        return empty;
    }

    /**
     * Does nothing when a rule of the same type is chosen again. rule and rule.type must be
     * non-null.
     */
    public void onConfirmTakeCodeRule(TakeNumRuleEntity rule) {
        TakeNumRuleEntity current = takeNumRule;
        if (current == null || !current.type.equals(rule.type)) {
            takeNumRule = rule;
            InWarehousingManager.getDefault().setTakeCodeRule(rule);
            getView().showTakeCodeRuleType(rule.type);
            // If the new rule needs a shelf and rejects the current one, the shelf is cleared in
            // memory, persisted as null and the warning is emptied.
            if (InWarehousingManager.isNeedShelf(rule.type) && shelfNumber != null) {
                // 新规则不支持当前货架号时清空货架号
                if (InWarehousingManager.getDefault().isNotLayerShelfNum(shelfNumber.describe, rule.type)) {
                    shelfNumber = null;
                    InWarehousingManager.getDefault().updateShelfNum(null);
                    getView().showWarning("");
                } else {
                    getView().showWarning(shelfNumber.describe);
                    Logger.info("ScanningWarehousingPresenter", String.format("onConfirmTakeCodeRoue updateShelfNum:%s", rule.describe));
                }
            }
        }
    }

    /**
     * Clears the typed barcode, prompts for the lamp code by toast and speech, then restarts
     * scanning after 500 ms.
     */
    @Override
    public void loadBatchData() {
        setFocusMode(false);
        barcodeInput = "";
        ToastUtil.getInstance().showToastForce("请扫描灯条码");
        TtsManager.getInstance().speakFlush("请扫描灯条码");
        scheduleScan(500L);
    }


    /**
     * editable and setSoundMuted always move together: editable true goes with muted true.
     * forceImmutable always disables editing. Syncing with no express info shows the waybill
     * placeholder and disables editing.
     */
    public void updateExpressBrandState() {
        if (getModel().getExpressInfo() == null) {
            if (isSyncing) {
                getView().showPickupInfo("运单号", null, false, "");
                editable = false;
                getView().setSoundMuted(false);
            } else {
                getView().showPickupInfo("品牌", "", false, "");
                InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getBatchNo());
                if (batchBean != null && batchBean.forceImmutable) {
                    editable = false;
                    getView().setSoundMuted(false);
                } else {
                    editable = true;
                    getView().setSoundMuted(true);
                }
            }
        } else {
            InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getBatchNo());
            if (batchBean != null && batchBean.forceImmutable) {
                editable = false;
                getView().setSoundMuted(false);
            } else {
                editable = true;
                getView().setSoundMuted(true);
            }
        }
    }

    /**
     * Marks a phone as matched only if it is already a key. isMatchPhone is toggled, not set. The
     * barcode buffer and mobile source request are reset for the next input.
     */
    @Override
    public void showTip(String tip) {
        if (!CollectionUtils.isEmptyMap(phoneMatchMap)
                && phoneMatchMap.containsKey(decodeResult.phone)) {
            phoneMatchMap.put(decodeResult.phone, true);
        }
        decodeResult.isMatchPhone = !decodeResult.isMatchPhone;
        decodeResult.isModifyName = false;
        barcodeBuffer = new StringBuilder();
        getModel().getMobileSourceReq().reset();
    }

    /**
     * The callback passed to checkLocalDb may clear shouldShowTake when the shelf is full, so the
     * same-code hint below is skipped in favour of the shelf-full dialog. An AtomicBoolean is used
     * because the lambda can only capture an effectively final holder. The get() below sees false
     * only if the callback has already run. ExecuteException is logged and swallowed.
     */
    public void checkTakeCodeConflict() {
        try {
            if (TakeCodeManager.getDefault().checkNatureCodeSame(getView().getWaybillNo(), getView().getRemark(),
                    takeNumRule)) {
                AtomicBoolean shouldShowTake = new AtomicBoolean(true);
                if (TakeCodeManager.getDefault().checkLocalDb(getView().getWaybillNo(), takeNumRule,
                        getView().getCustomerName(), getView().getStationCode(), isFull -> {
                            if (isFull) {
                                shouldShowTake.set(false);
                                getView().showPromptDialog("温馨提示", "当前货架已满，请切换货架", "",
                                        -1, "更换货架", R.color.auto_sky_blue, "更换货架", null,
                                        false);
                            }
                        })) {
                    getView().showOrderHint(TakeCodeManager.getDefault().
                            getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
                }

                if (shouldShowTake.get()) {
                    TakeCodeManager.getDefault().showSameTakeCode();
                }
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
            Logger.error("ScanningWarehousingPresenter", e, "checkNatureCodeSame");
        }
    }

    @Override
    public void clearCustomerFields() {
        setFocusMode(false);
        getModel().getWaybillSourceCollect().reset();
    }

    /**
     * Only a shelf number with no matching rule that isInWarehousingManager reports as new gets
     * registered. A rescan of the number still held in scanScanShelfNum just resumes scanning, so
     * a second add is not sent while one is pending. Every path ends in startScanLoop.
     */
    public void onScanShelfNum(TakeNumRuleEntity ruleEntity, String shelfNum) {
        //新货架处理
        if (ruleEntity == null && InWarehousingManager.getDefault().isNewShelfNum(shelfNum)) {
            if (!TextUtils.isEmpty(decodeResult.scanShelfNum) &&
                    decodeResult.scanShelfNum.equals(shelfNum)) {
                startScanLoop();
                return;
            }

            decodeResult.scanShelfNum = shelfNum;
            InWarehousingManager.getDefault().addNewShelfNum(decodeResult.scanShelfNum, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    TakeNumRuleEntity entity = new TakeNumRuleEntity();
                    // Brackets are stripped from the scanned text, so "[A1]" becomes describe
                    // "A1". The new entity starts at lastNum 1.
                    entity.describe = decodeResult.scanShelfNum.replace("[", "").replace("]", "");
                    entity.lastNum = 1;
                    InWarehousingManager.getDefault().addedShelfNum(entity);

                    ((ScanWarehousingModel) getModel()).loadConfirmState(new ExecuteObserver<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) throws Exception {
                            if (InWarehousingManager.getDefault()
                                    .shouldAddAndChangeShelf(entity, takeNumRule.type)) {
                                applyTakeRule("确认货架", entity);
                                //切换货架号成功
                                if (getView().getWaybillNo().equals(entity.describe)) {
                                    SoundPlayer.getInstance().playSound("扫描");
                                    TtsManager.getInstance().speakFlush("切换货架号成功");
                                }
                            }
                            decodeResult.scanShelfNum = null;
                            startScanLoop();
                        }

                        @Override
                        protected void onFail(int errorCode, String errorMsg) throws Exception {
                            getView().showToastMessage(errorMsg);
                            startScanLoop();
                        }
                    });
                }

                @Override
                protected void onFail(int errorCode, String errorMsg) throws Exception {
                    decodeResult.scanShelfNum = null;
                    startScanLoop();
                }
            });
            return;
        }
        startScanLoop();
    }

    /**
     * "确认货架" first rejects a shelf the layer rule cannot use. Only a changed shelf is stored,
     * shown and persisted. After that, tail-of-waybill rules stop at a duplicate, and cache rules
     * clear the hint and query the last number. The duplicate checks then run again whether or not
     * the shelf changed.
     */
    @Override
    public void applyTakeRule(String action, TakeNumRuleEntity entity) {
        if ("确认货架".equals(action)) {
            if (takeNumRule != null &&
                    InWarehousingManager.getDefault().isLayerNot(entity, takeNumRule.type)) {
                ToastUtil.getInstance().showToastForce(ViewUtils.getStringRes(R.string.layer_take_code_shelf_support));
                return;
            }

            if (shelfNumber == null || !shelfNumber.describe.equals(entity.describe)) {
                shelfNumber = entity;
                getView().showWarning(entity.describe);
                Logger.info("ScanningWarehousingPresenter", String.format("onConfirmShelfNum updateShelfNum:%s", entity.describe));
                entryTimer.getSuspendElapsed();
                InWarehousingManager.getDefault().updateShelfNum(entity.describe);
                if (takeNumRule != null
                        && InWarehousingManager.isTailOfWaybill(takeNumRule.type)
                        && checkDuplicateTakeCode(shelfNumber.describe, getView().getRemark(), true)) {

                    return;
                } else if (takeNumRule != null && InWarehousingManager.isNeedCache(takeNumRule.type)) {
                    getView().showOrderHint("");
                    queryShelfLastNum();
                }

            }
            if (shelfNumber != null && checkDuplicateTakeCode(shelfNumber.describe, getView().getRemark(), true)) {
                return;
            }
            if (shelfNumber != null && isTakeCodeDuplicate(shelfNumber.describe, getView().getRemark())){
                return;
            }
        } else if ("编辑货架".equals(action)) {
            getView().intoActivity(105, new Intent(getView().getViewContext(), ShelfCodeSettingActivity.class));
        }
    }

    /**
     * Success and failure do the same work: dismiss loading, show the locally computed take code,
     * check conflicts and continue. A failed upload therefore never stalls the scan flow. listener
     * may be null.
     */
    public void loadTakeCodeData(ScanStepListener listener) {
        getView().showLoading("加载数据...");

        ScanWarehousingModel model = (ScanWarehousingModel) getModel();
        model.uploadTakeNumRule(getView().getWaybillNo(), takeNumRule, getView().getScanText(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showOrderHint(TakeCodeManager.getDefault()
                        .getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
                checkTakeCodeConflict();
                if (listener != null) {
                    listener.onNext();
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showOrderHint(TakeCodeManager.getDefault()
                        .getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
                checkTakeCodeConflict();
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
    }

    /**
     * inWarehouseBatchBean must be non-null. Loading is dismissed on both outcomes, and the error
     * text is shown only on failure.
     */
    public void submitWarehousing(String orderNum, InWarehouseBatchBean inWarehouseBatchBean) {
        ScanWarehousingModel model = (ScanWarehousingModel) getModel();
        model.verifyWaybill(orderNum, inWarehouseBatchBean.billCode, new ExecuteObserver<Boolean>(inWarehouseBatchBean) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
                getView().dismissLoading();
            }
        });
    }

    public void showExpressList() {
        getView().showExpressList(ExpressDataManager.getDefault().getSelectData(getModel().getExpressInfo()));
    }

    @Override
    public void applyCustomerInfo(final CustomerInfoEntity customerInfo, String localTip, String targetTip) {
        getModel().getWaybillSourceCollect().mobileSource = targetTip;
        getModel().getMobileSourceReq().fillStyle = customerInfo.fillStyle;
        Log.e("civWaybill", targetTip);
        decodeResult.phone = customerInfo.getCustomerMobile();
        boolean isBlack = "黑名单".equals(customerInfo.getCustomerLabelName());
        // For a blacklisted customer, speech is posted 300 ms later on the QR image view, and a
        // dialog tagged "特殊客户" asks whether to continue.
        if (isBlack) {
            getView().getQrImageView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TtsManager.getInstance().speakQueued("黑名单");
                    TtsManager.getInstance().speakSpelled(String.format("%s", customerInfo.getCustomerMobile()));
                }
            }, 300);
            getView().showPromptDialog("温馨提示", "该用户标记为黑名单，是否继续入库此件？", "继续入库", R.color.auto_sky_blue,
                    "移除该件并继续", R.color.auto_unable_text, "特殊客户", null, false);
        }
        getView().showCustomerInfo(customerInfo.getCustomerName(),
                "老用户", customerInfo.getCustomerLabelName(),
                customerInfo.getCustomerLabelColor(),
                false, customerInfo);
        // The status line is shown only when the customer's mobile differs from the phone in the
        // view.
        if (!customerInfo.getCustomerMobile().equals(getView().getCustomerPhone())) {
            getView().showStatus(localTip);
        }

        getView().setCheckEnabled(true);
        handleScanResult(getView().getBatchNo(), customerInfo.getCustomerMobile());
        Logger.info("ScanningWarehousingPresenter", String.format("查询客户信息：%s-%s", customerInfo.getCustomerMobile(), customerInfo.getCustomerLabelColor()));
        entryTimer.getLapElapsed();
    }

    /**
     * Resets the view only when every guard passes: brand present, the model is a
     * ScanDirectEnterModel, delivery type is 1, the brand does not support delivery, and the
     * notice setting is false.
     */
    protected void checkDeliverSupport(ExpressInfoBean brand) {
        if (brand == null) {
            return;
        }
        if (!(getModel() instanceof ScanDirectEnterModel)) {
            return;
        }
        if (((ScanDirectEnterModel) getModel()).getDeliveryType() != 1) {
            return;
        }
        if (!InWarehousingManager.getDefault().notSupportDeliver(brand.code)) {
            return;
        }

        if (!KvSettings.getInstance().getProtractBoolean(null, KvSettings.getInstance().getDeliverNormalNoticeKey(), false)) {
            getView().resetView();
        }
    }

    @Override
    public void showExpressInfo(ExpressInfoBean info) {
        Logger.info("ScanningWarehousingPresenter", "onConfirmExpress info is null? " + (info == null));
        if (info != null) {
            InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getBatchNo());
            // A brand whose code is in immutableExpresses is refused, and nothing is saved.
            if (batchBean != null && !CollectionUtils.isEmptyCollection(batchBean.immutableExpresses)) {
                for (String express : batchBean.immutableExpresses) {
                    if (info.code.equals(express)) {
                        ToastUtil.getInstance().showToast("单号或品牌错误");
                        TtsManager.getInstance().speakFlush("单号或品牌错误");
                        return;
                    }
                }
            }
        }
        getModel().saveExpressInfo(info);
        getView().showPickupInfo(info.name, info.getIconUrl(), true, info.code);
        // Records that the brand was chosen by hand.
        getModel().getWaybillSourceCollect().expressBrandSource = "manual";

        checkDeliverSupport(info);
    }

    /**
     * The order prefix is added only when non-empty. For example, "A1" and "0023" give
     * "取件码A1-0023重复", while an empty order gives "取件码0023重复". Cache rules ask for a new code.
     * Other rules ask for a new shelf via the dialog tagged "尾号重复修改货架".
     */
    protected boolean isTakeCodeDuplicate(String orderNum, String barcode) {
        if (TakeCodeManager.getDefault().checkNatureCodeSame(orderNum, barcode,
                takeNumRule)) {
            if (InWarehousingManager.isNeedCache(takeNumRule.type)) {
                getView().showErrorDialog("温馨提示", "取件码" + (TextUtils.isEmpty(orderNum) ? "" : orderNum + "-")
                                + barcode + "重复，请修改取件码",
                        "去修改");
            } else {
                getView().showPromptDialog("温馨提示", "取件码" + (TextUtils.isEmpty(orderNum) ? "" : orderNum + "-")
                                + barcode + "重复，请修改货架号",
                        "修改货架", R.color.auto_sky_blue, "继续扫描", R.color.auto_enable_text,
                        "尾号重复修改货架", null, true);
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread such as the main thread. Speech starts 600 ms later.
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("取件码重复"), 600L);
            return true;
        }
        return false;
    }

    /**
     * Never invalid unless permission is required, or when the phone equals the batch's stored
     * mobile. Otherwise only numbers starting with "1" whose length is neither 11 nor 16 are
     * flagged. "1380013800" (10 digits) is invalid and "13800138000" (11 digits) is valid. phone
     * must be non-null.
     */
    protected boolean isPhoneInvalid(String phone) {
        if (!UserSession.getInstance().isPermissionRequired()) {
            return false;
        }
        InWarehouseBatchBean bean = getModel().getInWarehouseBatch(decodeResult.barcode);
        if (bean != null && phone.equals(bean.customerMobile)) {
            return false;
        }
        return phone.startsWith("1") && phone.length() != 11 && phone.length() != 16;

    }

}
