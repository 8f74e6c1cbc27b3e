package com.sf.business.module.dispatch.scanningWarehousing;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.business.module.dispatch.scanningWarehousing.setting.ScanningSettingActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import app.scan.ScanCallbackHelper;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.StopWatch;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.voice.TtsManager;
import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import java.util.List;

/**
 * Presenter for scan-based warehousing entry. One DecodeResult instance is reused and overwritten
 * across scans, so fields not reassigned keep their values from earlier scans.
 */
public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {

    //扫描识别结果
    protected final DecodeResult decodeResult = new DecodeResult();

    protected int maxCount = 50;
    protected boolean autoScanEnabled = true;
    protected final StopWatch entryTimer = new StopWatch("入库时间");

    private int maxBillCount = 200;
    protected boolean syncTakeCodeError = false;
    protected String barcodeInput = "";
    protected TakeNumRuleEntity takeNumRule;
    protected boolean editable;
    protected int campusScanType;
    protected boolean isSyncing;
    protected List<PopupMenuListEntity> popupMenuList;

    @Override
    protected ScanWarehousingModelImpl initModel() {
        return new ScanningWarehousingModel();
    }

    //运单识别成功后处理品牌、提示语音及手机号来源
    public void handleScannedBill(String barcode, InWarehouseBatchBean inWarehouseBatch, String speakText, String secondPhone, boolean isCheckConfirm) {
        // Batch data, when present, overrides the scanned barcode. The phone source is then chosen
        // by the ordered branch chain further down.
        Logger.info("ScanningWarehousingPresenter", "enter scannedSuccess");
        if (Logger.isEnabled()) {
            getView().showCommunityHint(String.format("识别信息：bill:%s\n" +
                            "phone:%s\n" +
                            "virtualPhone:%s\n" +
                            "name:%s\n" +
                            "ocrOriginalAddress:%s\n" +
                            "ocrResultAddress:%s\n" +
                            "time:%s\n" +
                            "needConfirmCount：%s",
                    decodeResult.barcode,
                    decodeResult.phone,
                    decodeResult.virtualOcrPhone,
                    decodeResult.ocrName,
                    decodeResult.originalAddress,
                    decodeResult.resultAddress,
                    decodeResult.time,
                    decodeResult.needConfirmCount
            ));
        }

        Logger.info("ScanningWarehousingPresenter", String.format("扫描数据:scannedSuccess: decodeResult.phone:%s,virtualPhone:%s", decodeResult.phone, decodeResult.virtualOcrPhone));
        ExpressInfoBean expressInfo = getModel().getExpressInfo();
        String waybillNo = barcode;
        // The batch's billCode replaces the scanned barcode as the waybill number. The name falls
        // back to stationCustomerName when customerName is empty.
        if (inWarehouseBatch != null) {
            waybillNo = inWarehouseBatch.billCode;
            getView().showRemarkHint(inWarehouseBatch.billCode);
            decodeResult.barcode = inWarehouseBatch.billCode;
            decodeResult.apiPhone = inWarehouseBatch.customerMobile;
            decodeResult.apiName = TextUtils.isEmpty(inWarehouseBatch.customerName) ? inWarehouseBatch.stationCustomerName : inWarehouseBatch.customerName;
            // virtualEndPhone is only overwritten by a non-empty transit phone, so otherwise the
            // earlier value stays.
            if (!TextUtils.isEmpty(inWarehouseBatch.getTransitQualityPhone())) {
                decodeResult.virtualEndPhone = inWarehouseBatch.getTransitQualityPhone();
            }
            // The brand is looked up by code only when the model has none. A found brand is saved
            // to the model and copied into the batch bean.
            if (expressInfo == null) {
                expressInfo = ExpressDataManager.getDefault().findExpressByCode(inWarehouseBatch.expressBrandCode);
                if (expressInfo != null) {
                    inWarehouseBatch.expressBrandName = expressInfo.name;
                    inWarehouseBatch.expressBrandUrl = expressInfo.getIconUrl();
                    getModel().saveExpressInfo(expressInfo);
                }
            }
        } else {
            getView().showRemarkHint(barcode);
        }
        //尾号自取单号
        if (InWarehousingManager.isTailOfWaybill(takeNumRule.type) && Validator.isWaybillCodeUpper(waybillNo)) {
            String takeCode = InWarehousingManager.getTakeCode(waybillNo);
            getView().showOrderHint(takeCode);
            // The duplicate check uses the view's current waybill and phone, not waybillNo.
            checkDuplicateTakeCode(getView().getWaybillNo(), getView().getInputPhone(), true);
        }
        decodeResult.isPlayPhone = InWarehousingManager.getDefault().isPlayPhoneNum();
        StringBuilder builder;
        Logger.info("ScanningWarehousingPresenter", "expressInfo == null? " + (expressInfo == null));

        if (expressInfo != null) {
            getView().showPickupInfo(expressInfo.name, expressInfo.getIconUrl(), false, expressInfo.code);
            getModel().getWaybillSourceCollect().expressBrandSource = "api";
            // The brand name is spoken only when brand voice mode is on and isInputChanged accepts
            // the code. expressBrandCode then records that code.
            if (InWarehousingManager.getDefault().getExpVoiceMode() && isInputChanged(expressInfo.code)) {
                builder = new StringBuilder(expressInfo.name);
                expressBrandCode = expressInfo.code;
            } else {
                builder = new StringBuilder();
            }
            checkDeliverSupport(expressInfo);
        } else if (expressInfo == null && !isCheckConfirm) {
            decodeResult.isPlayPhone = false;
            showExpressList();
            builder = new StringBuilder(TextUtils.isEmpty(speakText) ? "无法识别快递品牌，请手动选择" : speakText);
            getView().showPickupInfo("品牌", "", true, "");
        } else {
            builder = new StringBuilder();
        }
        String freshText = inWarehouseBatch.hasFresh();
        if (!TextUtils.isEmpty(freshText)) builder.append(freshText);
        // Campus details are shown unless campusScanType is 111. A student mark with a campus come
        // mark adds a door-delivery prompt. Any other non-empty stuMark adds a staff prompt.
        if (inWarehouseBatch != null && InWarehouseBatchBean.isCampusPackage(inWarehouseBatch.campusMark) && campusScanType != 111) {
            //增加学宿信息展示
            getView().showBatchInfo(inWarehouseBatch);
            if (!TextUtils.isEmpty(inWarehouseBatch.stuMark)) {
                if (InWarehouseBatchBean.isStudentPackage(inWarehouseBatch.stuMark)) {
                    if (!TextUtils.isEmpty(inWarehouseBatch.stuComeMark) && InWarehouseBatchBean.isStudentCampusPackage(inWarehouseBatch.stuComeMark)) {
                        builder.append("，学生上门件，请安排上门，");
                    }
                } else {
                    builder.append("，疑似教职工快递，确认是否需上门，");
                }
            }
        }
        // editable is false only when the batch forces immutability. The same value is passed to
        // setSoundMuted.
        editable = inWarehouseBatch == null || !inWarehouseBatch.forceImmutable;
        getView().setSoundMuted(editable);
        // Branch order matters because the conditions overlap. A phone already in the view wins
        // first. Next, both an API mobile and an OCR phone go to applyCustomerMobile. Then, with
        // no phone from any source, checkDataStatus runs.
        if (!TextUtils.isEmpty(getView().getCustomerPhone())) {
            if (!TextUtils.isEmpty(builder))
                TtsManager.getInstance().speakFlush(builder.toString());
            handleScanResult(waybillNo, getView().getCustomerPhone());
        } else if (inWarehouseBatch != null && !TextUtils.isEmpty(inWarehouseBatch.customerMobile) && !TextUtils.isEmpty(decodeResult.phone)) {
            applyCustomerMobile(waybillNo, inWarehouseBatch, builder, false);
        } else if ((inWarehouseBatch == null || TextUtils.isEmpty(inWarehouseBatch.customerMobile)) && TextUtils.isEmpty(decodeResult.phone) && TextUtils.isEmpty(decodeResult.virtualOcrPhone)) { //都为空
            if (!TextUtils.isEmpty(builder))
                TtsManager.getInstance().speakFlush(builder.toString());
            Logger.info("ScanningWarehousingPresenter", "api or ocr is null,start checkDataStatus");
            checkDataStatus(waybillNo, getView().getCustomerPhone(), isCheckConfirm);
        } else if (inWarehouseBatch != null && !TextUtils.isEmpty(inWarehouseBatch.customerMobile)
                || TextUtils.isEmpty(decodeResult.phone) && TextUtils.isEmpty(decodeResult.virtualOcrPhone)) {
            getModel().getWaybillSourceCollect().mobileSource = "api";
            getModel().getMobileSourceReq().mobileSource = "API";
            if (!TextUtils.isEmpty(inWarehouseBatch.customerMobile)) {
                // A masked number such as 138****5678 counts as CIPHERTEXT. A number with no '*'
                // counts as PLAINTEXT.
                getModel().getMobileSourceReq().mobileIntegrity = !inWarehouseBatch.customerMobile.contains("*") ? "PLAINTEXT" : "CIPHERTEXT";
            }
            decodeResult.phone = inWarehouseBatch.customerMobile;
            decodeResult.matchPhoneSource = "api";
            decodeResult.otherPhone = null;
            decodeResult.betterPhone = decodeResult.phone;
            autoScanEnabled = true;
            Logger.info("ScanningWarehousingPresenter", "updatePhone with api");
            updatePhoneInfo(waybillNo, inWarehouseBatch.customerMobile, inWarehouseBatch.customerName, true, false, builder);
        } else {
            getModel().getWaybillSourceCollect().mobileSource = "ocr";
            getModel().getMobileSourceReq().mobileSource = "OCR";
            if (!TextUtils.isEmpty(decodeResult.phone)) {
                getModel().getMobileSourceReq().mobileIntegrity = !decodeResult.phone.contains("*") ? "PLAINTEXT" : "CIPHERTEXT";
            }
            // only_ocr_phone requires no secondPhone, a plain mobile, and a batch that is not a
            // privacy waybill. Anything else is tagged "ocr".
            if (TextUtils.isEmpty(secondPhone) && Validator.isPlainMobile(decodeResult.phone) && inWarehouseBatch != null && !inWarehouseBatch.privacyWaybillFlag) {
                decodeResult.matchPhoneSource = "only_ocr_phone";
            } else {
                decodeResult.matchPhoneSource = "ocr";
            }
            InWarehouseBatchBean cachedBatch = getModel().getInWarehouseBatch(getView().getBatchNo());
            // When the OCR'd phone equals the cached virtual mobile and a transit number exists,
            // the transit-quality phone is used instead.
            if (cachedBatch != null && !TextUtils.isEmpty(cachedBatch.virtualMobile) && !TextUtils.isEmpty(cachedBatch.transitNumber)
                    && cachedBatch.virtualMobile.equals(decodeResult.ocrPhone)) {
                decodeResult.phone = cachedBatch.getTransitQualityPhone();
            }
            Logger.info("ScanningWarehousingPresenter", "updatePhone with ocr");
            updatePhoneInfo(waybillNo, decodeResult.phone, inWarehouseBatch.customerName, true, true, builder);
        }
    }

    @Override
    public void clearInput() {
        // The entry timer is paused only when a bill number is present.
        if (TextUtils.isEmpty(getView().getBatchNo())) return;
        entryTimer.pause();

    }



    //打开入库设置
    public void openScanSetting() {
        getModel().resetState();
        getView().intoActivity(53, new Intent(getView().getViewContext(), ScanningSettingActivity.class));

    }

    /**
     * Only a non-empty image is copied, so an earlier image survives an empty result. Width and
     * height travel with the bytes. The array reference is shared, not cloned.
     */
    protected void copyEndImage(DecodeResult result) {
        byte[] bytes = result.endImgData;
        if (bytes != null && bytes.length > 0) {
            decodeResult.endImgData = bytes;
            decodeResult.width = result.width;
            decodeResult.height = result.height;
        }
    }

    /**
     * 输入运单号后查询运单
     *
     * @param inputString 扫描的运单号
     */
    @Override
    public void showPrefixHint(String inputString) {
        // This does nothing once the view is detached.
        if (!isAttachView()) {
            return;
        }
        // A light-bar code, while the decoder is ready and the flash lamp is enabled, only clears
        // the hint. It is never queried as a waybill.
        if (ScanCallbackHelper.isDecoderReady() && Validator.isLightBarCode(inputString) && isFlashLampEnabled()) {
            getView().showRemarkHint("");
            return;
        }

        if (Validator.isWaybillCodeUpper(inputString)) {

            // The query runs only when the code differs from the last barcode, so re-entering the
            // same code does not re-query. checkTime uses server time.
            if (!inputString.equals(decodeResult.barcode)) {
                //重置decodeResult信息
                decodeResult.barcode = inputString;
                decodeResult.checkTime = DateUtils.getServerTimeMillis();
                Logger.info("ScanningWarehousingPresenter", "onSearchWaybill start queryWaybill");
                queryWaybill(null);
            }
        } else if (inputString.length() > 0) {
            getView().showRemarkHint("");
            getView().showToastMessage("请输入正确的运单号");
        }
    }

    @Override
    public void showMobileInput(String mobile) {
        barcodeInput = mobile;
    }

    /**
     * 处理闪灯条码数据
     *
     * @param flashLampCode 闪灯条码编号
     */
    protected void handleFlashLampData(String flashLampCode) {
        Logger.info("ScanningWarehousingPresenter", "handleFlashLampData flashLampCode = " + flashLampCode);
        // A lamp code that is already bound only clears the name hint.
        if (isLampBound(flashLampCode)) {
            getView().showNameHint("");
            return;
        }
        // The returned status decides synchronously whether the code is accepted and announced.
        boolean isSameFlashLampCodeInNet = requestLightBarStatus(flashLampCode);
        Logger.info("ScanningWarehousingPresenter", "isSameFlashLampCodeInNet = " + isSameFlashLampCodeInNet);
        if (!isSameFlashLampCodeInNet) {
            TtsManager.getInstance().speakFlush("灯条");
            getView().showNameHint("");
            // The accepted lamp code is kept in barcodeInput.
            barcodeInput = flashLampCode;

            getView().showNameHint(flashLampCode);
            setUiState(true, false);

        }
    }

    /**
     * 比较编辑的手机号是否一致
     */
    public boolean isEncryptedMobileMatch(String phone) {
        // This returns true only when a batch exists, the phone is a valid mobile and equals
        // customerMobile, there is no transit phone, and an encryptKey is present.
        InWarehouseBatchBean inWarehouseBatch = getModel().getInWarehouseBatch(getView().getBatchNo());
        return inWarehouseBatch != null && Validator.isMobile(phone)
                && TextUtils.isEmpty(inWarehouseBatch.getTransitQualityPhone())
                && phone.equals(inWarehouseBatch.customerMobile)
                && !TextUtils.isEmpty(inWarehouseBatch.encryptKey);
    }

    @Override
    public void setLoading(boolean isOpen) {
        // isSyncing mirrors the loading state. The auto-submit check and brand state are refreshed
        // to match.
        isSyncing = isOpen;
        getView().setAutoSubmitChecked(isOpen);
        updateExpressBrandState();
    }


    protected int scanCount;
    private boolean canShowPhoneDialog;
    protected String expressBrandCode;

    @Override
    public void onMenuItemClick(int clickItem, PopupMenuListEntity menuListEntity) {
        // Work happens only when the mode actually changes. Leaving mode 1 first submits the
        // current entry if it is confirmable.
        if (clickItem != scanCount) {
            int prev = scanCount;
            if (prev == 1) {
                if (canConfirmSubmit()) onConfirmClick();
            }
            resumeScan();
            // The old item is deselected before setScanEnterMode overwrites scanCount. Reversing
            // these two lines would deselect the new item.
            popupMenuList.get(scanCount).setSelected(false);
            popupMenuList.get(clickItem).setSelected(true);
            setScanEnterMode(clickItem);

            // Index 1 is 极速扫描. Every other index is announced as 批量扫描.
            String message = clickItem == 1 ? "极速扫描" : "批量扫描";
            getView().showToastMessage(message);
            TtsManager.getInstance().speakFlush(message);
        }
        // This runs even when the same item is clicked again.
        setFastScan(scanCount == 1);
    }



    protected void handleTakeNumRule(InWarehouseBatchBean inWarehouseBatch, TakeNumRuleEntity takeNumRule) {
        Logger.info("ScanningWarehousingPresenter", "takeNumRule " + JsonUtils.toJson(takeNumRule));
        //不需要上报取件码
        if (!InWarehousingManager.isNeedCache(takeNumRule.type)) {
            return;
        }
        boolean isMultiDeviceScanOpen = InWarehousingManager.getDefault().isMultiDeviceScanOpen();
        Logger.info("ScanningWarehousingPresenter", String.format("handlerTakeCode isMultiDeviceScanOpen:%s,syncTakeCodeError:%s", isMultiDeviceScanOpen, syncTakeCodeError));
        // With multi-device scanning, the take code goes to the sync store and the local cache and
        // upload are skipped.
        if (isMultiDeviceScanOpen) {
            saveSyncTakeCode(inWarehouseBatch);
            return;
        }
        // When a sync cache entry existed, the version-0 cache is updated and take-code data is
        // reloaded. Otherwise the local cache is updated and the code is uploaded; the upload
        // result is not acted on.
        boolean hasSycCache = TakeCodeSyncCacheManager.getDefault().removeSyncCache(inWarehouseBatch.shelfCode, takeNumRule.type);
        Logger.info("ScanningWarehousingPresenter", "hasSycCache = " + hasSycCache);
        if (hasSycCache) {
            TakeCodeManager.getDefault().updateTakeCode0VersionCache(takeNumRule.type, inWarehouseBatch.shelfCode, inWarehouseBatch.takeCodeLastNum);
            loadTakeCodeData(null);
        } else {
            TakeCodeManager.getDefault().updateTakeCodeCache(takeNumRule.type, inWarehouseBatch.shelfCode, inWarehouseBatch.takeCodeLastNum, getView().getScanText(), false);
            ((ScanWarehousingModelImpl) getModel()).uploadTakeCode(inWarehouseBatch.shelfCode, takeNumRule, inWarehouseBatch.takeCodeLastNum, null, getView().getScanText(), new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                }

                @Override
                protected void onFail(int errorNum, String errorStr) throws Exception {

                }
            });
        }
    }

    /**
     * 界面跳转显示“是否添加品牌”
     */
    public void showAddExpressBrandDialog() {
        getView().showPromptDialog(
                "温馨提示",
                "您还没有添加快递品牌，是否立即添加？",
                "去添加",
                R.color.auto_sky_blue,
                "退出",
                R.color.auto_enable_text,
                "添加品牌",
                null,
                false);
    }

    @Override
    public void showMessage(String source) {
        // The collected source takes the given value, while the request source is always MANUAL.
        getModel().getWaybillSourceCollect().mobileSource = source;
        getModel().getMobileSourceReq().mobileSource = "MANUAL";
        Log.e("civWaybill", source);
    }


    protected boolean canConfirmSubmit() {
        // Auto-print mode checks the API phone instead of the view's phone.
        String phone = isAutoPrint() ? decodeResult.apiPhone : getView().getCustomerPhone();
        String inputString = getView().getBatchNo();
        boolean isCanSubmitPhone = Validator.isMobileOrLandline(phone)
                || Validator.isMobileWithSuffix(phone)
                || (isSfExpress() && isKeyboardVisible());
        boolean isPrivacyWaybillFlag = getModel().isWaybillNoNeed(inputString);
        // Confirming needs an uppercase-format waybill. When isWaybillNoNeed is true, the phone
        // must also be a mobile or landline, a mobile with suffix, or an SF Express entry with the
        // keyboard visible. Otherwise any non-empty phone is enough.
        boolean isCanConfirm = Validator.isWaybillCodeUpper(getView().getBatchNo())
                && ((isPrivacyWaybillFlag && isCanSubmitPhone)
                || !isPrivacyWaybillFlag && (!TextUtils.isEmpty(phone)));
        Logger.info("ScanningWarehousingPresenter", String.format("isCheckConfirm phone = %s, waybill = %s, isCanConfirm = %s, isCanSubmitPhone = %s, isPrivacyWaybillFlag = %s", phone, inputString, isCanConfirm, isCanSubmitPhone, isPrivacyWaybillFlag));
        return isCanConfirm;
    }

    protected boolean hasBillOrPhoneInput() {
        String customerPhone = getView().getCustomerPhone();
        String batchNo = getView().getBatchNo();
        // This is true when either field is non-empty.
        return !TextUtils.isEmpty(customerPhone) || !TextUtils.isEmpty(batchNo);
    }

    @Override
    public void setKeyboardEnabled(boolean enabled) {
        if (!enabled) {
            // Disabling the keyboard pauses the timer only when a bill number is present.
            if (TextUtils.isEmpty(getView().getBatchNo())) return;
            entryTimer.pause();
        } else {
            entryTimer.getPauseTotal();
        }
    }

    /**
     * menuId must index popupMenuList. The mode is persisted under "scanEnterModeType", and the
     * hint is visible only for mode 0.
     */
    public void setScanEnterMode(int menuId) {
        scanCount = menuId;
        KvSettings.getInstance().setInt(ActivityStack.getInstance().getContext(), "scanEnterModeType", menuId);
        getView().setHintVisible(menuId == 0);
        getView().showHint(popupMenuList.get(menuId).content);
    }

    public void updatePhoneInfo(String waybillNo, String phone, String customerName, boolean matchPhone, boolean matchName, StringBuilder builder) {
        // The last flag is always true on this path.
        updatePhone(waybillNo, phone, customerName, matchPhone, matchName, builder, true);
    }

    //手机号扫描回调，运单输入框有值时匹配对应手机号
    @Override
    protected void onScannedPhone(DecodeResult result) {
        // While a dialog is showing, the scan result is dropped and scanning resumes.
        if (getView().isShowDialog()) {
            resumeScan();
            return;
        }
        String batchNo = getView().getBatchNo();
        // The OCR phone is taken only when a bill number is present, the phone is not the same
        // code as the bill, and the current phone is neither complete nor in suffix form.
        if (!TextUtils.isEmpty(batchNo) && !Validator.isSameCode(batchNo, result.phone)
                && !Validator.isPhoneComplete(getView().getCustomerPhone()) && !Validator.isMobileWithSuffix(getView().getCustomerPhone())) {
            decodeResult.ocrPhone = result.phone;
            decodeResult.ocrName = result.ocrName;
            decodeResult.phone = result.phone;
            decodeResult.otherPhone = result.otherPhone;
            decodeResult.time = result.time;
            decodeResult.decodeCount = result.decodeCount;
            decodeResult.phoneOcrTime = decodeResult.getPhoneOcrTime(result.endOcrTime, result.startOcrTime);
            Logger.info("ScanningWarehousingPresenter", String.format("扫描数据scanPhone===barcode:%s,phone:%s,virtualOcrPhone:%s,ocrName:%s，endBitmap:%s",
                    result.barcode, result.phone, result.virtualOcrPhone, result.ocrName, result.endBitmap));
            Logger.info("ScanningWarehousingPresenter", String.format("phoneOcrTime===%s", decodeResult.phoneOcrTime));
            Logger.debug("当前运单输入框值：", getView().getBatchNo());
            Logger.debug("onScannedPhone扫描回调值：", result.barcode);
            // The phone applies only when the scanned barcode matches the current bill or is
            // absent. Otherwise the constraint flag is set, the user is prompted, and scanning
            // resumes after 500 ms.
            if (!TextUtils.isEmpty(getView().getBatchNo())
                    && (getView().getBatchNo().equals(result.barcode) || TextUtils.isEmpty(result.barcode))) {
                getModel().getWaybillSourceCollect().mobileSource = "ocr";
                getModel().getMobileSourceReq().mobileSource = "OCR";
                getModel().getMobileSourceReq().mobileIntegrity = !TextUtils.isEmpty(result.phone) && result.phone.contains("*")
                        ? "CIPHERTEXT" : "PLAINTEXT";
                decodeResult.matchPhoneSource = "only_ocr_phone";
                if (getView().getBatchNo().equals(result.barcode)) {
                    getModel().getWaybillSourceCollect().ocrExtend = "BillCodeLastmobile";
                } else {
                    getModel().getWaybillSourceCollect().ocrExtend = "BillCodeLastmobile";
                }
                InWarehouseBatchBean inWarehouseBatch = getModel().getInWarehouseBatch(getView().getBatchNo());
                // The batch's transit phone takes precedence over an OCR virtual phone.
                if (inWarehouseBatch != null && !TextUtils.isEmpty(inWarehouseBatch.getTransitQualityPhone())) {
                    decodeResult.virtualEndPhone = inWarehouseBatch.getTransitQualityPhone();
                } else if (!TextUtils.isEmpty(result.virtualOcrPhone)) {
                    decodeResult.virtualOcrPhone = result.virtualOcrPhone;
                    decodeResult.virtualEndPhone = result.virtualOcrPhone;
                }
                if (inWarehouseBatch != null && !TextUtils.isEmpty(inWarehouseBatch.virtualMobile) && !TextUtils.isEmpty(inWarehouseBatch.transitNumber)
                        && inWarehouseBatch.virtualMobile.equals(decodeResult.ocrPhone)) {
                    decodeResult.phone = inWarehouseBatch.getTransitQualityPhone();
                }
                // The first recognized address is kept, because later results only fill an empty
                // address.
                if (!TextUtils.isEmpty(result.originalAddress) && TextUtils.isEmpty(decodeResult.originalAddress)) {
                    decodeResult.originalAddress = result.originalAddress;
                    decodeResult.resultAddress = result.resultAddress;
                    decodeResult.buildingNumber = result.buildingNumber;
                    decodeResult.unitNumber = result.unitNumber;
                    decodeResult.houseNumber = result.houseNumber;
                }
                updatePhoneInfo(getView().getBatchNo(), decodeResult.phone, null, true, true, new StringBuilder());
            } else {
                getModel().getWaybillSourceCollect().identityWaybillConstraint = true;
                ToastUtil.getInstance().show(String.format("%s: 请扫描对应手机号", getView().getBatchNo()));
                TtsManager.getInstance().speakFlush("请扫描对应手机号");
                resumeScanDelayed(500L);
            }
        } else {
            // Without a bill number, phone scan mode is switched off before resuming.
            if (TextUtils.isEmpty(batchNo)) {
                setPhoneScanMode(false);
            }
            resumeScan();
        }
        if (Logger.isEnabled()) {
            getView().showCommunityHint(String.format("识别信息：bill:%s\n" +
                            "phone:%s\n" +
                            "virtualOcrPhone:%s\n" +
                            "name:%s\n" +
                            "ocrOriginalAddress:%s\n" +
                            "ocrResultAddress:%s\n" +
                            "Scantime:%s\n" +
                            "PhoneDoingTime:%s\n" +
                            "needConfirmCount：%s",
                    result.barcode,
                    decodeResult.ocrPhone,
                    decodeResult.virtualOcrPhone,
                    decodeResult.ocrName,
                    decodeResult.originalAddress,
                    decodeResult.resultAddress,
                    result.time,
                    result.doingTime,
                    decodeResult.needConfirmCount
            ));
        }
    }

    @Override
    public void resumeScanLater() {
        // Scanning resumes after a 1000 ms delay.
        resumeScanDelayed(1000L);
    }

}
