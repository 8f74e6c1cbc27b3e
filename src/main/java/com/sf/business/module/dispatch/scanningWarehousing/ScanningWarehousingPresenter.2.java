package com.sf.business.module.dispatch.scanningWarehousing;

import android.content.Intent;
import android.text.TextUtils;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.ScanControlCollectBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import app.customer.CustomerInfoManager;
import app.voice.TtsManager;
import app.util2.Validator;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.StopWatch;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Presenter for scan-based warehousing: light bar code scans, customer matching by phone and name,
// and the checks done before an entry is saved.
public class ScanningWarehousingPresenter extends ScanWarehousingPresenter {
    private static final String   TAG                          = "ScanningWarehousingPresenter";
    private static final String   PLACEHOLDER_PHONE            = "00000000000";

    protected final DecodeResult decodeResult                  = new DecodeResult();
    protected DecodeResult lastDecodeResult;
    protected boolean editable;
    protected boolean isSyncing;

    protected List<PopupMenuListEntity> popupMenuList;
    // Extra text appended to the broadcast message, created on first use
    protected StringBuilder barcodeBuffer;
    // Last light bar code that was accepted
    protected String barcodeInput        = "";
    protected int    campusScanType;
    protected boolean isEditMode = false;
    protected boolean isScanning;
    protected int     scanCount;
    private   boolean isBusy;
    protected int             maxCount          = 50;
    protected boolean         firstStart        = true;
    private   int             maxBillCount      = 200;
    protected boolean imageKeyNeedsRefresh = false;
    protected String          expressBrandCode;
    protected HashMap<String, Boolean> phoneMatchMap = new HashMap<>();
    protected HashMap<String, Boolean> confidenceMap = new HashMap<>();
    protected HashMap<String, String>  phoneNameMap  = new HashMap<>();

    protected boolean hasLoaded;
    protected TakeNumRuleEntity takeNumRule;
    protected TakeNumRuleEntity shelfNumber;
    protected Intent            intent;
    protected boolean autoScanEnabled = true;
    protected ScanControlCollectBean scanControlBean;
    protected final StopWatch entryTimer    = new StopWatch("入库时间");
    protected String alias;


    private boolean isInputChanged(String value) {
        // A null value is treated as empty. Only an exact match with expressBrandCode counts as
        // unchanged.
        if (StringUtil2.nullToEmpty(value).equals(expressBrandCode)) {
            return false;
        }
        return true;
    }

    private boolean handleScanResult(DecodeResult decodeResult) {
        // A null result, or light bar mode being off, leaves the scan unhandled.
        if(!isFlashLampEnabled())return false;
        if (decodeResult == null)
            return false;
        if (Validator.isLightBarCode(decodeResult.barcode)) {
            Logger.debug("===扫描灯条码===", decodeResult.barcode);
            Logger.debug("===当前输入框灯条码===", getView().getLightBarCode());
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
        // A code that is not a light bar code is consumed only when isFlashLampMissing says so.
        return isFlashLampMissing();
    }

    /**
     * Looks up customers by phone number; a single named match is filled in automatically,
     * otherwise a choice is shown.
     */
    private PhoneMatchState matchPhoneCustomers(String result, boolean isNewCustomer, boolean isUpdate, String apiName, boolean shouldSearch) {
        Logger.info(TAG, String.format("matchDiffOneList phone =%s,isNewCustomer = %s,isUpdate = %s,name = %s,shouldSearch = %s", result,isNewCustomer, isUpdate, apiName,shouldSearch));
        PhoneMatchState state = new PhoneMatchState();
        // Resets the phone to "not matched" before the lookup. Nothing in this method sets it to
        // true.
        phoneMatchMap.put(result, false);
        List<CustomerInfoEntity> listDbAll = CustomerInfoManager.getInstance().queryByPhoneNumber(result);
        if (!CollectionUtils.isEmptyCollection(listDbAll)) {
            int size = listDbAll.size();
            // Auto-fill happens only with exactly one record that has a non-empty name and the
            // setting turned on. mobileSource ends in "_precise" only when the phone is a full
            // mobile number.
            if (size == 1 && InWarehousingManager.getDefault().isAutoFillSimilarPhone() && !TextUtils.isEmpty(listDbAll.get(0).getCustomerName())) {
                getModel().getCurrentEntry().mobileSource = !Validator.isMobile(result) ? "customer_match" : "customer_match_precise";
                // result may be replaced by the confirmed customer's value, and the returned state
                // carries that value.
                result = confirmOnlyCustomer(listDbAll.get(0), result, apiName, true);
                state.handled = true;
                isNewCustomer = false;
                isUpdate = false;
            } else {
                // A blacklist flag already returned by the API skips the local check, so the
                // prompt is not shown twice.
                if (!decodeResult.isApiReturnBlackListFlag) {
                    checkBlacklist(listDbAll, false);
                }
                ((ScanningWarehousingView) getView()).showCustomerChoice(result, listDbAll, !Validator.isMobile(result) ? "customer_match" : "customer_match_precise");
                state.handled = true;
            }
            state.hasResult = true;
            // The reminder to check the phone is queued 300 ms later for both outcomes, auto-fill
            // or choice.
            getView().getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TtsManager.getInstance().speakQueued("请核对手机号");
                }
            }, 300L);
            // Any local match turns shouldSearch off in the returned state. When nothing is found,
            // the caller's value passes through unchanged.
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
        // listValid belongs to the caller and is emptied in place before matching refills it.
        if (!CollectionUtils.isEmptyCollection(listValid)) {
            listValid.clear();
        }
        boolean hasNameMatch = false;
        boolean sfNameMatch = false;
        boolean isSF = false;
        // 0: name came from the API, 1: name came from OCR
        int nameSourceType = 0;
        // An API name takes precedence. The OCR name is used only when apiName is empty, and
        // nameSourceType records which one was used for mobileSource.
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
            // For SF, a single candidate is auto-filled only when it came from a full-name match.
            if (listValid.size() == 1 && InWarehousingManager.getDefault().isAutoFillCustomerNameAndPhone() && (!isSF || sfNameMatch)) {
                getModel().getCurrentEntry().mobileSource = nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name";
                state.phone = fillCustomerInfo(listValid.get(0), result, apiName, listValid.get(0).getCustomerName(), true);
                state.isNewCustomer = false;
                state.isUpdate = false;
                state.handled = true;
            } else {
                // filterByAddressMatch sets getMatchInfo().addressMatch as a side effect, and the
                // check below reads it, so it must run first.
                List<CustomerInfoEntity> list = filterByAddressMatch(isSF, listValid);
                Logger.info(TAG, "checkAddressMatchList");
                // Auto-fills here only outside SF, and only when the address filter narrowed the
                // list to exactly one candidate.
                if (list.size() == 1 && InWarehousingManager.getDefault().isAutoFillCustomerNameAndPhone() && !isSF && "building".equals(getModel().getMatchInfo().addressMatch)) {
                    Logger.info(TAG, "开启自动填充");
                    getModel().getCurrentEntry().mobileSource = nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name";
                    state.phone = fillCustomerInfo(list.get(0), result, apiName, list.get(0).getCustomerName(), true);
                    state.isNewCustomer = false;
                    state.isUpdate = false;
                    state.handled = true;
                } else {
                    Logger.info(TAG, "checkMaybeBlackPlay 未开启自动填充");
                    if (!decodeResult.isApiReturnBlackListFlag) {
                        checkBlacklist(list, false);
                    }
                    ((ScanningWarehousingView) getView()).showCustomerChoice(result, list, nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name");
                    state.handled = true;
                }
            }
        } else if (listLikeBase.size() >= 1) {
            List<CustomerInfoEntity> list = new ArrayList<>();
            list = CustomerInfoManager.getInstance().expandAliases(listLikeBase);
            Logger.info(TAG, String.format("AllAliasList size = %s,list size = %s", list.size(), listLikeBase.size()));
            List<CustomerInfoEntity> listCustomerInfoEntity = filterByAddressMatch(isSF, list);
            Logger.info(TAG, String.format("checkAddressMatchList size = %s,isSF = %s", listCustomerInfoEntity.size(), isSF));
            if (listCustomerInfoEntity.size() == 1 && InWarehousingManager.getDefault().isMatchCustomerInfo() && !isSF && "building".equals(getModel().getMatchInfo().addressMatch)) {
                getModel().getCurrentEntry().mobileSource = nameSourceType == 0 ? "customer_match_name_api" : "customer_match_name";
                state.phone = fillCustomerInfo(listCustomerInfoEntity.get(0), result, apiName, listCustomerInfoEntity.get(0).getCustomerName(), true);
                state.isNewCustomer = false;
                state.isUpdate = false;
                state.handled = true;
            } else {
                Logger.info(TAG, "checkMaybeBlackPlay");
                if (!decodeResult.isApiReturnBlackListFlag) {
                    checkBlacklist(listCustomerInfoEntity, false);
                }
                ((ScanningWarehousingView) getView()).showCustomerChoice(result, listCustomerInfoEntity, "customer_match");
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
        InWarehouseBatchBean inBean = getModel().getBatchBean(getView().getWaybillNo());
        // The brand comes from the batch bean of the current waybill. A missing bean counts as not
        // SF.
        state.isSf = inBean != null && "SF".equals(inBean.expressBrandCode);
        for (CustomerInfoEntity temp : listLikeBase) {
            String name = CustomerInfoManager.getInstance().matchDbQualityName(isOcrName ? ocrName : apiName, temp, inBean != null && "SF".equals(inBean.expressBrandCode));
            if (!TextUtils.isEmpty(name)) {
                // Set only on a full-name hit and never reset inside the loop. For SF this is true
                // exactly when at least one full-name match exists.
                state.sfNameMatch = inBean != null && "SF".equals(inBean.expressBrandCode);
                CustomerInfoEntity newList = CustomerInfoManager.getInstance().copyWithAlias(temp, name);
                newList.nameMatch = "ALL_NAME";
                newList.nameSource = isOcrName ? "OCR" : "API";

                listValid.add(newList);
                hasNameMatch = true;
            }
        }
        // The looser passes, top two characters and then family name, run only when every earlier
        // pass found nothing and the brand is not SF. So an SF waybill only ever gets full-name
        // matches.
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
        // An empty name, or one of the two generic labels, counts as no real name.
        return TextUtils.isEmpty(name) || "新用户".equals(name) || "老用户".equals(name);
    }

    private boolean isTakeCodeNotUpdated(String takeCodeRandomNumber) {
        Logger.info(TAG, String.format("notUpdateTakeCode takeCodeRandomNumber:%s", takeCodeRandomNumber));
        // Both take codes are compared as integers, so "007" and "7" count as the same code. Any
        // cached take code for this shelf and rule counts as not updated, whatever the number.
        // takeNumRule must be set before this is called.
        return TakeCodeSyncCacheManager.getDefault().queryTakeCodeCache(getView().getShelfCode(), takeNumRule.id) != null ||
                (!TextUtils.isEmpty(takeCodeRandomNumber) && (Integer.parseInt(takeCodeRandomNumber) != Integer.parseInt(TakeCodeManager.getDefault().getTakeCodeByShelfCode(takeNumRule, getView().getShelfCode()))));
    }

    private boolean isBuildUnitNumMissing(CustomerInfoEntity entity) {
        // True only when the customer has no build-unit number, the phone is a full mobile number,
        // and the scan decoded a build-unit name.
        return (entity == null || entity.isEmptyBuildUnitNum()) && Validator.isMobile(getView().getCustomerPhone()) && !TextUtils.isEmpty(decodeResult.getBuildUnitNumName());
    }

    private boolean shouldFillNameFromOcr(String name, String ocrName) {
        // Both OCR names must be non-empty. An OCR name starting with "*" is never used.
        return isPlaceholderName(name) && !TextUtils.isEmpty(ocrName) && !TextUtils.isEmpty(decodeResult.ocrName) && !decodeResult.ocrName.startsWith("*") && Validator.isMobile(getView().getCustomerPhone());
    }

    // Keeps only the customers whose address matches the decoded building, unit and house number
    private List<CustomerInfoEntity> filterByAddressMatch(boolean isSF, List<CustomerInfoEntity> list) {
        // Filters only outside SF and only when there is more than one candidate. If no candidate
        // matches the address, the input list comes back unchanged and addressMatch is cleared. So
        // "building" means a list of two or more was narrowed to a non-empty subset.
        if (!isSF && list.size() > 1) {
            List<CustomerInfoEntity> listAddress = new ArrayList<>();
            for(CustomerInfoEntity temp:list){
                CustomerInfoEntity listAddCustomer = CustomerInfoManager.getInstance().matchCommunityAddress(false, decodeResult.buildingNumber, decodeResult.unitNumber, decodeResult.houseNumber, temp);
                if(listAddCustomer != null){
                    listAddress.add(temp);
                }
            }
            if (!CollectionUtils.isEmptyCollection(listAddress)) {
                getModel().getMatchInfo().addressMatch = "building";
                return listAddress;
            }
        }
        getModel().getMatchInfo().addressMatch = null;
        return list;
    }

    private void onConfirmClick() {
        onConfirmAction(null);
    }

    private void onConfirmAction(String action) {
        Logger.info(TAG, "onConfirm action = " + action);
        String waybill = getView().getWaybillNo();
        String takeNum = getView().getTakeCode();
        // With auto print on, the phone comes from the API result rather than the input field.
        String result = isAutoPrint() ? decodeResult.apiPhone : getView().getCustomerPhone();
        String shelfNum = getView().getShelfCode();
        String flashLampCode = getView().getLightBarCode();
        boolean lightV2 = isFlashLampEnabled();

        // Checks run in a fixed order: waybill, company, shelf, take code, phone format, masked
        // numbers, duplicates, verification, save. The first failure shows its message and returns
        // without saving.
        if (!Validator.isWaybillCodeUpper(waybill)) {
            getView().showToastMessage("请先输入运单号");
            return;
        }
        if (getModel().getExpressCompany() == null ||
                TextUtils.isEmpty(getModel().getExpressCompany().code)) {
            getView().showToastMessage("请完善快递公司");
            return;
        }
        // Whether a shelf is required depends on the take-number rule, so takeNumRule must not be
        // null here.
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
            // For SF, a badly formatted phone is let through while the keyboard is visible.
            boolean isResult = !Validator.isMobileOrLandline(result) && !Validator.isMobileWithSuffix(result) && !isKeyboardVisible();

            invalidMsg = isResult;
        } else {
            invalidMsg = !Validator.isMobileOrLandline(result) && !Validator.isMobileWithSuffix(result);
        }
        boolean strictPhone = getModel().isStrictPhoneCheck(waybill);
        // In non-strict mode only an empty phone is rejected here. Strict mode requires a mobile,
        // landline or suffixed mobile number.
        boolean phoneInvaild = (!strictPhone && TextUtils.isEmpty(result));
        if ((strictPhone && invalidMsg) || phoneInvaild) {
            getView().showToastMessage("请完善收件人手机号");
            return;
        }
        // Masked numbers are rejected in non-strict mode unless isBetterPhone allows them.
        if (!getModel().isStrictPhoneCheck(waybill) && Validator.isMaskedPrefixed(result) && !isBetterPhone()) {
            getView().showToastMessage("手机号不合法");
            getView().showStatus("");
            return;
        }
        if (Validator.isMaskedPrefixed(getView().getPrivacyMobile()) && isEncryptedMobileMatch(getView().getCustomerPhone()) && !getView().getPrivacyMobile().equals(getModel().getBatchBean(getView().getWaybillNo()).showViewPrivacyMobile)) {
            getView().showToastMessage("手机号不合法");
            getView().showStatus("");
            return;
        }
        // In light bar mode, duplicates are checked by light code within the batch. Otherwise they
        // are checked by take code on the shelf.
        if (lightV2) {
            if (isWaybillInBatch(flashLampCode)) {
                return;
            }
        } else {
            if (checkPickupCodeRepeat(shelfNum, takeNum)) {
                return;
            }
        }

        if (needsPhoneVerification(waybill, result)) {
            // Only the "确认" action with forced inbound enabled offers to continue. onConfirmClick
            // passes null, so it only shows a toast.
            if ("确认".equals(action) && getModel().isForceInboundEnabled()) {
                getView().showPromptDialog("温馨提示", "当前手机号位数不正确，强制入库则此单无效，请确认是否继续提交？", "继续入库", R.color.auto_sky_blue, "返回修改", R.color.auto_enable_text, "入库提交判断", null, false);
            } else {
                getView().showToastMessage("请输入正确的手机号");
            }
            return;
        }
        // PLACEHOLDER_PHONE is accepted alongside the valid formats, provided isPhoneInvalid does
        // not reject it.
        if (!isPhoneInvalid(result) && (Validator.isMobileWithSuffix(result) || Validator.isMobileOrLandline(result) || Validator.isMaskedPrefixed(result) || PLACEHOLDER_PHONE.equals(result))) {
            Logger.info(TAG, String.format("onSave===waybill:%s,phone:%s,takeCode:%s,shelfNum:%s,flashLampCode:%s", waybill, result, takeNum, shelfNum, flashLampCode));
            saveWarehouseData(waybill, takeNum, result, shelfNum, flashLampCode);
            return;
        }
        getView().showStatus("");
        getView().showToastMessage("请输入正确的手机号");
    }

    /**
     * Returns true if a customer in the list is labelled as blacklisted; unless directCall is set,
     * the warning is also appended to the broadcast message and a prompt is shown.
     */
    private boolean checkBlacklist(List<CustomerInfoEntity> list, boolean directCall) {
        // Does nothing unless the suspected-blacklist broadcast setting is on. It stops at the
        // first customer labelled "黑名单".
        if (!CollectionUtils.isEmptyCollection(list)) {
            if (InWarehousingManager.getDefault().isSuspectedBlacklistBroadcast()) {
                for (CustomerInfoEntity baseUser : list) {
                    if("黑名单".equals(baseUser.getCustomerLabelName())){
                        if(!directCall){
                            // Each non-direct hit appends the warning again. The buffer is never
                            // cleared here.
                            if (barcodeBuffer == null) {
                                barcodeBuffer = new StringBuilder();
                            }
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

}
