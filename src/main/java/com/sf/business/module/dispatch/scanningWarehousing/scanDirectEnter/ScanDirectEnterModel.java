/*
 * Handles the scan-to-warehouse flow. It looks up a scanned waybill on the server, turns the
 * server's result codes into local codes or numbered ExecuteException errors, and caches each
 * returned batch bean by waybill number. It then submits the inbound request with notice,
 * recipient and courier fields, and fills a label template for the Bluetooth printer. Several
 * calls share state: batchBeanCache is filled by submitInWarehouse and read by
 * getInWarehouseBatch, isWaybillNoNeed and getBatchMap. courierInfoList and deliveryType shape
 * checkWaybillRule. printInstruction and printTemplateCombine are fetched once by validateBatch
 * and reused until resetState clears the instruction. Every request runs through the inherited
 * execute method.
 */
package com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.estation.PrintTemplateInstructionCombineBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InBasicInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.dispatch.scanningWarehousing.ScanWarehousingModelImpl;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.Validator;
import print.bluetooth.BluetoothPrinterManager;
import print.template.PrintDataBuilder;
import print.bluetooth.util.PrinterModel;
import app.shared.CollectionUtils;
import app.shared.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanDirectEnterModel extends ScanWarehousingModelImpl {

    /**
     * Keyed by waybill number and written only inside submitInWarehouse, for both the accepted
     * codes and the B_100/B_101 codes. A repeated lookup of the same number overwrites the earlier
     * entry. The stored value is null when the reply carried no data.
     */
    private final Map<String, InWarehouseBatchBean> batchBeanCache = new HashMap<>();
    /**
     * Replaced as a whole by saveCourierInfo. Entries are matched by their code field against an
     * express brand code in findCourierInfo and isCommunityEnabled.
     */
    private List<ExpressCourierInfoEntity> courierInfoList = new ArrayList<>();
    /**
     * Set from outside by saveExpressInfo, and also overwritten by every accepted lookup in
     * submitInWarehouse, becoming null when the returned brand code is not found. On the next
     * lookup that is not scan-identified, its code is sent as the brand.
     */
    private ExpressInfoBean expressInfo;
    /**
     * Handed out by getWaybillSourceCollect for callers to fill. releaseResources swaps in a new
     * object, so references taken earlier keep pointing at the old one.
     */
    private WaybillSourceCollectReq.WaybillSourceCollect waybillSourceCollect = new WaybillSourceCollectReq.WaybillSourceCollect();
    /**
     * The value 1 selects the home-delivery request fields and notice rules. The value 0 and all
     * other values take separate branches in checkWaybillRule.
     */
    private int deliveryType;
    //上次使用的打印指令
    private String printInstruction;
    //打印模板及是否免广告的快递 缓存
    private PrintTemplateInstructionCombineBean printTemplateCombine;

    @Override
    public void resetState() {
        // Clears only the instruction and keeps printTemplateCombine. Because validateBatch checks
        // whether printInstruction is empty, the next validateBatch call fetches the template
        // again and replaces the cached combine.
        printInstruction = null;
    }

    @Override
    public void verifyWaybill(String printLabelOrTemplateCodes, String instruction, ExecuteObserver<Boolean> listener) {
        // Reads the name and MAC address of the current Bluetooth device and the template name
        // straight away, so a device and a print template must be set before this is called. It
        // prints one copy of the given codes with the given instruction.
        BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getCurrentDevice();
        execute(BluetoothPrinterManager.getInstance().printLabel(deviceEntity.name, deviceEntity.macAddress
                , InWarehousingManager.getDefault().getPrintTemplateBean().templateName, printLabelOrTemplateCodes, 1, instruction), listener, false, true);
    }

    @Override
    public void submitInWarehouse(String waybillNo, String ocrPhone, boolean mobileSource, boolean scanType, ExecuteObserver<BaseResultBean<InWarehouseBatchBean>> listener) {
        // Raw Observable, because the two branches call endpoints built from different body
        // classes.
        Observable submitObservable;
        // When canCheck130 holds, the encrypted endpoint is used. Its body additionally carries
        // handOverRouteCheckFlag, taken from isSFDelivery.
        if (UserSession.getInstance().canCheck130()) {
            InBasicInfoBean.InBasicInfoBeanBody body = new InBasicInfoBean.InBasicInfoBeanBody();
            body.billCode = waybillNo;
            body.getCustomerContactFlag = true;
            body.getMobileFromPDDFlag = true;
            body.getMobileFromPrivacyFlag = true;
            // A brand code is sent only when the scan did not identify the express (scanType
            // false) and a brand is known. When scanType is true, identifyExpressFlag is set
            // instead and no brand is sent.
            if (!scanType && expressInfo != null) {
                body.expressBrandCode = expressInfo.code;
            }
            body.ocrPhone = ocrPhone;
            body.identifyExpressFlag = scanType;
            body.handOverRouteCheckFlag = InWarehousingManager.getDefault().isSFDelivery();
            // Only deliveryType 1 adds the home_delivery mode. All other values leave deliveryMode
            // unset.
            if (deliveryType == 1) {
                body.deliveryMode = "home_delivery";
            }
            submitObservable = ApiManager.getInstance().getEscrowWarehouseApi().getEncryptedInBasicInfo(body);
        } else {
            InBasicInfoBean body = new InBasicInfoBean();
            body.billCode = waybillNo;
            body.getCustomerContactFlag = true;
            body.getMobileFromPDDFlag = true;
            body.getMobileFromPrivacyFlag = true;
            body.ocrPhone = ocrPhone;
            if (!scanType && expressInfo != null) {
                body.expressBrandCode = expressInfo.code;
            }
            body.identifyExpressFlag = scanType;
            if (deliveryType == 1) {
                body.deliveryMode = "home_delivery";
            }
            submitObservable = ApiManager.getInstance().getEscrowWarehouseApi().getInBasicInfo(body);
        }
        Observable resultH = submitObservable
                .map(new Function<BaseResultBean, BaseResultBean>() {
                    @Override
                    public BaseResultBean apply(BaseResultBean baseResultBean) throws Exception {
                        // These five codes count as accepted. The reply's phone is decoded, the
                        // bean is cached and given brand name and icon, and then the code is
                        // rewritten for the caller.
                        if ("200".equals(baseResultBean.code)
                                || "ant-escrow_103_B_103".equals(baseResultBean.code)
                                || "ant-escrow_103_B_109".equals(baseResultBean.code)
                                || "ant-escrow_106_B_110".equals(baseResultBean.code)
                                || "ant-escrow_103_B_120".equals(baseResultBean.code)) {

                            InWarehouseBatchBean batchBean = (InWarehouseBatchBean) baseResultBean.data;
                            if (batchBean != null) {
                                // Decoding uses the bean's encryptKey. The masked display number
                                // and noPhoneVoice are set only when that key is non-empty.
                                batchBean.customerMobile = StringUtil2.decodeRealPhone(batchBean.customerMobile, batchBean.encryptKey);
                                if (!TextUtils.isEmpty(batchBean.encryptKey)) {
                                    ((InWarehouseBatchBean) baseResultBean.data).customerMobile = batchBean.customerMobile;
                                    // The masked form is produced only for a decoded value that
                                    // passes the mobile check and when there is no transit quality
                                    // phone.
                                    if (Validator.isMobile(batchBean.customerMobile) && TextUtils.isEmpty(batchBean.getTransitQualityPhone()) && !TextUtils.isEmpty(batchBean.encryptKey)) {
                                        batchBean.showViewPrivacyMobile = StringUtil2.maskMobile(batchBean.customerMobile);
                                        ((InWarehouseBatchBean) baseResultBean.data).showViewPrivacyMobile = StringUtil2.maskMobile(batchBean.customerMobile);
                                    }
                                    // Set whenever encryptKey is non-empty, whether or not the
                                    // decoded value looked like a mobile number.
                                    batchBean.noPhoneVoice = true;
                                    ((InWarehouseBatchBean) baseResultBean.data).noPhoneVoice = true;
                                }
                            }


                            // Cached even when batchBean is null, so getInWarehouseBatch then
                            // returns null for this waybill, as it would for an unknown one.
                            batchBeanCache.put(waybillNo, batchBean);

                            ExpressInfoBean expressInfoBean = batchBean != null ? ExpressDataManager.getDefault().findExpressByCode(batchBean.expressBrandCode) : null;
                            // Replaces the shared brand on every accepted reply. An unknown brand
                            // code or a null bean makes it null, which drops the brand from the
                            // next request that is not scan-identified.
                            expressInfo = expressInfoBean;
                            if (expressInfoBean != null) {
                                // batchBean cannot be null here, because expressInfoBean is
                                // non-null only when batchBean was non-null.
                                batchBean.expressBrandName = expressInfoBean.name;
                                batchBean.expressBrandUrl = expressInfoBean.getIconUrl();
                            }

                            // B_103 is checked first and becomes "1". A non-empty specialTagList
                            // comes next: "cod" or "freight_collect" gives "1", and otherwise only
                            // B_109 becomes "4". Any other code passes through unchanged. For
                            // example, "ant-escrow_106_B_110" with tags ["x"] keeps its raw code,
                            // because the tag branch catches it before the "99" mapping.
                            if ("ant-escrow_103_B_103".equals(baseResultBean.code)) {
                                baseResultBean.code = "1";
                            } else if (baseResultBean.data != null && !CollectionUtils.isEmptyCollection(((InWarehouseBatchBean) baseResultBean.data).specialTagList)) {
                                if (((InWarehouseBatchBean) baseResultBean.data).specialTagList.contains("cod"))//到付
                                    baseResultBean.code = "1";
                                else if (((InWarehouseBatchBean) baseResultBean.data).specialTagList.contains("freight_collect"))//运费到付
                                    baseResultBean.code = "1";
                                else if ("ant-escrow_103_B_109".equals(baseResultBean.code))
                                    baseResultBean.code = "4";
                            } else if ("ant-escrow_103_B_109".equals(baseResultBean.code)) {
                                baseResultBean.code = "4";
                            } else if ("ant-escrow_106_B_110".equals(baseResultBean.code)) {
                                baseResultBean.code = "99";
                            } else if ("ant-escrow_103_B_120".equals(baseResultBean.code)) {
                                // Without special tags, B_120 keeps its raw code. "200" keeps its
                                // code on every path.
                                baseResultBean.code = "ant-escrow_103_B_120";
                            }
                            return baseResultBean;
                        } else if ("ant-escrow_103_B_100".equals(baseResultBean.code)
                                || "ant-escrow_103_B_101".equals(baseResultBean.code)) {
                            // B_100 and B_101 become "99". The phone is still decoded and the bean
                            // cached, but no brand is looked up and expressInfo is left unchanged.
                            baseResultBean.code = "99";
                            InWarehouseBatchBean batchBean = (InWarehouseBatchBean) baseResultBean.data;
                            if (batchBean != null) {
                                batchBean.customerMobile = StringUtil2.decodeRealPhone(batchBean.customerMobile, batchBean.encryptKey);
                                if (!TextUtils.isEmpty(batchBean.encryptKey)) {
                                    ((InWarehouseBatchBean) baseResultBean.data).customerMobile = batchBean.customerMobile;
                                    if (Validator.isMobile(batchBean.customerMobile) && TextUtils.isEmpty(batchBean.getTransitQualityPhone()) && !TextUtils.isEmpty(batchBean.encryptKey)) {
                                        batchBean.showViewPrivacyMobile = StringUtil2.maskMobile(batchBean.customerMobile);
                                        ((InWarehouseBatchBean) baseResultBean.data).showViewPrivacyMobile = StringUtil2.maskMobile(batchBean.customerMobile);
                                    }
                                    batchBean.noPhoneVoice = true;
                                    ((InWarehouseBatchBean) baseResultBean.data).noPhoneVoice = true;
                                }
                            }
                            batchBeanCache.put(waybillNo, batchBean);
                            return baseResultBean;
                        }

                        // Remaining known codes become numbered ExecuteExceptions carrying the
                        // server message. For example, "ant-escrow_102_B_101" becomes 104102. Any
                        // other code becomes -10001.
                        if ("ant-escrow_103_B_102".equals(baseResultBean.code)) {
                            throw new ExecuteException(103102, baseResultBean.msg);
                        } else if ("ant-escrow_104_B_101".equals(baseResultBean.code)) {
                            throw new ExecuteException(104101, baseResultBean.msg);
                        } else if ("ant-escrow_102_B_101".equals(baseResultBean.code)) {
                            throw new ExecuteException(104102, baseResultBean.msg);
                        } else if ("ant-escrow_102_B_102".equals(baseResultBean.code)) {
                            throw new ExecuteException(104104, baseResultBean.msg);
                        } else if ("ant-escrow_103_B_112".equals(baseResultBean.code)) {
                            throw new ExecuteException(105000, baseResultBean.msg);
                        } else if ("e-logistics_102_B_103".equals(baseResultBean.code)) {
                            throw new ExecuteException(105010, baseResultBean.msg);
                        } else if ("ant-escrow_100_B_101".equals(baseResultBean.code)) {
                            throw new ExecuteException(1010102, baseResultBean.msg);
                        }
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                })
                .retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    @Override
                    protected Observable<Boolean> execute(Throwable t) {
                        if (t instanceof ExecuteException && ((ExecuteException) t).getCode() == 401) {
                            return Observable.just(true);
                        }
                        return Observable.error(t);
                    }
                });
        execute(resultH, listener);
    }

    @Override
    public void queryInWarehouseBatch(String waybillNo, String expressCode, ExecuteObserver<InWarehouseBatchBean> listener) {
        // Uses the new body class with the brand code supplied by the caller, not the shared
        // expressInfo.
        InBasicInfoBean.InBasicInfoNewBody body = new InBasicInfoBean.InBasicInfoNewBody();
        body.billCode = waybillNo;
        body.expressBrandCode = expressCode;
        body.getMobileFromPDDFlag = true;
        Observable resultH = ApiManager.getInstance().getEscrowWarehouseApi().getInReceiverInfo(body)
                .map(new Function<BaseResultBean<InWarehouseBatchBean>, InWarehouseBatchBean>() {
                    @Override
                    public InWarehouseBatchBean apply(BaseResultBean<InWarehouseBatchBean> baseResultBean) throws Exception {
                        // Only "200" is accepted. A reply without data gives an empty bean, as map may not return null.
                        if ("200".equals(baseResultBean.code)) {
                            return baseResultBean.data == null ? new InWarehouseBatchBean() : baseResultBean.data;
                        }
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                });
        execute(resultH, listener);
    }

    @Override
    public void loadConfirmState(ExecuteObserver<Boolean> listener) {
        // The result of queryShelfList with both flags true is handed to the listener unchanged.
        Observable updateShelfInfo = InWarehousingManager.getDefault().queryShelfList(true, true);
        execute(updateShelfInfo, listener);
    }

    @Override
    public void queryBatchByCode(String alreadyOrderCode, String lightBarCode, ExecuteObserver<InWarehouseBatchBean> listener) {
        // Calls the revoke-outbound endpoint with the scanned bill code, the light bar code and a
        // scan time taken from the server clock.
        OutWarehouseBean outWarehouseBean = new OutWarehouseBean();
        outWarehouseBean.billCode = alreadyOrderCode;
        outWarehouseBean.lightBarCode = lightBarCode;
        outWarehouseBean.scanTime = DateUtils.getServerTimeMillis();
        Observable<BaseResultBean<InWarehouseBatchBean>> queryHsf = ApiManager.getInstance().getEscrowWarehouseApi().revokeOutWarehouse(outWarehouseBean);
        Observable<InWarehouseBatchBean> samplingHsf = queryHsf
                .map(new Function<BaseResultBean<InWarehouseBatchBean>, InWarehouseBatchBean>() {
                    @Override
                    public InWarehouseBatchBean apply(BaseResultBean<InWarehouseBatchBean> r) throws Exception {
                        // A "200" reply without data gives an empty bean. "ant-station_120_B_107"
                        // becomes error 120107, and anything else becomes -10001.
                        if ("200".equals(r.code)) {
                            return r.data == null ? new InWarehouseBatchBean() : r.data;
                        } else if ("ant-station_120_B_107".equals(r.code)) {
                            throw new ExecuteException(120107, r.msg);
                        } else {
                            throw new ExecuteException(-10001, r.msg);
                        }
                    }
                });
        execute(samplingHsf, listener);
    }

    @Override
    public void uploadTakeCode(String waybillNo, TakeNumRuleEntity takeNumRuleEntity, String lastNumber, Long timestamps, String stationNo, ExecuteObserver<Boolean> listener) {
        // Delegates to TakeCodeManager. Only the resulting Boolean reaches the listener.
        Observable<Boolean> saveTakeCodeHsf = TakeCodeManager.getDefault().saveTakeCode(waybillNo, takeNumRuleEntity, lastNumber, timestamps, stationNo);
        execute(saveTakeCodeHsf, listener, false, true);
    }

    @Override
    public void saveCourierInfo(List<ExpressCourierInfoEntity> courierIds) {
        // Keeps the caller's list itself; a null list is tolerated by both readers through
        // isEmptyCollection.
        this.courierInfoList = courierIds;
    }

    @Override
    public void saveExpressInfo(ExpressInfoBean expressInfo) {
        this.expressInfo = expressInfo;
    }

    public CourierInfoBean findCourierInfo(String expressCode) {
        // Returns the courier of the first entry whose code equals expressCode. It returns null
        // for an empty or null list, for no match, or when that entry has no courier. Each entry's
        // code must be non-null, since equals is called on it.
        if (!CollectionUtils.isEmptyCollection(courierInfoList)) {
            for (ExpressCourierInfoEntity entity : courierInfoList) {
                if (entity.code.equals(expressCode)) {
                    return entity.courierInfoBean;
                }
            }
        }
        return null;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    @Override
    public void checkWaybillRule(InWarehouseBatchBean batchBean, ExecuteObserver<String> listener) {
        // The request always carries exactly this one bean. Notice fields, a name fallback, a
        // confidence flag and courier fields are written onto the caller's batchBean before it is
        // submitted.
        InWarehouseBatchBean.Request requestBean = new InWarehouseBatchBean.Request();
        requestBean.cmdList = new ArrayList<>();
        NoticeTemplateBean templateBean;
        if (deliveryType == 1) {//派件直接入库
            templateBean = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        } else {
            templateBean = InWarehousingManager.getDefault().getNoticeTemplate();
        }
        // Fetched separately, because deliveryType 0 can still switch to the delivery template
        // when the server reply marks the bean as home_delivery.
        NoticeTemplateBean deliverTemplateBean = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        DictTypeBean dictTypeBean = InWarehousingManager.getDefault().getNoticeType();
        DictTypeBean noticeTime = InWarehousingManager.getDefault().getNoticeTime();
        boolean wxNoSend = InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms();
        if (deliveryType == 1) {//派件直接入库 没勾选通知选择的话，则不通知
            // Notice is sent only when delivery notice is switched on and the customer has not
            // chosen no_notice. The send type is send_now either way, and a missing template gives
            // an empty code.
            if (InWarehousingManager.getDefault().isOpenDeliverNotice()) {
                if ("no_notice".equals(batchBean.customerInNoticeType)) {
                    batchBean.noticeType = "send_ban";
                } else {
                    batchBean.noticeType = "sms&wx";
                }
                batchBean.noticeSendType = "send_now";
            } else {
                batchBean.noticeType = "send_ban";
                batchBean.noticeSendType = "send_now";
            }
            batchBean.noticeTemplateCode = templateBean != null ? templateBean.code : "";
        } else {
            // The customer's no_notice choice overrides the station's notice type. The send time
            // always comes from the station setting, or is null when none is set.
            if ("no_notice".equals(batchBean.customerInNoticeType))
                batchBean.noticeType = "send_ban";
            else
                batchBean.noticeType = dictTypeBean != null ? dictTypeBean.dictValue : null;
            batchBean.noticeSendTime = noticeTime != null ? noticeTime.time : null;

            // Values other than 0 and 1 use the station's send type, defaulting to send_now, and
            // the pickup template.
            if (deliveryType != 0) {
                batchBean.noticeSendType = noticeTime != null ? noticeTime.dictValue : "send_now";
                batchBean.noticeTemplateCode = templateBean != null ? templateBean.code : null;
            } else {
                // For deliveryType 0, the server-provided deliveryMode decides. For example, with
                // home_delivery and delivery notice off, the delivery template code (or "" when
                // there is none) is used with send_ban, while noticeType keeps its earlier value.
                if (!TextUtils.isEmpty(batchBean.deliveryMode) && "home_delivery".equals(batchBean.deliveryMode)) {
                    if (InWarehousingManager.getDefault().isOpenDeliverNotice()) {
                        batchBean.noticeTemplateCode = deliverTemplateBean != null ? deliverTemplateBean.code : null;//上门客户通知模板
                        batchBean.noticeSendType = "send_now";
                    } else {
                        batchBean.noticeTemplateCode = deliverTemplateBean != null ? deliverTemplateBean.code : "";//上门客户通知模板
                        batchBean.noticeSendType = "send_ban";
                    }
                } else {
                    batchBean.noticeTemplateCode = templateBean != null ? templateBean.code : null;//取件客户通知模板
                    batchBean.noticeSendType = noticeTime != null ? noticeTime.dictValue : "send_now";
                }
            }
        }
        //收件信息采集
        WaybillSourceCollectReq.WaybillSourceCollect source = batchBean.waybillSourceCollect;
        // 姓名为空时使用OCR识别的姓名
        if (TextUtils.isEmpty(batchBean.customerName)) {
            // The source may be absent, in which case the name stays empty.
            if (source != null)
                batchBean.customerName = source.ocrName;
        }
        // Stored as the string "true" or "false", judged after the OCR fallback.
        batchBean.confidenceFlag = TextUtils.isEmpty(batchBean.customerName) ? "false" : "true";
        batchBean.notSendSmsAfterWxSuccessFlag = wxNoSend;

        //装入快递员信息
        CourierInfoBean courierInfoBean = findCourierInfo(batchBean.expressBrandCode);
        // Cleared first so an employee number already on the bean does not survive. It is set
        // again only when the matched courier has a non-empty one.
        batchBean.courierEmpNo = null;
        if (courierInfoBean != null) {
            batchBean.courierUserId = courierInfoBean.courierUserId;
            batchBean.courierName = courierInfoBean.courierName;
            if (!TextUtils.isEmpty(courierInfoBean.empNo)) {
                batchBean.courierEmpNo = courierInfoBean.empNo;
            }
        } else {
            // No courier for this brand clears the courier id and name as well.
            batchBean.courierUserId = null;
            batchBean.courierName = null;
        }

        requestBean.cmdList.add(batchBean);
        requestBean.operateLongitude = UserSession.getInstance().getLongitude();
        requestBean.operateLatitude = UserSession.getInstance().getLatitude();
        if (deliveryType == 1)//派件直接入库
            requestBean.deliveryMode = "home_delivery";

        // cmdList holds exactly one bean here, so the logged count is always 1.
        Logger.info("ScanDirectEnterModel", "入库上传个数：" + (CollectionUtils.isEmptyCollection(requestBean.cmdList) ? 0 : requestBean.cmdList.size()));
        Observable resultH = ApiManager.getInstance().getEscrowWarehouseApi().inWarehouseBatch(requestBean)
                .map(new Function<BaseResultBean<InWarehouseBatchBean.Result>, String>() {
                    @Override
                    public String apply(BaseResultBean<InWarehouseBatchBean.Result> baseResultBean) throws Exception {
                        // A "200" reply still fails when failedList is non-empty, and then it
                        // reports the first failure's message. Otherwise it returns a fixed
                        // success message. On "200" the data is read without a null check.
                        if ("200".equals(baseResultBean.code)) {
                            if (!CollectionUtils.isEmptyCollection(baseResultBean.data.failedList)) {
                                throw new ExecuteException(-10001, baseResultBean.data.failedList.get(0).errorMsg);
                            } else {
                                return "入库成功";
                            }
                        } else if ("ant-notice_104_O_102".equals(baseResultBean.code)) {
                            // "ant-notice_104_O_102" becomes error 1040102. Every other code
                            // becomes -10001.
                            throw new ExecuteException(1040102, baseResultBean.msg);
                        } else {
                            throw new ExecuteException(-10001, baseResultBean.msg);
                        }
                    }
                })
                .retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    @Override
                    protected Observable<Boolean> execute(Throwable t) {
                        if (t instanceof ExecuteException && ((ExecuteException) t).getCode() == 401)
                            return Observable.just(true);
                        return Observable.error(t);
                    }
                });
        execute(resultH, listener);
    }

    @Override
    public void releaseResources() {
        // Each field of the fresh object is then set explicitly to null, false or 0.
        waybillSourceCollect = new WaybillSourceCollectReq.WaybillSourceCollect();
        waybillSourceCollect.billCode = null;
        waybillSourceCollect.billCodeSource = null;
        waybillSourceCollect.expressBrandCode = null;
        waybillSourceCollect.expressBrandSource = null;
        waybillSourceCollect.identityWaybillConstraint = false;
        waybillSourceCollect.mobileSource = null;
        waybillSourceCollect.ocrExtend = null;
        waybillSourceCollect.warehouseEntryTime = 0L;
        waybillSourceCollect.customerConfirmTime = 0L;
        waybillSourceCollect.shelfSelectTime = 0L;
        waybillSourceCollect.modifyMobileTime = 0L;
        waybillSourceCollect.reachWarehouseEntryTime = 0L;
        waybillSourceCollect.ocrTime = 0L;
        waybillSourceCollect.apiTime = 0L;
        waybillSourceCollect.customerMatchTime = 0L;
        waybillSourceCollect.scanType = null;
        waybillSourceCollect.ocrName = null;
        waybillSourceCollect.ocrAddress = null;
        waybillSourceCollect.ocrPhone = null;
    }

    @Override
    public WaybillSourceCollectReq.WaybillSourceCollect getWaybillSourceCollect() {
        return waybillSourceCollect;
    }

    @Override
    public List<ExpressCourierInfoEntity> getCourierInfoList() {
        return courierInfoList;
    }

    @Override
    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    @Override
    public InWarehouseBatchBean getInWarehouseBatch(String waybillNo) {
        // Returns null both for a waybill that was never looked up and for one whose reply carried
        // no data.
        return batchBeanCache.get(waybillNo);
    }

    @Override
    public void validateBatch(InWarehouseBatchBean batchBean, ExecuteObserver<String> listener) {
        //如无缓存数据就先获取免广告的配置
        Observable<String> resultH = Observable.just(TextUtils.isEmpty(printInstruction))
                .flatMap(new Function<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Boolean emptyHint) throws Exception {
                        // True when no instruction is cached. The printer model, derived from the
                        // current device name, and the template type id select the instruction set
                        // to fetch.
                        if (emptyHint) {
                            BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getCurrentDevice();
                            String printerModel = PrinterModel.getPrinterModel(deviceEntity.name);
                            PrintTemplateBean templateBean = InWarehousingManager.getDefault().getPrintTemplateBean();
                            return ApiManager.getInstance().getStationApi().getPrintTemplateInstruction(printerModel, templateBean.templateTypeId)
                                    .map(new Function<BaseResultBean<PrintTemplateInstructionCombineBean>, String>() {
                                        @Override
                                        public String apply(BaseResultBean<PrintTemplateInstructionCombineBean> r) throws Exception {
                                            // On "200" the combine is cached and an instruction is
                                            // chosen for this bean's brand. Any other code becomes
                                            // -10001 and leaves the cache unchanged.
                                            if ("200".equals(r.code)) {
                                                //noinspection ConstantConditions
                                                printTemplateCombine = r.data;
                                                //无免广告快递列表时用广告模板，否则该快递品牌在免广告列表中则用免广告模板，否则用广告模板
                                                if (printTemplateCombine.noAdExpressBrandCodes != null && printTemplateCombine.noAdExpressBrandCodes.size() > 0) {
                                                    // Any equal entry marks the brand as ad-free, and
                                                    // the loop does not stop early. For example, with
                                                    // ["A","B"], brand "B" takes printTemplate and brand
                                                    // "C" takes includeAdPrintTemplate.
                                                    boolean hasNoAd = false;
                                                    for (String expressBillCode : printTemplateCombine.noAdExpressBrandCodes) {
                                                        if (expressBillCode.equals(batchBean.expressBrandCode)) {
                                                            hasNoAd = true;
                                                        }
                                                    }
                                                    if (hasNoAd) {
                                                        printInstruction = printTemplateCombine.printTemplate.instruction;
                                                    } else {
                                                        printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                                                    }
                                                } else {
                                                    printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                                                }
                                            } else {
                                                throw new ExecuteException(-10001, r.msg);
                                            }
                                            //noinspection ConstantConditions
                                            return PrintDataBuilder.fillTemplate(printInstruction, batchBean.billCode, batchBean.shelfCode, batchBean.pickupCodeSuffix, printTemplateCombine.extraInstruction, batchBean.customerName);
                                        }
                                    });
                        } else {
                            // Reuses the combine from an earlier fetch without a request, but
                            // chooses the instruction again from each bean's brand.
                            // printInstruction therefore follows the latest bean.
                            if (printTemplateCombine.noAdExpressBrandCodes != null && printTemplateCombine.noAdExpressBrandCodes.size() > 0) {
                                boolean hasNoAd = false;
                                for (String expressBillCode : printTemplateCombine.noAdExpressBrandCodes) {
                                    if (expressBillCode.equals(batchBean.expressBrandCode)) {
                                        hasNoAd = true;
                                    }
                                }
                                if (hasNoAd) {
                                    printInstruction = printTemplateCombine.printTemplate.instruction;
                                } else {
                                    printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                                }
                            } else {
                                printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                            }
                            //noinspection ConstantConditions
                            return Observable.just(PrintDataBuilder.fillTemplate(printInstruction, batchBean.billCode, batchBean.shelfCode, batchBean.pickupCodeSuffix, printTemplateCombine.extraInstruction, batchBean.customerName));
                        }
                    }
                });

        execute(resultH, listener, false, true);
    }

    @Override
    public void uploadTakeNumRule(String newTakeNum, TakeNumRuleEntity takeNumRuleEntity, String lastNumber, ExecuteObserver<Boolean> listener) {
        // Delegates to InWarehousingManager.getLastNum with the new number and the rule.
        Observable<Boolean> saveTakeNumRuleHsf = InWarehousingManager.getDefault().getLastNum(newTakeNum, takeNumRuleEntity);
        execute(saveTakeNumRuleHsf, listener);
    }

    @Override
    public Map<String, InWarehouseBatchBean> getBatchMap() {
        // Returns the live cache map, so changes made by a caller affect later lookups.
        return batchBeanCache;
    }

    @Override
    public boolean isWaybillNoNeed(String waybillNo) {
        InWarehouseBatchBean batchBean = batchBeanCache.get(waybillNo);
        // True for a waybill with no cached bean, and for one whose bean is not flagged as a
        // privacy waybill.
        return batchBean == null || !batchBean.privacyWaybillFlag;
    }

    @Override
    public boolean isCommunityEnabled(String waybillNo) {
        // The argument is compared with each entry's code, the same field findCourierInfo matches
        // against. The first match decides: true only when it has no courier and neither
        // isNotEnableSelect nor isNotSelected is set. No match or an empty list gives false.
        if (!CollectionUtils.isEmptyCollection(courierInfoList)) {
            for (ExpressCourierInfoEntity entity : courierInfoList) {
                if (entity.code.equals(waybillNo)) {
                    return entity.courierInfoBean == null && !entity.isNotEnableSelect && !entity.isNotSelected;
                }
            }
        }
        return false;
    }

    @Override
    public void checkPrintEnabled(ExecuteObserver<Boolean> listener) {
        Observable stationSChH = StationSettingManager.getInstance().initAlterPermissionInfo();
        // Three of the four sources are moved onto the io scheduler. The station setting source
        // keeps its own scheduling.
        Observable setH = InWarehousingManager.getDefault().onInit().subscribeOn(Schedulers.io());
        Observable expressListH = ExpressDataManager.getDefault().queryExpressList(false).subscribeOn(Schedulers.io());
        Observable shelfListH = InWarehousingManager.getDefault().queryShelfList(true, false).subscribeOn(Schedulers.io());
        // zipArray waits for one item from each of the four sources and then discards their values
        // to emit true. With delayError true, an error is passed on only after the other sources
        // finish, and a source that completes empty means no true is emitted.
        execute(Observable.zipArray(
                new Function<Object[], Boolean>() {
                    @Override
                    public Boolean apply(Object[] objects) throws Exception {
                        return true;
                    }
                }
                , true, 4
                , stationSChH
                , setH
                , expressListH
                , shelfListH), listener);
    }

    public void setMode(int mode) {
    }

}
