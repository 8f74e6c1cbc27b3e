/*
 * Runs a scan-to-warehouse screen. Each decoded frame reaches onDecodeSuccess, which treats it as
 * a light bar code, a shelf code or a waybill. A waybill is sent to the model through
 * queryWaybillInfo, and the answer flows through handleScannedBill and updatePhone, which match
 * the phone against local customer records, speak prompts and fill the view. The mutable
 * decodeResult holds the parcel in progress (barcode, phones, OCR name and address, timings) and
 * is shared by many methods; resetScanState clears it once an entry is recorded or dropped.
 * onConfirmAction checks every field before saveWarehouseData builds a batch record, and
 * recordWarehouseEntry then logs statistics, reports the pickup code for the current rule and
 * moves on through addAndNext. Dialog answers come back as string tags to onDialogConfirm and
 * onDialogCancel, which route each tag to its follow-up.
 */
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
import app.util2.GeoUtils;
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
import android.app.Activity;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.dispatch.takepicture.lookimg.ReadInputBigImageActivity;
import app.scan.decode.DecodeManager;
import app.util2.JsonUtils;
import android.content.Intent;
import android.util.Log;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterModel;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.business.module.dispatch.shelfCode.add.AddedShelfCodeActivity;
import com.sf.frame.execute.ExecuteException;
import com.sf.tracer.ClickTracer;
import app.voice.SoundPlayer;
import app.util2.ViewUtils;
import java.util.concurrent.atomic.AtomicBoolean;
import android.annotation.SuppressLint;
import com.sf.api.bean.BaseResultBean;
import com.sf.greendao.entity.TakeCodeSyncCacheEntity;
import app.core.ActivityStack;
import app.shared.MainHandler;
import app.shared.NetworkUtils;
import app.common.biz.sync.ChildStationSyncManager;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.TerminalEquipmentEntity;
import android.text.Editable;
import app.scan.ScanCallbackHelper;
import app.scan.infrared.InfraredScanManager;
import app.shared.KeyValueBox;
import com.sf.business.module.dispatch.scanningWarehousing.list.EnterWarehousingListActivity;
import com.sf.business.module.personalCenter.expressBrand.add.AddExpressBrandActivity;
import com.sf.business.module.personalCenter.personalSetting.temporary.OpenTemporaryActivity;
import com.evbezo.safe.keyboard.KeyboardConfig;
import print.bluetooth.BluetoothPrinterManager;
import java.util.Map;
import com.sf.business.module.dispatch.scanningWarehousing.setting.ScanningSettingActivity;

// Presenter for scan-based warehousing: light bar code scans, customer matching by phone and name,
// and the checks done before an entry is saved.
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
    /**
     * checkBillLimit shows a reminder at every maxCount-th parcel (50, 100, 150 ...), but only
     * until a persisted counter reaches three showings.
     */
    protected int maxCount = 50;
    /**
     * Cap on the batch list. At or above it, onDecodeSuccess refuses new scans, and
     * checkBillLimit, handleIntentResult and onStart prompt the user to submit first.
     */
    private int maxBillCount = 200;
    /**
     * Set by updatePhone when the phone kept differs from the OCR phone, both are full mobiles and
     * the decoder is not ready. saveWarehouseData clears it before it saves the waybill image.
     */
    protected boolean imageKeyNeedsRefresh = false;
    /**
     * 取件码规则
     */
    protected TakeNumRuleEntity takeNumRule, shelfNumber;
    /**
     * Source tag remembered by onCustomerPicked. When the "客户二次确认" dialog is confirmed,
     * applyCustomerInfo receives it as the mobile source.
     */
    protected String lastCallbackName;
    /**
     * Created on demand when the check-waybill dialog is shown or answered. recordWarehouseEntry
     * reports it and then sets it back to null, so it covers one parcel only.
     */
    protected ScanControlCollectBean scanControlBean;
    /**
     * Maps a phone to whether it was accepted with confidence. updatePhone stores false for a
     * masked phone, and true when a later full mobile agrees with the masked one saved for the
     * same waybill. saveWarehouseData reads it to set confidenceFlag.
     */
    protected HashMap<String, Boolean> confidenceMap = new HashMap<>();
    /**
     * 入库计时器
     */
    protected final StopWatch entryTimer = new StopWatch("入库时间");
    /**
     * 是否同步取件码失败
     */
    protected boolean syncTakeCodeError = false;
    /**
     * 是否终端更新手机号
     */
    protected boolean mobileUpdatable = true;
    /**
     * Built in handleIntentResult with two entries indexed by scan mode: 0 for batch scanning and
     * 1 for fast scanning. onMenuItemClick and setScanEnterMode index it with the mode number.
     */
    protected List<PopupMenuListEntity> popupMenuList;
    /**
     * Only keys already present are set to true, in onPhoneCleared.
     */
    protected HashMap<String, Boolean> phoneMatchMap = new HashMap<>();
    /**
     * Maps a waybill number to the masked phone auto-matched for it. updatePhone writes it and
     * clears the whole map once a full mobile confirms the match.
     */
    protected HashMap<String, String> phoneNameMap = new HashMap<>();
    /**
     * 是否可编辑
     */
    protected boolean editable;
    /**
     * Copy of the auto-brand switch set by setAutoBrandEnabled. It is sent with every waybill
     * query, and updateExpressBrandState uses it to choose between the waybill and brand
     * placeholders.
     */
    protected boolean isSyncing;
    /**
     * Scan entry type. The value 111 turns off the light-bar prompts in checkDataStatus and
     * resumeScanner, lets printBill print in light-bar mode, and hides campus details in
     * handleScannedBill.
     */
    protected int campusScanType;
    /**
     * Speech collected while a phone is matched. updatePhone speaks it at the end unless a local
     * match queued its own prompt, and checkBlacklist may append a warning to it.
     */
    protected StringBuilder barcodeBuffer;
    private boolean isScanning;
    /**
     * Last light bar code accepted. handleScanResult rejects a scan equal to it as a repeat;
     * promptFlashLampScan clears it so the same lamp can be scanned again.
     */
    protected String barcodeInput = "";
    /**
     * Kept so that confirming the "断网重新加载" dialog can rerun handleIntentResult with the same
     * intent.
     */
    protected Intent intent;
    /**
     * Set to true when checkPrintEnabled succeeds and to false when it fails.
     */
    private boolean isBusy;// 是否初始化完成
    /**
     * Brand code last spoken. isInputChanged compares against it, so the same brand is not
     * announced again for the next parcel.
     */
    protected String expressBrandCode;
    protected ScanControlCollectBean scanControlCollectBean;
    protected boolean isProcessing;
    /**
     * True until the end of the first onStart, so the refresh branch in onStart runs only when the
     * user returns to the screen.
     */
    protected boolean firstStart = true;
    /**
     * Temporary-number constant. Only onConfirmAction uses it; other methods compare against the
     * same literal directly.
     */
    private static final String   PLACEHOLDER_PHONE            = "00000000000";
    protected boolean isEditMode = false;
    protected String alias;

    /**
     * Builds one batch record from the confirmed fields, the model's customer and brand, the
     * decode result and the batch cached for the waybill, then hands it to recordWarehouseEntry
     * and, when auto printing is on, to printBill. hasSavedEntry blocks a second call until
     * recordWarehouseEntry clears it, so a double confirm cannot save the same parcel twice.
     */
    private boolean saveWarehouseData(String billCode, String pickupCodeSuffix, String phone, String shelfCode,
                                      String lightBarCode) {
        Logger.debug(TAG, "enter onSaveData isUploadData = " + hasSavedEntry);
        if (hasSavedEntry) {
            return false;
        }

        hasSavedEntry = true;
        InWarehouseBatchBean inWarehouseBatch = new InWarehouseBatchBean();
        // The light bar code is stored only while the light bar feature is on; otherwise the field
        // stays unset.
        if (isFlashLampEnabled()) {
            inWarehouseBatch.lightBarCode = lightBarCode;
        }

        {
            inWarehouseBatch.billCode = billCode;
            inWarehouseBatch.customerMobile = phone;
            // The model customer's label values are defaults only; the plaintext-mobile branch
            // below may overwrite them with values from the cached batch.
            inWarehouseBatch.customerLabelColor = getModel().getCustomerInfo().getCustomerLabelColor();
            inWarehouseBatch.customerLabel = getModel().getCustomerInfo().getCustomerLabelName();

            // nullToEmpty stores missing address parts as empty strings rather than null.
            inWarehouseBatch.communityName = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityName());
            inWarehouseBatch.communityBuildingNumber = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityBuildingNumber());
            inWarehouseBatch.communityUnitNumber = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityUnitNumber());
            inWarehouseBatch.communityHouseNumber = StringUtil2.nullToEmpty(getModel().getCustomerInfo().getCommunityHouseNumber());

            inWarehouseBatch.expressBrandCode = getModel().getExpressInfo().code;
            inWarehouseBatch.expressBrandName = getModel().getExpressInfo().name;
            inWarehouseBatch.expressBrandUrl = getModel().getExpressInfo().icon;

            // The scan time comes from DateUtils.getServerTimeMillis, not from the device clock.
            inWarehouseBatch.scanTime = DateUtils.getServerTimeMillis();

            // Fields returned by the waybill query are copied from the cached batch. With no
            // cached batch, the mobile source is recorded as "input".
            InWarehouseBatchBean billBatchBean = getModel().getInWarehouseBatch(billCode);
            if (billBatchBean != null) {
                inWarehouseBatch.customerMobileSource = billBatchBean.customerMobileSource;
                inWarehouseBatch.specialTagList = billBatchBean.specialTagList;
                inWarehouseBatch.netResponseCustomName = billBatchBean.customerName;
                // An empty delivery mode in the cache leaves the new record's delivery mode
                // untouched.
                if (!TextUtils.isEmpty(billBatchBean.deliveryMode)) {
                    inWarehouseBatch.deliveryMode = billBatchBean.deliveryMode;
                }
            } else {
                inWarehouseBatch.customerMobileSource = "input";
            }
            // Any exception in the customer lookup is printed and swallowed, so the entry is still
            // saved without the extra customer data.
            try {
                // No customer lookup is done for the temporary number.
                if (!"00000000000".equals(phone)) {
                    // For plaintext-mobile batches the notice type and labels come from the cached
                    // batch. Otherwise the local customer table decides, and a valid mobile or
                    // landline with no record is tagged "new_people".
                    if (isSfPlaintextMobile()) {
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
                                inWarehouseBatch.specialTagList.add("new_people");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Chooses the name. An empty view name falls back to the name from the query. A name
            // the user edited wins. Otherwise, when privacy info is shown, the API name (or an
            // empty string) replaces the view text; in all other cases the view text is used.
            inWarehouseBatch.customerName = TextUtils.isEmpty(getView().getName()) ?
                    inWarehouseBatch.netResponseCustomName :
                    decodeResult.isModifyName ?
                            getView().getName() :
                            (needShowSfPrivacyInfo() ?
                                    (TextUtils.isEmpty(decodeResult.apiName) ? "" : decodeResult.apiName) :
                                    getView().getName());
            inWarehouseBatch.inSource = "android";
            // 取件码
            inWarehouseBatch.pickupCodeSuffix = pickupCodeSuffix;
            inWarehouseBatch.takeCodeLastNum = getView().getTakeCodeContent();
            inWarehouseBatch.shelfCode = shelfCode;
            // confidenceFlag is "true" when updatePhone marked this phone as confirmed, or when
            // both a mobile and a name are present. For example, a filled phone and a filled name
            // give "true" even with no map entry.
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
            // takeNumRule is non-null here, because onConfirmAction has already read its type
            // before calling this method.
            inWarehouseBatch.takeCodeTypeId = takeNumRule.id;
            inWarehouseBatch.operateLongitude = UserSession.getInstance().getLongitude();
            inWarehouseBatch.operateLatitude = UserSession.getInstance().getLatitude();
            inWarehouseBatch.isModifyName = decodeResult.isModifyName;
            // virtualMobileFlag is true only when the cached batch for the waybill in view has a
            // virtual mobile equal to the phone being saved.
            InWarehouseBatchBean inWarehouseBatchBeanBill = getModel().getInWarehouseBatch(getView().getWaybillNo());
            if (inWarehouseBatchBeanBill == null || TextUtils.isEmpty(inWarehouseBatchBeanBill.virtualMobile)) {
                inWarehouseBatch.virtualMobileFlag = false;
            } else if (inWarehouseBatchBeanBill.virtualMobile.equals(inWarehouseBatch.customerMobile)) {
                inWarehouseBatch.virtualMobileFlag = true;
            } else {
                inWarehouseBatch.virtualMobileFlag = false;
            }
            //判断选择的是视图手机号还是隐私手机号
            inWarehouseBatch.showViewPrivacyMobile = getView().getPhoneInput();
        }

        // Recording also resets the screen for the next parcel through addAndNext, so printing
        // works from the record built here, not from view state.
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
        // Tail-of-last-number rules compute codes locally and need no sync. Any other rule, and
        // also a null rule, goes on to syncTakeCode2.
        if (takeNumRule != null) {
            if (InWarehousingManager.isTailOfLastNumber(takeNumRule)) {//无需同步
                Logger.debug(TAG, "尾号规则取件码，无需同步");
                return;
            }
        }
        // On success, the code for the current shelf is read back from the sync cache. On failure,
        // -101 prompts for a shelf change, -100 only hides loading, and any other code marks the
        // sync as failed and falls back to loadTakeCodeData; while syncTakeCodeError is set,
        // isAutoCommit and getTakeCode use local codes.
        getModel().syncTakeCode2(getView().getShelfNum(), takeNumRule, getView().getStationCode(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMessage) throws Exception {
                getView().dismissLoading();
                if (-101 == errCode) {
                    // 货架已满：切换货架
                    getView().showPromptDialog("温馨提示",
                            "当前货架已满，请切换货架", "", -1, "更换货架", R.color.auto_sky_blue,
                            "更换货架", null, false);
                } else if (-100 != errCode) {
                    syncTakeCodeError = true;
                    loadTakeCodeData(null);
                }
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // 根据选择的货架编号获取对应的取件码
                syncTakeCodeError = false;
                getView().dismissLoading();
                getView().setTakeCodeText(TakeCodeSyncCacheManager.getDefault().
                        getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
            }
        });

    }

    /**
     * 显示客户资源
     */
    private String autoFillCustomer(CustomerInfoEntity data, String inputPhone, String realPhone, String ocrName, boolean isMark) {
        // Fills the view from the one matched customer. decodeResult.phone keeps the input phone,
        // while the customer's own stored mobile is returned for the caller to show and save.
        decodeResult.phone = inputPhone;
        final String fillStyle = getModel().getMobileSourceReq().mobileSource;
        // fillStyle follows the current mobile source: a typed number is not marked as
        // auto-filled.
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
        // When the waybill query already reported a blacklist user, the local blacklist prompt is
        // skipped, so only one blacklist dialog appears.
        if (!decodeResult.isApiReturnBlackListFlag) {
            handleBlacklistType(data.getCustomerLabelName(), data.getCustomerMobile());
        }

        getView().showPhoneHint("历史客户推荐");
        // Both display paths below use the masked form that maskPhoneIfNeeded returns.
        inputPhone = maskPhoneIfNeeded(inputPhone);
        if (isMark) {
            getView().setPhoneText(StringUtil2.highlightDiffChars(data.getCustomerMobile(), inputPhone));
        } else {
            getView().setPhoneText(inputPhone);
        }
        // The first label falls back to the name in ocrName when realPhone is empty. Callers pass
        // the API name in realPhone and the matched name in ocrName.
        getView().showFullCustomer(TextUtils.isEmpty(realPhone) ?
                ocrName : realPhone, "老用户", data.getCustomerLabelName(),
                data.getCustomerLabelColor(), data);
        return data.getCustomerMobile();
    }

    /**
     * 仅显示单个客户信息，不弹框
     */
    private String confirmOnlyCustomer(CustomerInfoEntity data, String inputPhone, String realPhone, boolean isMark) {
        // Same fill as autoFillCustomer, but it shows the customer through showCustomerInfo and
        // falls back to the stored customer name when no name was passed. It hides the customer
        // views afterwards when the privacy phone is being updated.
        Logger.debug(TAG, String.format("confirmOnlyCustomer phone =%s,name = %s,isMarkDiff =%s", inputPhone, realPhone, isMark));
        decodeResult.phone = inputPhone;
        final String fillStyle = getModel().getMobileSourceReq().mobileSource;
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
            handleBlacklistType(data.getCustomerLabelName(), data.getCustomerMobile());
        }

        getView().showPhoneHint("历史客户推荐");
        inputPhone = maskPhoneIfNeeded(inputPhone);
        // Without isMark, a full mobile equal to the encrypted batch mobile is shown masked,
        // unless the current mobile source is MANUAL.
        if (!isMark) {
            if (isEncryptedMobileMatch(inputPhone) &&
                    !"MANUAL".equals(getModel().getMobileSourceReq().mobileSource)) {
                getView().setPhoneText(StringUtil2.maskMobile(inputPhone));
            } else {
                getView().setPhoneText(inputPhone);
            }
        } else {
            getView().setPhoneText(StringUtil2.highlightDiffChars(data.getCustomerMobile(), inputPhone));
        }
        getView().showCustomerInfo(TextUtils.isEmpty(realPhone) ?
                data.getCustomerName() : realPhone, "老用户", data.getCustomerLabelName(),
                data.getCustomerLabelColor(), true, data);
        // While the privacy phone is being updated, the customer panel is hidden again right after
        // being filled.
        if (decodeResult.isUpdatePrivacyPhone) {
            getView().hideCustomerViews();
        }
        return data.getCustomerMobile();
    }

    /**
     * 根据配置信息，隐藏手机号
     */
    private String maskPhoneIfNeeded(String phone) {
        // Exempt blacklist users see the full number. Otherwise the number is masked when privacy
        // info is shown or the user is blacklisted; for example, a batch with none of these flags
        // returns the phone unchanged.
        return isSfBlacklistExempt() || (!needShowSfPrivacyInfo() && !isSfBlacklisted()) ? phone : StringUtil2.maskMobile(phone);
    }

    /**
     * In fast mode (scanCount 1), a scan whose waybill differs from the one on screen commits the
     * current parcel first. The new result is parked in lastDecodeResult and replayed by
     * addAndNext after saving. Whether a pairing scan is pending is read from the decodeResult
     * field, not from the parameter.
     */
    private void handleNextAction(DecodeResult decodeResult, String lastOriginalBillCode, String billCode) {
        Logger.debug(TAG, "handleNextAction " + this.decodeResult.needConfirm + " barcode = " + billCode);
        // While a pairing scan is awaited, nothing is committed.
        if (this.decodeResult.needConfirm) return;
        Logger.debug(TAG, "scanModeType " + scanCount);
        if (scanCount == 1) {
            boolean isFlashLampSuccess = true;
            String viewFlashLampCode = getView().getFlashLampCode();
            // With light bars on, an empty lamp field blocks the automatic commit.
            if (isFlashLampEnabled() && TextUtils.isEmpty(viewFlashLampCode)) {
                isFlashLampSuccess = false;
            }
            Logger.debug(TAG, "isFlashLampSuccess " + isFlashLampSuccess + " viewFlashLampCode = " + viewFlashLampCode);
            // Example: the screen shows waybill A and B is scanned with the lamp filled and all
            // fields complete, so A is saved and B replayed. Scanning A again, or scanning with an
            // empty screen, commits nothing.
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

    /**
     * Called after each save from addAndNext. It returns true only when the periodic reminder was
     * shown, which makes addAndNext hold the parked scan until the user answers.
     */
    private boolean checkBillLimit() {
        // The over-limit dialog does not return early; the reminder check below still runs and
        // decides the return value.
        if (getModel().getInWarehouseBatchList().size() >= maxBillCount) {
            getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount),
                    "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text,
                    "强制入库", null, false);
        }
        // The reminder has its own persisted counter, "intCutDialog", and stops after three
        // showings. With maxCount 50, list sizes 50, 100 and 150 each show it and raise the
        // counter to 1, 2 and 3; at 200 it no longer appears.
        int cutcount = KvSettings.getInstance().getProtractInt(getView().getViewContext(), "intCutDialog", 0);
        if (cutcount < 3) {
            if (!CollectionUtils.isEmptyCollection(getModel().getInWarehouseBatchList())
                    && getModel().getInWarehouseBatchList().size() % maxCount == 0) {
                KvSettings.getInstance().setProtractInt(getView().getViewContext(), "intCutDialog", cutcount + 1);
                getView().showPromptDialog("温馨提示", "您已扫描" + getModel().getInWarehouseBatchList().size() + "件包裹，为避免数据丢失，请尽快提交入库",
                        "提交入库", R.color.auto_sky_blue, "继续扫描", R.color.auto_enable_text,
                        "提示入库", null, true);
                // If the user continues scanning from this dialog, onPromptWarehousingCancel
                // replays the parked scan.
                return true;
            }
        }
        return false;
    }

    /**
     * 无客户信息时提示真实号码无需修改
     */
    private void checkPhoneModifiable(CustomerInfoEntity data) {
        // Acts only for SF-brand plaintext batches with no matched customer; every other case
        // leaves the hint unchanged.
        if (data == null && isSfExpress()) {
            if (isSfPlaintextMobile()) {
                getView().showPhoneHint("真实号码无需修改");
            }
        }
    }

    /**
     * Shows a customer card for a number with no local match and appends speech to voiceTip, which
     * the caller then speaks. updatePhone passes the phone being matched as billCode, its match
     * name as ocrName, shouldMatchSpecialTail as isGb, and isHandled as cacheChangeName.
     */
    private void showNewCustomer(String billCode, String ocrName, StringBuilder voiceTip, boolean isGb, boolean cacheChangeName) {
        if (voiceTip == null) {
            voiceTip = new StringBuilder();
        }
        // The batch of the waybill in view supplies the privacy and no-phone-voice flags used
        // below.
        InWarehouseBatchBean tempBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
        Logger.debug(TAG, String.format("showNewCustomer 查询客户信息：%s-%s-%s,sf = %s", billCode, ocrName,
                "新用户", tempBean != null && "SF".equals(tempBean.expressBrandCode)));
        // The name falls back from the passed name to the OCR name, then to null. The boolean
        // passed is true only for a full mobile when isGb is false.
        getView().showCustomerInfo(!TextUtils.isEmpty(ocrName) ? ocrName : TextUtils.isEmpty(decodeResult.ocrName) ? null :
                        decodeResult.ocrName, "新用户", "新用户",
                "GREEN", Validator.isMobile(billCode) && !isGb, null);
        // With phone announcing on, the number kind is checked in order. A suspected-blacklist
        // warning already in voiceTip stops here. The temporary number adds "临时号". A number
        // passing isMobileWithSuffix adds "虚拟号" once. A mobile or landline reads its digits. Any
        // other non-empty number either confirms a privacy number or asks for the phone.
        if (decodeResult.isPlayPhone) {//需要播报手机号，加提示语音
            if (InWarehousingManager.getDefault().isSuspectedBlacklistBroadcast() &&
                    voiceTip.toString().contains("疑似黑名单")) { //播报后不再播报尾号
                return;
            } else if ("00000000000".equals(getView().getCustomerPhone())) {
                voiceTip.append("临时号");
            } else if (Validator.isMobileWithSuffix(getView().getCustomerPhone())) {
                if (!voiceTip.toString().contains("虚拟号")) {
                    voiceTip.append("虚拟号");
                }
            } else if (Validator.isMobileOrLandline(billCode) &&
                    InWarehousingManager.getDefault().isPlayPhoneNum()) {//尾号播报
                if (InWarehousingManager.getDefault().getNewCustomerVoiceMode()) {
                    voiceTip.append("新用户，");
                }
                if (needShowSfPrivacyInfo()) {
                    // Only the last four digits are read, spaced so that each one is spoken
                    // separately; 13812345678 gives "尾号，5 6 7 8".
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
                    // The full number is read unless the batch set noPhoneVoice.
                    if (tempBean != null && tempBean.noPhoneVoice != null && tempBean.noPhoneVoice) {
                        return;
                    }
                    // Reads every digit; "5678" becomes "5 6 7 8" after the trailing space is
                    // trimmed.
                    char[] nums = billCode.toCharArray();
                    StringBuilder nums_t = new StringBuilder();
                    for (char num : nums) {
                        nums_t.append(num).append(" ");
                    }
                    voiceTip.append(nums_t.toString().trim());
                }
            } else if (!TextUtils.isEmpty(billCode) && !Validator.isMobileWithSuffix(billCode) &&
                    !"00000000000".equals(billCode)) {
                // A masked number equal to the batch mobile of a privacy waybill needs no change,
                // so only the hint and the optional speech are given.
                if (tempBean != null && !TextUtils.isEmpty(billCode) && billCode.equals(tempBean.customerMobile) && billCode.contains("*") && tempBean.privacyWaybillFlag) {
                    getView().showPhoneHint("隐私号无需修改手机号");
                    if (InWarehousingManager.getDefault().getCanPrivacyVoiceMode()) {
                        voiceTip.append("可直接入库");
                    }
                } else {
                    if (isSfPlaintextMobile()) {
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
                        // cacheChangeName (isHandled from updatePhone) suppresses the
                        // ask-for-phone speech when a match has already handled the phone.
                        voiceTip.append("请完善手机号");
                    }
                }
            }
        } else {
            // Without phone announcing, only the temporary-number and isMobileWithSuffix cases add
            // speech; the privacy case only sets the hint.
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
        // Example: name "新用户", a non-empty phone and an OCR name give the OCR name. A real name,
        // such as a stored customer name, gives "".
        if (isPlaceholderName(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(decodeResult.ocrName)) {
            return decodeResult.ocrName;
        }
        return "";
    }

    /**
     * Only records that the check-waybill dialog appeared and tracks the event; the callers show
     * the dialog. recordWarehouseEntry later reports a manual waybill edit made after it.
     */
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
        // True when no shelf-code sync is needed or a sync cannot be relied on: no rule, a
        // tail-of-last-number rule, multi-device scanning off, or a failed last sync.
        return takeNumRule == null || InWarehousingManager.isTailOfLastNumber(takeNumRule) ||
                !InWarehousingManager.getDefault().isMultiDeviceScanOpen() ||
                syncTakeCodeError;
    }

    /**
     * For phone-tail rules, shows the code derived from the phone unless it duplicates one on the
     * current shelf; isTakeCodeDuplicate shows its own dialog in that case. shelfNumber must be
     * set, because its describe is read.
     */
    public void refreshPhoneTakeCode(String customerPhone) {
        if (takeNumRule != null && InWarehousingManager.isTailOfPhone(takeNumRule.type)) {
            if (Validator.isContactNumber(customerPhone) ||
                    Validator.isMobileWithSuffix(customerPhone)) {
                if (!isTakeCodeDuplicate(shelfNumber.describe, InWarehousingManager.getPhoneTakeCode(customerPhone))) {
                    getView().setTakeCodeText(InWarehousingManager.getPhoneTakeCode(customerPhone));
                }
            }
        }
    }

    @Override
    public void fillCustomerInfo(String realName, String phone, String building, String buildNum, CustomerInfoEntity infoEntity) {
        // Opens the name and address completion when the name is a placeholder but an OCR name
        // exists, or when the customer lacks building details that OCR found. The auto-recognition
        // setting decides which of the two views opens.
        InWarehouseBatchBean temp = getModel().getInWarehouseBatch(getView().getWaybillNo());
        String name = "";
        if (temp != null) {
            name = temp.customerName;
        }

        // shouldFillNameFromOcr receives phone as its second argument; it only has to be
        // non-empty.
        if (shouldFillNameFromOcr(realName, phone) || isBuildUnitNumMissing(infoEntity)) {
            Logger.debug(TAG, String.format("showCustomerNameDialog: netName:%s,ocrName:%s,address%s", name, decodeResult.ocrName, decodeResult.getBuildUnitNumName()));
            if (InWarehousingManager.getDefault().isAutoRecognitionCustomerName()) {
                getView().showAddressDetail(resolveCustomerName(realName, phone), decodeResult.getBuildUnitNumName(),
                        decodeResult.buildingNumber, decodeResult.unitNumber, decodeResult.houseNumber);
            } else {
                getView().showCustomerDetail(resolveCustomerName(realName, phone), decodeResult.getBuildUnitNumName(),
                        decodeResult.buildingNumber, decodeResult.unitNumber, decodeResult.houseNumber);
            }
        }
    }

    /**
     * Checks the local wait-to-leave records. A lamp code already bound there returns true, and a
     * spoken warning follows after 600 ms.
     */
    protected boolean isLampBound(String takeCode) {
        if (CheckWaitingOutManager.getInstance().existsByFlashLampCode(takeCode)) {
            Logger.debug(TAG, "此灯条已被使用");
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("灯条已被绑定，请扫描其他灯条"), 600L);
            return true;
        }
        return false;
    }

    @Override
    public void onCustomerPicked(Pair<String, CustomerInfoEntity> pair, String barcode) {
        // The barcode is kept so that confirming "客户二次确认" can pass it to applyCustomerInfo as the
        // source tag.
        lastCallbackName = barcode;
        getView().showPairSelect(pair, barcode);
    }

    /**
     * 根据单号识别结果与手机号格式判断
     */
    @Override
    public boolean isWaybillValid(String billCode) {
        // True in three cases. A strict waybill (isWaybillNoNeed) with a number passing
        // isMaskedMobile. A non-strict waybill with such a number that is not the betterPhone. A
        // non-strict waybill whose number passes isMaskedPrefixed while phone updates are allowed.
        // Strictness is judged by decodeResult.barcode, not by billCode.
        return (getModel().isWaybillNoNeed(decodeResult.barcode)
                && Validator.isMaskedMobile(billCode))
                || (!getModel().isWaybillNoNeed(decodeResult.barcode)
                && Validator.isMaskedMobile(billCode)
                && !isBetterPhone())
                || (!getModel().isWaybillNoNeed(decodeResult.barcode)
                && Validator.isMaskedPrefixed(billCode)
                && isMobileUpdatable());
    }

    protected boolean isFlashLampEnabled() {
        // Every light-bar check in this class goes through this protected method, so a subclass
        // can override it.
        return FlashLampManager.isOpenFlashLampFunction();
    }

    @Override
    public void startEntryLap() {
        // Starts a new timing lap and zeroes the recorded customer-confirm time;
        // recordWarehouseEntry later sets that field from the segment time.
        entryTimer.startLap();
        getModel().getWaybillSourceCollect().customerConfirmTime = 0L;
    }

    /**
     * 校验取件码重复性
     *
     * @param shelfNo 货架号
     * @param takeNo  取件码
     * @return 是否重复 {@code true} 重复
     */
    protected boolean checkPickupCodeRepeat(String shelfNo, String takeNo) {
        // Three checks in order, stopping at the first hit: the model's pairing check (skipped for
        // tail-of-last-number rules), then checkDuplicateTakeCode and isTakeCodeDuplicate on the
        // code shown. The last two also clear hasLoaded, so a later save does not open the list as
        // if "确认" had been pressed.
        if (!InWarehousingManager.isTailOfLastNumber(takeNumRule) && getModel().isValidPair(shelfNo, takeNo)) {
            getView().showToastMessage("取件码重复");
            return true;
        }
        if (checkDuplicateTakeCode(getView().getShelfNum(), getView().getTakeCode(), true)) {
            hasLoaded = false;
            return true;
        }
        if (isTakeCodeDuplicate(getView().getShelfNum(), getView().getTakeCode())) {
            hasLoaded = false;
            return true;
        }
        return false;
    }

    /**
     * 有运单号时暂停入库计时
     */
    @Override
    public void resetScanView() {
        // Pauses only while a waybill is on screen; with none, there is no entry being timed.
        if (TextUtils.isEmpty(getView().getWaybillNo())) {
            return;
        }
        entryTimer.pause();
    }

    /**
     * 是否是顺丰
     *
     * @return {@code true} 是顺丰
     */
    public boolean isSfExpress() {
        // The brand is read from the batch cached for the waybill in view, so this is false
        // whenever no batch is cached.
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());
        return data != null && "SF".equals(data.expressBrandCode);
    }

    /**
     * 挂起入库计时
     */
    @Override
    public void suspendEntryTimer() {
        entryTimer.suspend();
    }

    /**
     * 查看扫描到的面单大图
     */
    @Override
    public void showWaybillImage() {
        // The image bytes go through DecodeManager; only the barcode is passed when the viewer
        // starts.
        DecodeManager.getInstance().setImageBytes(decodeResult.imgData);
        ReadInputBigImageActivity.intoActivity((Activity) getView().getViewContext(), decodeResult.barcode);
    }

    /**
     * 校验重点客户详细状态列表，如还有未命名，返回true
     *
     * @param list 重点客户详细状态列表
     * @return true: 页面呈现未匹配重点客户列表，false:页面展示已匹配重点客户列表
     */
    @Override
    public boolean checkCustomerList(List<CustomerInfoEntity> list) {
        // Example: threshold 2 and a list of 5 with 3 unnamed entries gives 3 > 2 and 3 ≠ 5, so
        // the unnamed ones are removed and false is returned. If all 5 were unnamed, true is
        // returned and the list is kept whole.
        int count = 0;
        // The threshold comes from the global config; a missing or zero value turns the filter
        // off.
        String num = KvSettings.getInstance().getGlobalConfig("match_unnamed_customer_num");
        if (!TextUtils.isEmpty(num)) {
            count = Integer.parseInt(num);
        }
        if (count == 0) {
            Logger.info(TAG, "unMatchCustomer global 0");
            return false;
        }

        List<CustomerInfoEntity> unNamedList = new ArrayList<>();
        for (CustomerInfoEntity customerInfoEntity : list) {
            if (TextUtils.isEmpty(customerInfoEntity.getCustomerName())) {
                unNamedList.add(customerInfoEntity);
            }
        }

        if (unNamedList.size() <= count) {
            return false;
        } else {
            if (unNamedList.size() == list.size()) {
                Logger.info(TAG, "unMatchCustomer unNamedList.size() == list.size()");
                return true;
            }

            // Unnamed entries are removed from the caller's list in place.
            list.removeAll(unNamedList);
            return false;
        }
    }

    /**
     * 设置扫描UI显示
     *
     * @param isFreightSupInBase 是否为货补单号
     * @param isLightBarOnly     是否任务仅需扫描灯条
     */
    @Override
    public void setUiState(boolean isFreightSupInBase, boolean isLightBarOnly) {
        // The light-bar hint appears only when both flags are set; any other pair shows the
        // whole-waybill hint and hides the lamp input.
        String hint = "请扫描整体面单";
        if (isFreightSupInBase && isLightBarOnly) {
            hint = "请扫描灯条";
        }
        getView().showSwitchResult(true, hint);

        getView().setFlashLampInputVisible(isFreightSupInBase && isLightBarOnly);
    }

    /**
     * 设置单号来源
     *
     * @param billCodeSource 单号来源
     */
    @Override
    public void handleWaybillInput(String billCodeSource) {
        // Read back by recordWarehouseEntry, which reports a "manual" source after the
        // check-waybill dialog as a corrected number.
        getModel().getWaybillSourceCollect().billCodeSource = billCodeSource;
    }

    /**
     * 根据信息调整页面显示(特殊标签的列表)
     */
    @Override
    public void clearBatchView() {

        // Fresh marking stays enabled unless the cached batch already carries the "fresh" tag. No
        // batch, or no tag list, also enables it.
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());

        if (data == null) {
            getView().setFreshMarkEnabled(true);
            return;
        }

        if (data.specialTagList == null) {
            getView().setFreshMarkEnabled(true);
            return;
        }

        getView().setFreshMarkEnabled(!data.specialTagList.contains("fresh"));

    }

    /**
     * 提交客户信息
     *
     * @param name             客户姓名
     * @param building         楼号
     * @param unit             单元号
     * @param number           门牌号
     * @param isBuilUnitEnable 楼号单元号是否可编辑
     * @param isCtiNameEnable  姓名是否可编辑
     */
    @Override
    public void submitBatchInfo(String name, String building, String unit, String number, boolean isBuilUnitEnable, boolean isCtiNameEnable) {

        // Only fills blanks. A name is set when the customer has none. Address parts are written
        // when at least one of the three was given and the customer has none stored. The two edit
        // flags are not read.
        CustomerInfoEntity customerInfoEntity = getModel().getCustomerInfo();
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(customerInfoEntity.getCustomerName())) {
            customerInfoEntity.setCustomerName(name);
        }

        boolean isble = false;
        if (TextUtils.isEmpty(building) && TextUtils.isEmpty(unit) && TextUtils.isEmpty(number)) {
            isble = true;
        }

        if (!isble && customerInfoEntity.isEmptyBuildUnitNum()) {
            customerInfoEntity.setCommunityBuildingNumber(building);
            customerInfoEntity.setCommunityUnitNumber(unit);
            customerInfoEntity.setCommunityHouseNumber(number);
        }
    }

    /**
     * 设置是否送货到家
     *
     * @param isSelected 按钮是否选择
     */
    @Override
    public void setConfirmVisible(boolean isSelected) {
        // Toggles home delivery on the cached batch. Selected sets "home_delivery" and unselected
        // sets an empty mode, which saveWarehouseData then does not copy.
        String waybillNo = getView().getWaybillNo();
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(waybillNo);
        if (data == null) {
            Logger.info(TAG, "data is null with wayBill " + waybillNo);
            return;
        }

        data.deliveryMode = isSelected ? "home_delivery" : "";
    }


    /**
     * 处理OCR识别手机号与现有单号不一致的问题
     *
     * @param inWarehouseBatchMobile 数据记录的手机号
     */
    @Override
    public void onWaybillMismatch(String inWarehouseBatchMobile) {
        // A masked number the screen may keep (the first two cases of isWaybillValid) opens the
        // privacy input. Otherwise a non-strict waybill whose number passes isMaskedPrefixed gets
        // a warning first, and the phone input gets focus in every case of this branch.
        if ((getModel().isWaybillNoNeed(decodeResult.barcode) && Validator.isMaskedMobile(inWarehouseBatchMobile)) ||
                (!getModel().isWaybillNoNeed(decodeResult.barcode) && Validator.isMaskedMobile(inWarehouseBatchMobile) && !isBetterPhone())) {
            getView().setPrivacyNumInputVisible(true);
        } else {
            if (!getModel().isWaybillNoNeed(decodeResult.barcode) && Validator.isMaskedPrefixed(inWarehouseBatchMobile)) {
                getView().showPromptDialog("该面单为隐私面单",
                        "建议使用系统获取手机号，修改手机号可能导致短信通知失败，若修改请仔细核对手机号",
                        "放弃修改", R.color.auto_sky_blue,
                        "继续修改", R.color.auto_enable_text,
                        "隐私面单修改",
                        inWarehouseBatchMobile,
                        false);
            }
            getView().setPhoneInputFocused(true);
        }
    }

    /**
     * 校验灯条码
     *
     * @param flashLampCode 灯条码
     * @return {@code true} 灯条码无效或重复
     */
    @Override
    public boolean isFlashLampCodeInvalid(String flashLampCode) {
        // Checks run from cheapest to most costly: empty, format, local binding, then a status
        // request. The first failure returns true.
        Logger.debug("===verifyFlashLampCode===", flashLampCode);
        if (TextUtils.isEmpty(flashLampCode)){
            getView().showToastMessage("请先输入灯条码");
            return true;
        }
        if (!Validator.isLightBarCode(flashLampCode)) {
            getView().showToastMessage("灯条码错误，请核对重新输入");
            return true;
        }

        if (isLampBound(flashLampCode)) {
            return true;
        }

        // The result is whatever FlashLampManager.requestFlashLampStatus returns; the observer
        // only updates the UI with the status details.
        boolean isSameFlashLampCodeInNet = requestLightBarStatus(flashLampCode);
        Logger.info(TAG, "isSameFlashLampCodeInNet = " + isSameFlashLampCodeInNet);
        return isSameFlashLampCodeInNet;

    }

    /**
     * 校验输入的隐私手机号，不合法时清空提示
     */
    @Override
    public void showNoNeedDialog() {
        // Clears the phone when the input passes isMaskedPrefixed, the customer phone matches the
        // encrypted batch mobile, and the input differs from the privacy text stored on the batch.
        // isEncryptedMobileMatch already requires the batch to exist, so the lookup in the third
        // check finds it.
        if (Validator.isMaskedPrefixed(getView().getPhoneInput()) && isEncryptedMobileMatch(getView().getCustomerPhone()) &&
                !getView().getPhoneInput().equals(getModel().getInWarehouseBatch(getView().getWaybillNo()).showViewPrivacyMobile)) {
            getView().showToastMessage("手机号不合法");
            getView().setPhoneText("");
        }
    }

    /**
     * 记录入库计时
     */
    @Override
    public void recordEntryTime() {
        entryTimer.endLap();
    }

    /**
     * 保存拿到的手机号
     *
     * @param barcode       单号
     * @param entity        入库实体
     * @param info          客户信息
     * @param isFreightBill 是否货补补充手机号
     */
    public void applyCustomerMobile(String barcode, InWarehouseBatchBean entity, StringBuilder info, boolean isFreightBill) {


        // Three cases decide which phone wins. If the API mobile equals the decoded phone, it is
        // kept. If it is not masked, it is taken as is. If it is masked, a full OCR mobile with
        // matching ends is kept (matchOcrMobile), a masked OCR phone is compared part by part
        // (matchApiMobile), and anything else takes the API value. entity.customerMobile must be
        // non-null.
        if (entity.customerMobile.equals(decodeResult.phone)) {
            decodeResult.phone = entity.customerMobile;
            decodeResult.matchPhoneSource = "api";
            getModel().getWaybillSourceCollect().mobileSource = "api_sensitive";
            getModel().getMobileSourceReq().mobileSource = "API";
            if (!TextUtils.isEmpty(entity.customerMobile)) {
                // Any asterisk marks the number as ciphertext.
                boolean isEncrpyt = entity.customerMobile.contains("*");
                getModel().getMobileSourceReq().mobileIntegrity = isEncrpyt ? "CIPHERTEXT" : "PLAINTEXT";
            }
        } else if (!Validator.isMaskedPrefixed(entity.customerMobile)) {
            getModel().getWaybillSourceCollect().mobileSource = "api";
            getModel().getMobileSourceReq().mobileSource = "API";
            getModel().getMobileSourceReq().mobileIntegrity = "PLAINTEXT";
            decodeResult.phone = entity.customerMobile;
            decodeResult.matchPhoneSource = "api";
        } else {
            getModel().getWaybillSourceCollect().mobileSource = "api_sensitive";
            getModel().getMobileSourceReq().mobileSource = "API";
            getModel().getMobileSourceReq().mobileIntegrity = "CIPHERTEXT";
            if (Validator.isMobile(decodeResult.phone)) {
                matchOcrMobile(entity);
            } else if (Validator.isMaskedMobile(decodeResult.phone)) {
                matchApiMobile(entity);
            } else {
                decodeResult.phone = entity.customerMobile;
                decodeResult.matchPhoneSource = "api";
            }
        }

        // betterPhone keeps the API mobile even when the OCR phone was chosen; isBetterPhone,
        // isWaybillValid and onConfirmAction compare the input against it.
        decodeResult.otherPhone = null;
        decodeResult.betterPhone = entity.customerMobile;


        mobileUpdatable = true;
        // Phone updates are re-enabled first. updatePhone receives the API mobile (betterPhone),
        // runs matching with both flags on, and gets isFreightBill as its isQueryResult flag.
        updatePhone(barcode, decodeResult.betterPhone, entity.customerName, true, true, info, isFreightBill);
    }

    /**
     * 中断计时
     */
    @Override
    public void interruptEntryTimer() {
        entryTimer.endSuspend();
    }

    /**
     * 恢复计时
     */
    @Override
    public void resumeEntryTimer() {
        entryTimer.resume();
    }

    /**
     * 获取客户手机号
     *
     * @return 客户手机号
     */
    @Override
    public String getCustomerMobile() {
        if (TextUtils.isEmpty(getView().getWaybillNo())) {
            return "";
        }
        InWarehouseBatchBean waybill = getModel().getInWarehouseBatch(getView().getWaybillNo());
        if (waybill != null) {
            return waybill.customerMobile;
        } else {
            return "";
        }
    }

    /**
     * 是否顺丰黑名单用户
     *
     * @return true:是
     */
    @Override
    public boolean isSfBlacklisted() {
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());
        boolean result = data != null && "SF".equals(data.expressBrandCode) && data.secureBlackUserFlag;
        Logger.info(TAG, "isBlackListSf result:" + result);
        return result;
    }

    /**
     * 是否顺丰黑名单豁免用户
     *
     * @return {@code true} 是黑名单豁免用户
     */
    @Override
    public boolean isSfBlacklistExempt() {
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());
        boolean result = data != null && "SF".equals(data.expressBrandCode)
                && data.secureBlackExempt && data.secureBlackUserFlag;
        Logger.info(TAG, "isBlackListSfPrivacyInfo result:" + result);
        return result;
    }

    /**
     * 保存添加的数据，并获取下一条
     */
    public void addAndNext() {
        // Runs after every recorded entry. It refreshes the scanned count, clears the parcel
        // state, and then either opens the list (when "确认" started the save) or, unless the
        // reminder dialog just opened, replays a scan that handleNextAction parked.
        Logger.info(TAG, "enter addAndNext");
        // 完成件数效果
        InWarehousingManager.getDefault().updateScanCacheList();
        resetScanState(true);
        getView().setConfirmEnabled(true);
        getView().setConfirmButtonText(String.format("完成(%s)", getModel().getInWarehouseBatchList().size()));




        // hasLoaded is set by the "确认" action and cleared by gotoEnterWarehousingList and by the
        // duplicate checks.
        if (hasLoaded) {
            gotoEnterWarehousingList();
        } else {
            if (!checkBillLimit()) {
                if (lastDecodeResult != null) {
                    onDecodeSuccess(lastDecodeResult);
                    lastDecodeResult = null;
                }
            }
        }
    }

    /** 继续扫描：提示入库时暂停的扫描结果接着处理 */
    private void onPromptWarehousingCancel() {
        // Continuing after the reminder replays the scan that addAndNext held back; a null value
        // means nothing was parked.
        if (lastDecodeResult != null) {
            onDecodeSuccess(lastDecodeResult);
            lastDecodeResult = null;
        }
    }

    /**
     * 是否有加密密钥
     *
     * @return {@code true} 有
     */
    @Override
    public boolean hasEncryptKey() {
        InWarehouseBatchBean dataA = getModel().getInWarehouseBatch(getView().getWaybillNo());
        return dataA != null && !TextUtils.isEmpty(dataA.encryptKey);
    }

    /**
     * 记录入库数据
     *
     * @param entity 实体
     */
    public void recordWarehouseEntry(InWarehouseBatchBean entity) {
        // Copies timing and source statistics onto the model's collector, serializes the
        // mobile-source request into both the collector and the entity, logs the scan and its
        // tracking events, reports the pickup code, and ends with addAndNext.
        getModel().getWaybillSourceCollect().lightBarCode = entity.lightBarCode;
        getModel().getWaybillSourceCollect().billCode = entity.billCode;
        getModel().getWaybillSourceCollect().expressBrandCode = entity.expressBrandCode;

        // Each StopWatch reading fills one collector field; this mapping is the only link between
        // the timer calls made elsewhere (startLap, suspend, pause, endLap) and the reported
        // phases.
        getModel().getWaybillSourceCollect().warehouseEntryTime = entryTimer.getSessionElapsed();
        getModel().getWaybillSourceCollect().customerConfirmTime = entryTimer.getSegmentElapsed();
        getModel().getWaybillSourceCollect().shelfSelectTime = entryTimer.getSuspendTotal();
        getModel().getWaybillSourceCollect().modifyMobileTime = entryTimer.getAccumulated();

        getModel().getWaybillSourceCollect().apiTime = decodeResult.getApiTime();
        getModel().getWaybillSourceCollect().customerMatchTime = decodeResult.getCustomerTime();
        // OCR time is the waybill decode time plus any later phone-only OCR time measured in
        // onAloneDecodeResult.
        getModel().getWaybillSourceCollect().ocrTime = decodeResult.getOcrTime() + decodeResult.phoneOcrTime;
        getModel().getWaybillSourceCollect().reachWarehouseEntryTime = decodeResult.getReachEntryTime();
        // Mode 1 is reported as "fast" and any other value as "batch".
        getModel().getWaybillSourceCollect().scanType = scanCount == 1 ? "fast" : "batch";
        getModel().getWaybillSourceCollect().ocrName = decodeResult.ocrName;
        getModel().getWaybillSourceCollect().ocrAddress = decodeResult.originalAddress;
        getModel().getWaybillSourceCollect().ocrPhone = decodeResult.ocrPhone;
        getModel().getWaybillSourceCollect().customerLabelColor = entity.customerLabelColor;
        getModel().getWaybillSourceCollect().stationCustomerName = entity.stationCustomerName;
        // 默认手机号或新客时清除手机号匹配信息
        if ("00000000000".equals(entity.customerMobile) || !CollectionUtils.isEmptyCollection(entity.specialTagList) && entity.specialTagList.contains("new_people")) {
            getModel().getMobileSourceReq().phoneMatch = null;
        }
        // The GPS state is sampled when the entry is saved.
        getModel().getMobileSourceReq().enableLocationPermission = GeoUtils.isGpsEnabled(getView().getViewContext());
        String json = JsonUtils.serialize(getModel().getMobileSourceReq());
        getModel().getWaybillSourceCollect().mobileSourceJson = json;
        entity.mobileSourceJson = json;

        Logger.info(TAG, String.format("入库时间统计:%s", JsonUtils.serialize(getModel().getWaybillSourceCollect())));
        Logger.info(TAG, String.format("入库操作全链路耗时===>SDK耗时:%s,接口耗时:%s,客户匹配耗时:%s,入库识别总耗时:%s",
                decodeResult.getOcrTime(), decodeResult.getApiTime(), decodeResult.getCustomerTime(), decodeResult.getAllTime()));
        // Cleared here, before the logging and reporting below, so that the guard in
        // saveWarehouseData opens again.
        hasSavedEntry = false;
        Logger.info(TAG, String.format("当前货架号:%s", getView().getShelfNum()));
        getModel().logInWarehouseScanData(entity, getView().getTakeCode(), getModel().getWaybillSourceCollect());
        // ocrExtend is set while decoding and tells how the waybill and phone were captured; each
        // known value fires one tracking event, and other values fire none.
        if ("billCode".equals(getModel().getWaybillSourceCollect().ocrExtend)) {
            // 入库单号来源统计打点
            EventTracker.trackMenuScan("只扫到单号");
        } else if ("mobileAndBillCode".equals(getModel().getWaybillSourceCollect().ocrExtend)) {
            EventTracker.trackMenuScan("同时扫到单号+手机号");
        } else if ("BillCodeLastmobile".equals(getModel().getWaybillSourceCollect().ocrExtend)) {
            EventTracker.trackMenuScan("先扫到单号+后扫到手机号");
        }
        if (scanControlBean != null) {
            Logger.info(TAG, String.format("核对单号埋点:%s", scanControlBean.toString()));
            // A manual waybill source after the check-waybill dialog counts as the user correcting
            // the number.
            if (scanControlBean.hasShowErrorBill && "manual".equals(getModel().getWaybillSourceCollect().billCodeSource)) {
                EventTracker.trackMenuScan("核对单号-修改单号");
                Logger.info(TAG, "核对单号埋点:修改单号");
            }
            scanControlBean.reset();
            scanControlBean = null;
        }

        InWarehouseBatchBean freshData = getModel().getInWarehouseBatch(entity.billCode);
        // Reports a scan that crossed into a different waybill (diffBillCode from onDecodeSuccess)
        // unless the saved batch is a privacy waybill.
        if (!decodeResult.barcode.equals(decodeResult.diffBillCode) && !TextUtils.isEmpty(decodeResult.diffBillCode) && freshData != null && !freshData.privacyWaybillFlag) {
            EventTracker.trackDiffBillCodeScan(String.format("%s_%s", decodeResult.barcode, decodeResult.diffBillCode));
        }

        // The pickup code is reported under the rule in force at save time; handleTakeNumRule
        // returns at once for rules that need no cache.
        handleTakeNumRule(entity, takeNumRule);

        // Must come last: addAndNext resets decodeResult, which the statistics above still read.
        addAndNext();
    }

    /**
     * 是否修改过姓名
     *
     * @return {@code true} 修改过
     */
    @Override
    public boolean isNameModified() {
        return decodeResult.isModifyName;
    }

    /**
     * 获取
     *
     * @return isMobileNeedUpdate
     */
    public boolean isMobileUpdatable() {
        return mobileUpdatable;
    }

    /**
     * 是否需要显示顺丰隐私信息
     *
     * @return {@code true} 需要
     */
    @Override
    public boolean needShowSfPrivacyInfo() {
        // True only for SF-brand batches whose API phone is a full mobile. canConfirmSubmit and
        // onConfirmAction then check decodeResult.apiPhone instead of the input, and
        // maskPhoneIfNeeded masks the display.
        InWarehouseBatchBean dataB = getModel().getInWarehouseBatch(getView().getWaybillNo());
        boolean result = dataB != null && "SF".equals(dataB.expressBrandCode) && !TextUtils.isEmpty(decodeResult.apiPhone) && Validator.isMobile(decodeResult.apiPhone);
        Logger.info(TAG, "isNeedShowSfPrivacyInfo result:" + result);
        return result;
    }

    /**
     * OCR手机号与接口脱敏手机号前后段一致时，采用OCR手机号
     *
     * @param perfectMobile 入库数据
     */
    public void matchOcrMobile(InWarehouseBatchBean perfectMobile) {
        // Example: the API gives "138****5678", which splits into "138" at the front and "5678" at
        // the end. An OCR phone "13812345678" has the same first three and last four characters,
        // so the OCR number replaces the API one.
        String[] apiSplit = perfectMobile.customerMobile.split("\\*");
        String apiFrontPhone = apiSplit[0], apiBackPhone = apiSplit[apiSplit.length - 1];
        // An empty front part (the mask starts the number) leaves nothing to compare at the front.
        String itemOcrFrontPhone = apiFrontPhone.length() > 0 ? decodeResult.phone.substring(0, apiFrontPhone.length()) : "",
                itemOcrBackPhone = decodeResult.phone.substring(decodeResult.phone.length() - apiBackPhone.length());
        // At least four visible tail digits are required; with fewer, the API value stays.
        if (apiBackPhone.length() >= 4 && apiFrontPhone.equals(itemOcrFrontPhone) && apiBackPhone.equals(itemOcrBackPhone)) {
            perfectMobile.customerMobile = decodeResult.phone;
            getModel().getWaybillSourceCollect().mobileSource = "ocr";
            getModel().getMobileSourceReq().mobileSource = "OCR";
            getModel().getMobileSourceReq().mobileIntegrity = "CIPHERTEXT";
            decodeResult.matchPhoneSource = "ocr";
        }
    }

    /**
     * 是否顺丰明文手机号
     *
     * @return {@code true} 是
     */
    @Override
    public boolean isSfPlaintextMobile() {
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());
        return data != null && "SF".equals(data.expressBrandCode) && data.plaintextMobileFlag;
    }

    /**
     * 是否取件码重复
     *
     * @param shelfNo 货架号
     * @param takeNo  取件码编号
     * @return {@code true} 重复
     */
    protected boolean checkDuplicateTakeCode(String shelfNo, String takeNo, boolean isOcrCode) {
        // Rules that cache a counter (isNeedCache) ask the user to edit the code. Other rules ask
        // for a shelf change, with the tag "尾号重复修改货架" whose confirm opens the shelf list. Example:
        // shelf "A1" and code "12" give "取件码A1-12重复…", and an empty shelf drops the prefix.
        if (TakeCodeManager.getDefault().checkNatureCodeSame(shelfNo, takeNo, takeNumRule)) {
            if (InWarehousingManager.isNeedCache(takeNumRule.type)) {
                getView().showErrorDialog("温馨提示", "取件码" + (!TextUtils.isEmpty(shelfNo) ? shelfNo + "-" : "") + takeNo + "重复，请修改取件码", "去修改");
            } else {
                getView().showPromptDialog("温馨提示", "取件码" + (!TextUtils.isEmpty(shelfNo) ? shelfNo + "-" : "") + takeNo + "重复，请修改货架号",
                        "修改货架", R.color.auto_sky_blue,
                        "继续扫描", R.color.auto_enable_text,
                        "尾号重复修改货架",
                        null, true);
            }
            // The spoken warning is delayed by 600 ms, while the method returns true at once.
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("取件码重复"), 600);
            return true;
        }
        return false;
    }

    /**
     * 脱敏的OCR手机号与接口手机号前后段相符时采用OCR手机号，否则采用接口手机号
     *
     * @param perfectMobile 入库数据
     */
    public void matchApiMobile(InWarehouseBatchBean perfectMobile) {
        // Example: the API gives "138****5678" and OCR read "138****5678"; both ends match, so the
        // OCR form is kept and tagged as OCR. An OCR "139****5678" fails at the front, so
        // decodeResult.phone takes the API value.
        String[] apiSplit = perfectMobile.customerMobile.split("\\*");

        String apiFrontPhone = apiSplit[0];
        String apiBackPhone = apiSplit[apiSplit.length - 1];

        String[] decodeSplit = decodeResult.phone.split("\\*");
        String decodeFrontPhone = decodeSplit[0];
        String decodeBackPhone = decodeSplit[decodeSplit.length - 1];
        // The test is contains, not equals, so a longer OCR part still matches; an OCR end "45678"
        // contains the API end "5678".
        if (decodeBackPhone.contains(apiBackPhone) && decodeFrontPhone.contains(apiFrontPhone)) {
            perfectMobile.customerMobile = decodeResult.phone;
            decodeResult.matchPhoneSource = "ocr";
            getModel().getWaybillSourceCollect().mobileSource = "ocr";
            getModel().getMobileSourceReq().mobileSource = "OCR";
            getModel().getMobileSourceReq().mobileIntegrity = "CIPHERTEXT";
        } else {
            decodeResult.phone = perfectMobile.customerMobile;
            decodeResult.matchPhoneSource = "api";
        }
    }

    /**
     * 手机号来源是否为 notice_sensitive_wmt
     *
     * @return {@code true} 是
     */
    @Override
    public boolean isCommunityRequired() {
        // updatePhone uses this to show an empty hint instead of the virtual-number hint.
        boolean result = false;
        InWarehouseBatchBean dataC = getModel().getInWarehouseBatch(getView().getWaybillNo());
        if (dataC != null && !TextUtils.isEmpty(dataC.customerMobileSource) && "notice_sensitive_wmt".equals(dataC.customerMobileSource)) {
            result = true;
        }
        return result;
    }

    /**
     * 处理扫描结果
     *
     * @param handleCode 手持提交的码
     * @param scanCode   获得的数据
     */
    public void handleScanResult(String handleCode, String scanCode) {
        // Public entry to checkDataStatus with resetInput false, so the "请扫描手机号" toast may show.
        checkDataStatus(handleCode, scanCode, false);
    }


    /**
     * 设置生鲜标签
     *
     * @param flag 是否生鲜
     */
    @Override
    public void setScanEnabled(boolean flag) {
        // Toggles the "fresh" tag on the cached batch: true adds it once, false removes it. A
        // batch without a tag list gets a new list only when the tag is added.
        InWarehouseBatchBean batchData = getModel().getInWarehouseBatch(getView().getWaybillNo());

        if (batchData == null) {
            return;
        }

        if (batchData.specialTagList == null) {
            if (flag) {
                ArrayList<String> tag = new ArrayList<>();
                tag.add("fresh");
                batchData.specialTagList = tag;
            }
            return;
        }

        if (flag) {
            if (!batchData.specialTagList.contains("fresh")) {
                batchData.specialTagList.add("fresh");
            }
        } else {
            if (batchData.specialTagList.contains("fresh")) {
                batchData.specialTagList.remove("fresh");
            }
        }


    }

    /**
     * Central screen-state update after any change to the waybill or phone. It recomputes the
     * pickup code, picks one of five states (lamp still needed, both filled, neither, waybill
     * missing, phone missing), sets the prompt and buttons, sets the focus mode, and then restarts
     * or pauses scanning.
     */
    public void checkDataStatus(String waybill, String phone, boolean resetInput) {
        Logger.info("ScanningWarehousingPresenter", String.format("checkDataStatus waybill =%s,phone = %s,scanBillError = %s", waybill, phone, resetInput));
        // isScanUpdate is false, so a counter-based code is filled only when the field is empty.
        getTakeCode(waybill, phone, false, false);
        boolean hasWaybill = !TextUtils.isEmpty(waybill);
        boolean hasPhone = !TextUtils.isEmpty(phone);
        // hasFalsh is true when the lamp field is empty.
        boolean hasFalsh = TextUtils.isEmpty(getView().getFlashLampCode());
        boolean required = isFlashLampEnabled();
        Logger.info("ScanningWarehousingPresenter", String.format("isScanWaybill =%s,isScanPhone = %s,isScanFlashLamp = %s,intoType = %s", hasWaybill, hasPhone, hasFalsh, campusScanType));

        boolean keepPhoneLock = false;
        boolean isContinue = true;

        // With light bars on and campusScanType not 111, an empty lamp field outranks every other
        // state.
        if (required && hasFalsh && 111 != campusScanType) {
            setUiState(true, true);
        } else if (hasWaybill && hasPhone) {
            //单号和手机号都有值，则继续扫描下一单
            //有值就存着
            if (decodeResult.reachWarehouseEntryTime == 0L) {
                // Stamped the first time both fields are complete for this parcel;
                // recordWarehouseEntry reports it.
                decodeResult.reachWarehouseEntryTime = System.currentTimeMillis();
            }
            // With the camera enabled and no saved frame, the decoder's last frame is kept as the
            // waybill image.
            if (isCameraEnabled()) {
                if (decodeResult.imgData == null) {
                    decodeResult.imgData = getDecoder().lastFrame;
                }
                getView().setWaybillImageButtonVisible(true);
            } else {
                getView().setWaybillImageButtonVisible(false);
            }
            getView().setContinueScannedEnabled(true);
            getView().setConfirmEnabled(true);

            String msg = required && 111 != campusScanType ? "继续扫描请直接扫下一个灯条" : "继续扫描请直接扫下一单";
            // Batch mode (scanCount not 1) pauses scanning here so the user confirms by hand. Fast
            // mode keeps scanning, and the next waybill commits this one through handleNextAction.
            if (scanCount != 1) {
                isContinue = false;
                msg = required && 111 != campusScanType ? "请直接扫下一个灯条" : "";
            }
            getView().showSwitchResult(isContinue, msg);
        } else if (!hasWaybill && !hasPhone) {
            getView().showSwitchResult(true, "请扫描整体面单");
            // Confirm stays enabled only when getModel().isTemporaryNumber() is true, the same
            // check stopScanner uses to warn about unsubmitted parcels.
            getView().setConfirmEnabled(getModel().isTemporaryNumber());
            getView().setContinueScannedEnabled(false);
            getView().setWaybillImageButtonVisible(false);
        } else if (!hasWaybill) {
            getView().showSwitchResult(true, "请扫描运单号");
            getView().setConfirmEnabled(getModel().isTemporaryNumber());
            getView().setContinueScannedEnabled(false);
            getView().setWaybillImageButtonVisible(false);

        } else {
            getView().showSwitchResult(true, "请扫描手机号");
            getView().setConfirmEnabled(getModel().isTemporaryNumber());
            getView().setContinueScannedEnabled(false);
            getView().setWaybillImageButtonVisible(false);
            // resetInput is true after a check-waybill query result and suppresses this toast.
            if (!resetInput) {
                ToastUtil.getInstance().showToast("请扫描手机号");
            }
            // Only the phone-missing state passes true to setFocusMode.
            keepPhoneLock = true;
        }
        setFocusMode(keepPhoneLock);
        if (isContinue) {
            startScanLoop();
        } else {
            pauseScan();
        }

    }

    /**
     * Dispatches toolbar and button actions by their label text.
     */
    @Override
    @ClickTracer
    public void setWaybillNo(String name) {
        Logger.info("ScanningWarehousingPresenter", "onAction action = " + name);
        switch (name) {
            case "确认":
                // "确认" with incomplete fields: held scans lead to the list, after a prompt if
                // something was typed, while no held scans ask for the phone. Complete fields save
                // with hasLoaded set, so addAndNext opens the list afterwards.
                if (!canConfirmSubmit()) {
                    if (getModel().isTemporaryNumber()) {
                        if (hasBillOrPhoneInput()) { //如果有输入了信息，则需要提示
                            // The prompt mentions a wrong phone length when needsPhoneVerification
                            // flags the current pair.
                            getView().showPromptDialog("温馨提示",
                                    needsPhoneVerification(getView().getWaybillNo(), getView().getCustomerPhone()) ? "当前手机号位数不正确，强制入库则此单无效，请确认是否继续提交？" : "输入框有信息未补充完整，是否继续提交？",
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

                // With no shelves yet, the add-shelf screen opens with request 105, whose result
                // reopens the shelf list in onActivityResult.
                if (CollectionUtils.isEmptyCollection(data)) {
                    getView().intoActivity(105, new Intent(getView().getViewContext(), AddedShelfCodeActivity.class));
                } else {
                    getView().showTakeRuleList(data);
                }
                break;
            case "取件码设置":
                // The pickup code rule cannot change while scans are held.
                if (getModel().isTemporaryNumber()) {
                    getView().showToastMessage("已扫描数据，不支持切换取件码规则");
                } else {
                    getView().showTakeRules(InWarehousingManager.getDefault().getTakeCodeRuleList(), takeNumRule);
                }
                break;
            case "选择快递公司":
                InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
                // A batch fixed to its brand locks the selector and also clears editable for later
                // checks.
                if (batchBean != null && batchBean.forceImmutable) {
                    editable = false;
                    getView().setExpressSelectEnabled(false);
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

    protected boolean isLampCodeEmpty() {
        // handleScanResult uses the result to swallow non-lamp scans until a lamp code is taken;
        // the spoken prompt repeats on each such scan.
        boolean empty = TextUtils.isEmpty(getView().getFlashLampCode());
        if (empty) {
            TtsManager.getInstance().speakFlush("请扫描灯条码");
        }
        return empty;
    }

    public void onConfirmTakeCodeRule(TakeNumRuleEntity rule) {
        // Only a rule of a different type is applied; picking the same type again changes nothing.
        // The new rule is persisted, and when it needs a shelf, a shelf it cannot use is cleared
        // both here and in storage.
        TakeNumRuleEntity current = takeNumRule;
        if (current == null || !current.type.equals(rule.type)) {
            takeNumRule = rule;
            InWarehousingManager.getDefault().setTakeCodeRule(rule);
            getView().setTakeCodeInputMode(rule.type);
            if (InWarehousingManager.isNeedShelf(rule.type) && shelfNumber != null) {
                // 新规则不支持当前货架号时清空货架号
                if (InWarehousingManager.getDefault().isNotLayerShelfNum(shelfNumber.describe, rule.type)) {
                    shelfNumber = null;
                    InWarehousingManager.getDefault().updateShelfNum(null);
                    getView().setShelfNumText("");
                } else {
                    getView().setShelfNumText(shelfNumber.describe);
                    Logger.info("ScanningWarehousingPresenter", String.format("onConfirmTakeCodeRoue updateShelfNum:%s", rule.describe));
                }
            }
        }
    }

    @Override
    public void promptFlashLampScan() {
        // Clears the remembered lamp code so the same lamp may be scanned again, then resumes
        // scanning after 500 ms.
        setFocusMode(false);
        barcodeInput = "";
        ToastUtil.getInstance().showToastForce("请扫描灯条码");
        TtsManager.getInstance().speakFlush("请扫描灯条码");
        scheduleScan(500L);
    }


    /**
     * editable and setExpressSelectEnabled always move together: editable true enables the selector.
     * forceImmutable always disables editing. Syncing with no express info shows the waybill
     * placeholder and disables editing.
     */
    public void updateExpressBrandState() {
        if (getModel().getExpressInfo() == null) {
            // With no brand and auto brand on, the waybill placeholder stays until the query
            // supplies a brand.
            if (isSyncing) {
                getView().showPickupInfo("运单号", null, false, "");
                editable = false;
                getView().setExpressSelectEnabled(false);
            } else {
                getView().showPickupInfo("品牌", "", false, "");
                InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
                if (batchBean != null && batchBean.forceImmutable) {
                    editable = false;
                    getView().setExpressSelectEnabled(false);
                } else {
                    editable = true;
                    getView().setExpressSelectEnabled(true);
                }
            }
        } else {
            InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
            if (batchBean != null && batchBean.forceImmutable) {
                editable = false;
                getView().setExpressSelectEnabled(false);
            } else {
                editable = true;
                getView().setExpressSelectEnabled(true);
            }
        }
    }

    @Override
    public void onPhoneCleared(String tip) {
        // isMatchPhone is flipped on every call, so two calls restore it. The current phone is
        // marked as handled in phoneMatchMap, and the name edit, speech buffer and mobile-source
        // request are reset.
        if (!CollectionUtils.isEmptyMap(phoneMatchMap)
                && phoneMatchMap.containsKey(decodeResult.phone)) {
            phoneMatchMap.put(decodeResult.phone, true);
        }
        decodeResult.isMatchPhone = !decodeResult.isMatchPhone;
        decodeResult.isModifyName = false;
        barcodeBuffer = new StringBuilder();
        getModel().getMobileSourceReq().reset();
    }

    public void checkTakeCodeConflict() {
        // When the shown code clashes, checkLocalDb may report a full shelf through its callback;
        // the full-shelf dialog then replaces the clash dialog. When checkLocalDb returns true,
        // the shown code is refreshed from the shelf. An ExecuteException is logged and otherwise
        // ignored.
        try {
            if (TakeCodeManager.getDefault().checkNatureCodeSame(getView().getShelfNum(), getView().getTakeCode(),
                    takeNumRule)) {
                AtomicBoolean shouldShowTake = new AtomicBoolean(true);
                if (TakeCodeManager.getDefault().checkLocalDb(getView().getShelfNum(), takeNumRule,
                        getView().getTakeCodeContent(), getView().getStationCode(), isFull -> {
                            if (isFull) {
                                shouldShowTake.set(false);
                                getView().showPromptDialog("温馨提示", "当前货架已满，请切换货架", "",
                                        -1, "更换货架", R.color.auto_sky_blue, "更换货架", null,
                                        false);
                            }
                        })) {
                    getView().setTakeCodeText(TakeCodeManager.getDefault().
                            getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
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
     * A new shelf code is created remotely once; a second scan of the same code while the first
     * request is pending only resumes scanning. After creation the shelf is added locally with
     * lastNum 1, the confirm state is reloaded, and the shelf is applied when the current rule
     * allows it. scanShelfNum is cleared when creation fails or the reload succeeds.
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
                    // Brackets around a new shelf code are stripped, so "[A9]" becomes "A9".
                    entity.describe = decodeResult.scanShelfNum.replace("[", "").replace("]", "");
                    entity.lastNum = 1;
                    InWarehousingManager.getDefault().addedShelfNum(entity);

                    getModel().loadConfirmState(new ExecuteObserver<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) throws Exception {
                            if (InWarehousingManager.getDefault()
                                    .shouldAddAndChangeShelf(entity, takeNumRule.type)) {
                                applyTakeRule("确认货架", entity);
                                //切换货架号成功
                                if (getView().getShelfNum().equals(entity.describe)) {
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

    @Override
    public void applyTakeRule(String action, TakeNumRuleEntity entity) {
        // "确认货架" rejects a shelf the current rule cannot use, switches to a different shelf
        // (ending the suspend timer and persisting the shelf), and then runs duplicate checks on
        // the shown code. "编辑货架" opens shelf settings with request 105.
        if ("确认货架".equals(action)) {
            if (takeNumRule != null &&
                    InWarehousingManager.getDefault().isLayerNot(entity, takeNumRule.type)) {
                ToastUtil.getInstance().showToastForce(ViewUtils.getStringRes(R.string.layer_take_code_shelf_support));
                return;
            }

            if (shelfNumber == null || !shelfNumber.describe.equals(entity.describe)) {
                shelfNumber = entity;
                getView().setShelfNumText(entity.describe);
                Logger.info("ScanningWarehousingPresenter", String.format("onConfirmShelfNum updateShelfNum:%s", entity.describe));
                entryTimer.endSuspend();
                InWarehousingManager.getDefault().updateShelfNum(entity.describe);
                // A waybill-tail code does not depend on the shelf, so only a duplicate check is
                // needed. Cached-counter rules clear the code and query the new shelf's last
                // number.
                if (takeNumRule != null
                        && InWarehousingManager.isTailOfWaybill(takeNumRule.type)
                        && checkDuplicateTakeCode(shelfNumber.describe, getView().getTakeCode(), true)) {

                    return;
                } else if (takeNumRule != null && InWarehousingManager.isNeedCache(takeNumRule.type)) {
                    getView().setTakeCodeText("");
                    queryShelfLastNum();
                }

            }
            // These two checks also run when the selected shelf did not change.
            if (shelfNumber != null && checkDuplicateTakeCode(shelfNumber.describe, getView().getTakeCode(), true)) {
                return;
            }
            if (shelfNumber != null && isTakeCodeDuplicate(shelfNumber.describe, getView().getTakeCode())){
                return;
            }
        } else if ("编辑货架".equals(action)) {
            getView().intoActivity(105, new Intent(getView().getViewContext(), ShelfCodeSettingActivity.class));
        }
    }

    public void loadTakeCodeData(ScanStepListener listener) {
        // Uploads the rule for the shelf and date, then shows the shelf's code and checks for
        // clashes whether the call succeeded or failed. The listener, when given, is called in
        // both cases.
        getView().showLoading("加载数据...");

        ScanWarehousingModelImpl model = getModel();
        model.uploadTakeNumRule(getView().getShelfNum(), takeNumRule, getView().getTakeCodeDate(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().setTakeCodeText(TakeCodeManager.getDefault()
                        .getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
                checkTakeCodeConflict();
                if (listener != null) {
                    listener.onNext();
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().setTakeCodeText(TakeCodeManager.getDefault()
                        .getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
                checkTakeCodeConflict();
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
    }

    public void submitWarehousing(String orderNum, InWarehouseBatchBean inWarehouseBatchBean) {
        // Sends validateBatch's message with the bill code for verification; success only hides
        // loading, and failure also shows the message.
        ScanWarehousingModelImpl model = getModel();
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
        // The list marks the brand currently held by the model, if any.
        getView().showExpressList(ExpressDataManager.getDefault().getSelectData(getModel().getExpressInfo()));
    }

    @Override
    public void applyCustomerInfo(final CustomerInfoEntity customerInfo, String localTip, String targetTip) {
        // Applies a customer the user picked. targetTip becomes the mobile source. A blacklisted
        // customer gets speech after 300 ms plus a dialog. The card is shown, localTip goes into
        // the phone field when it differs, the screen state is re-evaluated and the timing lap
        // ends. customerInfo.getCustomerMobile() must be non-null.
        getModel().getWaybillSourceCollect().mobileSource = targetTip;
        getModel().getMobileSourceReq().fillStyle = customerInfo.fillStyle;
        Log.e("civWaybill", targetTip);
        decodeResult.phone = customerInfo.getCustomerMobile();
        boolean isBlack = "黑名单".equals(customerInfo.getCustomerLabelName());
        if (isBlack) {
            getView().getFlashLightView().postDelayed(new Runnable() {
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
        // localTip is written only when the customer's mobile differs from the phone already
        // shown.
        if (!customerInfo.getCustomerMobile().equals(getView().getCustomerPhone())) {
            getView().setPhoneText(localTip);
        }

        getView().hidePrivacyNumInput(true);
        handleScanResult(getView().getWaybillNo(), customerInfo.getCustomerMobile());
        Logger.info("ScanningWarehousingPresenter", String.format("查询客户信息：%s-%s", customerInfo.getCustomerMobile(), customerInfo.getCustomerLabelColor()));
        entryTimer.endLap();
    }

    protected void checkDeliverSupport(ExpressInfoBean brand) {
        // Acts only for a ScanDirectEnterModel with delivery type 1 and a brand that cannot
        // deliver; the view is then reset unless the setting under getDeliverNormalNoticeKey is
        // true.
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
        // Rejects a brand the batch lists as immutable, with a toast and speech; otherwise the
        // brand is saved, shown and its source marked as manual.
        Logger.info("ScanningWarehousingPresenter", "onConfirmExpress info is null? " + (info == null));
        if (info != null) {
            InWarehouseBatchBean batchBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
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
        getModel().getWaybillSourceCollect().expressBrandSource = "manual";

        checkDeliverSupport(info);
    }

    /**
     * Same check and dialogs as checkDuplicateTakeCode, for the shelf and code given; callers pass
     * either shelfNumber.describe or the shelf in view.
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
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("取件码重复"), 600L);
            return true;
        }
        return false;
    }

    /**
     * Never invalid unless phone numbers are to be checked, or when the phone equals the batch's stored
     * mobile. Otherwise only numbers starting with "1" whose length is neither 11 nor 16 are
     * flagged. "1380013800" (10 digits) is invalid and "13800138000" (11 digits) is valid. phone
     * must be non-null.
     */
    protected boolean isPhoneInvalid(String phone) {
        if (!UserSession.getInstance().shouldCheckPhoneNumber()) {
            return false;
        }
        // The stored mobile is read from the batch of decodeResult.barcode, not from the waybill
        // in view.
        InWarehouseBatchBean bean = getModel().getInWarehouseBatch(decodeResult.barcode);
        if (bean != null && phone.equals(bean.customerMobile)) {
            return false;
        }
        return phone.startsWith("1") && phone.length() != 11 && phone.length() != 16;

    }

    @Override
    public void startScanner() {
        // Starting the scanner only resets the mobile-source request.
        getModel().getMobileSourceReq().reset();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void resumeScanner() {
        // Mode 111 hides the lamp input and shows the whole-waybill hint. Otherwise the lamp input
        // follows the feature switch, an old lamp code is cleared when the feature is off, and the
        // light-bar hint shows while the lamp field is empty.
        super.resumeScanner();
        if (111 == campusScanType) {
            // 特殊模式
            getView().setFlashLampInputVisible(false);
            setUiState(false, true);
        } else {
            // 更新灯条模式的显示
            boolean isLightMode = isFlashLampEnabled();
            if (!isLightMode) {
                getView().setFlashLampCodeText("");
            }
            getView().setFlashLampInputVisible(isLightMode);
            setUiState(isLightMode, TextUtils.isEmpty(getView().getFlashLampCode()));
        }
    }

    @Override
    public void handleIntentResult(Intent intent) {
        // Screen setup. It starts the data syncs, restores the scan mode from settings, and asks
        // the model to check printing. Only on success does it load the shelf and rule, query the
        // shelf's last code and warn about held or over-limit scans. A separate call loads the
        // temporary-number status and sets up the secure keyboard whatever its result.
        this.intent = intent;
        // 注册监听事件
        registerRxBus();

        // 初始化数据
        CustomerInfoManager.getInstance().syncAll();
        CheckWaitingOutManager.getInstance().syncUpdateWarehouseData();
        if (UserSession.getInstance().isChildStationLogin()) {
            ChildStationSyncManager.getInstance().syncChildStationData();
        }

        setFlashlight(true);

        getView().setHomeDeliveryVisible(true);
        boolean isLightMode = isFlashLampEnabled();
        getView().showSwitchResult(true,
                isLightMode ? "请扫描灯条" : "请扫描整体面单");
        // 更新当前界面的模式
        getView().setFlashLampInputVisible(isLightMode);
        getView().setRightHandMode(InWarehousingManager.getDefault().isRightHandMode());
        popupMenuList = new ArrayList<>();
        // 读取扫描入库模式：0 批量扫描，1 极速扫描
        scanCount = KvSettings.getInstance().getInt(getView().getViewContext(),
                "scanEnterModeType", 0);
        // 下面创建批量录入和极速录入模式，并判断是否选中
        popupMenuList.add(new PopupMenuListEntity(
                0 == scanCount, "批量扫描"));
        popupMenuList.add(new PopupMenuListEntity(
                1 == scanCount, "极速扫描"));
        // The beep is on only in fast mode.
        setBeepEnabled(1 == scanCount);
        getView().showLoading("初始化数据...");
        getModel().clearScanCache();
        getModel().initRuleConfig();

        getModel().checkPrintEnabled(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                // Failure code -10001 gets a fixed restart message and any other failure shows the
                // model's message; both offer only "退出".
                isBusy = false;
                getView().dismissLoading();
                if (-10001 == code) {
                    getView().showPromptDialog("温馨提示",
                            "入库初始化失败，请重新退出再次进入", "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                } else {
                    getView().showPromptDialog("温馨提示", msg, "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                isBusy = true;
                getView().dismissLoading();
                // Even after a successful check, a missing network keeps the user at an exit
                // prompt and skips the rest of the setup.
                if (!NetworkUtils.isNetworkConnected(ActivityStack.getInstance().getContext())) {
                    getView().showPromptDialog("温馨提示",
                            "当前网络不可用，请连接后再重试", "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                    return;
                }
                getView().setChildStationTagVisible(UserSession.getInstance().isChildStationLogin());
                // 设置扫描件入库模式
                setScanEnterMode(scanCount);
                // 没有快递品牌时提示添加
                if (ExpressDataManager.getDefault().isNoBrand()) {
                    showAddExpressBrandDialog();
                }

                setAutoBrandEnabled(true);
                // Shelf and rule are loaded from InWarehousingManager. A shelf the rule cannot use
                // is cleared here only in the field and the view, not in storage, unlike
                // onConfirmTakeCodeRule.
                shelfNumber = InWarehousingManager.getDefault().getShelfNumber();
                takeNumRule = InWarehousingManager.getDefault().getTakeCodeRule();
                if (takeNumRule != null) {
                    getView().setTakeCodeInputMode(takeNumRule.type);
                    if (InWarehousingManager.isNeedShelf(takeNumRule.type)
                            && shelfNumber != null) {
                        // 货架号与当前取件码规则不匹配时，清空货架号
                        if (InWarehousingManager.getDefault().isNotLayerShelfNum(
                                shelfNumber.describe, takeNumRule.type)) {
                            shelfNumber = null;
                            getView().setShelfNumText("");
                        } else {
                            getView().setShelfNumText(shelfNumber.describe);
                            Logger.info("ScanningWarehousingPresenter", String.format("onInit updateShelfNum:%s", shelfNumber.describe));
                        }
                    }
                }

                // 查询货架最新取件码
                queryShelfLastNum();
                // 设置为焦点
                setRecognitionEnabled(true);
                boolean isTemporary = getModel().isTemporaryNumber();
                if (isTemporary) {
                    String content = String.format("上次已扫描%s件包裹，是否先提交入库？", getModel().getInWarehouseBatchList().size());
                    // The prompt is posted through MainHandler with a 500 ms delay.
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().showPromptDialog("温馨提示", content, "提交入库", R.color.auto_sky_blue, "继续扫描", R.color.auto_enable_text, "提交入库", null, false);
                        }
                    }, 500);
                    getView().setConfirmEnabled(true);
                    getView().setConfirmButtonText(String.format("完成(%s)", getModel().getInWarehouseBatchList().size()));
                }
                if (isTemporary && getModel().getInWarehouseBatchList().size() >= maxBillCount) {
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount), "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "强制入库", null, false);
                        }
                    }, 500);
                }
            }
        });

        getModel().loadTemporaryNumber(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().initSafeKeyboard();
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // A pending open-temporary flag is applied once and then cleared; the query result
                // is stored as the newer flag that onInputChanged reads.
                if (KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(), false)) {
                    getModel().saveTemporaryNumber(true);
                    KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(), false);
                }
                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), result);
                getView().initSafeKeyboard();
            }
        });
    }

    protected boolean needsPhoneVerification(String barcode, String scanCode){
        // Only brand codes FWSY and SF are checked. Example: a stored "13812345678" (11 digits)
        // and a scanned "1381234567" (10) give true; a scanned value of 11 or 16 characters gives
        // false.
        InWarehouseBatchBean batchData = getModel().getInWarehouseBatch(barcode);
        if (batchData == null) {
            return false;
        }

        if (!"FWSY".equals(batchData.expressBrandCode) && !"SF".equals(batchData.expressBrandCode)) {
            return false;
        }

        if (TextUtils.isEmpty(batchData.customerMobile) || TextUtils.isEmpty(scanCode)) {
            return false;
        }

        // 运单手机号为11位，扫描到的号码既不是11位也不是16位
        return batchData.customerMobile.length() == 11 && scanCode.length() != 11 && scanCode.length() != 16;
    }

    /**
     * 查询货架上最新的取件码
     */
    public void queryShelfLastNum() {
        // Tail-of-last-number rules skip the shelf counter. A cached sync entry fills the code
        // from its lastNum and then checks for clashes (the sync-aware check when multi-device
        // scanning is on). With no cache, loadTakeCodeData is used.
        Logger.info("ScanningWarehousingPresenter", "queryShelfLastNum takeNumRule is null?" + (takeNumRule == null));
        if (takeNumRule == null) {
            return;
        }
        if (InWarehousingManager.isTailOfLastNumber(takeNumRule)) {
            return;
        }
        // 获取货架上最新的取件码
        TakeCodeSyncCacheEntity cacheEntity = TakeCodeSyncCacheManager.getDefault()
                .queryTakeCodeCache(getView().getShelfNum(), takeNumRule.id);
        Logger.info("ScanningWarehousingPresenter", "queryShelfLastNum entity is null?" + (cacheEntity == null));
        if (cacheEntity != null) {
            getView().setTakeCodeText(TakeCodeManager.getTakeCodeAccumulationNumber(takeNumRule.id,
                    cacheEntity.getLastNum(),
                    false));
            if (InWarehousingManager.getDefault().isMultiDeviceScanOpen()) {
                checkSyncNatureCodeSame();
            } else {
                checkTakeCodeConflict();
            }
        } else {
            if (InWarehousingManager.getDefault().isMultiDeviceScanOpen()) {
                loadTakeCodeData(null);
            } else {
                loadTakeCodeData(null);
            }
        }
    }

    @Override
    public void stopScanner() {
        Logger.info("ScanningWarehousingPresenter", "onFinish");
        // Back press. An open keyboard is closed and nothing else happens. Otherwise a complete
        // parcel is saved, then held scans bring up an exit warning; with none held, the screen
        // closes.
        if (getView().getKeyboard() != null) {
            if (getView().getKeyboard().isShowing()) {
                getView().getKeyboard().hide();
                return; // 弹窗显示时只关闭弹窗
            }
        }

        if (canConfirmSubmit()) {
            onConfirmClick();
        }
        if (getModel().isTemporaryNumber()) {
            getView().showPromptDialog("温馨提示", "您扫描的包裹还没提交入库，是否确认退出？", "退出", R.color.auto_sky_blue, "取消", R.color.auto_enable_text, "退出", null, false);
        } else {
            getView().onFinish();
        }
    }

    /**
     * 校验取件码是否与同步缓存中的重复，
     * 重复时清除同步缓存并重新加载取件码
     */
    public void checkSyncNatureCodeSame() {
        // On a clash, unless checkLocalDb reports -101, the sync cache for this shelf and rule id
        // is removed and refreshTakeCode runs again. The clash dialog shows unless the full-shelf
        // callback fired.
        try {
            boolean isSame = TakeCodeManager.getDefault().checkNatureCodeSame(getView().getShelfNum(),
                    getView().getTakeCode(), takeNumRule);
            if (isSame) {
                AtomicBoolean isShowDialog = new AtomicBoolean(true);
                int code = TakeCodeSyncCacheManager.getDefault().
                        checkLocalDb(getView().getShelfNum(), takeNumRule, getView().getTakeCodeContent(), getView().getStationCode(), isHandle -> {
                            if (isHandle) {
                                isShowDialog.set(false);
                                ScanningWarehousingView view = getView();
                                view.showPromptDialog("温馨提示",
                                        "当前货架已满，请切换货架",
                                        "", -1,
                                        "更换货架", R.color.auto_sky_blue, "更换货架", null, false);
                            }
                        }).first;
                if (-101 != code) {
                    // 清除取件码缓存
                    TakeCodeSyncCacheManager.getDefault().removeSyncCache(
                            getView().getShelfNum(), takeNumRule.id);
                    // 加载一次取件码
                    refreshTakeCode();
                }
                if (isShowDialog.get()) {
                    TakeCodeManager.getDefault().showSameTakeCode();
                }
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
            Logger.error("ScanningWarehousingPresenter", e,"checkSyncNatureCodeSame");
        }
    }


    /**
     * Queries the waybill. With multi-device scanning on, the code is then refreshed unless a sync
     * cache still exists or the shown code differs from the computed one.
     */
    public void queryWaybill(final String scanPhone) {
        // A phone passing isMaskedPrefixed is sent as a privacy query.
        final boolean isPrivacy = Validator.isMaskedPrefixed(scanPhone);
        queryWaybillInfo(scanPhone, isPrivacy);
        if (InWarehousingManager.getDefault().isMultiDeviceScanOpen()) {
            //每扫描一次，检查当前取件码是否有更新
            String viewTakeCode = getView().getTakeCodeContent();
            Logger.info("ScanningWarehousingPresenter", String.format("queryWaybill viewTakeCode:%s", viewTakeCode));
            if (isTakeCodeNotUpdated(viewTakeCode)){
                Logger.info("ScanningWarehousingPresenter", "queryWaybill viewTakeCode is not update");
                return;
            }
            refreshTakeCode();
        }
    }

    /**
     * Only the label "黑名单" triggers this. The speech waits 300 ms, then says the label and spells
     * the phone, and a continue-or-remove dialog opens at once.
     */
    public void handleBlacklistType(String blackListType, String phoneNumber) {
        if (TextUtils.equals("黑名单", blackListType)) {
            getView().getFlashLightView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TtsManager.getInstance().speakQueued("黑名单");
                    TtsManager.getInstance().speakSpelled(phoneNumber);
                }
            }, 300);

            getView().showPromptDialog("温馨提示", "该用户标记为黑名单，是否继续入库此件？", "继续入库", R.color.auto_sky_blue, "移除该件并继续", R.color.auto_unable_text, "特殊客户", null, false);
        }
    }

    /**
     * Submits the waybill and scanned phone and branches on the result code. "1" to "4" open
     * confirm dialogs. "99" fills the screen but asks the user to check the number. The blacklist
     * code sets decodeResult's flag and asks before continuing. Any other code goes to
     * handleScannedBill.
     */
    public void queryWaybillInfo(String scanPhone, boolean isPrivacy) {
        getView().showLoadingDialog("查询运单...");
        Logger.info("ScanningWarehousingPresenter", String.format("queryWaybill loading: scanPhone:%s privacy:%s", scanPhone, isPrivacy));
        ScanWarehousingModelImpl scanWarehousingModel = getModel();
        // The barcode given to the observer is read back with getData() inside the callbacks.
        scanWarehousingModel.submitInWarehouse(decodeResult.barcode, scanPhone, isPrivacy, isSyncing, new ExecuteObserver<BaseResultBean<InWarehouseBatchBean>>(decodeResult.barcode) {
            @Override
            protected void onSuccess(BaseResultBean<InWarehouseBatchBean> result) throws Exception {
                getView().dismissLoadingDialog();
                // When isTakeNumRequired is true for the returned bill code, the toast says it was
                // already scanned and nothing else happens.
                if (getModel().isTakeNumRequired(result.data.billCode)) {
                    getView().showToastMessage("运单已扫描");
                    return;
                }
                //接口返回的时刻
                decodeResult.endApiTime = System.currentTimeMillis();
                if (1 != scanCount) {
                    // 显示识别的条形码图像
                    if (decodeResult.bitmap != null) {
                        getView().showQrImage(decodeResult.bitmap);
                    }
                }
                Logger.info("ScanningWarehousingPresenter", "result.code = " + result.code);
                if ("1".equals(result.code)) {
                    getView().showPromptDialog("温馨提示", result.msg, "暂不入库", R.color.auto_sky_blue,
                            "强制入库",
                            R.color.auto_black, "拦截件", result.data, false);
                } else if ("2".equals(result.code)) {
                    // 代收货款包裹
                    String msg = String.format("运单号%s为代收货款包裹，是否继续入库此件？", decodeResult.barcode);
                    getView().showPromptDialog("温馨提示", msg, "暂不入库", R.color.auto_sky_blue, "强制入库", R.color.auto_black, "拦截件", result.data, false);
                } else if ("3".equals(result.code)) {
                    String msg = String.format("运单号%s为到付包裹，是否继续入库此件？", decodeResult.barcode);
                    getView().showPromptDialog("温馨提示", msg, "暂不入库", R.color.auto_sky_blue, "强制入库", R.color.auto_black, "拦截件", result.data, false);
                } else if ("4".equals(result.code)) {
                    String msg = String.format("“%s” 小哥未交接，继续入库将无法生成佣金", decodeResult.barcode);
                    getView().showPromptDialog("温馨提示", msg, "继续入库", R.color.auto_sky_blue, "暂不入库", R.color.auto_black, "顺丰130交接", result.data, false);
                } else if ("99".equals(result.code)) {
                    decodeResult.hasShowErrorBill = true;
                    TtsManager.getInstance().speakFlush("单号可能错误，请核对");
                    showErrorBillDialog();
                    // For "99" the screen is filled first and then the check dialog opens;
                    // isCheckConfirm true keeps handleScannedBill from opening the brand list and
                    // keeps checkDataStatus from toasting.
                    handleScannedBill((String) getData(), result.data, result.msg, scanPhone, true);
                    getView().showPromptDialog("温馨提示", "请检查单号，避免单号识别错误", "重新扫描", R.color.auto_sky_blue,
                            "核对单号", R.color.auto_unable_text, "scanBillError", result.data, false);
                } else if ("ant-escrow_103_B_120".equals(result.code)) {
                    decodeResult.isApiReturnBlackListFlag = true;
                    TtsManager.getInstance().speakFlush("黑名单用户，请确认是否入库");
                    getView().showPromptDialog("温馨提示", result.msg, "继续入库", R.color.auto_sky_blue, "移除该件并继续", R.color.auto_unable_text,
                            "黑名单入库", result.data, false);
                } else {
                    handleScannedBill((String) getData(), result.data, result.msg, scanPhone, false);
                }

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoadingDialog();
                // A failed query drops the decoded phones and disables the buttons before each
                // failure code chooses its prompt.
                decodeResult.phone = null;
                decodeResult.otherPhone = null;
                decodeResult.endApiTime=System.currentTimeMillis();
                getView().setButtonsEnabled(false, false);
                // 103102 offers to add a brand. 104101 offers to undo a recent out-of-warehouse,
                // naming the lamp when one is set. 105010 clears both inputs. 1010102 opens the
                // slider check. 104102, 104104 and unknown codes play the fail sound and show the
                // message.
                if (103102 == code) {
                    TtsManager.getInstance().speakFlush("请添加快递品牌");
                    getView().showPromptDialog("温馨提示", msg, "去添加", R.color.auto_sky_blue,
                            "添加合作品牌", null);
                } else if (104101 == code) {
                    // 撤销出库时，灯条绑定逻辑提示
                    String flashLampCode = getView().getFlashLampCode();
                    Logger.info("ScanningWarehousingPresenter", "撤销出库 flashLampCode " + flashLampCode);
                    if (FlashLampManager.isOpenFlashLampFunction() && !TextUtils.isEmpty(flashLampCode)) {
                        getView().showPromptDialog("温馨提示",
                                String.format("该包裹近期已出库，是否确定绑定%s灯条并撤销出库", flashLampCode), "撤销出库",
                                R.color.auto_sky_blue, "撤销出库", getData());
                    } else {
                        getView().showPromptDialog("温馨提示", msg, "撤销出库", R.color.auto_sky_blue,
                                "撤销出库", getData());
                    }
                } else if (104102 == code) {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                } else if (104104 == code) {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                } else if (105000 == code){
                    getView().showPromptDialog("温馨提示",msg,null,-1,"我知道了",R.color.auto_sky_blue,"强制拦截",null,false);
                } else if (105010 == code) {
                    clearCustomerFields();
                    getView().clearWaybillInput();
                    getView().focusWaybillInput();
                    getView().showToastMessage(msg);
                    SoundPlayer.getInstance().playSound("失败");
                } else if (1010102 == code) {
                    getView().showSliderVerification();
                } else {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    @Override
    public void onDecodeSuccess(DecodeResult result) {
        Logger.debug(TAG, String.format("onScanned 扫描数据:%s", result.toString()));
        if (handleScanResult(result)) {
            scheduleScan(1000);
            return;
        }
        // Same waybill: only empty fields are filled, so the first good OCR value is kept.
        if (result.barcode.equals(decodeResult.barcode)) {
            //运单相同，使用ocr获取的手机号码
            if (!TextUtils.isEmpty(result.phone) && TextUtils.isEmpty(decodeResult.phone)) {
                decodeResult.phone = result.phone;
                decodeResult.ocrPhone = result.phone;
                getModel().getWaybillSourceCollect().mobileSource = "ocr";
                getModel().getMobileSourceReq().mobileSource = "OCR";
                getModel().getWaybillSourceCollect().ocrExtend = "mobileAndBillCode";
                getModel().getMobileSourceReq().mobileIntegrity = result.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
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
            if (TextUtils.isEmpty(getView().getWaybillNo()) && !TextUtils.isEmpty(decodeResult.barcode)) {
                // A different waybill while none is on screen is remembered as diffBillCode for
                // the cross-scan event in recordWarehouseEntry.
                decodeResult.diffBillCode = result.barcode;
            }
        }

        // While any dialog is open, frames are dropped and scanning restarts.
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }

        //超过200张单，一次最多入库200张，强制入库操作
        if (getModel().getInWarehouseBatchList().size() >= maxBillCount) {
            getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount), "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "强制入库", null, false);
            return;
        }

        String barcode = result.barcode;

        // 判断是否是货架号
        if (InWarehousingManager.getDefault().isAllShelfNum(barcode)) {
            Logger.debug(TAG, "barcode is shelf num");
            TakeNumRuleEntity takeRuleEntity = InWarehousingManager.getDefault().findShelfRule(barcode);
            Logger.debug(TAG, "shelfNum is null? = " + (takeRuleEntity == null));
            // 如果扫描货架号,就当做新建货架对待
            if (takeRuleEntity == null && InWarehousingManager.getDefault().isNewShelfNum(barcode)) {
                // An unknown shelf code in the new-shelf format is created through onScanShelfNum.
                onScanShelfNum(takeRuleEntity, barcode);
            } else {
                // Known shelves are ignored when there is no rule or the rule needs no shelf.
                if (takeRuleEntity == null || this.takeNumRule == null || !InWarehousingManager.isNeedShelf(takeNumRule.type)) {
                    startScanLoop();
                    return;
                }

                if (InWarehousingManager.getDefault().isNewShelfNum(barcode)) {
                    barcode = barcode.replace("[", "").replace("]", "");
                }

                // 确认当前的货架是否是刚刚选择的
                if (!getView().getShelfNum().equals(barcode)) {
                    // A known shelf different from the current one is applied. The success sound
                    // and speech play only when the view then shows it, since applyTakeRule may
                    // refuse. Scanning resumes after 1000 ms.
                    applyTakeRule("确认货架", takeRuleEntity);
                    if (getView().getShelfNum().equals(barcode)) {
                        SoundPlayer.getInstance().playSound("扫描");
                        TtsManager.getInstance().speakFlush("切换货架号成功");
                    }
                    scheduleScan(1000);
                } else {
                    startScanLoop();
                }
                return;
            }
        } else {
            // 需要货架号但尚未选择货架
            if (takeNumRule != null && InWarehousingManager.isNeedShelf(takeNumRule.type) && shelfNumber == null) {
                // Waybills are refused until a shelf is picked, when the rule needs one.
                getView().showToastMessage("请先选择货架号");
                List<TakeNumRuleEntity> takeNumberList = InWarehousingManager.getDefault().getShelfNumberList();
                getView().showTakeRuleList(takeNumberList);
                startScanLoop();
                return;
            }

            if (!Validator.isWaybillCodeUpper(barcode)) {
                startScanLoop();
                return;
            }


            copyEndImage(result);

            Logger.debug(TAG, String.format("扫描数据:imgData:%s,imgWidth:%s,imgHeight:%s,endImgData:%s", result.imgData, result.width, result.height, result.endImgData));

            // Codes starting with LP, in either case, are refused.
            if (barcode.startsWith("LP") || barcode.startsWith("lp")) {
                getView().showToastMessage("请扫描非LP开头的运单号");
            } else if (getModel().isTakeNumRequired(barcode)) {
                getView().showToastMessage("运单已扫描");
            } else {
                //入库跨单扫描OCR
                String batchNo = getView().getWaybillNo();
                // Decode details are taken only while no waybill is on screen; with one shown,
                // handleNextAction below decides what happens.
                if (TextUtils.isEmpty(batchNo)) {

                    // The frame is accepted when nothing is held, a pairing scan is awaited, or
                    // more than 2000 ms have passed since the last accepted frame. Example: two
                    // frames of one waybill with no phone, at 0 ms and 1500 ms. The first arms
                    // needConfirm; the second is accepted because needConfirm is set, clears it
                    // and starts the query.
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
                            // An OCR phone is taken unless containsMaskedPhone finds it inside the
                            // waybill number. A phone makes pairing unnecessary.
                            decodeResult.phone = result.phone;
                            decodeResult.ocrPhone = result.phone;
                            decodeResult.decodeCount = result.decodeCount;
                            decodeResult.time = result.time;
                            getModel().getWaybillSourceCollect().mobileSource = "ocr";
                            getModel().getMobileSourceReq().mobileSource = "OCR";
                            getModel().getMobileSourceReq().mobileIntegrity = result.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                            getModel().getWaybillSourceCollect().ocrExtend = "mobileAndBillCode";
                            //ocr有手机号,不需要码对
                            decodeResult.needConfirm = false;
                        } else {
                            // Without an OCR phone, pairing is needed unless phone OCR scanning is
                            // configured. The first frame arms needConfirm, a second equal frame
                            // clears it, and a different waybill resets decodeResult and arms it
                            // again.
                            getModel().getWaybillSourceCollect().ocrExtend = "billCode";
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
                        // Counts the frames taken for this parcel; the debug overlay shows the
                        // count.
                        decodeResult.needConfirmCount++;
                        decodeResult.barcode = barcode;

                        Logger.debug(TAG, "decodeResult.needConfirm = " + decodeResult.needConfirm);
                        // The query starts only after pairing; until then the frame is stored
                        // silently.
                        if (!decodeResult.needConfirm) {
                            SoundPlayer.getInstance().playSound("扫描");
                            Logger.debug(TAG, "start queryWaybill");
                            queryWaybill(result.phone);
                        }

                        if (Logger.isEnabled()) {
                            getView().showDecodeMessage(String.format("识别信息：bill:%s\nphone:%s\nvirtualPhone:%s\nname:%s" +
                                            "\nocrOriginalAddress:%s\nocrResultAddress:%s\ntime:%s\nneedConfirmCount：%s", result.barcode, decodeResult.ocrPhone,
                                    decodeResult.virtualOcrPhone, result.ocrName,
                                    decodeResult.originalAddress, decodeResult.resultAddress,
                                    decodeResult.time, decodeResult.needConfirmCount));
                        }
                        Logger.debug(TAG, String.format("bill扫描数据:%s", decodeResult.toString()));
                    }
                    startScanLoop();
                }
                // Called for every valid waybill scan. With no waybill on screen, or while pairing
                // is pending, it commits nothing.
                handleNextAction(result, batchNo, barcode);
            }
            // Finally refreshes the screen state from the view's fields.
            handleScanResult(getView().getWaybillNo(), getView().getCustomerPhone());
        }
    }

    public boolean requestLightBarStatus(String stationCode) {
        // Both callers pass the lamp code as stationCode. An empty status list says the lamp is
        // not bound to this station; otherwise FlashLampManager checks the first entry.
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
                FlashLampManager.checkFlashLampUsable(entities.get(0));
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


    @Override
    public void updateWaybillStatus(String phone, boolean isManual) {
        // Handles a typed or changed phone. An empty value clears all phones and the phone-tail
        // code. An invalid typed number, or a typed isMaskedPrefixed number that is not
        // betterPhone on a non-strict waybill, is rejected. A new value is matched: partial
        // numbers of 4 or more characters are looked up in the customer table, and complete ones
        // go to updatePhone as manual input.
        if (!isAttachView()) {
            return;
        }
        Logger.debug(TAG, String.format("手动输入手机号:%s", phone));

        if (TextUtils.isEmpty(phone)) {
            decodeResult.phone = null;
            decodeResult.otherPhone = null;
            decodeResult.ocrPhone = null;
            barcodeBuffer = new StringBuilder();
            getView().showCustomerInfo(null, null, null, null, false, null);

            if (takeNumRule != null && InWarehousingManager.isTailOfPhone(takeNumRule.type)) {
                getView().setTakeCodeText("");
            }

            handleScanResult(getView().getWaybillNo(), null);
            getView().hideCustomerViews();
            getView().finishScan();
        } else if ((!Validator.isMobileWithSuffix(phone) && !Validator.isMobileOrLandline(phone) &&
                !Validator.isMaskedPrefixed(phone) && !"00000000000".equals(phone) || isPhoneInvalid(phone)) && isManual) {
            // Format checks apply only to typed input (isManual); a scanned value passes.
            getView().setPhoneText("");
            getView().showToastMessage("请输入正确的手机号");
        } else if (isManual && !getModel().isWaybillNoNeed(getView().getWaybillNo())
                && Validator.isMaskedPrefixed(getView().getCustomerPhone()) && !isBetterPhone()) {
            getView().showToastMessage("手机号不合法");
            getView().setPhoneText("");
        } else if (!phone.equals(decodeResult.phone)) {
            getView().hideCustomerViews();
            decodeResult.otherPhone = null;
            decodeResult.ocrPhone = null;
            decodeResult.phone = phone;
            // An incomplete number needs at least 4 characters before a lookup; with 3 or fewer,
            // nothing happens yet.
            if (!Validator.isMobileOrLandline(phone) && !Validator.isMobileWithSuffix(phone) && !"00000000000".equals(phone)) {
                if (phone.length() >= 4 && !Validator.isMobileWithSuffix(phone)) {
                    InWarehouseBatchBean entity1 = getModel().getInWarehouseBatch(getView().getWaybillNo());
                    // A value equal to the batch's virtual mobile brings up a warning instead of a
                    // search.
                    if (entity1 != null && !TextUtils.isEmpty(entity1.virtualMobile) && entity1.virtualMobile.equals(phone)) {
                        getView().showPromptDialog("温馨提示", "顺丰虚拟号，请及时联系客户，避免短信无法发送",
                                "直接入库", R.color.auto_sky_blue,
                                "暂不入库", R.color.auto_unable_text,
                                "virtualMobile", "", false);
                    } else {
                        // Partial numbers list the matching customers with aliases expanded.
                        // checkBlacklist runs in direct mode, which returns its result without a
                        // prompt.
                        List customerInfoEntities = CustomerInfoManager.getInstance().queryLimitedByPhone(phone);
                        if (!CollectionUtils.isEmptyCollection(customerInfoEntities)) {
                            List<CustomerInfoEntity> receiverInfoEntities = new ArrayList<>();
                            // 扩展别名
                            List<CustomerInfoEntity> aliasEntities = CustomerInfoManager.getInstance().expandAliases(customerInfoEntities);
                            checkBlacklist(aliasEntities, true);
                            getView().showCustomerChoice(phone, aliasEntities, "manual_suffix");
                        } else {
                            getView().showFullCustomer(null, null, null, null, null);
                        }
                    }
                }
            } else {
                InWarehouseBatchBean entity1 = getModel().getInWarehouseBatch(getView().getWaybillNo());
                if (entity1 != null && !TextUtils.isEmpty(entity1.virtualMobile) && entity1.virtualMobile.equals(phone)) {
                    getView().showPromptDialog("温馨提示", "顺丰虚拟号，请及时联系客户，避免短信无法发送",
                            "直接入库", R.color.auto_sky_blue,
                            "暂不入库", R.color.auto_unable_text,
                            "virtualMobile", phone, false);
                } else {
                    // Manual entry is not spoken back, and the source is marked manual before
                    // updatePhone runs with isQueryResult false.
                    decodeResult.isPlayPhone = false;
                    setMobileSource("manual");
                    updatePhone(getView().getWaybillNo(), phone, null, false, false, new StringBuilder(), false);
                }
            }
        }

        // Any typed phone resumes the entry timer.
        if (isManual) {
            entryTimer.resume();
        }
    }

    /**
     * 当前输入的手机号是否为 betterPhone
     */
    public boolean isBetterPhone() {
        // Exact string comparison; a null betterPhone gives false for any input.
        return getView().getCustomerPhone().equals(decodeResult.betterPhone);
    }

    @Override
    protected void onScanCycle() {
        super.onScanCycle();
    }

    public void resetScanState(boolean enableButtons) {
        // Clears everything about the current parcel: decode result, timer, mobile request, model
        // resources, brand and customer. It also re-enables phone updates, and handleScanResult
        // with empty values puts the screen in its empty state and restarts scanning.
        getView().setButtonsEnabled(true, enableButtons);

        decodeResult.reset();
        entryTimer.reset();
        getModel().getMobileSourceReq().reset();
        getModel().releaseResources();
        getModel().saveExpressInfo(null);
        updateExpressBrandState();
        mobileUpdatable = true;
        handleScanResult("", "");
        getView().hideCustomerViews();
        getView().finishScan();
        getModel().clearCustomerInfo();
    }

    public void queryWaybillInfo(String waybillNo, String batchNo) {
        // Second-stage query, used by updatePhone with the brand code passed as batchNo. With no
        // phone typed, an API phone is copied into the cached batch and merged through
        // applyCustomerMobile; otherwise an OCR phone goes straight to updatePhone; otherwise only
        // the screen state is refreshed.
        getView().showLoading("");
        getModel().queryInWarehouseBatch(waybillNo, batchNo, new ExecuteObserver<InWarehouseBatchBean>() {
            @Override
            protected void onSuccess(InWarehouseBatchBean entity) throws Exception {
                getView().dismissLoading();
                StringBuilder customerKey = new StringBuilder();
                //未输入手机号时使用快递客户信息
                if (TextUtils.isEmpty(getView().getCustomerPhone())) {
                    if (entity != null && !TextUtils.isEmpty(entity.customerMobile)) {
                        decodeResult.apiPhone = entity.customerMobile;
                        decodeResult.apiName = TextUtils.isEmpty(entity.customerName) ? entity.stationCustomerName : entity.customerName;
                        InWarehouseBatchBean entity1 = getModel().getInWarehouseBatch(waybillNo);
                        // The cached batch for this waybill is updated in place and put back into
                        // the model's batch map.
                        entity1.customerMobile = entity.customerMobile;
                        entity1.customerName = entity.customerName;
                        entity1.privacyWaybillFlag = entity.privacyWaybillFlag;
                        entity1.customerMobileSource = entity.customerMobileSource;
                        getModel().getBatchMap().put(waybillNo, entity1);
                        applyCustomerMobile(waybillNo, entity, customerKey, false);
                    } else {
                        if (!TextUtils.isEmpty(decodeResult.phone) || Validator.isMobile(decodeResult.virtualOcrPhone)) {
                            getModel().getWaybillSourceCollect().mobileSource = "ocr";
                            getModel().getMobileSourceReq().mobileSource = "OCR";
                            getModel().getMobileSourceReq().mobileIntegrity = !TextUtils.isEmpty(decodeResult.phone) && decodeResult.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                            InWarehouseBatchBean entity1 = getModel().getInWarehouseBatch(waybillNo);
                            mobileUpdatable = true;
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
                InWarehouseBatchBean entity = getModel().getInWarehouseBatch(waybillNo);
                // A failure keeps any OCR phone. With one, or with a full virtual OCR mobile, it
                // is matched as OCR; without either, the screen is only refreshed.
                if (TextUtils.isEmpty(decodeResult.phone) && !Validator.isMobile(decodeResult.virtualOcrPhone)) {
                    handleScanResult(waybillNo, getView().getCustomerPhone());
                } else {
                    getModel().getWaybillSourceCollect().mobileSource = "ocr";
                    getModel().getMobileSourceReq().mobileSource = "OCR";
                    getModel().getMobileSourceReq().mobileIntegrity = !TextUtils.isEmpty(decodeResult.phone) && decodeResult.phone.contains("*") ? "CIPHERTEXT" : "PLAINTEXT";
                    mobileUpdatable = true;
                    updatePhone(waybillNo, decodeResult.phone, entity.customerName, true, true, new StringBuilder(), false);
                }
            }
        });
    }

    @Override
    public void showCustomerByPhone(String content) {
        // Unknown numbers leave the view unchanged; a known customer also gets the blacklist
        // check.
        CustomerInfoEntity customerInfo = CustomerInfoManager.getInstance().findFirstByPhone(content);
        if (customerInfo != null) {
            Logger.debug(TAG, String.format("查询客户信息：%s-%s-%s-%s", content, customerInfo.getCustomerMobile(),
                    customerInfo.getCustomerName(), customerInfo.getCustomerLabelColor()));
            handleBlacklistType(customerInfo.getCustomerLabelName(), customerInfo.getCustomerMobile());
            getView().showFullCustomer(customerInfo.getCustomerName(), "老用户", customerInfo.getCustomerLabelName(), customerInfo.getCustomerLabelColor(), customerInfo);
        }
    }

    @Override
    public void markNameModified() {
        // Makes saveWarehouseData take the view's name as the customer name.
        decodeResult.isModifyName = true;
    }

    public void cancelWaybill(String waybillNo) {
        // Undoes a recent out-of-warehouse for the waybill, binding the lamp code in view. Success
        // with a lamp code, or failure 120107, calls setButtonsEnabled(false, true).
        getView().showLoading("提交数据...");
        getModel().queryBatchByCode(waybillNo, getView().getFlashLampCode(), new ExecuteObserver<InWarehouseBatchBean>(waybillNo) {
            @Override
            protected void onSuccess(InWarehouseBatchBean arg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已撤销");
                if (FlashLampManager.isOpenFlashLampFunction() && !TextUtils.isEmpty(getView().getFlashLampCode())) {
                    getView().setButtonsEnabled(false, true);
                }
            }

            @Override
            protected void onFail(int errCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
                if (errCode == 120107) {
                    getView().setButtonsEnabled(false, true);
                }
            }
        });
    }


    @Override
    public void showWarehouseInfo(WarehouseBean entity, CustomerInfoEntity customerInfoEntity) {
        // 显示客户信息
        markNameModified();
        // The name was just marked as edited, so saveWarehouseData keeps the name shown here.
        getView().showCustomerInfo(entity.customerName, "", entity.customerLabel, entity.customerLabelColor, false, customerInfoEntity);
    }

    @Override
    public void onWaybillTextChanged(String content) {
        // 是否跨界扫描运单号码对
        if (decodeResult.barcode != null) {
            // Editing the waybill to a number that isSameCustomer rejects drops the parcel; typing
            // the held barcode back leaves it.
            if (!getModel().isSameCustomer(decodeResult.barcode, content)) {
                if (!content.equals(decodeResult.barcode)) {
                    resetScanState(false);
                }
            }
        }
    }

    public void printBill(InWarehouseBatchBean inWarehouseBatchBean) {
        // Printing is skipped in light-bar mode (except type 111) and needs both a printer and a
        // template; validateBatch's message then goes to submitWarehousing.
        if (isFlashLampEnabled() && campusScanType != 111) {
            Logger.debug("ScanningWarehousingPresenter", "use flash lamp model,don't print");
            return;
        }
        // 打印机或打印模板未设置时，提示先进行打印设置
        if (BluetoothPrinterManager.getInstance().getCurrentDevice() == null || InWarehousingManager.getDefault().getPrintTemplateBean() == null) {
            TtsManager.getInstance().speakFlush("请设置打印");
            getView().showPromptDialog("温馨提示", "您还没有进行打印设置，请先设置", "设置", R.color.auto_sky_blue, "打印设置", null);
            return;
        }

        getModel().validateBatch(inWarehouseBatchBean, new ExecuteObserver<String>(inWarehouseBatchBean) {
            @Override
            protected void onSuccess(String msg) throws Exception {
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
        // Multi-device path after a save. The code is uploaded again when a sync failed or the
        // saved code differs from the cache or from the screen; otherwise only the version is
        // marked and the cache cleared. Example: saved "12" with cache lastNum 11 leads to an
        // upload; saved "12" with cache 12 and screen 12 is a local update only.
        Logger.debug("ScanningWarehousingPresenter", "enter saveSyncTakeCode");
        // 查询待同步的取件码缓存
        TakeCodeSyncCacheEntity entity = TakeCodeSyncCacheManager.getDefault().queryTakeCodeCache(getView().getShelfNum(), takeNumRule.id);
        String waitInTakeCode = data.takeCodeLastNum;
        // 待入库取件码与缓存的取件码是否不一致
        boolean isDiffTakeCodeWithDb = entity != null && !TextUtils.isEmpty(waitInTakeCode) && Integer.parseInt(waitInTakeCode) != entity.getLastNum();
        // 待入库取件码与界面展示的取件码是否不一致
        boolean isDiffWithViewCode = !TextUtils.isEmpty(waitInTakeCode) && Integer.parseInt(waitInTakeCode) != Integer.parseInt(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
        Logger.debug("ScanningWarehousingPresenter", String.format("entity is null :%s,isDiffTakeCodeWithDb :%s,isDiffWithViewCode :%s,syncTakeCodeError :%s,waitInTakeCode :%s,dbTakeCode :%s",
                entity == null, isDiffTakeCodeWithDb, isDiffWithViewCode, syncTakeCodeError, waitInTakeCode, entity == null ? "-" : entity.getLastNum()));
        // 同步出错或取件码不一致时，调用取件码接口重新同步
        if (syncTakeCodeError || isDiffTakeCodeWithDb || isDiffWithViewCode) {
            TakeCodeManager.getDefault().updateTakeCode0VersionCache(takeNumRule.type, data.shelfCode, waitInTakeCode);
            // 调用取件码接口，更新取件码
            getModel().uploadTakeCode(data.shelfCode, takeNumRule, waitInTakeCode, null, getView().getStationCode(), new ExecuteObserver<Boolean>(){
                @Override
                protected void onFail(int errorCode,
                                      String errorMessage) throws Exception {
                    // 失败也移除缓存并刷新取件码
                    TakeCodeSyncCacheManager.getDefault().removeSyncCache(getView().getShelfNum(), takeNumRule.type);
                    getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
                    checkTakeCodeConflict();
                }

                @Override
                protected void onSuccess(Boolean msg) throws Exception {
                    // 移除已同步的取件码
                    TakeCodeSyncCacheManager.getDefault().removeSyncCache(getView().getShelfNum(), takeNumRule.type);
                    // 需要刷新取件码
                    getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
                    checkTakeCodeConflict();
                }
            });
            // Cleared as soon as the upload starts, before its result arrives.
            syncTakeCodeError = false;
        }
        else { // 提交的取件码一致，则更新本地缓存的取件码版本号
            TakeCodeManager.getDefault().updateTakeCode0VersionCache(takeNumRule.type, data.shelfCode, waitInTakeCode);
            TakeCodeSyncCacheManager.getDefault().removeSyncCache(getView().getShelfNum(), takeNumRule.type);
            // 获取展示
            getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
            checkTakeCodeConflict();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. 50 returns from the list, 52 brings a chosen
        // customer, 105 from shelf screens, 53 from settings, 199 an image, and 991 a rule code.
        if (resultCode == Activity.RESULT_OK) {
            // Back from the list: the stored rule is applied again and, while scans remain, the
            // confirm count is refreshed.
            if (requestCode == 50) {
                // 完成扫描
                if (!CollectionUtils.isEmptyCollection(getModel().getInWarehouseBatchList())) {
                    getView().setConfirmEnabled(true);
                    onConfirmTakeCodeRule(InWarehousingManager.getDefault().getTakeCodeRule());
                    getView().setConfirmButtonText(String.format("完成(%s)", getModel().getInWarehouseBatchList().size()));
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
                getView().showTakeRuleList(InWarehousingManager.getDefault().getShelfNumberList());
            }
            //左右手切换回调
            else if (requestCode == 53) {
                getView().setRightHandMode(InWarehousingManager.getDefault().isRightHandMode());
            }
            // 取回解码图片
            else if (requestCode == 199) {
                // A bitmap from DecodeManager replaces the bytes; otherwise its bytes replace the
                // bitmap. The two never both carry data for saveWarehouseData.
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
                // The extra must be a Map holding selectedRuleCode; an unknown code is only
                // logged.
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
        // Clears the per-session phone maps and the decoded image cache.
        super.onDestroy();
        getView().setInterfaceVisible(false);
        phoneMatchMap.clear();
        phoneNameMap.clear();
        confidenceMap.clear();
        DecodeManager.getInstance().clearCache();
    }

    @Override
    public void onDialogCancel(String tag, Object finalData) {
        super.onDialogCancel(tag, finalData);
        Logger.debug("ScanningWarehousingPresenter", "onDialogCancel action = " + tag);
        // A null tag ends handling here.
        if (tag == null) {
            return;
        }

        switch (tag) {
            // Declining a special customer, handover or blacklist prompt drops the parcel and
            // clears the API blacklist flag.
            case "特殊客户":
            case "顺丰130交接":
            case "黑名单入库":
                resetScanState(true);
                decodeResult.isApiReturnBlackListFlag = false;
                break;
            // The cancel button of an interception prompt still stores the parcel through
            // interceptBill with the returned batch.
            case "拦截件":
                interceptBill(decodeResult.barcode, (InWarehouseBatchBean) finalData);
                break;
            // Cancelling the limit or add-brand prompts closes the screen.
            case "强制入库":
            case "添加品牌":
                getView().onFinish();
                break;
            case "提示入库":
                onPromptWarehousingCancel();
                break;
            case "隐私面单修改":
                // Cancel stops phone updates and focuses the phone input. Confirm allows them again and
                // clears that focus.
                mobileUpdatable = false;
                getView().setPhoneInputFocused(true);
                getView().setPrivacyIconHidden(true);
                break;
            case "上门品牌支持":
                break;
            // Rejecting the virtual-number warning clears the phone.
            case "virtualMobile":
                decodeResult.phone = null;
                getView().setPhoneText("");
                break;
            // Choosing to check the number focuses the waybill input and records the choice, so
            // recordWarehouseEntry can report a later manual edit.
            case "scanBillError":
                if (scanControlBean == null) {
                    scanControlBean = new ScanControlCollectBean();
                }
                scanControlBean.errorDialogControl = "check_bill";
                getView().focusWaybillInput();
                EventTracker.trackMenuScan("核对单号-点击核对");
                Logger.debug("ScanningWarehousingPresenter", "核对单号-点击核对");
                break;
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object finalData) {
        super.onDialogConfirm(tag, finalData);
        Logger.debug("ScanningWarehousingPresenter", "onDialogConfirm action = " + tag);
        // A null tag is not checked before this switch.
        switch (tag) {
            // Continuing with a special customer, handover or blacklist prompt stores the batch
            // through interceptBill when the dialog carried one.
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
            // Submitting with incomplete fields drops the current parcel before the list opens; an
            // invalid lamp code stops it.
            case "入库提交判断":
                if (isFlashLampEnabled() && isFlashLampCodeInvalid(getView().getFlashLampCode())) {
                    return;
                }

                resetScanState(true);
                gotoEnterWarehousingList();
                break;
            case "提示入库":
            case "强制入库":
            // These submit the held scans as they are; an invalid lamp code stops them too.
            case "提交入库":
                if (isFlashLampEnabled() && isFlashLampCodeInvalid(getView().getFlashLampCode())) {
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
            // Opens the shelf picker through setWaybillNo's "选择货架号" branch.
            case "尾号重复修改货架":
                setWaybillNo("选择货架号");
                break;
            // Retries the whole setup with the saved intent.
            case "断网重新加载":
                handleIntentResult(intent);
                break;
            case "隐私面单修改":
                // 再次打开扫描
                mobileUpdatable = true;
                getView().setPhoneInputFocused(false);
                break;
            case "更换货架":
                getView().showTakeRuleList(InWarehousingManager.getDefault().getShelfNumberList());
                break;
            case "客户二次确认":
                // finalData is the Pair given to showPairSelect. Its customer is applied with the
                // source tag from onCustomerPicked, and then the name and address completion is
                // offered.
                Pair<String, CustomerInfoEntity> pair = (Pair<String, CustomerInfoEntity>) finalData;
                applyCustomerInfo(pair.second, pair.first, lastCallbackName);
                getView().hideCustomerViews();
                fillCustomerInfo(pair.second.getCustomerName(), !TextUtils.isEmpty(pair.second.getCustomerName()) ? "" : "老用户", pair.second.getCustomerLabelName(), pair.second.getCustomerLabelColor(), pair.second);
                break;
            case "temporary":
                OpenTemporaryActivity.onStartActivity((Activity) getView().getViewContext());
                break;
            case "virtualMobile":
                // finalData is the phone passed to the virtual-number dialog; the empty one from
                // the partial-number path changes nothing.
                String number = (String) finalData;
                if (!TextUtils.isEmpty(number)) {
                    getView().setPhoneText(number);
                    handleScanResult(getView().getWaybillNo(), getView().getCustomerPhone());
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
        // On return (not first start), the shelf and rule are reloaded only when missing, the
        // shelf is checked against the rule again, and the last code is queried.
        super.onStart();
        getView().setInterfaceVisible(true);
        if (!firstStart) {
            getView().setInterfaceVisible(true);
            //更新取件码规则
            if (shelfNumber == null) {
                shelfNumber = InWarehousingManager.getDefault().getShelfNumber();
            }
            if (takeNumRule == null) {
                // 返回界面，更新取件规则
                takeNumRule = InWarehousingManager.getDefault().getTakeCodeRule();
            }

            // 判断是否要进行取件码相关的更新
            if (takeNumRule != null) {
                getView().setTakeCodeInputMode(takeNumRule.type);

                if (InWarehousingManager.isNeedShelf(takeNumRule.type) && shelfNumber != null) {
                    if (InWarehousingManager.getDefault().isNotLayerShelfNum(shelfNumber.describe, takeNumRule.type)) {
                        shelfNumber = null;
                        getView().setShelfNumText("");
                    }
                    else {
                        getView().setShelfNumText(shelfNumber.describe);
                        Logger.debug("ScanningWarehousingPresenter", String.format("onStart updateShelfNum:%s", shelfNumber.describe));
                    }
                }
            }

            setBeepEnabled(scanCount == 1);
            // isJustLast is true, so counter rules only query the shelf's last number.
            getTakeCode(getView().getWaybillNo(), getView().getCustomerPhone(), true, false);
            getModel().clearScanCache();
        }

        // 手机号二次确认设置
        setPreviewEnabled(InWarehousingManager.getDefault().isDecodePhoneTwiceConfirm());

        DecodeManager.getInstance().setPhoneMode(true);

        // 已扫描数量达到上限时，提示先进行入库操作
        if (!firstStart && getModel().isTemporaryNumber() && getModel().getInWarehouseBatchList().size() >= maxBillCount) {
            // Posted 500 ms later when the user returns with held scans at or over the limit.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount), "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "强制入库", null, false);
                }
            }, 500L);
        }
        // Cleared last, so both firstStart checks above see the first run.
        firstStart = false;
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
        getView().dismissLoadingDialog();
        // The infrared torch is turned off only for that scan engine.
        if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
            InfraredScanManager.getInstance().setTorchEnabled(false);
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox data) {
        super.onRxEvent(data);
        // A template update resets the model state.
        if (TextUtils.equals("UPDATE_TEMPLATE", data.key)) {
            getModel().resetState();
        }
    }

    @ClickTracer
    @Override
    public void onTextChanged(int primaryCode, Editable editable, int selectionStart, int selectionEnd) {
        Logger.debug("ScanningWarehousingPresenter", String.format("%s--->primaryCode:%s,selectionStart:%s,selectionEnd:%s", KeyboardConfig.logTag,
                primaryCode, selectionStart, selectionEnd));

        // Secure-keyboard result codes. An encryption error drops phone focus. Success clears both
        // inputs and returns to the waybill. An argument error resets the match state as a cleared
        // phone would. Timeout and network errors clear the collected fields, and an init error
        // clears the input view.
        if (primaryCode == KeyboardConfig.errorCodeEncrypt) {
            getView().clearPhoneFocus();
        }
        else if (primaryCode == KeyboardConfig.successCode) {
            getView().clearPhoneInput();
            clearCustomerFields();
            getView().clearWaybillInput();
            getView().focusWaybillInput();
        }
        else if (primaryCode == KeyboardConfig.errorCodeArgs) {
            onPhoneCleared(editable.toString());
            editable.clear();
        }
        else if (primaryCode == KeyboardConfig.errorCodeTimeout) {
            clearCustomerFields();
            editable.clear();
        }
        else if (primaryCode == KeyboardConfig.errorCodeNetwork) {
            clearCustomerFields();
            getView().clearPhoneInput();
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
            // "2" is the temporary-number key. Without the feature turned on, it offers to open
            // it. A privacy batch or a full mobile refuses it. Otherwise the field is replaced
            // with the temporary number.
            case "2":
                if (!KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), false)) {
                    getView().showPromptDialog("是否开启临时号入库", "若隐私包裹无法入库，可使用临时号快速入库", "立即开通", R.color.auto_sky_blue, "暂不开启", R.color.auto_unable_text, "temporary", new android.util.Pair(editable.toString(), editable));
                    return;
                }

                String customerPhone = getView().getCustomerPhone();
                InWarehouseBatchBean bean = getModel().getInWarehouseBatch(getView().getWaybillNo());
                // 隐私面单或已有完整手机号时，无需填入临时号
                if (bean != null && bean.privacyWaybillFlag || Validator.isMobile(customerPhone)) {
                    // && binds before ||, so either a privacy batch or any full mobile in the
                    // field refuses the temporary number.
                    ToastUtil.getInstance().showToastForce("该件支持代发或有完整手机号，无需填入临时号。");
                    return;
                }

                onPhoneCleared(editable.toString());
                editable.clear();
                editable.replace(0, 0, "00000000000");
                EventTracker.trackMenuClick("自定义键盘临时号点击填充");
                break;
            case "1":
                // "1" inserts the key label: at the start of the field it replaces the selection;
                // anywhere else it replaces the whole text.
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

        // Without a rule, the user is offered a reload; confirming "断网重新加载" reruns
        // handleIntentResult.
        if (takeNumRule == null) {
            // 取件码规则未加载出来时，弹窗提示重新加载
            MainHandler.post(() -> getView().showPromptDialog("温馨提示", "取件码规则加载失败，请重新加载", "重新加载", R.color.auto_sky_blue, "断网重新加载", null));
            return;
        }

        // Waybill-tail rule: the code comes from the waybill number. shelfNumber must be set,
        // because its describe is read.
        if (InWarehousingManager.isTailOfWaybill(takeNumRule.type)) {

            if (Validator.isWaybillCodeUpper(orderNo)) {
                getView().setTakeCodeText(InWarehousingManager.getTakeCode(orderNo));

                // The code is set before the duplicate check and again after it, so a duplicate
                // keeps the first value while the dialog shows.
                if (!checkDuplicateTakeCode(shelfNumber.describe, InWarehousingManager.getTakeCode(orderNo), true)) {
                    getView().setTakeCodeText(InWarehousingManager.getTakeCode(orderNo));
                }
            }
        }
        else if (InWarehousingManager.isTailOfPhone(takeNumRule.type)) {
            if (Validator.isContactNumber(phone) || Validator.isMobileWithSuffix(phone)) {
                getView().setTakeCodeText(InWarehousingManager.getPhoneTakeCode(phone));

                if (!isTakeCodeDuplicate(shelfNumber.describe, InWarehousingManager.getPhoneTakeCode(phone))) {
                    getView().setTakeCodeText(InWarehousingManager.getPhoneTakeCode(phone));
                }
            }
        }
        else {
            // Counter rules: isJustLast only queries the shelf's last number. Otherwise the
            // counter code fills an empty field, or any field when isScanUpdate is set, unless
            // multi-device sync is on and healthy, in which case the synced code is kept.
            if (isJustLast) {
                queryShelfLastNum();
                return;
            }

            if ((isScanUpdate || TextUtils.isEmpty(getView().getTakeCodeContent()))) {
                // 开启多设备协同，且未出现接口异常的，不用使用获取的取件码，只在异常的情况下才使用
                if (InWarehousingManager.getDefault().isMultiDeviceScanOpen() && !syncTakeCodeError) {
                    return;
                }

                getView().setTakeCodeText(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()));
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
        // Continues a held-back batch as a normal success, with no speech text, no second phone
        // and the check flag off.
        this.handleScannedBill(orderNo, param, null, null, false);
    }


    public void gotoEnterWarehousingList() {
        // Opens the list with request 50 and clears hasLoaded; the confirm button stays plain
        // until onActivityResult restores the count.
        Logger.debug("ScanningWarehousingPresenter", String.format("gotoEnterWarehousingList 入库已扫描：%s", !CollectionUtils.isEmptyCollection(getModel().getInWarehouseBatchList()) ? getModel().getInWarehouseBatchList().size() : 0));
        hasLoaded = false;
        Intent intent = new Intent(getView().getViewContext(), EnterWarehousingListActivity.class);
        getView().intoActivity(50, intent);
        getView().setConfirmButtonText("完成");
        getView().setConfirmEnabled(false);
    }

    @Override
    protected ScanWarehousingModelImpl initModel() {
        return new ScanningWarehousingModel();
    }

    //运单识别成功后处理品牌、提示语音及手机号来源
    public void handleScannedBill(String barcode, InWarehouseBatchBean inWarehouseBatch, String speakText, String secondPhone, boolean isCheckConfirm) {
        // Called after a successful query or an interception continue. It fills the waybill and
        // API fields, derives the brand, sets the waybill-tail code and builds the speech. It then
        // picks the phone: a typed phone wins, an API and a decoded phone merge through
        // applyCustomerMobile, no phone at all only refreshes the state, an API phone alone is
        // used as is, and otherwise the OCR phone is matched.
        Logger.info("ScanningWarehousingPresenter", "enter scannedSuccess");
        if (Logger.isEnabled()) {
            getView().showDecodeMessage(String.format("识别信息：bill:%s\n" +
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
        // The bill code from the query replaces the scanned barcode in the field and in
        // decodeResult.
        if (inWarehouseBatch != null) {
            waybillNo = inWarehouseBatch.billCode;
            getView().setWaybillText(inWarehouseBatch.billCode);
            decodeResult.barcode = inWarehouseBatch.billCode;
            decodeResult.apiPhone = inWarehouseBatch.customerMobile;
            decodeResult.apiName = TextUtils.isEmpty(inWarehouseBatch.customerName) ? inWarehouseBatch.stationCustomerName : inWarehouseBatch.customerName;
            if (!TextUtils.isEmpty(inWarehouseBatch.getTransitQualityPhone())) {
                decodeResult.virtualEndPhone = inWarehouseBatch.getTransitQualityPhone();
            }
            // A brand already chosen is kept; only a missing brand is looked up from the batch's
            // code.
            if (expressInfo == null) {
                expressInfo = ExpressDataManager.getDefault().findExpressByCode(inWarehouseBatch.expressBrandCode);
                if (expressInfo != null) {
                    inWarehouseBatch.expressBrandName = expressInfo.name;
                    inWarehouseBatch.expressBrandUrl = expressInfo.getIconUrl();
                    getModel().saveExpressInfo(expressInfo);
                }
            }
        } else {
            getView().setWaybillText(barcode);
        }
        //尾号自取单号
        if (InWarehousingManager.isTailOfWaybill(takeNumRule.type) && Validator.isWaybillCodeUpper(waybillNo)) {
            // takeNumRule must be set here, because its type is read.
            String takeCode = InWarehousingManager.getTakeCode(waybillNo);
            getView().setTakeCodeText(takeCode);
            checkDuplicateTakeCode(getView().getShelfNum(), getView().getTakeCode(), true);
        }
        decodeResult.isPlayPhone = InWarehousingManager.getDefault().isPlayPhoneNum();
        StringBuilder builder;
        Logger.info("ScanningWarehousingPresenter", "expressInfo == null? " + (expressInfo == null));

        if (expressInfo != null) {
            getView().showPickupInfo(expressInfo.name, expressInfo.getIconUrl(), false, expressInfo.code);
            getModel().getWaybillSourceCollect().expressBrandSource = "api";
            // The brand name is spoken only with brand voice on and when it differs from the last
            // brand spoken.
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
        String freshText = inWarehouseBatch == null ? null : inWarehouseBatch.getSpecialTagText();
        if (!TextUtils.isEmpty(freshText)) builder.append(freshText);
        // Campus details are shown except in type 111; student home-delivery and staff packages
        // add speech.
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
        // setExpressSelectEnabled.
        editable = inWarehouseBatch == null || !inWarehouseBatch.forceImmutable;
        getView().setExpressSelectEnabled(editable);
        // Phone sources in order, starting with the phone already in the field.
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
            // Reaching here, the batch has a mobile and decodeResult.phone is empty, so the API
            // mobile is used as is and inWarehouseBatch is non-null.
            getModel().getWaybillSourceCollect().mobileSource = "api";
            getModel().getMobileSourceReq().mobileSource = "API";
            if (!TextUtils.isEmpty(inWarehouseBatch.customerMobile)) {
                getModel().getMobileSourceReq().mobileIntegrity = !inWarehouseBatch.customerMobile.contains("*") ? "PLAINTEXT" : "CIPHERTEXT";
            }
            decodeResult.phone = inWarehouseBatch.customerMobile;
            decodeResult.matchPhoneSource = "api";
            decodeResult.otherPhone = null;
            decodeResult.betterPhone = decodeResult.phone;
            mobileUpdatable = true;
            Logger.info("ScanningWarehousingPresenter", "updatePhone with api");
            updatePhoneInfo(waybillNo, inWarehouseBatch.customerMobile, inWarehouseBatch.customerName, true, false, builder);
        } else {
            // Remaining case: an OCR or virtual OCR phone with no API mobile. A plain OCR mobile
            // on a non-privacy batch with no second phone is tagged "only_ocr_phone", which lets
            // updatePhone run the fuzzy match and the second-stage query.
            getModel().getWaybillSourceCollect().mobileSource = "ocr";
            getModel().getMobileSourceReq().mobileSource = "OCR";
            if (!TextUtils.isEmpty(decodeResult.phone)) {
                getModel().getMobileSourceReq().mobileIntegrity = !decodeResult.phone.contains("*") ? "PLAINTEXT" : "CIPHERTEXT";
            }
            if (TextUtils.isEmpty(secondPhone) && Validator.isPlainMobile(decodeResult.phone) && inWarehouseBatch != null && !inWarehouseBatch.privacyWaybillFlag) {
                decodeResult.matchPhoneSource = "only_ocr_phone";
            } else {
                decodeResult.matchPhoneSource = "ocr";
            }
            InWarehouseBatchBean cachedBatch = getModel().getInWarehouseBatch(getView().getWaybillNo());
            // An OCR phone equal to the batch's virtual mobile is swapped for the transit-quality
            // phone when a transit number exists.
            if (cachedBatch != null && !TextUtils.isEmpty(cachedBatch.virtualMobile) && !TextUtils.isEmpty(cachedBatch.transitNumber)
                    && cachedBatch.virtualMobile.equals(decodeResult.ocrPhone)) {
                decodeResult.phone = cachedBatch.getTransitQualityPhone();
            }
            Logger.info("ScanningWarehousingPresenter", "updatePhone with ocr");
            updatePhoneInfo(waybillNo, decodeResult.phone, inWarehouseBatch.customerName, true, true, builder);
        }
    }

    @Override
    public void pauseEntryTimer() {
        if (TextUtils.isEmpty(getView().getWaybillNo())) return;
        entryTimer.pause();

    }



    //打开入库设置
    public void openScanSetting() {
        // Settings open with request 53; on return the hand mode is read again.
        getModel().resetState();
        getView().intoActivity(53, new Intent(getView().getViewContext(), ScanningSettingActivity.class));

    }

    protected void copyEndImage(DecodeResult result) {
        // Only a non-empty end image is copied, together with its size; an empty one keeps the
        // previous image.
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
        // Handles a waybill typed or scanned into the input. A light bar code (decoder ready,
        // feature on) is removed from the field. A new valid waybill replaces barcode and
        // checkTime and is queried with no phone. Any other non-empty text is cleared with a
        // toast; the held waybill again does nothing.
        if (!isAttachView()) {
            return;
        }
        if (ScanCallbackHelper.isDecoderReady() && Validator.isLightBarCode(inputString) && isFlashLampEnabled()) {
            getView().setWaybillText("");
            return;
        }

        if (Validator.isWaybillCodeUpper(inputString)) {

            if (!inputString.equals(decodeResult.barcode)) {
                //重置decodeResult信息
                decodeResult.barcode = inputString;
                decodeResult.checkTime = DateUtils.getServerTimeMillis();
                Logger.info("ScanningWarehousingPresenter", "onSearchWaybill start queryWaybill");
                queryWaybill(null);
            }
        } else if (inputString.length() > 0) {
            getView().setWaybillText("");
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
        // A bound lamp is cleared from the field. When requestLightBarStatus returns false the
        // lamp is accepted: it is spoken, remembered in barcodeInput for the repeat check, shown,
        // and the waybill hint is restored.
        Logger.info("ScanningWarehousingPresenter", "handleFlashLampData flashLampCode = " + flashLampCode);
        if (isLampBound(flashLampCode)) {
            getView().setFlashLampCodeText("");
            return;
        }
        boolean isSameFlashLampCodeInNet = requestLightBarStatus(flashLampCode);
        Logger.info("ScanningWarehousingPresenter", "isSameFlashLampCodeInNet = " + isSameFlashLampCodeInNet);
        if (!isSameFlashLampCodeInNet) {
            TtsManager.getInstance().speakFlush("灯条");
            getView().setFlashLampCodeText("");
            barcodeInput = flashLampCode;

            getView().setFlashLampCodeText(flashLampCode);
            setUiState(true, false);

        }
    }

    /**
     * 比较编辑的手机号是否一致
     */
    public boolean isEncryptedMobileMatch(String phone) {
        // True when the phone is a full mobile equal to the batch mobile, the batch has an encrypt
        // key and no transit-quality phone; such numbers are shown masked.
        InWarehouseBatchBean inWarehouseBatch = getModel().getInWarehouseBatch(getView().getWaybillNo());
        return inWarehouseBatch != null && Validator.isMobile(phone)
                && TextUtils.isEmpty(inWarehouseBatch.getTransitQualityPhone())
                && phone.equals(inWarehouseBatch.customerMobile)
                && !TextUtils.isEmpty(inWarehouseBatch.encryptKey);
    }

    @Override
    public void setAutoBrandEnabled(boolean isOpen) {
        isSyncing = isOpen;
        getView().setAutoSubmitChecked(isOpen);
        updateExpressBrandState();
    }


    private boolean canShowPhoneDialog;

    @Override
    public void onMenuItemClick(int clickItem, PopupMenuListEntity menuListEntity) {
        // Leaving fast mode first saves a complete parcel. popupMenuList is indexed by mode, so
        // clickItem must be 0 or 1.
        if (clickItem != scanCount) {
            int prev = scanCount;
            if (prev == 1) {
                if (canConfirmSubmit()) onConfirmClick();
            }
            startScanLoop();
            // scanCount still holds the old mode here; setScanEnterMode updates it after the
            // selection marks move.
            popupMenuList.get(scanCount).setSelected(false);
            popupMenuList.get(clickItem).setSelected(true);
            setScanEnterMode(clickItem);

            String message = clickItem == 1 ? "极速扫描" : "批量扫描";
            getView().showToastMessage(message);
            TtsManager.getInstance().speakFlush(message);
        }
        setBeepEnabled(scanCount == 1);
    }



    protected void handleTakeNumRule(InWarehouseBatchBean inWarehouseBatch, TakeNumRuleEntity takeNumRule) {
        // Only cached-counter rules report. With multi-device scanning on, saveSyncTakeCode
        // decides. Otherwise an existing sync cache is dropped and the codes reloaded, or the
        // local cache is advanced and the code uploaded with empty callbacks. The parameter hides
        // the field; recordWarehouseEntry passes the field.
        Logger.info("ScanningWarehousingPresenter", "takeNumRule " + JsonUtils.toJson(takeNumRule));
        //不需要上报取件码
        if (!InWarehousingManager.isNeedCache(takeNumRule.type)) {
            return;
        }
        boolean isMultiDeviceScanOpen = InWarehousingManager.getDefault().isMultiDeviceScanOpen();
        Logger.info("ScanningWarehousingPresenter", String.format("handlerTakeCode isMultiDeviceScanOpen:%s,syncTakeCodeError:%s", isMultiDeviceScanOpen, syncTakeCodeError));
        if (isMultiDeviceScanOpen) {
            saveSyncTakeCode(inWarehouseBatch);
            return;
        }
        boolean hasSycCache = TakeCodeSyncCacheManager.getDefault().removeSyncCache(inWarehouseBatch.shelfCode, takeNumRule.type);
        Logger.info("ScanningWarehousingPresenter", "hasSycCache = " + hasSycCache);
        if (hasSycCache) {
            TakeCodeManager.getDefault().updateTakeCode0VersionCache(takeNumRule.type, inWarehouseBatch.shelfCode, inWarehouseBatch.takeCodeLastNum);
            loadTakeCodeData(null);
        } else {
            TakeCodeManager.getDefault().updateTakeCodeCache(takeNumRule.type, inWarehouseBatch.shelfCode, inWarehouseBatch.takeCodeLastNum, getView().getTakeCodeDate(), false);
            getModel().uploadTakeCode(inWarehouseBatch.shelfCode, takeNumRule, inWarehouseBatch.takeCodeLastNum, null, getView().getTakeCodeDate(), new ExecuteObserver<Boolean>() {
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
        // Confirm opens the add-brand screen and cancel ("退出") closes this screen, both under the
        // "添加品牌" tag.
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
    public void setMobileSource(String source) {
        // The collector keeps the detailed tag, while the request is always marked MANUAL.
        getModel().getWaybillSourceCollect().mobileSource = source;
        getModel().getMobileSourceReq().mobileSource = "MANUAL";
        Log.e("civWaybill", source);
    }


    protected boolean canConfirmSubmit() {
        // The phone checked is the API phone when privacy info is shown, otherwise the input.
        // Strict waybills need a mobile, a landline, an isMobileWithSuffix number or an SF
        // plaintext batch; others accept any non-empty phone. Example: a valid non-strict waybill
        // with phone "5678" gives true, and the same waybill with an empty phone gives false.
        String phone = needShowSfPrivacyInfo() ? decodeResult.apiPhone : getView().getCustomerPhone();
        String inputString = getView().getWaybillNo();
        boolean isCanSubmitPhone = Validator.isMobileOrLandline(phone)
                || Validator.isMobileWithSuffix(phone)
                || (isSfExpress() && isSfPlaintextMobile());
        boolean isPrivacyWaybillFlag = getModel().isWaybillNoNeed(inputString);
        boolean isCanConfirm = Validator.isWaybillCodeUpper(getView().getWaybillNo())
                && ((isPrivacyWaybillFlag && isCanSubmitPhone)
                || !isPrivacyWaybillFlag && (!TextUtils.isEmpty(phone)));
        Logger.info("ScanningWarehousingPresenter", String.format("isCheckConfirm phone = %s, waybill = %s, isCanConfirm = %s, isCanSubmitPhone = %s, isPrivacyWaybillFlag = %s", phone, inputString, isCanConfirm, isCanSubmitPhone, isPrivacyWaybillFlag));
        return isCanConfirm;
    }

    protected boolean hasBillOrPhoneInput() {
        String customerPhone = getView().getCustomerPhone();
        String batchNo = getView().getWaybillNo();
        return !TextUtils.isEmpty(customerPhone) || !TextUtils.isEmpty(batchNo);
    }

    @Override
    public void setKeyboardEnabled(boolean enabled) {
        // Hiding the keyboard pauses the timer only while a waybill is shown; showing it always
        // resumes the timer.
        if (!enabled) {
            if (TextUtils.isEmpty(getView().getWaybillNo())) return;
            entryTimer.pause();
        } else {
            entryTimer.resume();
        }
    }

    /**
     * menuId must index popupMenuList. The mode is persisted under "scanEnterModeType", and the
     * continue-scanned text is visible only for mode 0.
     */
    public void setScanEnterMode(int menuId) {
        scanCount = menuId;
        KvSettings.getInstance().setInt(ActivityStack.getInstance().getContext(), "scanEnterModeType", menuId);
        getView().setContinueScannedVisible(menuId == 0);
        getView().setTitleText(popupMenuList.get(menuId).content);
    }

    public void updatePhoneInfo(String waybillNo, String phone, String customerName, boolean matchPhone, boolean matchName, StringBuilder builder) {
        // Shortcut with isQueryResult true, which allows updatePhone to run the second-stage query
        // for a masked OCR-only phone.
        updatePhone(waybillNo, phone, customerName, matchPhone, matchName, builder, true);
    }

    //手机号扫描回调，运单输入框有值时匹配对应手机号
    @Override
    protected void onAloneDecodeResult(DecodeResult result) {
        // Handles a frame that carries only a phone. It is used only when a waybill is shown,
        // isSameCode is false for the waybill and the phone, and the shown phone is neither
        // complete nor isMobileWithSuffix; otherwise scanning restarts.
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }
        String batchNo = getView().getWaybillNo();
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
            Logger.debug("当前运单输入框值：", getView().getWaybillNo());
            Logger.debug("onScannedPhone扫描回调值：", result.barcode);
            // The phone frame must name the shown waybill or no waybill; a different waybill asks
            // for the matching phone and rescans after 500 ms.
            if (!TextUtils.isEmpty(getView().getWaybillNo())
                    && (getView().getWaybillNo().equals(result.barcode) || TextUtils.isEmpty(result.barcode))) {
                getModel().getWaybillSourceCollect().mobileSource = "ocr";
                getModel().getMobileSourceReq().mobileSource = "OCR";
                getModel().getMobileSourceReq().mobileIntegrity = !TextUtils.isEmpty(result.phone) && result.phone.contains("*")
                        ? "CIPHERTEXT" : "PLAINTEXT";
                decodeResult.matchPhoneSource = "only_ocr_phone";
                if (getView().getWaybillNo().equals(result.barcode)) {
                    getModel().getWaybillSourceCollect().ocrExtend = "BillCodeLastmobile";
                } else {
                    getModel().getWaybillSourceCollect().ocrExtend = "BillCodeLastmobile";
                }
                InWarehouseBatchBean inWarehouseBatch = getModel().getInWarehouseBatch(getView().getWaybillNo());
                // A transit-quality phone from the batch takes precedence over the OCR virtual
                // phone for virtualEndPhone.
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
                if (!TextUtils.isEmpty(result.originalAddress) && TextUtils.isEmpty(decodeResult.originalAddress)) {
                    decodeResult.originalAddress = result.originalAddress;
                    decodeResult.resultAddress = result.resultAddress;
                    decodeResult.buildingNumber = result.buildingNumber;
                    decodeResult.unitNumber = result.unitNumber;
                    decodeResult.houseNumber = result.houseNumber;
                }
                updatePhoneInfo(getView().getWaybillNo(), decodeResult.phone, null, true, true, new StringBuilder());
            } else {
                getModel().getWaybillSourceCollect().identityWaybillConstraint = true;
                ToastUtil.getInstance().showToast(String.format("%s: 请扫描对应手机号", getView().getWaybillNo()));
                TtsManager.getInstance().speakFlush("请扫描对应手机号");
                scheduleScan(500L);
            }
        } else {
            if (TextUtils.isEmpty(batchNo)) {
                setFocusMode(false);
            }
            startScanLoop();
        }
        if (Logger.isEnabled()) {
            getView().showDecodeMessage(String.format("识别信息：bill:%s\n" +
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
        scheduleScan(1000L);
    }

    @Override
    protected boolean shouldStopDispose() {
        return false;
    }

    @Override
    public void selectTab(int pos) {

    }

    /**
     * Matches a phone to local customers and fills the screen. isShowPhone says whether the field
     * should be written, isMatched allows fuzzy matching, waitPlayText is the speech buffer and
     * isQueryResult allows a follow-up waybill query. It branches on the phone kind (temporary, SF
     * plaintext batch, masked, full mobile, other), and each branch sets the flags used by the
     * shared tail, which writes the phone, warns about virtual numbers, speaks and refreshes the
     * state.
     */
    public void updatePhone(String waybillNo, String phone, String matchName, boolean isShowPhone, boolean isMatched, StringBuilder waitPlayText, boolean isQueryResult) {
        Logger.info("ScanningWarehousingPresenter", String.format("updatePhone waybill = %s,phone = %s,name = %s,isUpdate = %s,shouldMatchOne = %s,waitPlayText = %s,shouldSearch = %s",
                waybillNo, phone, matchName, isShowPhone, isMatched, waitPlayText, isQueryResult));
        boolean isCallCustomer;
        boolean shouldMatchSpecialTail;
        boolean isHandled;
        String resultPhone = phone;
        // The caller's buffer is kept by reference, so speech added here also reaches the caller.
        barcodeBuffer = waitPlayText == null ? new StringBuilder() : waitPlayText;

        // Name source: API when a name was passed, otherwise OCR when one was read.
        if (!TextUtils.isEmpty(matchName)) {
            getModel().getMobileSourceReq().nameSource = "API";
        } else if (!TextUtils.isEmpty(decodeResult.ocrName)) {
            getModel().getMobileSourceReq().nameSource = "OCR";
        }


        // 清除保存的匹配手机号码
        if (!TextUtils.isEmpty(phoneNameMap.get(waybillNo))) {
            // Example: "138****5678" was saved for this waybill and "13812345678" now arrives. The
            // first three characters and everything from index 7 match, so the phone is marked
            // confident and the map is cleared.
            if (Validator.isMobile(phone)
                    && phoneNameMap.get(waybillNo).substring(0, 3).equals(phone.substring(0, 3))
                    && phoneNameMap.get(waybillNo).substring(7).equals(phone.substring(7))) {
                confidenceMap.put(phone, true);
                phoneNameMap.clear();
            }
        }
        decodeResult.startCustomerTime = System.currentTimeMillis();
        // The temporary number gets a new-customer card without any matching.
        if ("00000000000".equals(phone)) {
            isCallCustomer = true;
            shouldMatchSpecialTail = false;
            isHandled = false;
        } else if (isSfPlaintextMobile() && isShowPhone) {
            // 当前手机号码已匹配的情况，无需再次匹配
            Logger.info("ScanningWarehousingPresenter", "无需匹配");
            // SF plaintext batches show the API phone without matching. Speech after 300 ms reads
            // the last four digits, so an API phone ending in 5678 appends "5 6 7 8". A BLACKLIST
            // label color adds a warning dialog.
            resultPhone = decodeResult.apiPhone;
            // isSfPlaintextMobile has already shown that this batch exists.
            InWarehouseBatchBean bean = getModel().getInWarehouseBatch(getView().getWaybillNo());
            checkPhoneModifiable(null);
            getView().showCustomerInfo(TextUtils.isEmpty(decodeResult.apiName) ? "" : decodeResult.apiName,
                    "",
                    "新用户",
                    TextUtils.isEmpty(bean.customerLabelColor) ? "GREEN" : bean.customerLabelColor,
                    false,
                    null);
            StringBuffer builder = new StringBuffer();
            if ("BLACKLIST".equals(bean.customerLabelColor)) {
                getView().getContentView().postDelayed(() -> {
                    TtsManager.getInstance().speakQueued("顺丰，黑名单");
                    builder.append("，尾号，");
                    if (!TextUtils.isEmpty(decodeResult.apiPhone)) {
                        String content = decodeResult.apiPhone.substring(decodeResult.apiPhone.length() - 4);
                        char[] chars = content.toCharArray();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (char c : chars) {
                            stringBuilder.append(c).append(" ");
                        }
                        builder.append(stringBuilder.toString().trim());
                    }
                    if (InWarehousingManager.getDefault().getCanPrivacyVoiceMode()) {
                        builder.append("，可直接入库");
                    }
                    TtsManager.getInstance().speakFlush(builder.toString());
                }, 300);
                getView().showPromptDialog("温馨提示", "该用户标记为黑名单，是否继续入库此件？", "继续入库", R.color.auto_sky_blue,
                        "移除该件并继续", R.color.auto_unable_text, "特殊客户", null, false);
            } else {
                getView().getContentView().postDelayed(() -> {
                    builder.append("顺丰，尾号，");
                    if (!TextUtils.isEmpty(decodeResult.apiPhone)) {
                        String content = decodeResult.apiPhone.substring(decodeResult.apiPhone.length() - 4);
                        char[] chars = content.toCharArray();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (char c : chars) {
                            stringBuilder.append(c).append(" ");
                        }
                        builder.append(stringBuilder.toString().trim());
                    }

                    if (InWarehousingManager.getDefault().getCanPrivacyVoiceMode()) {
                        builder.append("，可直接入库");
                    }
                    TtsManager.getInstance().speakFlush(builder.toString());
                }, 300);
            }
            isQueryResult = false;
            isCallCustomer = false;
            shouldMatchSpecialTail = false;
            isHandled = true;
        } else if (Validator.isMaskedPrefixed(phone)) {
            Logger.info("ScanningWarehousingPresenter", "ContainsPrivacyPhone");
            // 保存自动匹配的手机号
            phoneNameMap.put(waybillNo, phone);
            // Masked numbers are remembered per waybill with low confidence until a full mobile
            // confirms them.
            confidenceMap.put(phone, false);
            // Local matching runs only with isMatchPhone set and a number passing
            // isMobileWithSuffix.
            if (decodeResult.isMatchPhone && Validator.isMobileWithSuffix(phone)) {
                Logger.info("ScanningWarehousingPresenter", "MatchPhone");
                phoneMatchMap.put(phone, false);
                List<CustomerInfoEntity> listAll = CustomerInfoManager.getInstance().queryByPhoneOrMask(phone);
                if (!CollectionUtils.isEmptyCollection(listAll)) {
                    List<CustomerInfoEntity> listValid = new ArrayList<>();
                    // 前提条件，先隐私号匹配到客户信息
                    for (CustomerInfoEntity customer : listAll) {
                        // Keeps only customers whose stored mobile fits the masked pattern.
                        if (Validator.matchesMaskedMobile(phone, customer.getCustomerMobile())) {
                            listValid.add(customer);
                        }
                    }
                    Logger.info("ScanningWarehousingPresenter", "listValid size " + listValid.size());

                    // One candidate with matching or auto fill on: it is tried by full name (which
                    // needs matching on), then, outside SF, by its first two characters, then by
                    // family name. With no name hit, the customer is still confirmed. Several
                    // candidates go to matchMoreCustomers.
                    if (listValid.size() == 1 && (InWarehousingManager.getDefault().isMatchCustomerInfo() || CustomerInfoManager.getInstance().isAutoFillEnabled())) {
                        InWarehouseBatchBean bean = getModel().getInWarehouseBatch(getView().getWaybillNo());
                        boolean isSFBrand = bean != null && "SF".equals(bean.expressBrandCode);
                        String matchQualityName = CustomerInfoManager.getInstance().matchDbQualityName(TextUtils.isEmpty(matchName) ? decodeResult.ocrName : matchName, listValid.get(0), isSFBrand);
                        Logger.info("ScanningWarehousingPresenter", "matchQualityName " + matchQualityName);
                        if (!TextUtils.isEmpty(matchQualityName) && InWarehousingManager.getDefault().isMatchCustomerInfo()) {
                            CustomerInfoEntity first = listValid.get(0);
                            first.nameSource = TextUtils.isEmpty(decodeResult.ocrName) ? "API" : "OCR";
                            first.nameMatch = "ALL_NAME";
                            resultPhone = autoFillCustomer(first, phone, matchName, matchQualityName, true);
                            getModel().getWaybillSourceCollect().mobileSource = TextUtils.isEmpty(decodeResult.ocrName) ? "customer_match_name_api" : "customer_match_name";

                            listValid.clear();
                            checkPhoneModifiable(first);
                            isCallCustomer = false;
                            shouldMatchSpecialTail = false;
                            // isShowPhone is false because autoFillCustomer has already written
                            // the phone field.
                            isShowPhone = false;
                            isHandled = true;
                        } else {
                            String name = CustomerInfoManager.getInstance().matchDbName(TextUtils.isEmpty(matchName) ? decodeResult.ocrName : matchName, listValid.get(0), false);
                            if (InWarehousingManager.getDefault().isMatchCustomerInfo() || CustomerInfoManager.getInstance().isAutoFillEnabled()) {
                                if (!TextUtils.isEmpty(name) && !isSFBrand) {
                                    listValid.get(0).nameSource = TextUtils.isEmpty(decodeResult.ocrName) ? "API" : "OCR";
                                    listValid.get(0).nameMatch = "HIT_TOP_TWO";
                                    resultPhone = autoFillCustomer(listValid.get(0), phone, matchName, name, true);
                                    getModel().getWaybillSourceCollect().mobileSource = TextUtils.isEmpty(decodeResult.ocrName) ? "customer_match_name_api" : "customer_match_name";

                                } else {
                                    String firstName = CustomerInfoManager.getInstance().matchDbName(TextUtils.isEmpty(matchName) ? decodeResult.ocrName : matchName, listValid.get(0), true);
                                    Logger.info("ScanningWarehousingPresenter", "匹配第一个名字 matchFirstName " + firstName + " isSF = " + isSFBrand);
                                    if (!TextUtils.isEmpty(firstName) && !isSFBrand) {
                                        listValid.get(0).nameSource = TextUtils.isEmpty(decodeResult.ocrName) ? "API" : "OCR";
                                        listValid.get(0).nameMatch = "FAMILY_NAME";
                                        resultPhone = autoFillCustomer(listValid.get(0), phone, matchName, firstName, true);
                                        getModel().getWaybillSourceCollect().mobileSource = TextUtils.isEmpty(decodeResult.ocrName) ? "customer_match_name_api" : "customer_match_name";
                                    } else {
                                        CustomerInfoEntity entity = listValid.get(0);
                                        Logger.info("ScanningWarehousingPresenter", "名字都没匹配到 firstCustomer = " + entity);
                                        entity.nameSource = null;
                                        entity.nameMatch = null;
                                        resultPhone = confirmOnlyCustomer(entity, phone, matchName, true);
                                        getModel().getWaybillSourceCollect().mobileSource = "customer_match";
                                        checkPhoneModifiable(entity);
                                    }

                                }
                                listValid.clear();
                                shouldMatchSpecialTail = false;
                                isCallCustomer = false;
                                isShowPhone = false;
                                isHandled = true;
                            } else {
                                Logger.info("ScanningWarehousingPresenter", "开关都关闭");
                                PhoneMatchState result = matchMoreCustomers(phone, listValid, listAll, true, isShowPhone, matchName);
                                resultPhone = result.phone;
                                isCallCustomer = result.isNewCustomer;
                                isShowPhone = result.isUpdate;
                                isHandled = result.handled;
                                shouldMatchSpecialTail = false;
                            }
                        }
                    } else {
                        Logger.info("ScanningWarehousingPresenter", "匹配多个");
                        PhoneMatchState result = matchMoreCustomers(phone, listValid, listAll, true, isShowPhone, matchName);
                        resultPhone = result.phone;
                        isCallCustomer = result.isNewCustomer;
                        isShowPhone = result.isUpdate;
                        isHandled = result.handled;
                        shouldMatchSpecialTail = false;
                        checkPhoneModifiable(null);
                    }
                    // A local result ends the flow here; no second-stage query follows.
                    isQueryResult = false;

                } else {
                    // No candidate: a new-customer card is shown, and the second-stage query
                    // remains possible.
                    isCallCustomer = true;
                    shouldMatchSpecialTail = false;
                    isHandled = false;
                    checkPhoneModifiable(null);
                }
            } else {
                isCallCustomer = true;
                shouldMatchSpecialTail = false;
                isHandled = false;
            }
        } else if (Validator.isMobile(phone)) {
            Logger.info("ScanningWarehousingPresenter", "全量匹配");
            // Full mobile: an exact customer is tried first. Without one, fuzzy matching runs only
            // when the phone came from OCR alone or there is no API phone.
            CustomerInfoEntity entity = CustomerInfoManager.getInstance().findFirstByPhoneFlag(phone, false);
            getModel().getMobileSourceReq().mobileIntegrity = "PLAINTEXT";
            Logger.info("ScanningWarehousingPresenter", "queryInfoByPhone entity is null? " + (entity == null));
            if (entity != null) {
                isCallCustomer = false;
                shouldMatchSpecialTail = false;
                isShowPhone = false;
                isQueryResult = false;
                isHandled = true;
                resultPhone = confirmOnlyCustomer(entity, phone, matchName, false);
            } else if (decodeResult.isMatchPhone && isMatched && (TextUtils.isEmpty(decodeResult.apiPhone) || "only_ocr_phone".equals(decodeResult.matchPhoneSource))) {
                Logger.info("ScanningWarehousingPresenter", "start matchDiffOneList");
                PhoneMatchState matchPhoneState = matchPhoneCustomers(phone, true, isShowPhone, matchName, false);
                resultPhone = matchPhoneState.phone;
                isCallCustomer = matchPhoneState.isNewCustomer;
                isShowPhone = matchPhoneState.isUpdate;
                // hasResult (a local match) from the match result also suppresses the buffered announcement at
                // the end of this method.
                shouldMatchSpecialTail = matchPhoneState.hasResult;
                isQueryResult = matchPhoneState.shouldSearch;
                isHandled = matchPhoneState.handled;
            } else {
                isCallCustomer = true;
                shouldMatchSpecialTail = false;
                isHandled = false;
            }
            // Runs for every full-mobile outcome, so the plaintext hint shows only when no exact
            // customer was found.
            checkPhoneModifiable(entity);
        } else {
            isCallCustomer = true;
            shouldMatchSpecialTail = false;
            isHandled = false;
        }
        decodeResult.endCustomerTime = System.currentTimeMillis();

        // A masked OCR-only result with the query allowed: a second waybill query (with the brand
        // code) finishes the work instead of the tail below.
        if (isQueryResult && !TextUtils.isEmpty(resultPhone) && resultPhone.contains("*") && "only_ocr_phone".equals(decodeResult.matchPhoneSource)) {
            queryWaybillInfo(waybillNo, getModel().getInWarehouseBatch(waybillNo).expressBrandCode);
        } else {
            InWarehouseBatchBean bean = getModel().getInWarehouseBatch(getView().getWaybillNo());
            if (isShowPhone) {
                // Virtual-number display: on a non-privacy batch, a masked result, or an empty one
                // whose OCR phone is the virtual mobile, is replaced by virtualEndPhone when
                // hasMaskedTail accepts it. The check-waybill dialog then opens once per parcel.
                if (bean != null && !bean.privacyWaybillFlag && ((!TextUtils.isEmpty(resultPhone) && resultPhone.contains("*")) || ((TextUtils.isEmpty(resultPhone) && !TextUtils.isEmpty(bean.virtualMobile) && bean.virtualMobile.equals(decodeResult.ocrPhone))))
                        && Validator.hasMaskedTail(decodeResult.virtualEndPhone)) {
                    getView().setPhoneText(decodeResult.virtualEndPhone);
                    if (isCommunityRequired()) {
                        getView().showPhoneHint("");
                    } else {
                        getView().showPhoneHint("虚拟号可入库，不发短信");
                    }
                    if (decodeResult.virtualEndPhone.equals(bean.getTransitQualityPhone())) {
                        getModel().getWaybillSourceCollect().mobileSource = "api_sensitive";
                    } else {
                        getModel().getWaybillSourceCollect().mobileSource = "ocr";
                    }

                    refreshPhoneTakeCode(decodeResult.virtualEndPhone);
                    resultPhone = decodeResult.virtualEndPhone;
                    if (!decodeResult.hasShowErrorBill) {
                        showErrorBillDialog();
                        TtsManager.getInstance().speakFlush("单号可能错误，请核对");
                        getView().showPromptDialog("温馨提示",
                                "请检查单号，避免单号识别错误",
                                "重新扫描", R.color.auto_sky_blue,
                                "核对单号", R.color.auto_unable_text, "scanBillError", null, false);
                        decodeResult.hasShowErrorBill = true;
                    }
                } else if (!TextUtils.isEmpty(resultPhone)) {
                    // Otherwise the result is written masked for privacy info, a blacklisted user,
                    // or an encrypted exact batch mobile; exempt users see it in full.
                    if (isSfBlacklistExempt()) {
                        getView().setPhoneText(resultPhone);
                    } else if (needShowSfPrivacyInfo() || isSfBlacklisted()) {
                        getView().setPhoneText(StringUtil2.maskMobile(resultPhone));
                    } else if (bean != null && Validator.isMobile(resultPhone)
                            && TextUtils.isEmpty(bean.getTransitQualityPhone())
                            && resultPhone.equals(bean.customerMobile) && !TextUtils.isEmpty(bean.encryptKey)) {
                        // 当存在密钥,访问不传输加密手机号码，进行脱敏展示
                        getView().setPhoneText(StringUtil2.maskMobile(resultPhone));
                    } else {
                        getView().setPhoneText(resultPhone);
                    }
                }
            }

            // A virtual mobile without a transit number brings up a warning and plays the fail
            // sound.
            if (bean != null && !TextUtils.isEmpty(bean.virtualMobile) && TextUtils.isEmpty(bean.transitNumber)
                    && ((TextUtils.isEmpty(resultPhone) && bean.virtualMobile.equals(decodeResult.ocrPhone))
                    || (!TextUtils.isEmpty(resultPhone) && bean.virtualMobile.equals(resultPhone)))) {
                getView().showPromptDialog("温馨提示", "顺丰虚拟号，请及时联系客户，避免短信无法发送", "直接入库", R.color.auto_sky_blue, "暂不入库", R.color.auto_unable_text,
                        "virtualMobile", resultPhone, false);
                SoundPlayer.getInstance().playSound("失败");

            }

            // isHandled, passed as cacheChangeName, stops the ask-for-phone speech when a match
            // already took place.
            if (isCallCustomer && !TextUtils.isEmpty(resultPhone)) {
                showNewCustomer(resultPhone, matchName, barcodeBuffer, shouldMatchSpecialTail, isHandled);
            }
            // An empty result falls back to the field's current text.
            if (TextUtils.isEmpty(resultPhone)) {
                resultPhone = getView().getCustomerPhone();
            }
            handleScanResult(waybillNo, resultPhone);
            // A full mobile that differs from the full OCR mobile marks the image key for refresh
            // (when the decoder is not ready), and the change is logged.
            if (!TextUtils.isEmpty(resultPhone) && !TextUtils.isEmpty(decodeResult.ocrPhone) && !resultPhone.equals(decodeResult.ocrPhone)) {
                if (Validator.isMobile(resultPhone) && Validator.isMobile(decodeResult.ocrPhone) && !ScanCallbackHelper.isDecoderReady()) {
                    imageKeyNeedsRefresh = true;
                }
                Logger.info("ScanningWarehousingPresenter", String.format("修改手机号：Waybill[%s] Before[%s] After[%s]", waybillNo, decodeResult.ocrPhone, resultPhone));
            }
            // Fast mode adds "请扫描下一单" when the fields are complete. The buffer is not spoken when
            // a local match result queued its own prompt (shouldMatchSpecialTail).
            if (!decodeResult.isUpdatePrivacyPhone) {
                if (canConfirmSubmit() && scanCount == 1) {
                    barcodeBuffer.append("，请扫描下一单");
                }
                if (!shouldMatchSpecialTail && !TextUtils.isEmpty(barcodeBuffer))
                    TtsManager.getInstance().speakFlush(barcodeBuffer.toString());
            }
        }

    }

    private boolean isInputChanged(String value) {
        // A null value becomes "", which never equals a null expressBrandCode, so the first brand
        // of a session is reported as changed.
        if (StringUtil2.nullToEmpty(value).equals(expressBrandCode)) {
            return false;
        }
        return true;
    }

    private boolean handleScanResult(DecodeResult decodeResult) {
        // Returns true when light-bar handling consumes the frame, so onDecodeSuccess reschedules
        // scanning. With the feature on, a lamp code equal to the last one is rejected, and a new
        // one first lets handleNextAction commit the previous parcel and is then processed. Any
        // other frame is consumed while the lamp field is empty.
        if(!isFlashLampEnabled())return false;
        if (decodeResult == null)
            return false;
        if (Validator.isLightBarCode(decodeResult.barcode)) {
            Logger.debug("===扫描灯条码===", decodeResult.barcode);
            Logger.debug("===当前输入框灯条码===", getView().getFlashLampCode());
            Logger.debug("===记录的上一次灯条码===", barcodeInput);
            // same light bar code scanned again
            if (decodeResult.barcode.equals(barcodeInput)) {
                Logger.debug(TAG, "扫描回调灯条码与当前输入框内重复");
                ToastUtil.getInstance().showToastForce("灯条码重复");
                TtsManager.getInstance().speakFlush("灯条码重复");
                return true;
            }
            handleNextAction(decodeResult, getView().getWaybillNo(), decodeResult.barcode);
            handleFlashLampData(decodeResult.barcode);
            return true;
        }
        return isLampCodeEmpty();
    }

    /**
     * Looks up customers by phone number; a single named match is filled in automatically,
     * otherwise a choice is shown.
     */
    private PhoneMatchState matchPhoneCustomers(String result, boolean isNewCustomer, boolean isUpdate, String apiName, boolean shouldSearch) {
        Logger.info(TAG, String.format("matchDiffOneList phone =%s,isNewCustomer = %s,isUpdate = %s,name = %s,shouldSearch = %s", result,isNewCustomer, isUpdate, apiName,shouldSearch));
        PhoneMatchState state = new PhoneMatchState();
        // Marks the phone as pending in phoneMatchMap; onPhoneCleared later sets it to true.
        phoneMatchMap.put(result, false);
        List<CustomerInfoEntity> listDbAll = CustomerInfoManager.getInstance().matchDiffOnePhone(result);
        if (!CollectionUtils.isEmptyCollection(listDbAll)) {
            int size = listDbAll.size();
            // Auto fill needs exactly one named candidate and the similar-phone option; otherwise
            // the choice dialog shows. Either way hasResult is set, which suppresses updatePhone's
            // final speech, and a check-phone prompt is queued after 300 ms.
            if (size == 1 && InWarehousingManager.getDefault().isAutoFillSimilarPhone() && !TextUtils.isEmpty(listDbAll.get(0).getCustomerName())) {
                getModel().getWaybillSourceCollect().mobileSource = !Validator.isMobile(result) ? "customer_match" : "customer_match_precise";
                result = confirmOnlyCustomer(listDbAll.get(0), result, apiName, true);
                state.handled = true;
                isNewCustomer = false;
                isUpdate = false;
            } else {
                if (!decodeResult.isApiReturnBlackListFlag) {
                    checkBlacklist(listDbAll, false);
                }
                getView().showCustomerChoice(result, listDbAll, !Validator.isMobile(result) ? "customer_match" : "customer_match_precise");
                state.handled = true;
            }
            state.hasResult = true;
            getView().getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TtsManager.getInstance().speakQueued("请核对手机号");
                }
            }, 300L);
            // A local hit cancels the second-stage waybill query.
            shouldSearch = false;
        }
        state.phone = result;
        state.isNewCustomer = isNewCustomer;
        state.isUpdate = isUpdate;
        state.shouldSearch = shouldSearch;
        return state;
    }

    /**
     * Matches several candidate customers by the API name or, failing that, the OCR name,
     * then narrows them by address.
     */
    private PhoneMatchState matchMoreCustomers(String result, List<CustomerInfoEntity> listValid, List<CustomerInfoEntity> listLikeBase, boolean isNewCustomer, boolean isUpdate, String apiName) {
        Logger.info(TAG, String.format("matchMoreCustomerList phone = %s,isNewCustomer = %s,isUpdate = %s,name = %s,decodeResult.ocrName = %s", result, isNewCustomer, isUpdate, apiName, decodeResult.ocrName));
        PhoneMatchState state = new PhoneMatchState();
        // listValid is the caller's list; it is emptied here and refilled with the name matches.
        if (!CollectionUtils.isEmptyCollection(listValid)) {
            listValid.clear();
        }
        boolean hasNameMatch = false;
        boolean sfNameMatch = false;
        boolean isSF = false;
        // 0: name came from the API, 1: name came from OCR
        int nameSourceType = 0;
        // The API name wins over the OCR name; with neither, no name matching happens and only the
        // address path below can apply.
        if (!TextUtils.isEmpty(apiName)) {
            PhoneMatchState sub = matchNameCustomers(result, listValid, listLikeBase, isNewCustomer, isUpdate, apiName, null, hasNameMatch, false);
            hasNameMatch = sub.hasNameMatch;
            sfNameMatch = sub.sfNameMatch;
            isSF = sub.isSf;
        } else if (!TextUtils.isEmpty(decodeResult.ocrName)) {
            PhoneMatchState sub = matchNameCustomers(result, listValid, listLikeBase, isNewCustomer, isUpdate, apiName, decodeResult.ocrName, hasNameMatch, true);
            hasNameMatch = sub.hasNameMatch;
            sfNameMatch = sub.sfNameMatch;
            isSF = sub.isSf;
            nameSourceType = 1;
        }

        state.phone = result;
        state.isUpdate = isUpdate;
        state.isNewCustomer = isNewCustomer;
        Logger.info(TAG, "hasNameMatch = "+hasNameMatch+" listValid.size() "+listValid.size());
        if (hasNameMatch) {
            // A single name match fills automatically when allowed, except on SF batches that lack
            // a full-name hit.
            if (listValid.size() == 1 && InWarehousingManager.getDefault().isAutoFillCustomerNameAndPhone() && (!isSF || sfNameMatch)) {
                getModel().getWaybillSourceCollect().mobileSource = nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name";
                state.phone = autoFillCustomer(listValid.get(0), result, apiName, listValid.get(0).getCustomerName(), true);
                state.isNewCustomer = false;
                state.isUpdate = false;
                state.handled = true;
            } else {
                // More matches, or auto fill not allowed: they are narrowed by address, and auto
                // fill then needs a single address hit outside SF.
                List<CustomerInfoEntity> list = filterByAddressMatch(isSF, listValid);
                Logger.info(TAG, "checkAddressMatchList");
                if (list.size() == 1 && InWarehousingManager.getDefault().isAutoFillCustomerNameAndPhone() && !isSF && "building".equals(getModel().getMobileSourceReq().addressMatch)) {
                    Logger.info(TAG, "开启自动填充");
                    getModel().getWaybillSourceCollect().mobileSource = nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name";
                    state.phone = autoFillCustomer(list.get(0), result, apiName, list.get(0).getCustomerName(), true);
                    state.isNewCustomer = false;
                    state.isUpdate = false;
                    state.handled = true;
                } else {
                    Logger.info(TAG, "checkMaybeBlackPlay 未开启自动填充");
                    if (!decodeResult.isApiReturnBlackListFlag) {
                        checkBlacklist(list, false);
                    }
                    getView().showCustomerChoice(result, list, nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name");
                    state.handled = true;
                }
            }
        } else if (listLikeBase.size() >= 1) {
            // No name hit: all masked matches, with aliases expanded, are narrowed by address in
            // the same way, and auto fill is controlled by isMatchCustomerInfo.
            List<CustomerInfoEntity> list = new ArrayList<>();
            list = CustomerInfoManager.getInstance().expandAliases(listLikeBase);
            Logger.info(TAG, String.format("AllAliasList size = %s,list size = %s", list.size(), listLikeBase.size()));
            List<CustomerInfoEntity> listCustomerInfoEntity = filterByAddressMatch(isSF, list);
            Logger.info(TAG, String.format("checkAddressMatchList size = %s,isSF = %s", listCustomerInfoEntity.size(), isSF));
            if (listCustomerInfoEntity.size() == 1 && InWarehousingManager.getDefault().isMatchCustomerInfo() && !isSF && "building".equals(getModel().getMobileSourceReq().addressMatch)) {
                getModel().getWaybillSourceCollect().mobileSource = nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name";
                state.phone = autoFillCustomer(listCustomerInfoEntity.get(0), result, apiName, listCustomerInfoEntity.get(0).getCustomerName(), true);
                state.isNewCustomer = false;
                state.isUpdate = false;
                state.handled = true;
            } else {
                Logger.info(TAG, "checkMaybeBlackPlay");
                if (!decodeResult.isApiReturnBlackListFlag) {
                    checkBlacklist(listCustomerInfoEntity, false);
                }
                getView().showCustomerChoice(result, listCustomerInfoEntity, "customer_match");
                state.handled = true;
            }
        }
        return state;
    }

    /**
     * Adds to listValid the candidates whose name matches: first by full name, then (outside SF)
     * by the first two characters, then by family name.
     */
    private PhoneMatchState matchNameCustomers(String result, List<CustomerInfoEntity> listValid, List<CustomerInfoEntity> listLikeBase, boolean isNewCustomer, boolean isUpdate, String apiName, String ocrName, boolean hasNameMatch, boolean isOcrName) {
        Logger.info(TAG, String.format("matchNameCustomerList phone = %s,isNewCustomer = %S,isUpdate = %s,name = %s,ocrName = %s,hasNameMatch = %s,isOcrName = %s,listValid size = %s", result, isNewCustomer, isUpdate, apiName,ocrName, hasNameMatch, isOcrName, listValid.size()));
        PhoneMatchState state = new PhoneMatchState();
        InWarehouseBatchBean inBean = getModel().getInWarehouseBatch(getView().getWaybillNo());
        // SF batches use only the full-name pass. Others fall through to the looser passes, each
        // run only when the earlier passes found nothing and auto fill is enabled.
        state.isSf = inBean != null && "SF".equals(inBean.expressBrandCode);
        for (CustomerInfoEntity temp : listLikeBase) {
            String name = CustomerInfoManager.getInstance().matchDbQualityName(isOcrName ? ocrName : apiName, temp, inBean != null && "SF".equals(inBean.expressBrandCode));
            if (!TextUtils.isEmpty(name)) {
                state.sfNameMatch = inBean != null && "SF".equals(inBean.expressBrandCode);
                CustomerInfoEntity newList = CustomerInfoManager.getInstance().copyWithAlias(temp, name);
                newList.nameMatch = "ALL_NAME";
                newList.nameSource = isOcrName ? "OCR" : "API";

                // Each hit is added as a copy carrying the matched name as alias; hasNameMatch
                // turns true on the first hit.
                listValid.add(newList);
                hasNameMatch = true;
            }
        }
        if (CustomerInfoManager.getInstance().isAutoFillEnabled() && CollectionUtils.isEmptyCollection(listValid) && !state.isSf) {
            for (CustomerInfoEntity temp : listLikeBase) {
                String name = CustomerInfoManager.getInstance().matchDbName(isOcrName ? ocrName : apiName, temp, false);
                if (!TextUtils.isEmpty(name)) {
                    CustomerInfoEntity newList = CustomerInfoManager.getInstance().copyWithAlias(temp, name);
                    newList.nameMatch = "HIT_TOP_TWO";
                    newList.nameSource = isOcrName ? "OCR" : "API";

                    listValid.add(newList);
                    hasNameMatch = true;
                }
            }
        }
        if (CustomerInfoManager.getInstance().isAutoFillEnabled() && CollectionUtils.isEmptyCollection(listValid) && !state.isSf) {
            for (CustomerInfoEntity temp : listLikeBase) {
                String name = CustomerInfoManager.getInstance().matchDbName(isOcrName ? ocrName : apiName, temp, true);
                if (!TextUtils.isEmpty(name)) {
                    CustomerInfoEntity newList = CustomerInfoManager.getInstance().copyWithAlias(temp, name);
                    newList.nameMatch = "FAMILY_NAME";
                    newList.nameSource = isOcrName ? "OCR" : "API";

                    listValid.add(newList);
                    hasNameMatch = true;
                }
            }
        }

        state.phone = result;
        state.isNewCustomer = isNewCustomer;
        state.isUpdate = isUpdate;
        state.hasNameMatch = hasNameMatch;
        return state;
    }

    private boolean isPlaceholderName(String name) {
        // Empty, "新用户" and "老用户" are the labels the screen uses in place of an unknown name.
        return TextUtils.isEmpty(name) || "新用户".equals(name) || "老用户".equals(name);
    }

    private boolean isTakeCodeNotUpdated(String takeCodeRandomNumber) {
        Logger.info(TAG, String.format("notUpdateTakeCode takeCodeRandomNumber:%s", takeCodeRandomNumber));
        // True when a sync cache entry still exists, or when the shown code differs numerically
        // from the computed one; "07" and "7" count as equal.
        return TakeCodeSyncCacheManager.getDefault().queryTakeCodeCache(getView().getShelfNum(), takeNumRule.id) != null ||
                (!TextUtils.isEmpty(takeCodeRandomNumber) && (Integer.parseInt(takeCodeRandomNumber) != Integer.parseInt(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfNum()))));
    }

    private boolean isBuildUnitNumMissing(CustomerInfoEntity entity) {
        // True when the customer lacks building details, the phone is a full mobile, and OCR found
        // a building, unit or house part.
        return (entity == null || entity.isEmptyBuildUnitNum()) && Validator.isMobile(getView().getCustomerPhone()) && !TextUtils.isEmpty(decodeResult.getBuildUnitNumName());
    }

    private boolean shouldFillNameFromOcr(String name, String ocrName) {
        // OCR names starting with "*" are masked and never used.
        return isPlaceholderName(name) && !TextUtils.isEmpty(ocrName) && !TextUtils.isEmpty(decodeResult.ocrName) && !decodeResult.ocrName.startsWith("*") && Validator.isMobile(getView().getCustomerPhone());
    }

    // Keeps only the customers whose address matches the decoded building, unit and house number
    private List<CustomerInfoEntity> filterByAddressMatch(boolean isSF, List<CustomerInfoEntity> list) {
        // Only non-SF lists of two or more are filtered. addressMatch is set to "building" when
        // the filter kept something and to null otherwise, and callers auto fill only for
        // "building".
        if (!isSF && list.size() > 1) {
            List<CustomerInfoEntity> listAddress = new ArrayList<>();
            for(CustomerInfoEntity temp:list){
                CustomerInfoEntity listAddCustomer = CustomerInfoManager.getInstance().matchCommunityAddress(false, decodeResult.buildingNumber, decodeResult.unitNumber, decodeResult.houseNumber, temp);
                if(listAddCustomer != null){
                    listAddress.add(temp);
                }
            }
            if (!CollectionUtils.isEmptyCollection(listAddress)) {
                getModel().getMobileSourceReq().addressMatch = "building";
                return listAddress;
            }
        }
        getModel().getMobileSourceReq().addressMatch = null;
        return list;
    }

    protected void onConfirmClick() {
        // Save path without the "确认" label, so a wrong phone length gives a toast instead of the
        // submit-anyway prompt.
        onConfirmAction(null);
    }

    private void onConfirmAction(String action) {
        Logger.info(TAG, "onConfirm action = " + action);
        // Validates in order and stops at the first failure: waybill, brand, shelf (when the rule
        // needs one), pickup code, phone by strictness, the privacy number checks, then the lamp
        // code or pickup duplicates, phone length, and finally the phone format before saving.
        String waybill = getView().getWaybillNo();
        String takeNum = getView().getTakeCode();
        // The API phone is checked instead of the input when privacy info is shown.
        String result = needShowSfPrivacyInfo() ? decodeResult.apiPhone : getView().getCustomerPhone();
        String shelfNum = getView().getShelfNum();
        String flashLampCode = getView().getFlashLampCode();
        boolean lightV2 = isFlashLampEnabled();

        if (!Validator.isWaybillCodeUpper(waybill)) {
            getView().showToastMessage("请先输入运单号");
            return;
        }
        if (getModel().getExpressInfo() == null ||
                TextUtils.isEmpty(getModel().getExpressInfo().code)) {
            getView().showToastMessage("请完善快递公司");
            return;
        }
        // takeNumRule must be set; its type is read here.
        if (InWarehousingManager.isNeedShelf(takeNumRule.type) &&  TextUtils.isEmpty(shelfNum) ) {
            getView().showToastMessage("请先选择对应货架");
            return;
        }
        if (TextUtils.isEmpty(takeNum)) {
            getView().showToastMessage("请完善取件码");
            return;
        }
        boolean invalidMsg = false;
        if (isSfExpress()) {
            boolean isResult = !Validator.isMobileOrLandline(result) && !Validator.isMobileWithSuffix(result) && !isSfPlaintextMobile();

            invalidMsg = isResult;
        } else {
            invalidMsg = !Validator.isMobileOrLandline(result) && !Validator.isMobileWithSuffix(result);
        }
        // Strict waybills need a valid phone; others only need a non-empty one.
        boolean strictPhone = getModel().isWaybillNoNeed(waybill);
        boolean phoneInvaild = (!strictPhone && TextUtils.isEmpty(result));
        if ((strictPhone && invalidMsg) || phoneInvaild) {
            getView().showToastMessage("请完善收件人手机号");
            return;
        }
        if (!getModel().isWaybillNoNeed(waybill) && Validator.isMaskedPrefixed(result) && !isBetterPhone()) {
            getView().showToastMessage("手机号不合法");
            getView().setPhoneText("");
            return;
        }
        if (Validator.isMaskedPrefixed(getView().getPhoneInput()) && isEncryptedMobileMatch(getView().getCustomerPhone()) && !getView().getPhoneInput().equals(getModel().getInWarehouseBatch(getView().getWaybillNo()).showViewPrivacyMobile)) {
            getView().showToastMessage("手机号不合法");
            getView().setPhoneText("");
            return;
        }
        // With light bars on, the lamp check replaces the duplicate pickup code check.
        if (lightV2) {
            if (isFlashLampCodeInvalid(flashLampCode)) {
                return;
            }
        } else {
            if (checkPickupCodeRepeat(shelfNum, takeNum)) {
                return;
            }
        }

        if (needsPhoneVerification(waybill, result)) {
            // From "确认" with held scans, a length warning offers to submit anyway.
            if ("确认".equals(action) && getModel().isTemporaryNumber()) {
                getView().showPromptDialog("温馨提示", "当前手机号位数不正确，强制入库则此单无效，请确认是否继续提交？", "继续入库", R.color.auto_sky_blue, "返回修改", R.color.auto_enable_text, "入库提交判断", null, false);
            } else {
                getView().showToastMessage("请输入正确的手机号");
            }
            return;
        }
        // Accepted when isPhoneInvalid does not flag the phone and it is one of four kinds.
        // Example: "13800138000" passes; "1380013800" is flagged when phone checking is on,
        // clearing the field.
        if (!isPhoneInvalid(result) && (Validator.isMobileWithSuffix(result) || Validator.isMobileOrLandline(result) || Validator.isMaskedPrefixed(result) || PLACEHOLDER_PHONE.equals(result))) {
            Logger.info(TAG, String.format("onSave===waybill:%s,phone:%s,takeCode:%s,shelfNum:%s,flashLampCode:%s", waybill, result, takeNum, shelfNum, flashLampCode));
            saveWarehouseData(waybill, takeNum, result, shelfNum, flashLampCode);
            return;
        }
        getView().setPhoneText("");
        getView().showToastMessage("请输入正确的手机号");
    }

    /**
     * Returns true if a customer in the list is labelled as blacklisted; unless directCall is set,
     * the warning is also appended to the broadcast message and a prompt is shown.
     */
    private boolean checkBlacklist(List<CustomerInfoEntity> list, boolean directCall) {
        if (!CollectionUtils.isEmptyCollection(list)) {
            // Looks only while suspected-blacklist speech is on; the first blacklisted customer
            // ends the loop.
            if (InWarehousingManager.getDefault().isSuspectedBlacklistBroadcast()) {
                for (CustomerInfoEntity baseUser : list) {
                    if("黑名单".equals(baseUser.getCustomerLabelName())){
                        if(!directCall){
                            if (barcodeBuffer == null) {
                                barcodeBuffer = new StringBuilder();
                            }
                            // The warning is added to the buffer that updatePhone speaks at the
                            // end.
                            barcodeBuffer.append("，疑似黑名单");
                            getView().showPromptDialog("温馨提示", "该用户为疑似黑名单，是否继续入库此件?", "继续入库", R.color.auto_sky_blue, "移除该件并继续", R.color.auto_unable_text, "特殊客户", null, false);
                            Logger.info(TAG, "匹配客户疑似黑名单");
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Outcome of a customer match: the phone to show and how the caller goes on. */
    private static class PhoneMatchState {
        /**
         * phone is the number to show. isNewCustomer asks for a new-customer card, isUpdate lets
         * updatePhone write the field, handled means a match dialog or fill happened, hasResult
         * suppresses the final speech and shouldSearch allows the second query. The last three
         * carry name-match results from matchNameCustomers to matchMoreCustomers.
         */
        String phone;
        boolean isNewCustomer, isUpdate, handled, hasResult, shouldSearch, hasNameMatch, sfNameMatch, isSf;
    }
}
