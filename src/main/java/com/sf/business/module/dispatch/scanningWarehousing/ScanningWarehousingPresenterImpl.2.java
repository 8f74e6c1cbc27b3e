package com.sf.business.module.dispatch.scanningWarehousing;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.ScanControlCollectBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.dispatch.takepicture.lookimg.ReadInputBigImageActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.voice.TtsManager;
import app.scan.decode.DecodeManager;
import app.util2.JsonUtils;
import app.util2.Validator;
import app.util2.StopWatch;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.KvSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 扫描入库界面Presenter层 实现 <br>
 */
public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {
    protected static final String TAG = "ScanningWarehousingPresenter";
    /**
     * 已加载统计信息
     */
    protected boolean hasLoaded;

    /**
     * 入库扫描数量
     */
    protected int scanCount;
    /**
     * 计时
     */
    protected final StopWatch entryTimer = new StopWatch("入库时间");
    /**
     * 保存时间
     */
    protected boolean hasSavedEntry;
    /**
     * 扫描识别结果
     */
    protected final DecodeResult decodeResult = new DecodeResult();
    /**
     * 扫描面单防误扫
     */
    protected DecodeResult lastDecodeResult;
    /**
     * 取件码规则
     */
    protected TakeNumRuleEntity takeNumRule;
    /**
     * 扫描控制
     */
    protected ScanControlCollectBean scanControlBean;
    /**
     * 是否终端更新手机号
     */
    protected boolean autoScanEnabled = true;

    /**
     * 校验取件码重复性
     *
     * @param shelfNo 货架号
     * @param takeNo  取件码
     * @return 是否重复 {@code true} 重复
     */
    protected boolean checkPickupCodeRepeat(String shelfNo, String takeNo) {
        // The shelf/code pair check is skipped when the rule is tail-of-number. The later two
        // checks read shelf and code from the view rather than the parameters.
        if (!InWarehousingManager.isTailOfLastNumber(takeNumRule) && getModel().isValidPair(shelfNo, takeNo)) {
            getView().showToastMessage("取件码重复");
            return true;
        }
        if (checkDuplicateTakeCode(getView().getShelfNo(), getView().getTakeCode(), true)) {
            // Clearing hasLoaded makes the next addAndNext take the scan path instead of opening
            // the list.
            hasLoaded = false;
            return true;
        }
        if (isTakeCodeDuplicate(getView().getShelfNo(), getView().getTakeCode())) {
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
        // The timer is paused only while a waybill number is present.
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
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());
        return data != null && "SF".equals(data.expressBrandCode);
    }

    /**
     * 挂起入库计时
     */
    @Override
    public void updateSubmitButton() {
        entryTimer.suspend();
    }

    /**
     * 查看扫描到的面单大图
     */
    @Override
    public void showCustomerList() {
        // The image must be stored on DecodeManager before the activity starts. The view context
        // must be an Activity.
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
        int count = 0;
        // A missing or zero "match_unnamed_customer_num" turns filtering off. A non-numeric value
        // makes parseInt throw NumberFormatException.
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

        // With a threshold of 2, a list of 5 holding 3 unnamed entries is shrunk in place to the 2
        // named ones, and false is returned. If all 5 are unnamed, the list is left intact and
        // true is returned.
        if (unNamedList.size() <= count) {
            return false;
        } else {
            if (unNamedList.size() == list.size()) {
                Logger.info(TAG, "unMatchCustomer unNamedList.size() == list.size()");
                return true;
            }

            // This mutates the caller's list, so the caller sees only named customers afterwards.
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
        String hint = "请扫描整体面单";
        // Light-bar mode needs both flags. Either flag alone keeps the full waybill hint.
        if (isFreightSupInBase && isLightBarOnly) {
            hint = "请扫描灯条";
        }
        getView().showScanHint(true, hint);

        getView().setLightBarMode(isFreightSupInBase && isLightBarOnly);
    }

    /**
     * 设置单号来源
     *
     * @param billCodeSource 单号来源
     */
    @Override
    public void handleWaybillInput(String billCodeSource) {
        getModel().getWaybillSourceCollect().billCodeSource = billCodeSource;
    }

    /**
     * 根据信息调整页面显示(特殊标签的列表)
     */
    @Override
    public void clearBatchView() {

        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());

        // A missing record or missing tag list leaves the fresh option enabled. It is disabled
        // only when "fresh" is already tagged.
        if (data == null) {
            getView().setFreshEnabled(true);
            return;
        }

        if (data.specialTagList == null) {
            getView().setFreshEnabled(true);
            return;
        }

        getView().setFreshEnabled(!data.specialTagList.contains("fresh"));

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

        CustomerInfoEntity customerInfoEntity = getModel().getCustomerInfo();
        // The name is only filled in when the record has none, so an existing name is never
        // overwritten.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(customerInfoEntity.getCustomerName())) {
            customerInfoEntity.setCustomerName(name);
        }

        boolean isble = false;
        // The address is written only if at least one of the three parts is non-empty and the
        // record has no address yet. Blank parts are then stored as given.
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
        String waybillNo = getView().getWaybillNo();
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(waybillNo);
        if (data == null) {
            Logger.info(TAG, "data is null with wayBill " + waybillNo);
            return;
        }

        // Deselecting stores an empty string, not null.
        data.deliveryMode = isSelected ? "home_delivery" : "";
    }


    /**
     * 处理OCR识别手机号与现有单号不一致的问题
     *
     * @param inWarehouseBatchMobile 数据记录的手机号
     */
    @Override
    public void onWaybillMismatch(String inWarehouseBatchMobile) {
        // Phone verification is shown for a masked number, when the waybill number is needed or no
        // better phone exists. Otherwise the mobile becomes editable.
        if ((getModel().isWaybillNoNeed(decodeResult.barcode) && Validator.isMaskedMobile(inWarehouseBatchMobile)) ||
                (!getModel().isWaybillNoNeed(decodeResult.barcode) && Validator.isMaskedMobile(inWarehouseBatchMobile) && !isBetterPhone())) {
            getView().setPhoneVerifyVisible(true);
        } else {
            // The privacy warning appears only for prefix-masked numbers when no waybill number is
            // needed. Editing is still enabled after it.
            if (!getModel().isWaybillNoNeed(decodeResult.barcode) && Validator.isMaskedPrefixed(inWarehouseBatchMobile)) {
                getView().showPromptDialog("该面单为隐私面单",
                        "建议使用系统获取手机号，修改手机号可能导致短信通知失败，若修改请仔细核对手机号",
                        "放弃修改", R.color.auto_sky_blue,
                        "继续修改", R.color.auto_enable_text,
                        "隐私面单修改",
                        inWarehouseBatchMobile,
                        false);
            }
            getView().setMobileEditable(true);
        }
    }

    /**
     * 校验灯条码
     *
     * @param flashLampCode 灯条码
     * @return {@code true} 灯条码无效或重复
     */
    @Override
    public boolean isWaybillInBatch(String flashLampCode) {
        Logger.debug("===verifyFlashLampCode===", flashLampCode);
        // Local checks run in order: empty, then format, then local binding. Only a code passing
        // all three reaches requestLightBarStatus. true always means "reject".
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

        boolean isSameFlashLampCodeInNet = requestLightBarStatus(flashLampCode);
        Logger.info(TAG, "isSameFlashLampCodeInNet = " + isSameFlashLampCodeInNet);
        return isSameFlashLampCodeInNet;

    }

    /**
     * 校验输入的隐私手机号，不合法时清空提示
     */
    @Override
    public void showNoNeedDialog() {
        // The input is rejected only when it is prefix-masked, matches the encrypted mobile, and
        // differs from the privacy mobile shown for this waybill.
        if (Validator.isMaskedPrefixed(getView().getPhoneInput()) && isEncryptedMobileMatch(getView().getMobileText()) &&
                !getView().getPhoneInput().equals(getModel().getInWarehouseBatch(getView().getWaybillNo()).showViewPrivacyMobile)) {
            getView().showToastMessage("手机号不合法");
            getView().showTip("");
        }
    }

    /**
     * 记录入库计时
     */
    @Override
    public void openCamera() {
        entryTimer.getLapElapsed();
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


        // The number is treated as api_sensitive when the API value equals the decoded phone. Its
        // integrity is CIPHERTEXT only if it contains "*".
        if (entity.customerMobile.equals(decodeResult.phone)) {
            decodeResult.phone = entity.customerMobile;
            decodeResult.matchPhoneSource = "api";
            getModel().getWaybillSourceCollect().mobileSource = "api_sensitive";
            getModel().getMobileSourceReq().mobileSource = "API";
            if (!TextUtils.isEmpty(entity.customerMobile)) {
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

        // This runs after matchOcrMobile or matchApiMobile, which may have replaced
        // entity.customerMobile. betterPhone therefore holds whichever number was chosen.
        decodeResult.otherPhone = null;
        decodeResult.betterPhone = entity.customerMobile;


        // Reset to true before updatePhone, so isMobileUpdatable reports true for each newly
        // applied number.
        autoScanEnabled = true;
        updatePhone(barcode, decodeResult.betterPhone, entity.customerName, true, true, info, isFreightBill);
    }

    /**
     * 中断计时
     */
    @Override
    public void refreshList() {
        entryTimer.getSuspendElapsed();
    }

    /**
     * 恢复计时
     */
    @Override
    public void stopScan() {
        entryTimer.getPauseTotal();
    }

    /**
     * 获取客户手机号
     *
     * @return 客户手机号
     */
    @Override
    public String getCustomerMobile() {
        // An empty string is returned when there is no waybill number or no record for it.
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
    public boolean isConfirmEnabled() {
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
    public boolean isTemporaryEnabled() {
        InWarehouseBatchBean data = getModel().getInWarehouseBatch(getView().getWaybillNo());
        // Exemption counts only for SF records that are both blacklisted and exempt.
        boolean result = data != null && "SF".equals(data.expressBrandCode)
                && data.secureBlackExempt && data.secureBlackUserFlag;
        Logger.info(TAG, "isBlackListSfPrivacyInfo result:" + result);
        return result;
    }

    /**
     * 保存添加的数据，并获取下一条
     */
    public void addAndNext() {
        Logger.info(TAG, "enter addAndNext");
        // 完成件数效果
        InWarehousingManager.getDefault().updateScanCacheList();
        resetScanState(true);
        getView().setBatchEditable(true);
        // This requires the model to be a ScanWarehousingModelImpl, otherwise it throws
        // ClassCastException. The count shown is the size of that model's batch list.
        getView().setCompleteCount(String.format("完成(%s)", ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size()));




        // hasLoaded leads to the warehousing list. Otherwise a buffered decode result is replayed,
        // unless the bill limit is hit.
        if (hasLoaded) {
            gotoEnterWarehousingList();
        } else {
            if (!checkBillLimit()) {
                if (lastDecodeResult != null) {
                    onDecodeSuccess(lastDecodeResult);
                    // Cleared after replay, so a buffered result is replayed at most once.
                    lastDecodeResult = null;
                }
            }
        }
    }

    /**
     * 是否有加密密钥
     *
     * @return {@code true} 有
     */
    @Override
    public boolean isPrintEnabled() {
        InWarehouseBatchBean dataA = getModel().getInWarehouseBatch(getView().getWaybillNo());
        return dataA != null && !TextUtils.isEmpty(dataA.encryptKey);
    }

    /**
     * 记录入库数据
     *
     * @param entity 实体
     */
    public void recordWarehouseEntry(InWarehouseBatchBean entity) {
        getModel().getWaybillSourceCollect().lightBarCode = entity.lightBarCode;
        getModel().getWaybillSourceCollect().billCode = entity.billCode;
        getModel().getWaybillSourceCollect().expressBrandCode = entity.expressBrandCode;

        getModel().getWaybillSourceCollect().warehouseEntryTime = entryTimer.getSessionElapsed();
        getModel().getWaybillSourceCollect().customerConfirmTime = entryTimer.getSegmentElapsed();
        getModel().getWaybillSourceCollect().shelfSelectTime = entryTimer.getSuspendTotal();
        getModel().getWaybillSourceCollect().modifyMobileTime = entryTimer.getAccumulated();

        getModel().getWaybillSourceCollect().apiTime = decodeResult.getApiTime();
        getModel().getWaybillSourceCollect().customerMatchTime = decodeResult.getCustomerTime();
        // OCR time is the sum of the decode OCR time and the separate phone OCR time.
        getModel().getWaybillSourceCollect().ocrTime = decodeResult.getOcrTime() + decodeResult.phoneOcrTime;
        getModel().getWaybillSourceCollect().reachWarehouseEntryTime = decodeResult.getReachEntryTime();
        // Exactly one scan counts as "fast". Any other count, including 0, counts as "batch".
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
        getModel().getMobileSourceReq().enableLocationPermission = !UserSession.getInstance().isLocationDisabled();
        // Serialized only after phoneMatch and the location flag are set. The same JSON goes to
        // both the collect bean and the entity.
        String json = JsonUtils.serialize(getModel().getMobileSourceReq());
        getModel().getWaybillSourceCollect().mobileSourceJson = json;
        entity.mobileSourceJson = json;

        Logger.info(TAG, String.format("入库时间统计:%s", JsonUtils.serialize(getModel().getWaybillSourceCollect())));
        Logger.info(TAG, String.format("入库操作全链路耗时===>SDK耗时:%s,接口耗时:%s,客户匹配耗时:%s,入库识别总耗时:%s",
                decodeResult.getOcrTime(), decodeResult.getApiTime(), decodeResult.getCustomerTime(), decodeResult.getAllTime()));
        hasSavedEntry = false;
        Logger.info(TAG, String.format("当前货架号:%s", getView().getShelfNo()));
        getModel().logInWarehouseScanData(entity, getView().getTakeCode(), getModel().getWaybillSourceCollect());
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
            if (scanControlBean.hasShowErrorBill && "manual".equals(getModel().getWaybillSourceCollect().billCodeSource)) {
                EventTracker.trackMenuScan("核对单号-修改单号");
                Logger.info(TAG, "核对单号埋点:修改单号");
            }
            // The bean is reset and dropped, so the check-bill event fires at most once per saved
            // entry.
            scanControlBean.reset();
            scanControlBean = null;
        }

        InWarehouseBatchBean freshData = getModel().getInWarehouseBatch(entity.billCode);
        // The differing code is tracked only when it is non-empty and differs from the scanned
        // barcode, and the saved record exists and is not a privacy waybill. decodeResult.barcode
        // must not be null here.
        if (!decodeResult.barcode.equals(decodeResult.diffBillCode) && !TextUtils.isEmpty(decodeResult.diffBillCode) && freshData != null && !freshData.privacyWaybillFlag) {
            EventTracker.trackDiffBillCodeScan(String.format("%s_%s", decodeResult.barcode, decodeResult.diffBillCode));
        }

        // The take-number rule is applied to the entity before addAndNext resets the scan state.
        handleTakeNumRule(entity, takeNumRule);

        addAndNext();
    }

    /**
     * 是否修改过姓名
     *
     * @return {@code true} 修改过
     */
    @Override
    public boolean isScanning() {
        return decodeResult.isModifyName;
    }

    /**
     * 获取
     *
     * @return isMobileNeedUpdate
     */
    public boolean isMobileUpdatable() {
        return autoScanEnabled;
    }

    /**
     * 是否需要显示顺丰隐私信息
     *
     * @return {@code true} 需要
     */
    @Override
    public boolean isAutoPrint() {
        InWarehouseBatchBean dataB = getModel().getInWarehouseBatch(getView().getWaybillNo());
        // isMobile on an empty string already covers the isEmpty check, which is kept as a
        // short-circuit.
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
        // The API number is split on "*" to get its visible head and tail. For example,
        // "138****5678" gives head "138" and tail "5678", so OCR "13812345678" matches, because
        // its first 3 and last 4 digits agree. This is only reached when decodeResult.phone is a
        // full mobile number.
        String[] apiSplit = perfectMobile.customerMobile.split("\\*");
        String apiFrontPhone = apiSplit[0], apiBackPhone = apiSplit[apiSplit.length - 1];
        String itemOcrFrontPhone = apiFrontPhone.length() > 0 ? decodeResult.phone.substring(0, apiFrontPhone.length()) : "",
                itemOcrBackPhone = decodeResult.phone.substring(decodeResult.phone.length() - apiBackPhone.length());
        // The match needs a visible API tail of at least 4 digits. On a match,
        // entity.customerMobile is overwritten with the OCR number, and betterPhone later reads
        // that field.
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
    public boolean isKeyboardVisible() {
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
        if (TakeCodeManager.getDefault().checkNatureCodeSame(shelfNo, takeNo, takeNumRule)) {
            // Rules that need caching only allow editing the code. Other rules offer changing the
            // shelf or continuing to scan.
            if (InWarehousingManager.isNeedCache(takeNumRule.type)) {
                getView().showErrorDialog("温馨提示", "取件码" + (!TextUtils.isEmpty(shelfNo) ? shelfNo + "-" : "") + takeNo + "重复，请修改取件码", "去修改");
            } else {
                getView().showPromptDialog("温馨提示", "取件码" + (!TextUtils.isEmpty(shelfNo) ? shelfNo + "-" : "") + takeNo + "重复，请修改货架号",
                        "修改货架", R.color.auto_sky_blue,
                        "继续扫描", R.color.auto_enable_text,
                        "尾号重复修改货架",
                        null, true);
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread such as the main thread. The spoken warning starts 600 ms later.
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
        String[] apiSplit = perfectMobile.customerMobile.split("\\*");

        String apiFrontPhone = apiSplit[0];
        String apiBackPhone = apiSplit[apiSplit.length - 1];

        String[] decodeSplit = decodeResult.phone.split("\\*");
        String decodeFrontPhone = decodeSplit[0];
        String decodeBackPhone = decodeSplit[decodeSplit.length - 1];
        // Both numbers are masked here. The test uses contains, so the OCR parts may reveal more
        // digits than the API parts. For example, OCR "1381***5678" still matches API
        // "138****5678".
        if (decodeBackPhone.contains(apiBackPhone) && decodeFrontPhone.contains(apiFrontPhone)) {
            perfectMobile.customerMobile = decodeResult.phone;
            decodeResult.matchPhoneSource = "ocr";
            getModel().getWaybillSourceCollect().mobileSource = "ocr";
            getModel().getMobileSourceReq().mobileSource = "OCR";
            getModel().getMobileSourceReq().mobileIntegrity = "CIPHERTEXT";
        } else {
            // On a mismatch, the masked API number replaces the OCR one, so the API value wins.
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
        checkDataStatus(handleCode, scanCode, false);
    }


    /**
     * 设置生鲜标签
     *
     * @param flag 是否生鲜
     */
    @Override
    public void setScanEnabled(boolean flag) {
        InWarehouseBatchBean batchData = getModel().getInWarehouseBatch(getView().getWaybillNo());

        if (batchData == null) {
            return;
        }

        // A null tag list is created only when setting the flag. Adding checks first, so "fresh"
        // is never stored twice.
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
}
