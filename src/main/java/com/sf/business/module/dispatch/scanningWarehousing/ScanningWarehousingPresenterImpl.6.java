package com.sf.business.module.dispatch.scanningWarehousing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import androidx.core.util.Pair;
import app.analytics.EventTracker;
import app.scan.ScanCallbackHelper;
import app.scan.decode.DecodeManager;
import app.scan.infrared.InfraredScanManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.MainHandler;
import app.voice.TtsManager;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.util2.Validator;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.ScanControlCollectBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.business.module.dispatch.scanningWarehousing.list.EnterWarehousingListActivity;
import com.sf.business.module.personalCenter.expressBrand.add.AddExpressBrandActivity;
import com.sf.business.module.personalCenter.personalSetting.temporary.OpenTemporaryActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.greendao.entity.TakeCodeSyncCacheEntity;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;
import com.evbezo.safe.keyboard.KeyboardConfig;
import print.bluetooth.BluetoothPrinterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码入库 presenter 实现类
 */

public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {

    /**
     * One decode result is reused for every scan on this page. Dialog handlers read the current
     * barcode and phone from it.
     */
    protected final DecodeResult decodeResult = new DecodeResult();

    protected int scanCount;
    protected int campusScanType;
    protected int maxCount = 50;

    protected boolean hasLoaded;

    // 取件规则
    protected TakeNumRuleEntity takeNumRule;
    protected TakeNumRuleEntity shelfNumber;
    /**
     * Lets onStart tell the first display apart from a return to the page.
     */
    protected boolean firstStart = true;
    protected HashMap<String, Boolean> phoneMatchMap = new HashMap<>();
    protected HashMap<String, Boolean> confidenceMap = new HashMap<>();
    protected HashMap<String, String> phoneNameMap = new HashMap<>();

    protected boolean autoScanEnabled = true;
    protected Intent intent;
    protected StringBuilder barcodeBuffer;
    protected String lastCallbackName;
    protected ScanControlCollectBean scanControlBean;
    /**
     * This limit is checked only on return to the page, never on the first start.
     */
    private int maxBillCount = 200;
    /**
     * When set, the next save re-uploads the take code, and getTakeCode shows the local code even
     * in multi-device mode.
     */
    protected boolean syncTakeCodeError = false;

    public void printBill(InWarehouseBatchBean inWarehouseBatchBean) {
        // In flash-lamp mode nothing is printed unless campusScanType is 111.
        if (isFlashLampEnabled() && campusScanType != 111) {
            Logger.debug("ScanningWarehousingPresenter", "use flash lamp model,don't print");
            return;
        }
        // 打印机或打印模板未设置时，提示先进行打印设置
        if (BluetoothPrinterManager.getInstance().getCurrentDevice() == null || InWarehousingManager.getDefault().getPrintTemplateBean() == null) {
            // Printing needs both a connected device and a print template. The dialog tag "打印设置"
            // opens the scan settings on confirm.
            TtsManager.getInstance().speakFlush("请设置打印");
            getView().showPromptDialog("温馨提示", "您还没有进行打印设置，请先设置", "设置", R.color.auto_sky_blue, "打印设置", null);
            return;
        }

        ((ScanWarehousingModelImpl) getModel()).validateBatch(inWarehouseBatchBean, new ExecuteObserver<String>(inWarehouseBatchBean) {
            @Override
            protected void onSuccess(String msg) throws Exception {
                // Loading is dismissed before submitting, on both success and failure.
                getView().dismissLoading();
                InWarehouseBatchBean data = (InWarehouseBatchBean) getData();
                submitWarehousing(msg, data);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().showToastMessage(errorMessage);
                getView().dismissLoading();
            }
        });
    }

    protected void saveSyncTakeCode(InWarehouseBatchBean data) {
        Logger.debug("ScanningWarehousingPresenter", "enter saveSyncTakeCode");
        // 查询待同步的取件码缓存
        TakeCodeSyncCacheEntity entity = TakeCodeSyncCacheManager.getDefault().queryTakeCodeCache(getView().getWaybillNo(), takeNumRule.id);
        // The take code is compared as an integer, so leading zeros do not count: "007" matches a
        // cached last number of 7. An empty code skips both comparisons and falls through to the
        // local update branch.
        String waitInTakeCode = data.takeCodeLastNum;
        // 待入库取件码与缓存的取件码是否不一致
        boolean isDiffTakeCodeWithDb = entity != null && !TextUtils.isEmpty(waitInTakeCode) && Integer.parseInt(waitInTakeCode) != entity.getLastNum();
        // 待入库取件码与界面展示的取件码是否不一致
        boolean isDiffWithViewCode = !TextUtils.isEmpty(waitInTakeCode) && Integer.parseInt(waitInTakeCode) != Integer.parseInt(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
        Logger.debug("ScanningWarehousingPresenter", String.format("entity is null :%s,isDiffTakeCodeWithDb :%s,isDiffWithViewCode :%s,syncTakeCodeError :%s,waitInTakeCode :%s,dbTakeCode :%s",
                entity == null, isDiffTakeCodeWithDb, isDiffWithViewCode, syncTakeCodeError, waitInTakeCode, entity == null ? "-" : entity.getLastNum()));
        // 同步出错或取件码不一致时，调用取件码接口重新同步
        if (syncTakeCodeError || isDiffTakeCodeWithDb || isDiffWithViewCode) {
            // The version cache is updated before the upload starts, in both branches.
            TakeCodeManager.getDefault().updateTakeCode0VersionCache(takeNumRule.type, data.shelfCode, waitInTakeCode);
            // 调用取件码接口，更新取件码
            ((ScanWarehousingModelImpl) getModel()).uploadTakeCode(data.shelfCode, takeNumRule, waitInTakeCode, null, getView().getStationCode(), new ExecuteObserver<Boolean>(){
                @Override
                protected void onFail(int errorCode,
                                      String errorMessage) throws Exception {
                    // 失败也移除缓存并刷新取件码
                    TakeCodeSyncCacheManager.getDefault().removeSyncCache(getView().getWaybillNo(), takeNumRule.type);
                    // Success and failure both drop the sync cache and refresh the hint. After any
                    // attempt, the view shows whatever code the manager now holds.
                    getView().showOrderHint(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
                    checkTakeCodeConflict();
                }

                @Override
                protected void onSuccess(Boolean msg) throws Exception {
                    // 移除已同步的取件码
                    TakeCodeSyncCacheManager.getDefault().removeSyncCache(getView().getWaybillNo(), takeNumRule.type);
                    // 需要刷新取件码
                    getView().showOrderHint(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
                    checkTakeCodeConflict();
                }
            });
            // The flag is cleared as soon as the upload is issued. Neither callback raises it
            // again, so a later save re-syncs only if the flag is set again or the codes differ.
            syncTakeCodeError = false;
        }
        else { // 提交的取件码一致，则更新本地缓存的取件码版本号
            // Codes agree, so the same cleanup runs at once without calling the take-code
            // interface.
            TakeCodeManager.getDefault().updateTakeCode0VersionCache(takeNumRule.type, data.shelfCode, waitInTakeCode);
            TakeCodeSyncCacheManager.getDefault().removeSyncCache(getView().getWaybillNo(), takeNumRule.type);
            // 获取展示
            getView().showOrderHint(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
            checkTakeCodeConflict();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // On return from the warehousing list, the rule is always re-applied. With 3 bills
            // still listed, the keyboard is shown and the remark reads "完成(3)".
            if (requestCode == 50) {
                // 完成扫描
                if (!CollectionUtils.isEmptyCollection(((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList())) {
                    getView().setKeyboardVisible(true);
                    onConfirmTakeCodeRule(InWarehousingManager.getDefault().getTakeCodeRule());
                    getView().showRemark(String.format("完成(%s)", ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size()));
                }
                else {
                    onConfirmTakeCodeRule(InWarehousingManager.getDefault().getTakeCodeRule());
                }
            }
            else if (requestCode == 52) {
                if (data != null) {
                    CustomerInfoEntity customerInfoEntity = JsonUtils.getIntentObject(data, "intoData", CustomerInfoEntity.class);
                    if (customerInfoEntity != null) {
                        // 带入选中的客户信息
                        applyCustomerInfo(customerInfoEntity, customerInfoEntity.getCustomerMobile(), "customer_match");
                    }
                }
            }
            else if (requestCode == 105) {
                ((ScanningWarehousingView) getView()).showTakeRuleList(InWarehousingManager.getDefault().getShelfNumberList());
            }
            //左右手切换回调
            else if (requestCode == 53) {
                // Batch mode follows the right-hand setting chosen on the settings page.
                getView().setBatchEnabled(InWarehousingManager.getDefault().isRightHandMode());
            }
            // 取回解码图片
            else if (requestCode == 199) {
                // A bitmap is preferred. Only one of bitmap and imgData is kept, and the other is
                // nulled.
                if (DecodeManager.getInstance().getBitmap() != null) {
                    decodeResult.imgData = null;
                    decodeResult.bitmap = DecodeManager.getInstance().getBitmap();
                }
                else {
                    decodeResult.imgData = DecodeManager.getInstance().getImageBytes();
                    decodeResult.bitmap = null;
                }
            }
            // Flutter模块交互功能
            else if (requestCode == 991) {
                // The result map must carry "selectedRuleCode". An unknown code leaves the rule
                // unchanged but is still logged.
                String selectedRuleCode = (String) ((Map) data.getSerializableExtra("ActivityResult")).get("selectedRuleCode");
                if (selectedRuleCode != null) {
                    TakeNumRuleEntity ruleDescribe = InWarehousingManager.getRuleDescribe(selectedRuleCode);
                    if (ruleDescribe != null) {
                        onConfirmTakeCodeRule(ruleDescribe);
                    }
                    Logger.debug("ScanningWarehousingPresenter", String.format("flutter 返回 选择取件码规则:%s", selectedRuleCode));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page is marked inactive before the match caches are cleared.
        setPageActive(false);
        phoneMatchMap.clear();
        phoneNameMap.clear();
        confidenceMap.clear();
        DecodeManager.getInstance().clearCache();
    }

    @Override
    public void onDialogCancel(String tag, Object finalData) {
        super.onDialogCancel(tag, finalData);
        Logger.debug("ScanningWarehousingPresenter", "onDialogCancel action = " + tag);
        if (tag == null) {
            return;
        }

        switch (tag) {
            case "特殊客户":
            case "顺丰130交接":
            case "黑名单入库":
                resetScanState(true);
                // The blacklist flag is cleared on both cancel and confirm for these three tags.
                decodeResult.isApiReturnBlackListFlag = false;
                break;
            case "拦截件":
                // Here the buttons work the other way round from "特殊客户": cancel goes on with the
                // bill and confirm resets the scan.
                interceptBill(decodeResult.barcode, (InWarehouseBatchBean) finalData);
                break;
            case "强制入库":
            case "添加品牌":
                getView().onFinish();
                break;
            case "提示入库":
                onPromptWarehousingCancel();
                break;
            case "隐私面单修改":
                // Cancel stops auto scan and shows the menu. Confirm turns auto scan back on and
                // hides the menu.
                autoScanEnabled = false;
                getView().setMenuVisible(true);
                getView().setCheckBoxState(true);
                break;
            case "上门品牌支持":
                break;
            case "virtualMobile":
                decodeResult.phone = null;
                getView().showStatus("");
                break;
            case "scanBillError":
                if (scanControlBean == null) {
                    // Created on first use. errorDialogControl records the button: "check_bill" on
                    // cancel, "rescan" on confirm.
                    scanControlBean = new ScanControlCollectBean();
                }
                scanControlBean.errorDialogControl = "check_bill";
                getView().hideKeyboard();
                EventTracker.trackMenuScan("核对单号-点击核对");
                Logger.debug("ScanningWarehousingPresenter", "核对单号-点击核对");
                break;
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object finalData) {
        super.onDialogConfirm(tag, finalData);
        Logger.debug("ScanningWarehousingPresenter", "onDialogConfirm action = " + tag);
        switch (tag) {
            case "特殊客户":
            case "黑名单入库":
            case "顺丰130交接":
                if (finalData != null) {
                    interceptBill(decodeResult.barcode, (InWarehouseBatchBean) finalData);
                }
                decodeResult.isApiReturnBlackListFlag = false;
                break;
            case "拦截件":
            case "强制拦截":
                resetScanState(true);
                break;
            case "添加品牌":
            case "添加合作品牌":
                getView().intoActivity(new Intent(getView().getViewContext(), AddExpressBrandActivity.class));
                break;
            case "入库提交判断":
                // In flash-lamp mode, the list is not opened while the take code is already in the
                // batch.
                if (isFlashLampEnabled() && isWaybillInBatch(getView().getTakeCode())) {
                    return;
                }

                // Only this tag resets the scan state before opening the list.
                resetScanState(true);
                gotoEnterWarehousingList();
                break;
            case "提示入库":
            case "强制入库":
            case "提交入库":
                if (isFlashLampEnabled() && isWaybillInBatch(getView().getTakeCode())) {
                    return;
                }
                gotoEnterWarehousingList();
                break;
            case "保存数据":
            case "退出":
                getView().onFinish();
                break;
            case "打印设置":
                openScanSetting();
                break;
            case "撤销出库":
                cancelWaybill(String.valueOf(finalData));
                break;
            case "尾号重复修改货架":
                setWaybillNo("选择货架号");
                break;
            case "断网重新加载":
                // Reloads from the intent stored in the field, not from a new one.
                handleIntentResult(intent);
                break;
            case "隐私面单修改":
                // 再次打开扫描
                autoScanEnabled = true;
                getView().setMenuVisible(false);
                break;
            case "更换货架":
                ((ScanningWarehousingView) getView()).showTakeRuleList(InWarehousingManager.getDefault().getShelfNumberList());
                break;
            case "客户二次确认":
                // finalData must be a pair of phone and customer. "老用户" is shown only when the
                // customer has no name.
                Pair<String, CustomerInfoEntity> pair = (Pair<String, CustomerInfoEntity>) finalData;
                applyCustomerInfo(pair.second, pair.first, lastCallbackName);
                getView().showBatchList();
                fillCustomerInfo(pair.second.getCustomerName(), !TextUtils.isEmpty(pair.second.getCustomerName()) ? "" : "老用户", pair.second.getCustomerLabelName(), pair.second.getCustomerLabelColor(), pair.second);
                break;
            case "temporary":
                OpenTemporaryActivity.onStartActivity((Activity) getView().getViewContext());
                break;
            case "virtualMobile":
                // An empty number is ignored. Cancelling the same dialog clears the phone instead.
                String number = (String) finalData;
                if (!TextUtils.isEmpty(number)) {
                    getView().showStatus(number);
                    handleScanResult(getView().getBatchNo(), getView().getCustomerPhone());
                }
                break;
            case "scanBillError":
                if (scanControlBean == null) {
                    scanControlBean = new ScanControlCollectBean();
                }
                scanControlBean.errorDialogControl = "rescan";
                resetScanState(true);
                EventTracker.trackMenuScan("核对单号-重新扫描");
                Logger.debug("ScanningWarehousingPresenter", "核对单号-重新扫描");
                break;
            case "提交修改自然编码":
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onStart() {
        super.onStart();
        setPageActive(true);
        // The first start skips the rule and take-code refresh. It runs only when the page is
        // shown again.
        if (!firstStart) {
            setPageResumed(true);
            //更新取件码规则
            if (shelfNumber == null) {
                // Only missing values are loaded, so a shelf or rule already chosen on this page
                // is kept.
                shelfNumber = InWarehousingManager.getDefault().getShelfNumber();
            }
            if (takeNumRule == null) {
                // 返回界面，更新取件规则
                takeNumRule = InWarehousingManager.getDefault().getTakeCodeRule();
            }

            // 判断是否要进行取件码相关的更新
            if (takeNumRule != null) {
                getView().showAddressHint(takeNumRule.type);

                if (InWarehousingManager.isNeedShelf(takeNumRule.type) && shelfNumber != null) {
                    if (InWarehousingManager.getDefault().isNotLayerShelfNum(shelfNumber.describe, takeNumRule.type)) {
                        // A shelf that does not fit the current rule's layer is dropped and its
                        // warning cleared.
                        shelfNumber = null;
                        getView().showWarning("");
                    }
                    else {
                        getView().showWarning(shelfNumber.describe);
                        Logger.debug("ScanningWarehousingPresenter", String.format("onStart updateShelfNum:%s", shelfNumber.describe));
                    }
                }
            }

            updateScanMode(scanCount == 1);
            // isJustLast is true, so for shelf-based rules only the shelf's last number is
            // queried.
            getTakeCode(getView().getBatchNo(), getView().getCustomerPhone(), true, false);
            getModel().clearScanCache();
        }

        // 手机号二次确认设置
        setPhoneTwiceConfirm(InWarehousingManager.getDefault().isDecodePhoneTwiceConfirm());

        // Phone mode is set again on every start.
        DecodeManager.getInstance().setPhoneMode(true);

        // 已扫描数量达到上限时，提示先进行入库操作
        if (!firstStart && getModel().isTemporaryNumber() && ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size() >= maxBillCount) {
            // The prompt is delayed 500 ms after start. With maxBillCount 200, it appears once 200
            // or more bills are waiting in temporary-number mode.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dialog tag "强制入库" is handled in onDialogConfirm, which opens the list.
                    // Cancelling it is handled in onDialogCancel, which closes the page.
                    getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount), "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "强制入库", null, false);
                }
            }, 500L);
        }
        // Cleared last, so both the refresh above and the limit check treat the first call as a
        // first start.
        firstStart = false;
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
        getView().showEmptyView();
        // The torch is switched off only for the "HHT7" engine.
        if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
            InfraredScanManager.getInstance().setTorchEnabled(false);
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox data) {
        super.onRxEvent(data);
        if (TextUtils.equals("UPDATE_TEMPLATE", data.key)) {
            // A template update resets the model state so the new template applies.
            getModel().resetState();
        }
    }

    @ClickTracer
    @Override
    public void onTextChanged(int primaryCode, Editable editable, int selectionStart, int selectionEnd) {
        Logger.debug("ScanningWarehousingPresenter", String.format("%s--->primaryCode:%s,selectionStart:%s,selectionEnd:%s", KeyboardConfig.logTag,
                primaryCode, selectionStart, selectionEnd));

        if (primaryCode == KeyboardConfig.errorCodeEncrypt) {
            getView().showCameraView();
        }
        else if (primaryCode == KeyboardConfig.successCode) {
            getView().hideCamera();
            clearCustomerFields();
            getView().playSuccessSound();
            getView().hideKeyboard();
        }
        else if (primaryCode == KeyboardConfig.errorCodeArgs) {
            showTip(editable.toString());
            editable.clear();
        }
        else if (primaryCode == KeyboardConfig.errorCodeTimeout) {
            clearCustomerFields();
            editable.clear();
        }
        else if (primaryCode == KeyboardConfig.errorCodeNetwork) {
            clearCustomerFields();
            getView().hideCamera();
            editable.clear();
        }
        else if (primaryCode == KeyboardConfig.errorCodeInit) {
            getView().clearInputView();
        }
    }

    @ClickTracer
    @Override
    public void onInputChanged(String primaryCode, Editable editable, String label, int selectionStart, int selectionEnd) {
        Logger.debug("ScanningWarehousingPresenter", String.format("%s--->action:%s,content:%s,selectionStart:%s,selectionEnd:%s", KeyboardConfig.logTag, primaryCode, label, selectionStart, selectionEnd));
        switch (primaryCode) {
            case "2":
                // Temporary numbers are opt-in. Dialog tag "temporary" opens the setup page on
                // confirm.
                if (!KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), false)) {
                    getView().showPromptDialog("是否开启临时号入库", "若隐私包裹无法入库，可使用临时号快速入库", "立即开通", R.color.auto_sky_blue, "暂不开启", R.color.auto_unable_text, "temporary", new android.util.Pair(editable.toString(), editable));
                    return;
                }

                String customerPhone = getView().getCustomerPhone();
                InWarehouseBatchBean bean = ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatch(getView().getBatchNo());
                // 隐私面单或已有完整手机号时，无需填入临时号
                if (bean != null && bean.privacyWaybillFlag || Validator.isMobile(customerPhone)) {
                    ToastUtil.getInstance().showToastForce("该件支持代发或有完整手机号，无需填入临时号。");
                    return;
                }

                showTip(editable.toString());
                editable.clear();
                // Clears the field and fills in eleven zeros, the length of a mobile number.
                editable.replace(0, 0, "00000000000");
                EventTracker.trackMenuClick("自定义键盘临时号点击填充");
                break;
            case "1":
                // At cursor 0 the label replaces the selection. Anywhere else it replaces the
                // whole input.
                if (selectionStart == 0) {
                    editable.replace(selectionStart, selectionEnd, label);
                }
                else {
                    editable.clear();
                    editable.replace(0, 0, label);
                }
                break;
        }
    }

    public void getTakeCode(String orderNo, String phone, boolean isJustLast, boolean isScanUpdate) {
        Logger.debug("ScanningWarehousingPresenter", String.format("getTakeCode waybill = %s,phone = %s,isGetLastNum = %s,isUpdate = %s", orderNo, phone, isJustLast, isScanUpdate));

        // Without a rule no take code can be built. The prompt is posted to the main thread, and
        // its tag "断网重新加载" triggers a reload on confirm.
        if (takeNumRule == null) {
            // 取件码规则未加载出来时，弹窗提示重新加载
            MainHandler.post(() -> ((ScanningWarehousingView) getView()).showPromptDialog("温馨提示", "取件码规则加载失败，请重新加载", "重新加载", R.color.auto_sky_blue, "断网重新加载", null));
            return;
        }

        // Three kinds of rule: waybill tail, phone tail, and shelf-based codes from the take-code
        // manager.
        if (InWarehousingManager.isTailOfWaybill(takeNumRule.type)) {

            if (Validator.isWaybillCodeUpper(orderNo)) {
                getView().showOrderHint(InWarehousingManager.getTakeCode(orderNo));

                if (!checkDuplicateTakeCode(shelfNumber.describe, InWarehousingManager.getTakeCode(orderNo), true)) {
                    getView().showOrderHint(InWarehousingManager.getTakeCode(orderNo));
                }
            }
        }
        else if (InWarehousingManager.isTailOfPhone(takeNumRule.type)) {
            if (Validator.isContactNumber(phone) || Validator.isMobileWithSuffix(phone)) {
                getView().showOrderHint(InWarehousingManager.getPhoneTakeCode(phone));

                if (!isTakeCodeDuplicate(shelfNumber.describe, InWarehousingManager.getPhoneTakeCode(phone))) {
                    getView().showOrderHint(InWarehousingManager.getPhoneTakeCode(phone));
                }
            }
        }
        else {
            if (isJustLast) {
                queryShelfLastNum();
                return;
            }

            // A shelf code is shown only for a scan update or while no customer name is filled in.
            if ((isScanUpdate || TextUtils.isEmpty(getView().getCustomerName()))) {
                // 开启多设备协同，且未出现接口异常的，不用使用获取的取件码，只在异常的情况下才使用
                if (InWarehousingManager.getDefault().isMultiDeviceScanOpen() && !syncTakeCodeError) {
                    // With multi-device scanning on, the local code is used only after a sync
                    // error.
                    return;
                }

                getView().showOrderHint(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
                checkTakeCodeConflict();
            }
        }
    }

    /**
     * 拦截件操作
     *
     * @param orderNo 单号
     * @param param   信息实体
     */
    public void interceptBill(String orderNo, InWarehouseBatchBean param) {
        this.handleScannedBill(orderNo, param, null, null, false);
    }


    public void gotoEnterWarehousingList() {
        Logger.debug("ScanningWarehousingPresenter", String.format("gotoEnterWarehousingList 入库已扫描：%s", !CollectionUtils.isEmptyCollection(((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList()) ? ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size() : 0));
        // Reset so that data loads again when the list returns.
        hasLoaded = false;
        Intent intent = new Intent(getView().getViewContext(), EnterWarehousingListActivity.class);
        // Request code 50 brings the result back to onActivityResult, which re-applies the rule.
        getView().intoActivity(50, intent);
        getView().showRemark("完成");
        getView().setKeyboardVisible(false);
    }
}
