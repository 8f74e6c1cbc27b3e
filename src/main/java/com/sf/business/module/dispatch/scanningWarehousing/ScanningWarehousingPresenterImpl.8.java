package com.sf.business.module.dispatch.scanningWarehousing;

import android.text.TextUtils;

import app.customer.CustomerInfoManager;
import app.scan.ScanCallbackHelper;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.util2.StringUtil2;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Presenter that handles phone updates during scan-in warehousing.
public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {

    protected StringBuilder            barcodeBuffer;          // 缓存播报
    protected int                      scanCount;
    protected final DecodeResult       decodeResult              = new DecodeResult();
    protected boolean                  imageKeyNeedsRefresh       = false;
    protected HashMap<String, Boolean> phoneMatchMap              = new HashMap<>();
    protected HashMap<String, Boolean> confidenceMap = new HashMap<>();
    protected HashMap<String, String>  phoneNameMap   = new HashMap<>();

    @Override
    protected boolean shouldStopDispose() {
        return false;
    }

    @Override
    public void selectTab(int pos) {

    }

    /**
     * Resolves the number to show for a scanned waybill from API, OCR and the local customer
     * store. It then shows it, prompts where needed and speaks the buffered text. Each branch sets
     * isCallCustomer, shouldMatchSpecialTail and isHandled, which drive showNewCustomer below.
     */
    public void updatePhone(String waybillNo, String phone, String matchName, boolean isShowPhone, boolean isMatched, StringBuilder waitPlayText, boolean isQueryResult) {
        Logger.info("ScanningWarehousingPresenter", String.format("updatePhone waybill = %s,phone = %s,name = %s,isUpdate = %s,shouldMatchOne = %s,waitPlayText = %s,shouldSearch = %s",
                waybillNo, phone, matchName, isShowPhone, isMatched, waitPlayText, isQueryResult));
        boolean isCallCustomer;
        boolean shouldMatchSpecialTail;
        boolean isHandled;
        String resultPhone = phone;
        // Reuses the caller's buffer when given, so text appended here is also visible to the
        // caller.
        barcodeBuffer = waitPlayText == null ? new StringBuilder() : waitPlayText;

        if (!TextUtils.isEmpty(matchName)) {
            getModel().getTrackRecord().nameSource = "API";
        } else if (!TextUtils.isEmpty(decodeResult.ocrName)) {
            getModel().getTrackRecord().nameSource = "OCR";
        }


        // 清除保存的匹配手机号码
        if (!TextUtils.isEmpty(phoneNameMap.get(waybillNo))) {
            // Compares only the first three characters and everything from index 7 on, so a saved
            // masked number and a plaintext one agree when prefix and tail match. For example,
            // "138****5678" and "13812345678" share "138" and "5678". isMobile(phone) is checked
            // first, so both substrings of phone are in range.
            if (Validator.isMobile(phone)
                    && phoneNameMap.get(waybillNo).substring(0, 3).equals(phone.substring(0, 3))
                    && phoneNameMap.get(waybillNo).substring(7).equals(phone.substring(7))) {
                confidenceMap.put(phone, true);
                // This empties the map for every waybill, not just this one, once a plaintext
                // number confirms the saved masked one.
                phoneNameMap.clear();
            }
        }
        decodeResult.startCustomerTime = System.currentTimeMillis();
        // This exact value skips all matching and goes straight to the new-customer path.
        if ("00000000000".equals(phone)) {
            isCallCustomer = true;
            shouldMatchSpecialTail = false;
            isHandled = false;
        } else if (isKeyboardVisible() && isShowPhone) {
            // 当前手机号码已匹配的情况，无需再次匹配
            Logger.info("ScanningWarehousingPresenter", "无需匹配");
            resultPhone = decodeResult.apiPhone;
            InWarehouseBatchBean bean = getModel().findBatchBean(getView().getCurrentWaybillNo());
            checkPhoneModifiable(null);
            getView().showCustomerLabel(TextUtils.isEmpty(decodeResult.apiName) ? "" : decodeResult.apiName,
                    "",
                    "新用户",
                    TextUtils.isEmpty(bean.customerLabelColor) ? "GREEN" : bean.customerLabelColor,
                    false,
                    null);
            StringBuffer builder = new StringBuffer();
            if ("BLACKLIST".equals(bean.customerLabelColor)) {
                // Runs 300 ms later and reads decodeResult.apiPhone at that moment, not at post
                // time. builder is filled only inside the callback.
                getView().getContentView().postDelayed(() -> {
                    TtsManager.getInstance().speakQueued("顺丰，黑名单");
                    builder.append("，尾号，");
                    if (!TextUtils.isEmpty(decodeResult.apiPhone)) {
                        // Takes the last four digits and spaces them out, e.g. "5678" becomes "5 6
                        // 7 8". This makes TTS read each digit on its own. apiPhone needs at least
                        // four characters here.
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
            // Cleared so the waybill query further down cannot run for a number that is already
            // matched.
            isQueryResult = false;
            isCallCustomer = false;
            shouldMatchSpecialTail = false;
            isHandled = true;
        } else if (Validator.isMaskedPrefixed(phone)) {
            Logger.info("ScanningWarehousingPresenter", "ContainsPrivacyPhone");
            // 保存自动匹配的手机号
            phoneNameMap.put(waybillNo, phone);
            confidenceMap.put(phone, false);
            if (decodeResult.isMatchPhone && Validator.isMobileWithSuffix(phone)) {
                Logger.info("ScanningWarehousingPresenter", "MatchPhone");
                phoneMatchMap.put(phone, false);
                List<CustomerInfoEntity> listAll = CustomerInfoManager.getInstance().queryByPhoneOrMask(phone);
                if (!CollectionUtils.isEmptyCollection(listAll)) {
                    List<CustomerInfoEntity> listValid = new ArrayList<>();
                    // 前提条件，先隐私号匹配到客户信息
                    for (CustomerInfoEntity customer : listAll) {
                        // The lookup returns candidates by phone or mask. Only customers whose
                        // stored mobile fits this masked number are kept.
                        if (Validator.matchesMaskedMobile(phone, customer.getCustomerMobile())) {
                            listValid.add(customer);
                        }
                    }
                    Logger.info("ScanningWarehousingPresenter", "listValid size " + listValid.size());

                    // Auto-fill happens only with exactly one candidate and at least one of the
                    // two matching switches on. Zero or several candidates go to
                    // matchMoreCustomers.
                    if (listValid.size() == 1 && (InWarehousingManager.getDefault().isMatchCustomerInfo() || CustomerInfoManager.getInstance().isAutoFillEnabled())) {
                        InWarehouseBatchBean bean = getModel().findBatchBean(getView().getCurrentWaybillNo());
                        boolean isSFBrand = bean != null && "SF".equals(bean.expressBrandCode);
                        String matchQualityName = CustomerInfoManager.getInstance().matchDbQualityName(TextUtils.isEmpty(matchName) ? decodeResult.ocrName : matchName, listValid.get(0), isSFBrand);
                        Logger.info("ScanningWarehousingPresenter", "matchQualityName " + matchQualityName);
                        // A full-quality name match fills the customer only when
                        // isMatchCustomerInfo is on. The auto-fill switch alone falls through to
                        // the weaker name matches below.
                        if (!TextUtils.isEmpty(matchQualityName) && InWarehousingManager.getDefault().isMatchCustomerInfo()) {
                            CustomerInfoEntity first = listValid.get(0);
                            first.nameSource = TextUtils.isEmpty(decodeResult.ocrName) ? "API" : "OCR";
                            first.nameMatch = "ALL_NAME";
                            resultPhone = fillCustomerInfo(first, phone, matchName, matchQualityName, true);
                            getModel().getMatchRecord().mobileSource = TextUtils.isEmpty(decodeResult.ocrName) ? "customer_match_name_api" : "customer_match_name";

                            listValid.clear();
                            checkPhoneModifiable(first);
                            isCallCustomer = false;
                            shouldMatchSpecialTail = false;
                            isShowPhone = false;
                            isHandled = true;
                        } else {
                            String name = CustomerInfoManager.getInstance().matchDbName(TextUtils.isEmpty(matchName) ? decodeResult.ocrName : matchName, listValid.get(0), false);
                            if (InWarehousingManager.getDefault().isMatchCustomerInfo() || CustomerInfoManager.getInstance().isAutoFillEnabled()) {
                                // Partial name matches are accepted only for non-SF brands. SF
                                // waybills fall through to confirming the single candidate without
                                // a name.
                                if (!TextUtils.isEmpty(name) && !isSFBrand) {
                                    listValid.get(0).nameSource = TextUtils.isEmpty(decodeResult.ocrName) ? "API" : "OCR";
                                    listValid.get(0).nameMatch = "HIT_TOP_TWO";
                                    resultPhone = fillCustomerInfo(listValid.get(0), phone, matchName, name, true);
                                    getModel().getMatchRecord().mobileSource = TextUtils.isEmpty(decodeResult.ocrName) ? "customer_match_name_api" : "customer_match_name";

                                } else {
                                    String firstName = CustomerInfoManager.getInstance().matchDbName(TextUtils.isEmpty(matchName) ? decodeResult.ocrName : matchName, listValid.get(0), true);
                                    Logger.info("ScanningWarehousingPresenter", "匹配第一个名字 matchFirstName " + firstName + " isSF = " + isSFBrand);
                                    if (!TextUtils.isEmpty(firstName) && !isSFBrand) {
                                        listValid.get(0).nameSource = TextUtils.isEmpty(decodeResult.ocrName) ? "API" : "OCR";
                                        listValid.get(0).nameMatch = "FAMILY_NAME";
                                        resultPhone = fillCustomerInfo(listValid.get(0), phone, matchName, firstName, true);
                                        getModel().getMatchRecord().mobileSource = TextUtils.isEmpty(decodeResult.ocrName) ? "customer_match_name_api" : "customer_match_name";
                                    } else {
                                        CustomerInfoEntity entity = listValid.get(0);
                                        Logger.info("ScanningWarehousingPresenter", "名字都没匹配到 firstCustomer = " + entity);
                                        entity.nameSource = null;
                                        entity.nameMatch = null;
                                        // No name matched, but the single masked candidate is
                                        // still confirmed. nameSource and nameMatch are cleared so
                                        // no name match is recorded.
                                        resultPhone = confirmOnlyCustomer(entity, phone, matchName, true);
                                        getModel().getMatchRecord().mobileSource = "customer_match";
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
                                isCallCustomer = result.showNewCustomer;
                                isShowPhone = result.isUpdate;
                                isHandled = result.handled;
                                shouldMatchSpecialTail = false;
                            }
                        }
                    } else {
                        Logger.info("ScanningWarehousingPresenter", "匹配多个");
                        PhoneMatchState result = matchMoreCustomers(phone, listValid, listAll, true, isShowPhone, matchName);
                        resultPhone = result.phone;
                        isCallCustomer = result.showNewCustomer;
                        isShowPhone = result.isUpdate;
                        isHandled = result.handled;
                        shouldMatchSpecialTail = false;
                        checkPhoneModifiable(null);
                    }
                    // A candidate list was found, so the waybill query below is skipped for this
                    // number.
                    isQueryResult = false;

                } else {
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
            // For a plaintext number the first stored customer with that exact phone wins. No name
            // check is made.
            CustomerInfoEntity entity = CustomerInfoManager.getInstance().findFirstByPhoneFlag(phone, false);
            getModel().getTrackRecord().mobileIntegrity = "PLAINTEXT";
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
                isCallCustomer = matchPhoneState.showNewCustomer;
                isShowPhone = matchPhoneState.isUpdate;
                // skipSpeech from the match result also suppresses the buffered announcement at
                // the end of this method.
                shouldMatchSpecialTail = matchPhoneState.skipSpeech;
                isQueryResult = matchPhoneState.shouldSearch;
                isHandled = matchPhoneState.handled;
            } else {
                isCallCustomer = true;
                shouldMatchSpecialTail = false;
                isHandled = false;
            }
            // entity may be null here. That is the same call the other branches make when no
            // customer was confirmed.
            checkPhoneModifiable(entity);
        } else {
            isCallCustomer = true;
            shouldMatchSpecialTail = false;
            isHandled = false;
        }
        // Together with startCustomerTime this brackets only the customer matching, not the
        // display and speech below.
        decodeResult.endCustomerTime = System.currentTimeMillis();

        // The waybill is queried again only while the result is still masked and the number came
        // from OCR alone. Otherwise the number is shown and announced now.
        if (isQueryResult && !TextUtils.isEmpty(resultPhone) && resultPhone.contains("*") && "only_ocr_phone".equals(decodeResult.matchPhoneSource)) {
            // Looks the bean up by waybillNo, while the branches below use the view's current
            // waybill.
            queryWaybillInfo(waybillNo, getModel().findBatchBean(waybillNo).expressBrandCode);
        } else {
            InWarehouseBatchBean bean = getModel().findBatchBean(getView().getCurrentWaybillNo());
            if (isShowPhone) {
                // A masked tail is shown only for non-privacy waybills whose result is still
                // masked, or is empty while OCR read the bean's virtual mobile.
                if (bean != null && !bean.privacyWaybillFlag && ((!TextUtils.isEmpty(resultPhone) && resultPhone.contains("*")) || ((TextUtils.isEmpty(resultPhone) && !TextUtils.isEmpty(bean.virtualMobile) && bean.virtualMobile.equals(decodeResult.ocrPhone))))
                        && Validator.hasMaskedTail(decodeResult.virtualEndPhone)) {
                    getView().setPhone(decodeResult.virtualEndPhone);
                    if (isCommunityRequired()) {
                        getView().setPhoneTip("");
                    } else {
                        getView().setPhoneTip("虚拟号可入库，不发短信");
                    }
                    if (decodeResult.virtualEndPhone.equals(bean.getTransitQualityPhone())) {
                        getModel().getMatchRecord().mobileSource = "api_sensitive";
                    } else {
                        getModel().getMatchRecord().mobileSource = "ocr";
                    }

                    refreshPhoneTakeCode(decodeResult.virtualEndPhone);
                    resultPhone = decodeResult.virtualEndPhone;
                    // hasShowErrorBill limits the wrong-waybill warning and its speech to once per
                    // decodeResult.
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
                    // Display precedence: temporary mode shows the number as is; auto print or
                    // confirm mode masks it. The number is also masked when it equals the bean's
                    // own mobile, the bean has an encryptKey and has no transit quality phone.
                    if (isTemporaryEnabled()) {
                        getView().setPhone(resultPhone);
                    } else if (isAutoPrint() || isConfirmEnabled()) {
                        getView().setPhone(StringUtil2.maskMobile(resultPhone));
                    } else if (bean != null && Validator.isMobile(resultPhone)
                            && TextUtils.isEmpty(bean.getTransitQualityPhone())
                            && resultPhone.equals(bean.customerMobile) && !TextUtils.isEmpty(bean.encryptKey)) {
                        // 当存在密钥,访问不传输加密手机号码，进行脱敏展示
                        getView().setPhone(StringUtil2.maskMobile(resultPhone));
                    } else {
                        getView().setPhone(resultPhone);
                    }
                }
            }

            // Runs regardless of isShowPhone. It warns whenever the number in use, or the OCR
            // number if none, equals the bean's virtual mobile and no transit number exists.
            if (bean != null && !TextUtils.isEmpty(bean.virtualMobile) && TextUtils.isEmpty(bean.transitNumber)
                    && ((TextUtils.isEmpty(resultPhone) && bean.virtualMobile.equals(decodeResult.ocrPhone))
                    || (!TextUtils.isEmpty(resultPhone) && bean.virtualMobile.equals(resultPhone)))) {
                getView().showPromptDialog("温馨提示", "顺丰虚拟号，请及时联系客户，避免短信无法发送", "直接入库", R.color.auto_sky_blue, "暂不入库", R.color.auto_unable_text,
                        "virtualMobile", resultPhone, false);
                SoundPlayer.getInstance().playSound("失败");

            }

            if (isCallCustomer && !TextUtils.isEmpty(resultPhone)) {
                showNewCustomer(resultPhone, matchName, barcodeBuffer, shouldMatchSpecialTail, isHandled);
            }
            // Falls back to the phone already on screen so handleScanResult always gets the number
            // the user sees.
            if (TextUtils.isEmpty(resultPhone)) {
                resultPhone = getView().getPhone();
            }
            handleScanResult(waybillNo, resultPhone);
            if (!TextUtils.isEmpty(resultPhone) && !TextUtils.isEmpty(decodeResult.ocrPhone) && !resultPhone.equals(decodeResult.ocrPhone)) {
                // Set only when both the OCR number and the final number are full mobiles that
                // differ, and the decoder is not ready.
                if (Validator.isMobile(resultPhone) && Validator.isMobile(decodeResult.ocrPhone) && !ScanCallbackHelper.isDecoderReady()) {
                    imageKeyNeedsRefresh = true;
                }
                Logger.info("ScanningWarehousingPresenter", String.format("修改手机号：Waybill[%s] Before[%s] After[%s]", waybillNo, decodeResult.ocrPhone, resultPhone));
            }
            // Nothing buffered is spoken while a privacy phone update is in progress.
            if (!decodeResult.isUpdatePrivacyPhone) {
                // The next-scan prompt is added only on the first scan when submit can be
                // confirmed.
                if (canConfirmSubmit() && scanCount == 1) {
                    barcodeBuffer.append("，请扫描下一单");
                }
                if (!shouldMatchSpecialTail && !TextUtils.isEmpty(barcodeBuffer))
                    TtsManager.getInstance().speakFlush(barcodeBuffer.toString());
            }
        }

    }
}
