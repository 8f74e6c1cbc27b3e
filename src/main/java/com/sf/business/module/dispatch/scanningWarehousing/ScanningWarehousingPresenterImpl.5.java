package com.sf.business.module.dispatch.scanningWarehousing;

import android.text.TextUtils;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.ScanControlCollectBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import app.customer.CustomerInfoManager;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.util2.Validator;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.util2.StopWatch;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {
    private final static String TAG = "ScanningWarehousingPresenter";

    /**
     * Holds state merged across frames for the current waybill. It is final and is cleared in
     * place with reset().
     */
    protected final DecodeResult decodeResult = new DecodeResult();
    protected int maxCount = 50;
    private boolean isBusy;

    protected ScanControlCollectBean scanControlCollectBean;
    protected boolean isProcessing;

    protected boolean autoScanEnabled = true;
    // 入库时间
    protected final StopWatch entryTimer = new StopWatch("入库时间");
    // 暂存取件码/货架号
    protected TakeNumRuleEntity takeNumRule;
    protected TakeNumRuleEntity shelfNumber;

    private int maxBillCount = 200;

    @Override
    public void onDecodeSuccess(DecodeResult result) {
        Logger.debug(TAG, String.format("onScanned 扫描数据:%s", result.toString()));
        if (interceptScanResult(result)) {
            // Intercepted results restart scanning after 1000 ms.
            scheduleScan(1000);
            return;
        }
        // For the same barcode, later frames only fill fields that are still empty. A value
        // already held is never overwritten.
        if (result.barcode.equals(decodeResult.barcode)) {
            //运单相同，使用ocr获取的手机号码
            if (!TextUtils.isEmpty(result.phone) && TextUtils.isEmpty(decodeResult.phone)) {
                decodeResult.phone = result.phone;
                decodeResult.ocrPhone = result.phone;
                getModel().getOcrRecord().mobileSource = "ocr";
                getModel().getWarehouseRecord().mobileSource = "OCR";
                getModel().getOcrRecord().ocrExtend = "mobileAndBillCode";
                getModel().getWarehouseRecord().mobileIntegrity = result.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
            }
            if (!TextUtils.isEmpty(result.virtualOcrPhone) && TextUtils.isEmpty(decodeResult.virtualOcrPhone)) {
                decodeResult.virtualOcrPhone = result.virtualOcrPhone;
            }
            if (!TextUtils.isEmpty(result.originalAddress) && TextUtils.isEmpty(decodeResult.originalAddress)) {
                decodeResult.originalAddress = result.originalAddress;
                decodeResult.resultAddress = result.resultAddress;
                decodeResult.buildingNumber = result.buildingNumber;
                decodeResult.unitNumber = result.unitNumber;
                decodeResult.houseNumber = result.houseNumber;
            }
        } else {
            //跨运单扫描，记录不同的运单号
            if (TextUtils.isEmpty(getView().getBatchNo()) && !TextUtils.isEmpty(decodeResult.barcode)) {
                decodeResult.diffBillCode = result.barcode;
            }
        }

        // While a dialog is open, scans are dropped but the cycle is still finished so scanning
        // resumes.
        if (getView().isShowDialog()) {
            finishScanCycle();
            return;
        }

        //超过200张单，一次最多入库200张，强制入库操作
        if (((ScanWarehousingModelImpl) getModel()).getScannedBills().size() >= maxBillCount) {
            getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount), "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "强制入库", null, false);
            return;
        }

        String barcode = result.barcode;

        // 判断是否是货架号
        if (InWarehousingManager.getDefault().isAllShelfNum(barcode)) {
            Logger.debug(TAG, "barcode is shelf num");
            TakeNumRuleEntity takeRuleEntity = InWarehousingManager.getDefault().isShelfNum(barcode);
            Logger.debug(TAG, "shelfNum is null? = " + (takeRuleEntity == null));
            // 如果扫描货架号,就当做新建货架对待
            if (takeRuleEntity == null && InWarehousingManager.getDefault().isNewShelfNum(barcode)) {
                onScanShelfNum(takeRuleEntity, barcode);
            } else {
                // Shelf codes are ignored unless the code is known, a take-number rule is set, and
                // that rule needs a shelf.
                if (takeRuleEntity == null || this.takeNumRule == null || !InWarehousingManager.isNeedShelf(takeNumRule.type)) {
                    finishScanCycle();
                    return;
                }

                // Brackets are stripped so the code can match the view's waybill field, e.g.
                // "[A1]" becomes "A1".
                if (InWarehousingManager.getDefault().isNewShelfNum(barcode)) {
                    barcode = barcode.replace("[", "").replace("]", "");
                }

                // 确认当前的货架是否是刚刚选择的
                if (!getView().getWaybillNo().equals(barcode)) {
                    applyTakeRule("确认货架", takeRuleEntity);
                    // applyTakeRule may change the view's waybill number. Rechecking it means
                    // success is only announced when the switch took effect.
                    if (getView().getWaybillNo().equals(barcode)) {
                        SoundPlayer.getInstance().playSound("扫描");
                        TtsManager.getInstance().speakFlush("切换货架号成功");
                    }
                    scheduleScan(1000);
                } else {
                    finishScanCycle();
                }
                return;
            }
        } else {
            // 需要货架号但尚未选择货架
            if (takeNumRule != null && InWarehousingManager.isNeedShelf(takeNumRule.type) && shelfNumber == null) {
                getView().showToastMessage("请先选择货架号");
                List<TakeNumRuleEntity> takeNumberList = InWarehousingManager.getDefault().getShelfNumberList();
                ((ScanningWarehousingView) getView()).showTakeRuleList(takeNumberList);
                finishScanCycle();
                return;
            }

            if (!Validator.isWaybillCodeUpper(barcode)) {
                finishScanCycle();
                return;
            }


            copyEndImage(result);

            Logger.debug(TAG, String.format("扫描数据:imgData:%s,imgWidth:%s,imgHeight:%s,endImgData:%s", result.imgData, result.width, result.height, result.endImgData));

            // Only "LP" and "lp" prefixes are rejected. Mixed case passes.
            if (barcode.startsWith("LP") || barcode.startsWith("lp")) {
                getView().showToastMessage("请扫描非LP开头的运单号");
            } else if (getModel().isScanned(barcode)) {
                getView().showToastMessage("运单已扫描");
            } else {
                //入库跨单扫描OCR
                String batchNo = getView().getBatchNo();
                // The merge and confirm logic runs only when no batch is shown. With a batch, the
                // scan goes straight to handleNextAction.
                if (TextUtils.isEmpty(batchNo)) {

                    // A frame updates the held result only on the first scan, while a confirmation
                    // read is pending, or once more than 2000 ms of server time have passed since
                    // the last accepted update. For example, with checkTime at 10000 a frame at
                    // 11500 is skipped and one at 12100 is taken.
                    if (TextUtils.isEmpty(decodeResult.barcode) || decodeResult.needConfirm || DateUtils.getServerTimeMillis() - decodeResult.checkTime > 2000) {
                        decodeResult.ocrName = result.ocrName;
                        decodeResult.virtualOcrPhone = decodeResult.virtualEndPhone = result.virtualOcrPhone;
                        decodeResult.isDeviceSystemScan = result.isDeviceSystemScan;
                        decodeResult.originalAddress = result.originalAddress;
                        decodeResult.resultAddress = result.resultAddress;

                        decodeResult.buildingNumber = result.buildingNumber;
                        decodeResult.unitNumber = result.unitNumber;
                        decodeResult.houseNumber = result.houseNumber;


                        //第一次扫描或是不需要码对才进行更新
                        decodeResult.checkTime = DateUtils.getServerTimeMillis();
                        decodeResult.bitmap = result.bitmap;
                        decodeResult.imgData = result.imgData;
                        decodeResult.width = result.width;
                        decodeResult.height = result.height;

                        Logger.debug(TAG, String.format("扫描数据,扫描出运单时间:%s,imgData:%s,imgWidth:%s,imgHeight:%s", decodeResult.checkTime, decodeResult.imgData, result.width, result.height));

                        entryTimer.start();
                        decodeResult.startApiTime = System.currentTimeMillis();
                        decodeResult.startOcrTime = result.startOcrTime;
                        decodeResult.endOcrTime = result.endOcrTime;
                        //判断是否为ocr手机号   含"*"也当作准确单号手机号处理
                        if (Validator.isMobileOrMasked(result.phone) && !Validator.containsMaskedPhone(decodeResult.barcode, result.phone)) {
                            decodeResult.phone = result.phone;
                            decodeResult.ocrPhone = result.phone;
                            decodeResult.decodeCount = result.decodeCount;
                            decodeResult.time = result.time;
                            getModel().getOcrRecord().mobileSource = "ocr";
                            getModel().getWarehouseRecord().mobileSource = "OCR";
                            getModel().getWarehouseRecord().mobileIntegrity = result.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                            getModel().getOcrRecord().ocrExtend = "mobileAndBillCode";
                            //ocr有手机号,不需要码对
                            decodeResult.needConfirm = false;
                        } else {
                            getModel().getOcrRecord().ocrExtend = "billCode";
                            //不需要码对
                            if (InWarehousingManager.getDefault().isShouldScanOcrPhone()) {
                                decodeResult.needConfirm = false;
                            } else {
                                //判断是否开启码对功能  无手机号,需要码对一次
                                if ( decodeResult.needConfirm) {
                                    decodeResult.needConfirm = false;
                                    //如果两次码对结果不一致的时候,需要重置,重新码对
                                    if (!barcode.equals(decodeResult.barcode)) {
                                        decodeResult.reset();
                                        decodeResult.needConfirm = true;
                                    }
                                } else {
                                    decodeResult.needConfirm = true;
                                }
                            }
                        }
                        // Counts every accepted update, including ones that still await
                        // confirmation.
                        decodeResult.needConfirmCount++;
                        // Stored only after the confirm checks, which need the old value.
                        decodeResult.barcode = barcode;

                        Logger.debug(TAG, "decodeResult.needConfirm = " + decodeResult.needConfirm);
                        if (!decodeResult.needConfirm) {
                            SoundPlayer.getInstance().playSound("扫描");
                            Logger.debug(TAG, "start queryWaybill");
                            // Passes the current frame's phone, which can differ from
                            // decodeResult.phone.
                            queryWaybill(result.phone);
                        }

                        // The recognition hint is shown only when logging is enabled.
                        if (Logger.isEnabled()) {
                            getView().showCommunityHint(String.format("识别信息：bill:%s\nphone:%s\nvirtualPhone:%s\nname:%s" +
                                            "\nocrOriginalAddress:%s\nocrResultAddress:%s\ntime:%s\nneedConfirmCount：%s", result.barcode, decodeResult.ocrPhone,
                                    decodeResult.virtualOcrPhone, result.ocrName,
                                    decodeResult.originalAddress, decodeResult.resultAddress,
                                    decodeResult.time, decodeResult.needConfirmCount));
                        }
                        Logger.debug(TAG, String.format("bill扫描数据:%s", decodeResult.toString()));
                    }
                    finishScanCycle();
                }
                handleNextAction(result, batchNo, barcode);
            }
            // This runs for every valid non-shelf barcode, including LP and already scanned ones.
            handleScanResult(getView().getBatchNo(), getView().getCustomerPhone());
        }
    }

    /**
     * Both callbacks dismiss the loading shown here. Only the first returned light bar is checked.
     */
    public boolean requestLightBarStatus(String stationCode) {
        getView().showLoading("加载中");
        return FlashLampManager.requestFlashLampStatus(stationCode, new ExecuteObserver<List<TerminalEquipmentEntity.LightBarManageEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity.LightBarManageEntity> entities) throws Exception {
                getView().dismissLoading();
                if (CollectionUtils.isEmptyCollection(entities)) {
                    ToastUtil.getInstance().showToast("无灯条信息-- 此灯条未绑定驿站，请扫描其它灯条");
                    TtsManager.getInstance().speakFlush("无灯条信息-- 此灯条未绑定驿站，请扫描其它灯条");
                    return;
                }
                FlashLampManager.isCanUsedFlashLampCode(entities.get(0));
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                Logger.debug(TAG, "requestFlashLampStatus " + errorCode + " msg " + errorMsg);
                FlashLampManager.onRequestFlashLampStatusException();
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);

            }
        });

    }

    protected StringBuilder barcodeBuffer;

    @Override
    public void updateWaybillStatus(String phone, boolean isManual) {
        if (!isAttachView()) {
            return;
        }
        Logger.debug(TAG, String.format("手动输入手机号:%s", phone));

        // An empty phone clears every held phone and the suffix buffer, then redraws the view
        // without a customer.
        if (TextUtils.isEmpty(phone)) {
            decodeResult.phone = null;
            decodeResult.otherPhone = null;
            decodeResult.ocrPhone = null;
            barcodeBuffer = new StringBuilder();
            getView().showCustomerInfo(null, null, null, null, false, null);

            if (takeNumRule != null && InWarehousingManager.isTailOfPhone(takeNumRule.type)) {
                getView().showOrderHint("");
            }

            handleScanResult(getView().getBatchNo(), null);
            getView().showBatchList();
            getView().finishScan();
        } else if ((!Validator.isMobileWithSuffix(phone) && !Validator.isMobileOrLandline(phone) &&
                !Validator.isMaskedPrefixed(phone) && !"00000000000".equals(phone) || isPhoneInvalid(phone)) && isManual) {
            getView().showStatus("");
            getView().showToastMessage("请输入正确的手机号");
        } else if (isManual && !getModel().hasWaybill(getView().getBatchNo())
                && Validator.isMaskedPrefixed(getView().getCustomerPhone()) && !isBetterPhone()) {
            getView().showToastMessage("手机号不合法");
            getView().showStatus("");
        } else if (!phone.equals(decodeResult.phone)) {
            getView().showBatchList();
            decodeResult.otherPhone = null;
            decodeResult.ocrPhone = null;
            decodeResult.phone = phone;
            // Input that is not a full number is treated as a suffix. Fewer than 4 characters
            // leaves only the cleared fields.
            if (!Validator.isMobileOrLandline(phone) && !Validator.isMobileWithSuffix(phone) && !"00000000000".equals(phone)) {
                if (phone.length() >= 4 && !Validator.isMobileWithSuffix(phone)) {
                    InWarehouseBatchBean entity1 = getModel().getBatchBean(getView().getBatchNo());
                    // A match with the batch's virtualMobile prompts before storing. Here the
                    // dialog gets an empty phone, while the full-number branch passes the phone.
                    if (entity1 != null && !TextUtils.isEmpty(entity1.virtualMobile) && entity1.virtualMobile.equals(phone)) {
                        getView().showPromptDialog("温馨提示", "顺丰虚拟号，请及时联系客户，避免短信无法发送",
                                "直接入库", R.color.auto_sky_blue,
                                "暂不入库", R.color.auto_unable_text,
                                "virtualMobile", "", false);
                    } else {
                        // Customers are looked up by suffix, aliases are expanded, and blacklist
                        // marks are applied before the choice list is shown.
                        List customerInfoEntities = CustomerInfoManager.getInstance().queryLimitedByPhone(phone);
                        if (!CollectionUtils.isEmptyCollection(customerInfoEntities)) {
                            List<CustomerInfoEntity> receiverInfoEntities = new ArrayList<>();
                            // 扩展别名
                            List<CustomerInfoEntity> aliasEntities = CustomerInfoManager.getInstance().expandAliases(customerInfoEntities);
                            checkBlacklist(aliasEntities, true);
                            ((ScanningWarehousingView) getView()).showCustomerChoice(phone, aliasEntities, "manual_suffix");
                        } else {
                            getView().showFullCustomer(null, null, null, null, null);
                        }
                    }
                }
            } else {
                InWarehouseBatchBean entity1 = getModel().getBatchBean(getView().getBatchNo());
                if (entity1 != null && !TextUtils.isEmpty(entity1.virtualMobile) && entity1.virtualMobile.equals(phone)) {
                    getView().showPromptDialog("温馨提示", "顺丰虚拟号，请及时联系客户，避免短信无法发送",
                            "直接入库", R.color.auto_sky_blue,
                            "暂不入库", R.color.auto_unable_text,
                            "virtualMobile", phone, false);
                } else {
                    // Cleared before updatePhone for a manually entered full number.
                    decodeResult.isPlayPhone = false;
                    showMessage("manual");
                    updatePhone(getView().getBatchNo(), phone, null, false, false, new StringBuilder(), false);
                }
            }
        }

        if (isManual) {
            entryTimer.getPauseTotal();
        }
    }

    /**
     * 当前输入的手机号是否为 betterPhone
     */
    public boolean isBetterPhone() {
        // Calls equals on the view's phone, so that phone must not be null. A null betterPhone
        // gives false.
        return getView().getCustomerPhone().equals(decodeResult.betterPhone);
    }

    @Override
    protected void onScanCycle() {
        super.onScanCycle();
    }

    /**
     * The first button flag is always true. Auto scan is re-enabled only after all held state has
     * been cleared.
     */
    public void resetScanState(boolean enableButtons) {
        getView().setButtonsEnabled(true, enableButtons);

        decodeResult.reset();
        entryTimer.reset();
        getModel().getWarehouseRecord().reset();
        getModel().clearScanData();
        getModel().setCurrentBatch(null);
        updateExpressBrandState();
        autoScanEnabled = true;
        handleScanResult("", "");
        getView().showBatchList();
        getView().finishScan();
        getModel().refreshData();
    }

    /**
     * The server phone is used only if the operator has not typed one. Otherwise the OCR phone is
     * used, or the scan is handled without a phone.
     */
    public void queryWaybillInfo(String waybillNo, String batchNo) {
        getView().showLoading("");
        ((ScanWarehousingModelImpl) getModel()).queryInWarehouseBatch(waybillNo, batchNo, new ExecuteObserver<InWarehouseBatchBean>() {
            @Override
            protected void onSuccess(InWarehouseBatchBean entity) throws Exception {
                getView().dismissLoading();
                StringBuilder customerKey = new StringBuilder();
                //未输入手机号时使用快递客户信息
                if (TextUtils.isEmpty(getView().getCustomerPhone())) {
                    if (entity != null && !TextUtils.isEmpty(entity.customerMobile)) {
                        decodeResult.apiPhone = entity.customerMobile;
                        decodeResult.apiName = TextUtils.isEmpty(entity.customerName) ? entity.stationCustomerName : entity.customerName;
                        InWarehouseBatchBean entity1 = getModel().getBatchBean(waybillNo);
                        entity1.customerMobile = entity.customerMobile;
                        entity1.customerName = entity.customerName;
                        entity1.privacyWaybillFlag = entity.privacyWaybillFlag;
                        entity1.customerMobileSource = entity.customerMobileSource;
                        ((ScanWarehousingModelImpl) getModel()).getBatchMap().put(waybillNo, entity1);
                        applyCustomerMobile(waybillNo, entity, customerKey, false);
                    } else {
                        // A mobile-shaped virtual OCR phone also routes to updatePhone, which then
                        // gets decodeResult.phone.
                        if (!TextUtils.isEmpty(decodeResult.phone) || Validator.isMobile(decodeResult.virtualOcrPhone)) {
                            getModel().getOcrRecord().mobileSource = "ocr";
                            getModel().getWarehouseRecord().mobileSource = "OCR";
                            getModel().getWarehouseRecord().mobileIntegrity = decodeResult.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                            InWarehouseBatchBean entity1 = getModel().getBatchBean(waybillNo);
                            autoScanEnabled = true;
                            updatePhone(waybillNo, decodeResult.phone, entity1.customerName, true, true, customerKey, false);
                        } else {
                            handleScanResult(waybillNo, getView().getCustomerPhone());
                        }
                    }
                } else {
                    handleScanResult(waybillNo, getView().getCustomerPhone());
                }
            }

            @Override
            protected void onFail(int errCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                //快递api调用失败
                InWarehouseBatchBean entity = getModel().getBatchBean(waybillNo);
                // On failure the OCR phone is the only source left. Without one, the scan is
                // handled with the typed phone.
                if (TextUtils.isEmpty(decodeResult.phone) && !Validator.isMobile(decodeResult.virtualOcrPhone)) {
                    handleScanResult(waybillNo, getView().getCustomerPhone());
                } else {
                    getModel().getOcrRecord().mobileSource = "ocr";
                    getModel().getWarehouseRecord().mobileSource = "OCR";
                    getModel().getWarehouseRecord().mobileIntegrity = decodeResult.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                    autoScanEnabled = true;
                    updatePhone(waybillNo, decodeResult.phone, entity.customerName, true, true, new StringBuilder(), false);
                }
            }
        });
    }

    @Override
    public void showErrorMessage(String content) {
        CustomerInfoEntity customerInfo = CustomerInfoManager.getInstance().findFirstByPhone(content);
        if (customerInfo != null) {
            Logger.debug(TAG, String.format("查询客户信息：%s-%s-%s-%s", content, customerInfo.getCustomerMobile(),
                    customerInfo.getCustomerName(), customerInfo.getCustomerLabelColor()));
            showBlacklistDialog(customerInfo.getCustomerLabelName(), customerInfo.getCustomerMobile());
            getView().showFullCustomer(customerInfo.getCustomerName(), "老用户", customerInfo.getCustomerLabelName(), customerInfo.getCustomerLabelColor(), customerInfo);
        }
    }

    @Override
    public void hideMenu() {
        decodeResult.isModifyName = true;
    }

    public void cancelWaybill(String waybillNo) {
        getView().showLoading("提交数据...");
        ((ScanWarehousingModelImpl) getModel()).saveExpressInfo(waybillNo, getView().getTakeCode(), new ExecuteObserver<InWarehouseBatchBean>(waybillNo) {
            @Override
            protected void onSuccess(InWarehouseBatchBean arg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已撤销");
                // Button state is changed only when the flash lamp function is on and a take code
                // exists.
                if (FlashLampManager.isOpenFlashLampFunction() && !TextUtils.isEmpty(getView().getTakeCode())) {
                    getView().setButtonsEnabled(false, true);
                }
            }

            @Override
            protected void onFail(int errCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
                // Error code 120107 gets the same button state as a successful undo.
                if (errCode == 120107) {
                    getView().setButtonsEnabled(false, true);
                }
            }
        });
    }


    @Override
    public void showWarehouseInfo(WarehouseBean entity, CustomerInfoEntity customerInfoEntity) {
        // 显示客户信息
        hideMenu();
        getView().showCustomerInfo(entity.customerName, "", entity.customerLabel, entity.customerLabelColor, false, customerInfoEntity);
    }

    @Override
    public void showWarningMessage(String content) {
        // 是否跨界扫描运单号码对
        if (decodeResult.barcode != null) {
            if (!getModel().isSameWaybill(decodeResult.barcode, content)) {
                if (!content.equals(decodeResult.barcode)) {
                    resetScanState(false);
                }
            }
        }
    }
}
