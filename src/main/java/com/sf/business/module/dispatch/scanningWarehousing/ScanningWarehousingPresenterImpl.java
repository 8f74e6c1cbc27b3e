package com.sf.business.module.dispatch.scanningWarehousing;

import android.os.Handler;
import android.text.TextUtils;

import androidx.core.util.Pair;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.ScanControlCollectBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import app.customer.CheckWaitingOutManager;
import app.customer.CustomerInfoManager;
import app.analytics.EventTracker;
import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.voice.TtsManager;
import app.util2.Validator;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.util2.StopWatch;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {

    /**
     * 日志tag
     */
    private static final String TAG = "ScanningWarehousingPresenter";

    /**
     * 当前解码结果
     */
    protected final DecodeResult decodeResult = new DecodeResult();

    /**
     * 上一次的解码结果
     */
    protected DecodeResult lastDecodeResult;

    /**
     * 是否已保存入库数据
     */
    protected boolean hasSavedEntry, hasLoaded;

    /**
     * 扫描模式
     */
    protected int scanCount;
    protected int maxCount = 50;
    private int maxBillCount = 200;
    protected boolean imageKeyNeedsRefresh = false;
    /**
     * 取件码规则
     */
    protected TakeNumRuleEntity takeNumRule, shelfNumber;
    protected String lastCallbackName;
    protected ScanControlCollectBean scanControlBean;
    protected HashMap<String, Boolean> confidenceMap = new HashMap<>();
    /**
     * 入库计时器
     */
    protected final StopWatch entryTimer = new StopWatch("入库时间");

    /**
     * 是否同步取件码失败
     */
    protected boolean syncTakeCodeError = false;

    private boolean saveWarehouseData(String billCode, String pickupCodeSuffix, String phone, String shelfCode,
                                      String lightBarCode) {
        Logger.debug(TAG, "enter onSaveData isUploadData = " + hasSavedEntry);
        if (hasSavedEntry) {
            return false;
        }

        // The flag is set before anything is built, so a second call returns false at once and
        // records nothing. Nothing in this method clears it again.
        hasSavedEntry = true;
        InWarehouseBatchBean inWarehouseBatch = new InWarehouseBatchBean();
        // The light bar code is stored only when the flash lamp feature is on.
        if (isFlashLampEnabled()) {
            inWarehouseBatch.lightBarCode = lightBarCode;
        }

        {
            inWarehouseBatch.billCode = billCode;
            inWarehouseBatch.customerMobile = phone;
            // The labels set from g() are defaults. When the keyboard is visible, they are
            // replaced by the bill bean's values below.
            inWarehouseBatch.customerLabelColor = getModel().g().getCustomerLabelColor();
            inWarehouseBatch.customerLabel = getModel().g().getCustomerLabelName();

            inWarehouseBatch.communityName = StringUtil2.nullToEmpty(getModel().g().getCommunityName());
            inWarehouseBatch.communityBuildingNumber = StringUtil2.nullToEmpty(getModel().g().getCommunityBuildingNumber());
            inWarehouseBatch.communityUnitNumber = StringUtil2.nullToEmpty(getModel().g().getCommunityUnitNumber());
            inWarehouseBatch.communityHouseNumber = StringUtil2.nullToEmpty(getModel().g().getCommunityHouseNumber());

            inWarehouseBatch.expressBrandCode = getModel().j().code;
            inWarehouseBatch.expressBrandName = getModel().j().name;
            inWarehouseBatch.expressBrandUrl = getModel().j().icon;

            inWarehouseBatch.scanTime = DateUtils.getServerTimeMillis();

            InWarehouseBatchBean billBatchBean = getModel().k(billCode);
            if (billBatchBean != null) {
                inWarehouseBatch.customerMobileSource = billBatchBean.customerMobileSource;
                inWarehouseBatch.specialTagList = billBatchBean.specialTagList;
                inWarehouseBatch.netResponseCustomName = billBatchBean.customerName;
                if (!TextUtils.isEmpty(billBatchBean.deliveryMode)) {
                    inWarehouseBatch.deliveryMode = billBatchBean.deliveryMode;
                }
            } else {
                // With no batch bean for this bill, the mobile is taken to be entered by hand.
                inWarehouseBatch.customerMobileSource = "input";
            }
            // Any failure in the customer lookup is only printed. The entry is still recorded with
            // whatever fields were set before the failure.
            try {
                // The all-zero number skips both customer lookups. The voice tip elsewhere
                // announces this number as a temporary number.
                if (!"00000000000".equals(phone)) {
                    if (isKeyboardVisible()) {
                        if (null != billBatchBean) {
                            inWarehouseBatch.customerInNoticeType = billBatchBean.inNoticeType;
                            inWarehouseBatch.customerLabelColor = billBatchBean.customerLabelColor;
                            inWarehouseBatch.stationCustomerName = billBatchBean.stationCustomerName;
                            inWarehouseBatch.customerLabel = billBatchBean.customerLabelName;
                        }
                    } else {
                        CustomerInfoEntity customerInfoEntity = CustomerInfoManager.getInstance().findFirstByPhone(phone);
                        if (customerInfoEntity != null) {
                            inWarehouseBatch.customerInNoticeType = customerInfoEntity.getInNoticeType();
                        } else if (Validator.isMobileOrLandline(phone)) {
                            // 未找到客户信息，标记为新用户
                            if (inWarehouseBatch.specialTagList == null) {
                                List<String> specialTagList = new ArrayList<>();
                                specialTagList.add("new_people");
                                inWarehouseBatch.specialTagList = specialTagList;
                            } else {
                                // This is the same list object that was taken from billBatchBean
                                // above, so the tag is added to that bean's list as well. If
                                // adding fails, the catch below swallows it and the save goes on.
                                inWarehouseBatch.specialTagList.add("new_people");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Name precedence works like this. An empty view name gives the network name. A
            // modified name gives the view name. Under auto print, the API name is used, or ""
            // when it is empty. In every other case the view name is used.
            inWarehouseBatch.customerName = TextUtils.isEmpty(getView().getName()) ?
                    inWarehouseBatch.netResponseCustomName :
                    decodeResult.isModifyName ?
                            getView().getName() :
                            (isAutoPrint() ?
                                    (TextUtils.isEmpty(decodeResult.apiName) ? "" : decodeResult.apiName) :
                                    getView().getName());
            inWarehouseBatch.inSource = "android";
            // 取件码
            inWarehouseBatch.pickupCodeSuffix = pickupCodeSuffix;
            inWarehouseBatch.takeCodeLastNum = getView().getCustomerName();
            inWarehouseBatch.shelfCode = shelfCode;
            // The null check comes before comparing with true so that a missing map entry is not
            // unboxed. Since && binds tighter than ||, the flag is "true" when the map holds true
            // for this phone, or when both mobile and name are non-empty.
            if (confidenceMap.get(phone) != null && true == confidenceMap.get(phone) ||
                    (!TextUtils.isEmpty(inWarehouseBatch.customerMobile) && !TextUtils.isEmpty(inWarehouseBatch.customerName))) {
                inWarehouseBatch.confidenceFlag = "true";
            } else {
                inWarehouseBatch.confidenceFlag = "false";
            }
            // 保存面单图片，设置图片key
            if (decodeResult.imgData != null && decodeResult.imgData.length > 0) {
                decodeResult.bitmap = null;
                if (imageKeyNeedsRefresh) {
                    imageKeyNeedsRefresh = false;
                }
                inWarehouseBatch.imageKey = UploadImgManager.getInstance().saveImageDataForInWarehousing(
                        decodeResult.imgData,
                        decodeResult.width,
                        decodeResult.height,
                        inWarehouseBatch.billCode, inWarehouseBatch.customerMobile,
                        inWarehouseBatch.expressBrandCode,
                        !imageKeyNeedsRefresh);
            } else if (decodeResult.bitmap != null) {
                if (imageKeyNeedsRefresh) {
                    imageKeyNeedsRefresh = false;
                }
                inWarehouseBatch.imageKey = UploadImgManager.getInstance().saveBitmapForInWarehousing(
                        decodeResult.bitmap,
                        inWarehouseBatch.billCode, inWarehouseBatch.customerMobile,
                        inWarehouseBatch.expressBrandCode, !imageKeyNeedsRefresh);
            }
            // takeNumRule must already be set when saving, because its id is read here without a
            // null check.
            inWarehouseBatch.takeCodeTypeId = takeNumRule.id;
            inWarehouseBatch.operateLongitude = UserSession.getInstance().getLoginAccount();
            inWarehouseBatch.operateLatitude = UserSession.getInstance().getDeviceId();
            inWarehouseBatch.isModifyName = decodeResult.isModifyName;
            InWarehouseBatchBean inWarehouseBatchBeanBill = getModel().k(getView().getBatchNo());
            // The flag is true only when the batch bean has a non-empty virtualMobile equal to the
            // mobile being saved.
            if (inWarehouseBatchBeanBill == null || TextUtils.isEmpty(inWarehouseBatchBeanBill.virtualMobile)) {
                inWarehouseBatch.virtualMobileFlag = false;
            } else if (inWarehouseBatchBeanBill.virtualMobile.equals(inWarehouseBatch.customerMobile)) {
                inWarehouseBatch.virtualMobileFlag = true;
            } else {
                inWarehouseBatch.virtualMobileFlag = false;
            }
            //判断选择的是视图手机号还是隐私手机号
            inWarehouseBatch.showViewPrivacyMobile = getView().getCommunityName();
        }

        // The entry is recorded before it is printed, so printing works on the same populated
        // bean.
        recordWarehouseEntry(inWarehouseBatch);
        if (InWarehousingManager.getDefault().isAutoPrintLabel()) {
            //自动打印
            printBill(inWarehouseBatch);
        }
        return false;
    }

    /**
     * 根据当前规则判断是否需要同步取件码
     */
    private void refreshTakeCode() {
        if (takeNumRule != null) {
            // Take codes under the tail-of-last-number rule are computed locally, so no server
            // sync is needed.
            if (InWarehousingManager.isTailOfLastNumber(takeNumRule)) {//无需同步
                Logger.debug(TAG, "尾号规则取件码，无需同步");
                return;
            }
        }
        ((ScanWarehousingModelImpl) getModel()).syncTakeCode2(getView().getWaybillNo(), takeNumRule, getView().getStationCode(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMessage) throws Exception {
                getView().dismissLoading();
                if (-101 == errCode) {
                    // 货架已满：切换货架
                    getView().showPromptDialog("温馨提示",
                            "当前货架已满，请切换货架", "", -1, "更换货架", R.color.auto_sky_blue,
                            "更换货架", null, false);
                } else if (-100 != errCode) {
                    // While this flag is set, isAutoCommit returns true, so submission no longer
                    // waits for multi-device sync.
                    syncTakeCodeError = true;
                    loadTakeCodeData(null);
                }
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // 根据选择的货架编号获取对应的取件码
                syncTakeCodeError = false;
                getView().dismissLoading();
                getView().showOrderHint(TakeCodeSyncCacheManager.getDefault().
                        getTakeCodeByShelfCode(takeNumRule, getView().getWaybillNo()));
            }
        });

    }

    /**
     * 显示客户资源
     */
    private String autoFillCustomer(CustomerInfoEntity data, String inputPhone, String realPhone, String ocrName, boolean isMark) {
        decodeResult.phone = inputPhone;
        // This mutates the entity that was passed in. A MANUAL mobile source leaves fillStyle
        // null, and any other source marks it as auto-filled.
        final String fillStyle = getModel().l().mobileSource;
        if ("MANUAL".equals(fillStyle)) {
            // 手动输入不标记自动填充
            data.fillStyle = null;
        } else {
            // 标记为自动填充
            data.fillStyle = "AUTO_FILL";
        }
        Logger.debug(TAG, String.format("查询客户信息自动填充：%s-%s-%s-%s-isMarkDiff:%s", inputPhone,
                data.getCustomerMobile(), realPhone,
                data.getCustomerLabelColor(), isMark));
        // The blacklist dialog is shown only when the API has not already flagged a blacklist.
        if (!decodeResult.isApiReturnBlackListFlag) {
            showBlacklistDialog(data.getCustomerLabelName(), data.getCustomerMobile());
        }

        getView().showPhoneHint("历史客户推荐");
        // Masking is applied before the diff highlight, so the highlight compares the stored
        // mobile with the masked input.
        inputPhone = maskPhoneIfNeeded(inputPhone);
        if (isMark) {
            getView().showStatus(StringUtil2.highlightDiffChars(data.getCustomerMobile(), inputPhone));
        } else {
            getView().showStatus(inputPhone);
        }
        getView().showFullCustomer(TextUtils.isEmpty(realPhone) ?
                ocrName : realPhone, "老用户", data.getCustomerLabelName(),
                data.getCustomerLabelColor(), data);
        // The stored customer mobile is returned, not the input phone.
        return data.getCustomerMobile();
    }

    /**
     * 仅显示单个客户信息，不弹框
     */
    private String confirmOnlyCustomer(CustomerInfoEntity data, String inputPhone, String realPhone, boolean isMark) {
        Logger.debug(TAG, String.format("confirmOnlyCustomer phone =%s,name = %s,isMarkDiff =%s", inputPhone, realPhone, isMark));
        decodeResult.phone = inputPhone;
        final String fillStyle = getModel().l().mobileSource;
        if ("MANUAL".equals(fillStyle)) {
            // 手动输入不标记自动填充
            data.fillStyle = null;
        } else {
            // 标记为自动填充
            data.fillStyle = "AUTO_FILL";
        }
        Logger.debug(TAG, String.format("查询客户信息：%s-%s-%s-%s-isMarkDiff:%s", inputPhone,
                data.getCustomerMobile(), realPhone,
                data.getCustomerLabelColor(), isMark));
        if (!decodeResult.isApiReturnBlackListFlag) {
            showBlacklistDialog(data.getCustomerLabelName(), data.getCustomerMobile());
        }

        getView().showPhoneHint("历史客户推荐");
        inputPhone = maskPhoneIfNeeded(inputPhone);
        if (!isMark) {
            if (isEncryptedMobileMatch(inputPhone) &&
                    !"MANUAL".equals(getModel().l().mobileSource)) {
                getView().showStatus(StringUtil2.maskMobile(inputPhone));
            } else {
                getView().showStatus(inputPhone);
            }
        } else {
            getView().showStatus(StringUtil2.highlightDiffChars(data.getCustomerMobile(), inputPhone));
        }
        getView().showCustomerInfo(TextUtils.isEmpty(realPhone) ?
                data.getCustomerName() : realPhone, "老用户", data.getCustomerLabelName(),
                data.getCustomerLabelColor(), true, data);
        // When the privacy phone was updated, the batch list is shown again.
        if (decodeResult.isUpdatePrivacyPhone) {
            getView().showBatchList();
        }
        return data.getCustomerMobile();
    }

    /**
     * 根据配置信息，隐藏手机号
     */
    private String maskPhoneIfNeeded(String phone) {
        // The number is shown unmasked when temporary mode is on, or when neither auto print nor
        // confirm is enabled. In every other case it is masked.
        return isTemporaryEnabled() || (!isAutoPrint() && !isConfirmEnabled()) ? phone : StringUtil2.maskMobile(phone);
    }

    private void handleNextAction(DecodeResult decodeResult, String lastOriginalBillCode, String billCode) {
        Logger.debug(TAG, "handleNextAction " + this.decodeResult.needConfirm + " barcode = " + billCode);
        // needConfirm is read from the field, while the parameter is only stored as
        // lastDecodeResult before confirming.
        if (this.decodeResult.needConfirm) return;
        Logger.debug(TAG, "scanModeType " + scanCount);
        // Auto-confirm runs only in scan mode 1. It needs a different bill from the last one and,
        // when the flash lamp is on, a non-empty lamp code.
        if (scanCount == 1) {
            boolean isFlashLampSuccess = true;
            String viewFlashLampCode = getView().getTakeCode();
            if (isFlashLampEnabled() && TextUtils.isEmpty(viewFlashLampCode)) {
                isFlashLampSuccess = false;
            }
            Logger.debug(TAG, "isFlashLampSuccess " + isFlashLampSuccess + " viewFlashLampCode = " + viewFlashLampCode);
            if (!TextUtils.isEmpty(lastOriginalBillCode) && !lastOriginalBillCode.equals(billCode) && isFlashLampSuccess) {
                if (canConfirmSubmit()) {
                    this.lastDecodeResult = decodeResult;
                    onConfirmClick();
                } else {
                    Logger.debug(TAG, "请完善信息后再扫下一单");
                    ToastUtil.getInstance().showToastForce("请完善信息后再扫下一单");
                }
            }
        }
    }

    private boolean checkBillLimit() {
        // Reaching the hard limit only shows a dialog. It does not return, so the periodic
        // reminder below is still checked.
        if (((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size() >= maxBillCount) {
            getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount),
                    "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text,
                    "强制入库", null, false);
        }
        // The reminder count is kept in persistent settings, so across restarts the reminder
        // appears at most three times in total.
        int cutcount = KvSettings.getInstance().getProtractInt(getView().getViewContext(), "intCutDialog", 0);
        if (cutcount < 3) {
            // The reminder fires when the list size is a non-zero multiple of maxCount. With 50,
            // that is at 50, 100 and 150. Only this reminder makes the method return true.
            if (!CollectionUtils.isEmptyCollection(((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList())
                    && ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size() % maxCount == 0) {
                KvSettings.getInstance().setProtractInt(getView().getViewContext(), "intCutDialog", cutcount + 1);
                getView().showPromptDialog("温馨提示", "您已扫描" + ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size() + "件包裹，为避免数据丢失，请尽快提交入库",
                        "提交入库", R.color.auto_sky_blue, "继续扫描", R.color.auto_enable_text,
                        "提示入库", null, true);
                return true;
            }
        }
        return false;
    }

    /**
     * 无客户信息时提示真实号码无需修改
     */
    private void checkPhoneModifiable(CustomerInfoEntity data) {
        if (data == null && isSfExpress()) {
            if (isKeyboardVisible()) {
                getView().showPhoneHint("真实号码无需修改");
            }
        }
    }

    private void showNewCustomer(String billCode, String ocrName, StringBuilder voiceTip, boolean isGb, boolean cacheChangeName) {
        // A null tip is replaced by a local builder, so anything appended to it does not reach the
        // caller.
        if (voiceTip == null) {
            voiceTip = new StringBuilder();
        }
        InWarehouseBatchBean tempBean = getModel().k(getView().getBatchNo());
        Logger.debug(TAG, String.format("showNewCustomer 查询客户信息：%s-%s-%s,sf = %s", billCode, ocrName,
                "新用户", tempBean != null && "SF".equals(tempBean.expressBrandCode)));
        getView().showCustomerInfo(!TextUtils.isEmpty(ocrName) ? ocrName : TextUtils.isEmpty(decodeResult.ocrName) ? null :
                        decodeResult.ocrName, "新用户", "新用户",
                "GREEN", Validator.isMobile(billCode) && !isGb, null);
        if (decodeResult.isPlayPhone) {//需要播报手机号，加提示语音
            // When the suspected-blacklist text is already in the tip, nothing more is appended,
            // which keeps the tail number from being read after it.
            if (InWarehousingManager.getDefault().isSuspectedBlacklistBroadcast() &&
                    voiceTip.toString().contains("疑似黑名单")) { //播报后不再播报尾号
                return;
            } else if ("00000000000".equals(getView().getCustomerPhone())) {
                voiceTip.append("临时号");
            } else if (Validator.isMobileWithSuffix(getView().getCustomerPhone())) {
                // The check keeps "虚拟号" from being appended twice when the tip already has it.
                if (!voiceTip.toString().contains("虚拟号")) {
                    voiceTip.append("虚拟号");
                }
            } else if (Validator.isMobileOrLandline(billCode) &&
                    InWarehousingManager.getDefault().isPlayPhoneNum()) {//尾号播报
                if (InWarehousingManager.getDefault().getNewCustomerVoiceMode()) {
                    voiceTip.append("新用户，");
                }
                if (isAutoPrint()) {
                    // The tail is the last four characters, so the number must have at least four.
                    // For example, "13812345678" is voiced as "尾号，5 6 7 8".
                    char[] nums = billCode.substring(billCode.length() - 4).toCharArray();
                    StringBuilder nums_t = new StringBuilder();
                    for (char num : nums) {
                        nums_t.append(num).append(" ");
                    }
                    voiceTip.append("尾号，").append(nums_t.toString().trim());
                    if (InWarehousingManager.getDefault().getCanPrivacyVoiceMode()) {
                        voiceTip.append("，可直接入库");
                    }
                } else {
                    // When noPhoneVoice is set on the batch bean, the full number is not read out.
                    if (tempBean != null && tempBean.noPhoneVoice != null && tempBean.noPhoneVoice) {
                        return;
                    }
                    // Outside auto print, the whole number is read digit by digit, with spaces
                    // between the digits.
                    char[] nums = billCode.toCharArray();
                    StringBuilder nums_t = new StringBuilder();
                    for (char num : nums) {
                        nums_t.append(num).append(" ");
                    }
                    voiceTip.append(nums_t.toString().trim());
                }
            } else if (!TextUtils.isEmpty(billCode) && !Validator.isMobileWithSuffix(billCode) &&
                    !"00000000000".equals(billCode)) {
                // A privacy number is recognised when it equals the bean's customerMobile,
                // contains '*', and the bean has privacyWaybillFlag set.
                if (tempBean != null && !TextUtils.isEmpty(billCode) && billCode.equals(tempBean.customerMobile) && billCode.contains("*") && tempBean.privacyWaybillFlag) {
                    getView().showPhoneHint("隐私号无需修改手机号");
                    if (InWarehousingManager.getDefault().getCanPrivacyVoiceMode()) {
                        voiceTip.append("可直接入库");
                    }
                } else {
                    if (isKeyboardVisible()) {
                        // This also takes the last four characters, so billCode must be at least
                        // four long here.
                        char[] nums = billCode.substring(billCode.length() - 4).toCharArray();
                        StringBuilder nums_t = new StringBuilder();
                        for (char num : nums) {
                            nums_t.append(num).append(" ");
                        }
                        voiceTip.append("尾号，").append(nums_t.toString().trim());
                        if (InWarehousingManager.getDefault().getCanPrivacyVoiceMode()) {
                            voiceTip.append("，可直接入库");
                        }
                    } else if (!cacheChangeName) {
                        voiceTip.append("请完善手机号");
                    }
                }
            }
        } else {
            if ("00000000000".equals(getView().getCustomerPhone())) {
                voiceTip.append("临时号");
            } else if (Validator.isMobileWithSuffix(getView().getCustomerPhone())) {
                if (!voiceTip.toString().contains("虚拟号")) {
                    voiceTip.append("虚拟号");
                }
            } else if (tempBean != null && !TextUtils.isEmpty(billCode) && billCode.equals(tempBean.customerMobile) && billCode.contains("*") && tempBean.privacyWaybillFlag) {
                getView().showPhoneHint("隐私号无需修改手机号");
            }
        }
    }

    /**
     * 名称为占位名称且有OCR识别名称时返回OCR名称，否则返回空
     */
    private String resolveCustomerName(String name, String phone) {
        // An empty string is returned rather than null, so callers can pass the result straight to
        // the view.
        if (isPlaceholderName(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(decodeResult.ocrName)) {
            return decodeResult.ocrName;
        }
        return "";
    }

    private void showErrorBillDialog() {
        if (scanControlBean == null) {
            scanControlBean = new ScanControlCollectBean();
        }
        scanControlBean.hasShowErrorBill = true;
        EventTracker.trackMenuScan("核对单号-弹窗");
    }

    /**
     * 是否无需多设备同步取件码
     */
    @Override
    public boolean isAutoCommit() {
        // Sync is not needed when there is no rule, when the rule is tail-of-last-number, when
        // multi-device scanning is off, or when the last sync failed.
        return takeNumRule == null || InWarehousingManager.isTailOfLastNumber(takeNumRule) ||
                !InWarehousingManager.getDefault().isMultiDeviceScanOpen() ||
                syncTakeCodeError;
    }

    public void refreshPhoneTakeCode(String customerPhone) {
        if (takeNumRule != null && InWarehousingManager.isTailOfPhone(takeNumRule.type)) {
            if (Validator.isContactNumber(customerPhone) ||
                    Validator.isMobileWithSuffix(customerPhone)) {
                // shelfNumber must be non-null whenever the rule is tail-of-phone. The hint is
                // shown only when the phone-derived code is not already in use on that shelf.
                if (!isTakeCodeDuplicate(shelfNumber.describe, InWarehousingManager.getPhoneTakeCode(customerPhone))) {
                    getView().showOrderHint(InWarehousingManager.getPhoneTakeCode(customerPhone));
                }
            }
        }
    }

    @Override
    public void fillCustomerInfo(String realName, String phone, String building, String buildNum, CustomerInfoEntity infoEntity) {
        InWarehouseBatchBean temp = getModel().k(getView().getBatchNo());
        String name = "";
        if (temp != null) {
            name = temp.customerName;
        }

        if (shouldFillNameFromOcr(realName, phone) || isBuildUnitNumMissing(infoEntity)) {
            Logger.debug(TAG, String.format("showCustomerNameDialog: netName:%s,ocrName:%s,address%s", name, decodeResult.ocrName, decodeResult.getBuildUnitNumName()));
            if (InWarehousingManager.getDefault().isAutoRecognitionCustomerName()) {
                getView().showAddressDetail(resolveCustomerName(realName, phone), decodeResult.getBuildUnitNumName(),
                        decodeResult.buildingNumber, decodeResult.unitNumber, decodeResult.houseNumber);
            } else {
                getView().showNameInputDialog(resolveCustomerName(realName, phone), decodeResult.getBuildUnitNumName(),
                        decodeResult.buildingNumber, decodeResult.unitNumber, decodeResult.houseNumber);
            }
        }
    }

    protected boolean isLampBound(String takeCode) {
        if (CheckWaitingOutManager.getInstance().existsByFlashLampCode(takeCode)) {
            Logger.debug(TAG, "此灯条已被使用");
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The speech is delayed by 600 ms.
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("灯条已被绑定，请扫描其他灯条"), 600L);
            return true;
        }
        return false;
    }

    @Override
    public void onCustomerPicked(Pair<String, CustomerInfoEntity> pair, String barcode) {
        // The barcode is kept so that the pair selection can be matched to it later.
        lastCallbackName = barcode;
        ((ScanningWarehousingView) getView()).showPairSelect(pair, barcode);
    }

    /**
     * 根据单号识别结果与手机号格式判断
     */
    @Override
    public boolean isWaybillValid(String billCode) {
        // Three cases are accepted. The first is a masked mobile when q(barcode) holds. The second
        // is a masked mobile when q(barcode) does not hold and isBetterPhone is false. The third
        // is a masked-prefixed number when q(barcode) does not hold and the mobile is updatable.
        return (getModel().q(decodeResult.barcode)
                && Validator.isMaskedMobile(billCode))
                || (!getModel().q(decodeResult.barcode)
                && Validator.isMaskedMobile(billCode)
                && !isBetterPhone())
                || (!getModel().q(decodeResult.barcode)
                && Validator.isMaskedPrefixed(billCode)
                && isMobileUpdatable());
    }

    protected boolean isFlashLampEnabled() {
        return FlashLampManager.isOpenFlashLampFunction();
    }

    @Override
    public void clearInputState() {
        entryTimer.startLap();
        // This restarts the entry lap and resets the confirm time to zero for the next input.
        getModel().f().customerConfirmTime = 0L;
    }
}
