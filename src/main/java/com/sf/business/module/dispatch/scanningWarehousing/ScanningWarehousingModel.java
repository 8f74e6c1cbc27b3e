/*
 * Backs scan-in warehousing: it looks up a scanned waybill's inbound info from the escrow
 * warehouse API, turns the server's result codes into short codes or numbered ExecuteExceptions
 * for the observer, and caches each looked-up bean by bill code. Confirmed scans go into the scan
 * list held by InWarehousingManager and into a local waiting-out table, and several checks later
 * walk that list. State is shared across calls: scanCacheMap, the remembered expressInfo (sent
 * back as the brand on the next lookup), the waybill trace object, and the print template bundle
 * that validateBatch fetches once and resetState invalidates. Every asynchronous method hands its
 * Observable to the inherited execute together with the caller's ExecuteObserver.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.estation.PrintTemplateInstructionCombineBean;
import com.sf.api.bean.scrowWarehouse.InBasicInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WaybillSourceCollectReq;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;
import com.sf.greendao.entity.CheckWaitingOutEntity;

import app.customer.CheckWaitingOutManager;
import app.user.session.UserSession;
import app.util2.Validator;
import app.util2.StringUtil2;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import print.bluetooth.BluetoothPrinterManager;
import print.template.PrintDataBuilder;
import print.bluetooth.util.PrinterModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanningWarehousingModel extends ScanWarehousingModelImpl {
    /**
     * Lookup results keyed by the bill code passed to submitInWarehouse; a value can be null when
     * the server reply had no data. getInWarehouseBatch and isWaybillNoNeed read it, and
     * getBatchMap hands out this same map.
     */
    private Map<String, InWarehouseBatchBean> scanCacheMap = new HashMap<>();
    /**
     * Brand sent as expressBrandCode on the next lookup when the caller does not ask the server to
     * identify the brand. It is replaced after each success-group lookup, where it becomes null
     * when the reply has no data, and by saveExpressInfo.
     */
    private ExpressInfoBean expressInfo;

    /**
     * Template bundle fetched by validateBatch and kept across calls, so later labels skip the
     * network request.
     */
    private PrintTemplateInstructionCombineBean printTemplateCombine;
    /**
     * Instruction chosen for the last label; while it is null or empty, validateBatch fetches the
     * bundle again.
     */
    private String printInstruction;
    //追踪轨迹数据
    private WaybillSourceCollectReq.WaybillSourceCollect waybillSourceCollect = new WaybillSourceCollectReq.WaybillSourceCollect();

    /**
     * Asks InWarehousingManager to refresh scan settings; the observer does nothing with either
     * outcome, so callers get no result.
     */
    @Override
    public void clearScanCache() {
        execute(InWarehousingManager.getDefault().onRefreshScanSetting(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
            }

            @Override
            protected void onSuccess(Boolean isSuccess) throws Exception {

            }
        });
    }

    /**
     * With printInstruction cleared, the next validateBatch fetches the print template bundle
     * again instead of reusing printTemplateCombine.
     */
    @Override
    public void resetState() {
        printInstruction = null;
    }

    /**
     * 通过当前蓝牙打印机打印标签
     */
    @Override
    public void verifyWaybill(String waybillCode, String shelfNum, ExecuteObserver<Boolean> observer) {
        // A current device must be set, since its name and MAC address are read directly; one copy
        // is printed with the template name held by InWarehousingManager.
        BluetoothDeviceEntity currentDevice = BluetoothPrinterManager.getInstance().getCurrentDevice();
        execute(BluetoothPrinterManager.getInstance().printLabel(currentDevice.name, currentDevice.macAddress, InWarehousingManager.getDefault().getPrintTemplateBean().templateName, waybillCode, 1, shelfNum), observer, false, true);
    }


    /**
     * 查询运单入库基础信息
     */
    @Override
    public void submitInWarehouse(String billCode, String phone, boolean ocrFlag, boolean identifyExpressFlag, ExecuteObserver<BaseResultBean<InWarehouseBatchBean>> observer) {
        // Stations where canCheck130 is true use the body request, which also sets
        // handOverRouteCheckFlag. Otherwise the plain request is sent with the same lookup flags.
        Observable<BaseResultBean<InWarehouseBatchBean>> submitObservable;
        if (UserSession.getInstance().canCheck130()) {

            // All three contact and mobile lookup flags are always on, in both request shapes.
            InBasicInfoBean.InBasicInfoBeanBody infoBody = new InBasicInfoBean.InBasicInfoBeanBody();
            infoBody.billCode = billCode;
            infoBody.getCustomerContactFlag = true;
            infoBody.getMobileFromPDDFlag = true;
            infoBody.getMobileFromPrivacyFlag = true;
            // A brand code is sent only when the caller does not want the server to identify the
            // brand and one is remembered from an earlier lookup or from saveExpressInfo.
            if (!identifyExpressFlag && expressInfo != null) {
                infoBody.expressBrandCode = expressInfo.code;
            }
            infoBody.identifyExpressFlag = identifyExpressFlag;
            //ocr采集
            infoBody.ocrPhone = phone;
            infoBody.handOverRouteCheckFlag = InWarehousingManager.getDefault().isSFDelivery();
            submitObservable = ApiManager.getInstance().getEscrowWarehouseApi().getEncryptedInBasicInfo(infoBody);

        } else {
            InBasicInfoBean infoBean = new InBasicInfoBean();
            infoBean.billCode = billCode;
            infoBean.getCustomerContactFlag = true;
            infoBean.getMobileFromPDDFlag = true;
            infoBean.getMobileFromPrivacyFlag = true;
            //ocr采集
            infoBean.ocrPhone = phone;
            if (!identifyExpressFlag && expressInfo != null) {
                infoBean.expressBrandCode = expressInfo.code;
            }
            infoBean.identifyExpressFlag = identifyExpressFlag;
            submitObservable = ApiManager.getInstance().getEscrowWarehouseApi().getInBasicInfo(infoBean);

        }

        // Five codes form the success group and keep their data; two more become "99" with the
        // brand blanked; a fixed set is thrown as ExecuteExceptions with numeric codes; anything
        // else, including a missing code, fails with -10001.
        execute(submitObservable.map((BaseResultBean<InWarehouseBatchBean> response) -> {
            if ("200".equals(response.code)
                    || "ant-escrow_103_B_103".equals(response.code)
                    || "ant-escrow_103_B_109".equals(response.code)
                    || "ant-escrow_106_B_110".equals(response.code)
                    || "ant-escrow_103_B_120".equals(response.code)
            ) {
                InWarehouseBatchBean warehouseBatch = response.data;
                if (null != warehouseBatch) {
                    //手机号解密
                    String decodeRealPhone = StringUtil2.decodeRealPhone(warehouseBatch.customerMobile, warehouseBatch.encryptKey);
                    warehouseBatch.customerMobile = decodeRealPhone;
                    if (!TextUtils.isEmpty(warehouseBatch.encryptKey)) {
                        // response.data and warehouseBatch refer to the same bean here, so each
                        // paired assignment writes the same field.
                        response.data.customerMobile = decodeRealPhone;
                        boolean mobile = Validator.isMobile(response.data.customerMobile);
                        // A masked display copy is made only when the decoded value passes
                        // Validator.isMobile and the bean has no transit quality phone.
                        if (mobile && TextUtils.isEmpty(warehouseBatch.getTransitQualityPhone()) && !TextUtils.isEmpty(warehouseBatch.encryptKey)) {
                            warehouseBatch.showViewPrivacyMobile = StringUtil2.maskMobile(response.data.customerMobile);
                            response.data.showViewPrivacyMobile = StringUtil2.maskMobile(decodeRealPhone);
                        }
                        // noPhoneVoice is set for any reply carrying an encryptKey, even when the
                        // decoded number is not a valid mobile.
                        warehouseBatch.noPhoneVoice = true;
                        response.data.noPhoneVoice = true;
                    }
                }

                // The bean, possibly null, is cached under the scanned bill code before the brand
                // is resolved.
                scanCacheMap.put(billCode, warehouseBatch);
                // The remembered brand is replaced by the reply's brand, so a reply without data
                // clears it to null; name and icon are copied onto the bean only when a brand is
                // found.
                ExpressInfoBean expressItem = null == warehouseBatch ? null : ExpressDataManager.getDefault().findExpressByCode(warehouseBatch.expressBrandCode);
                expressInfo = expressItem;
                if (null != expressItem) {
                    warehouseBatch.expressBrandName = expressItem.name;
                    warehouseBatch.expressBrandUrl = expressItem.getIconUrl();
                }
                // Example traces: B_103 always becomes "1"; "200" stays "200" unless a collection
                // tag is present; B_109 becomes "4"; B_110 becomes "99" only when there are no
                // tags; B_120 keeps its code.
                if ("ant-escrow_103_B_103".equals(response.code)) {
                    response.code = "1";
                } else if (response.data == null || CollectionUtils.isEmptyCollection(response.data.specialTagList)) {
                    if ("ant-escrow_103_B_109".equals(response.code)) {
                        response.code = "4";
                    } else if ("ant-escrow_106_B_110".equals(response.code)) {
                        response.code = "99";
                    } else if ("ant-escrow_103_B_120".equals(response.code)) {
                        response.code = "ant-escrow_103_B_120";
                    }
                } else {
                    // A cod or freight_collect tag turns any success-group code into "1" and takes
                    // precedence over the B_109 mapping; with other tags, B_110 and B_120 keep
                    // their codes.
                    if (response.data.specialTagList.contains("cod")) {
                        response.code = "1";
                    } else if (response.data.specialTagList.contains("freight_collect")) {
                        response.code = "1";
                    } else if ("ant-escrow_103_B_109".equals(response.code)) {
                        response.code = "4";
                    }
                }
            } else if ("ant-escrow_103_B_100".equals(response.code) || "ant-escrow_103_B_101".equals(response.code)) {
                response.code = "99";

                InWarehouseBatchBean warehouseBatch = response.data;
                if (warehouseBatch != null) {
                    // The brand code is blanked to an empty string rather than null before the
                    // bean is cached.
                    warehouseBatch.expressBrandCode = "";
                    //手机号解密
                    String decodeRealPhone = StringUtil2.decodeRealPhone(warehouseBatch.customerMobile, warehouseBatch.encryptKey);
                    warehouseBatch.customerMobile = decodeRealPhone;
                    if (!TextUtils.isEmpty(warehouseBatch.encryptKey)) {
                        response.data.customerMobile = decodeRealPhone;
                        boolean mobile = Validator.isMobile(response.data.customerMobile);
                        if (mobile && TextUtils.isEmpty(warehouseBatch.getTransitQualityPhone()) && !TextUtils.isEmpty(warehouseBatch.encryptKey)) {
                            warehouseBatch.showViewPrivacyMobile = StringUtil2.maskMobile(response.data.customerMobile);
                            response.data.showViewPrivacyMobile = StringUtil2.maskMobile(decodeRealPhone);
                        }
                        warehouseBatch.noPhoneVoice = true;
                        response.data.noPhoneVoice = true;
                    }
                }
                scanCacheMap.put(billCode, warehouseBatch);
            } else if ("ant-escrow_103_B_102".equals(response.code)) {
                // Each known business failure is thrown with its own numeric code so the observer
                // can tell them apart; note that 102_B_101 maps to 104102 and 102_B_102 maps to
                // 104104.
                throw new ExecuteException(103102, response.msg);
            } else if ("ant-escrow_104_B_101".equals(response.code)) {
                throw new ExecuteException(104101, response.msg);
            } else if ("ant-escrow_102_B_101".equals(response.code)) {
                throw new ExecuteException(104102, response.msg);
            } else if ("ant-escrow_102_B_102".equals(response.code)) {
                throw new ExecuteException(104104, response.msg);
            } else if ("ant-escrow_103_B_112".equals(response.code)) {
                throw new ExecuteException(105000, response.msg);
            } else if ("e-logistics_102_B_103".equals(response.code)) {
                throw new ExecuteException(105010, response.msg);
            } else if ("ant-escrow_100_B_101".equals(response.code)) {
                throw new ExecuteException(1010102, response.msg);
            } else {
                throw new ExecuteException(-10001, response.msg);
            }
            return response;
        }).retryWhen(new TokenRefreshRetry(1)).retryWhen(new RetryOnError(1) {
            @Override
            protected Observable<Boolean> execute(Throwable e) {
                if (e instanceof ExecuteException) {
                    if (((ExecuteException) e).getCode() == 401) {
                        return Observable.just(true);
                    }
                }
                return Observable.error(e);
            }
        }), observer);


    }


    @Override
    public void queryInWarehouseBatch(String billCode, String expressBrandCodeList, ExecuteObserver<InWarehouseBatchBean> observer) {
        // Receiver lookup by bill code with the caller's brand code string; only the mobile-lookup
        // flag is set on this request.
        InBasicInfoBean.InBasicInfoNewBody infoBean = new InBasicInfoBean.InBasicInfoNewBody();
        infoBean.billCode = billCode;
        infoBean.expressBrandCode = expressBrandCodeList;
        infoBean.getMobileFromPDDFlag = true;

        // Only "200" succeeds. A reply without data gives an empty bean, as map may not return null.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getInReceiverInfo(infoBean).map((BaseResultBean<InWarehouseBatchBean> response) -> {
            if ("200".equals(response.code)) {
                return response.data == null ? new InWarehouseBatchBean() : response.data;
            } else {
                throw new ExecuteException(-10001, response.msg);
            }
        }), observer);

    }

    @Override
    public void loadConfirmState(ExecuteObserver<Boolean> observer) {
        // Reloads the shelf list; the observer receives the Boolean that queryShelfList emits.
        execute(InWarehousingManager.getDefault().queryShelfList(true, false), observer);
    }

    @Override
    public void queryBatchByCode(String billCode, String flashLampCode, ExecuteObserver<InWarehouseBatchBean> observer) {
        // Sends a revoke-out-warehouse request for the bill and light bar code, stamped with the
        // server time, and returns the resulting bean.
        OutWarehouseBean outWarehouseBean = new OutWarehouseBean();
        outWarehouseBean.billCode = billCode;
        outWarehouseBean.lightBarCode = flashLampCode;
        outWarehouseBean.scanTime = DateUtils.getServerTimeMillis();
        execute(ApiManager.getInstance().getEscrowWarehouseApi().revokeOutWarehouse(outWarehouseBean).map((BaseResultBean<InWarehouseBatchBean> response) -> {
            if ("200".equals(response.code)) {
                return response.data == null ? new InWarehouseBatchBean() : response.data;
            } else if ("ant-station_120_B_107".equals(response.code)) {
                throw new ExecuteException(120107, response.msg);
            } else {
                throw new ExecuteException(-10001, response.msg);
            }
        }), observer);
    }

    @Override
    public void uploadTakeCode(String takeCode, TakeNumRuleEntity ruleEntity, String number, Long time, String type, ExecuteObserver<Boolean> observer) {
        // Saves the take code through TakeCodeManager with the rule, number, time and type given.
        execute(TakeCodeManager.getDefault().saveTakeCode(takeCode, ruleEntity, number, time, type), observer, false, true);
    }

    /**
     * The brand stored here is what the next submitInWarehouse sends when identifyExpressFlag is
     * false.
     */
    @Override
    public void saveExpressInfo(ExpressInfoBean expressInfo) {
        this.expressInfo = expressInfo;
    }


    /**
     * 登记扫码入库数据
     */
    @Override
    public void logInWarehouseScanData(InWarehouseBatchBean bean, String takeCode, WaybillSourceCollectReq.WaybillSourceCollect waybillSourceCollect) {
        // The parent's handling runs first. The bean is then put at the head of the shared scan
        // list only when the list does not already contain it (by equals), and only such a new
        // bean gets a trace snapshot.
        super.logInWarehouseScanData(bean, takeCode, waybillSourceCollect);
        if (!getInWarehouseBatchList().contains(bean)) {
            attachWaybillSourceCollect(bean, waybillSourceCollect);
            getInWarehouseBatchList().add(0, bean);
        }
        // The waiting-out row is written on every call, including for a bean that was already in
        // the list.
        saveToWaitingOutDb(bean, takeCode);
    }


    /**
     * 附加追踪轨迹数据信息
     */
    private void attachWaybillSourceCollect(InWarehouseBatchBean bean, WaybillSourceCollectReq.WaybillSourceCollect waybillSourceCollect) {
        //扫码入库数据附加追踪轨迹信息
        WaybillSourceCollectReq.WaybillSourceCollect tempWaybillSourceCollect = new WaybillSourceCollectReq.WaybillSourceCollect();
        // Field-by-field copy into a fresh object, so that later assignments to the caller's trace
        // object do not reach the bean.
        tempWaybillSourceCollect.lightBarCode = waybillSourceCollect.lightBarCode;
        tempWaybillSourceCollect.billCode = waybillSourceCollect.billCode;
        tempWaybillSourceCollect.billCodeSource = waybillSourceCollect.billCodeSource;
        tempWaybillSourceCollect.expressBrandCode = waybillSourceCollect.expressBrandCode;
        tempWaybillSourceCollect.expressBrandSource = waybillSourceCollect.expressBrandSource;
        tempWaybillSourceCollect.mobileSource = waybillSourceCollect.mobileSource;
        tempWaybillSourceCollect.identityWaybillConstraint = waybillSourceCollect.identityWaybillConstraint;
        tempWaybillSourceCollect.ocrExtend = waybillSourceCollect.ocrExtend;
        tempWaybillSourceCollect.warehouseEntryTime = waybillSourceCollect.warehouseEntryTime;
        tempWaybillSourceCollect.customerConfirmTime = waybillSourceCollect.customerConfirmTime;
        tempWaybillSourceCollect.shelfSelectTime = waybillSourceCollect.shelfSelectTime;
        tempWaybillSourceCollect.modifyMobileTime = waybillSourceCollect.modifyMobileTime;
        tempWaybillSourceCollect.reachWarehouseEntryTime = waybillSourceCollect.reachWarehouseEntryTime;
        tempWaybillSourceCollect.ocrTime = waybillSourceCollect.ocrTime;
        tempWaybillSourceCollect.apiTime = waybillSourceCollect.apiTime;
        tempWaybillSourceCollect.customerMatchTime = waybillSourceCollect.customerMatchTime;
        tempWaybillSourceCollect.scanType = waybillSourceCollect.scanType;
        tempWaybillSourceCollect.ocrName = waybillSourceCollect.ocrName;
        tempWaybillSourceCollect.ocrPhone = waybillSourceCollect.ocrPhone;
        tempWaybillSourceCollect.ocrAddress = waybillSourceCollect.ocrAddress;
        tempWaybillSourceCollect.mobileSourceJson = waybillSourceCollect.mobileSourceJson;
        // The copy is attached to the bean, which therefore keeps the trace values as they were at
        // scan time.
        bean.waybillSourceCollect = tempWaybillSourceCollect;
    }

    /**
     * 已扫描未出库数据写入本地数据库
     */
    private void saveToWaitingOutDb(InWarehouseBatchBean bean, String takeCode) {
        // A local row is recorded with the server date, the station and the state
        // already_scanned_wait_out_warehouse, which ties the take code to the shelf and light bar
        // code.
        CheckWaitingOutEntity entity = new CheckWaitingOutEntity();
        entity.setCurrentDate(DateUtils.getServerDateString());
        entity.setBillCode(bean.billCode);
        entity.setTakeCode(takeCode);
        entity.setShelfCode(bean.shelfCode);
        entity.setFlashLampCode(bean.lightBarCode);
        entity.setStationId(UserSession.getInstance().getStationId());
        entity.setStorageState("already_scanned_wait_out_warehouse");
        // versionCode is the server time in milliseconds written as a string, for example 12345
        // becomes "12345".
        entity.setVersionCode("" + DateUtils.getServerTimeMillis());
        // Logs the take code and the light bar code of the saved row.
        Logger.info("ScanningWarehousingModel",
                String.format("\u5df2\u5165\u5e93\u6570\u636e \u5df2\u626b\u63cf\u672a\u5165\u5e93\u6dfb\u52a0\u672c\u5730DB takeCode:%s,flashLampCode:%s",
                        takeCode, bean.lightBarCode));
        CheckWaitingOutManager.getInstance().saveEntity(entity);
    }

    @Override
    public void releaseResources() {
        // Assigns a new trace object, so beans that received a copy in attachWaybillSourceCollect
        // keep their values; the assignments that follow set fields of the new object to null,
        // false or 0.
        waybillSourceCollect = new WaybillSourceCollectReq.WaybillSourceCollect();
        waybillSourceCollect.billCode = null;
        waybillSourceCollect.billCodeSource = null;
        waybillSourceCollect.expressBrandCode = null;
        waybillSourceCollect.expressBrandSource = null;
        waybillSourceCollect.mobileSource = null;
        waybillSourceCollect.ocrExtend = null;
        waybillSourceCollect.identityWaybillConstraint = false;
        waybillSourceCollect.warehouseEntryTime = 0;
        waybillSourceCollect.customerConfirmTime = 0;
        waybillSourceCollect.shelfSelectTime = 0;
        waybillSourceCollect.modifyMobileTime = 0;
        waybillSourceCollect.reachWarehouseEntryTime = 0;
        waybillSourceCollect.ocrTime = 0;
        waybillSourceCollect.apiTime = 0;
        waybillSourceCollect.customerMatchTime = 0;
        waybillSourceCollect.scanType = null;
        waybillSourceCollect.ocrName = null;
        waybillSourceCollect.ocrAddress = null;
        waybillSourceCollect.ocrPhone = null;
    }

    @Override
    public WaybillSourceCollectReq.WaybillSourceCollect getWaybillSourceCollect() {
        // Returns the live shared object, so callers that fill it in place are writing to the
        // object that releaseResources later replaces.
        return waybillSourceCollect;
    }

    @Override
    public List<InWarehouseBatchBean> getInWarehouseBatchList() {
        // The scan list lives in InWarehousingManager, so the checks below read the same list that
        // logInWarehouseScanData adds to.
        return InWarehousingManager.getDefault().getScanCacheList();
    }

    @Override
    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    @Override
    public InWarehouseBatchBean getInWarehouseBatch(String waybillCode) {
        // Returns null both for a bill that was never looked up and for one whose lookup reply had
        // no data.
        return scanCacheMap.get(waybillCode);
    }

    @Override
    public void validateBatch(InWarehouseBatchBean bean, ExecuteObserver<String> observer) {
        // Produces filled label data for the bean. On first use, or after resetState, it fetches
        // the template bundle for the current printer model and template type; otherwise it reuses
        // printTemplateCombine. In both paths the instruction is chosen per bean: the plain
        // template when the bean's brand is in noAdExpressBrandCodes, and the ad-including one
        // otherwise or when that list is empty.
        execute(Observable.just(TextUtils.isEmpty(printInstruction)).flatMap((Boolean isEmpty) -> {
            if (isEmpty) {
                // A current Bluetooth device must be set, because its name gives the printer
                // model.
                String printModel = PrinterModel.getPrinterModel(BluetoothPrinterManager.getInstance().getCurrentDevice().name);
                PrintTemplateBean printTemplateBean = InWarehousingManager.getDefault().getPrintTemplateBean();
                return ApiManager.getInstance().getStationApi().getPrintTemplateInstruction(printModel, printTemplateBean.templateTypeId)
                        .map((BaseResultBean<PrintTemplateInstructionCombineBean> response) -> {
                            if ("200".equals(response.code)) {
                                printTemplateCombine = response.data;
                                if (printTemplateCombine.noAdExpressBrandCodes != null && printTemplateCombine.noAdExpressBrandCodes.size() > 0) {
                                    boolean isContain = false;
                                    for (String expressBrandCode : printTemplateCombine.noAdExpressBrandCodes) {
                                        if (expressBrandCode.equals(bean.expressBrandCode)) {
                                            isContain = true;
                                        }
                                    }
                                    if (isContain) {
                                        // printInstruction is overwritten for every bean, so it
                                        // only marks that a bundle is cached and records which
                                        // template the last label used.
                                        printInstruction = printTemplateCombine.printTemplate.instruction;
                                    } else {
                                        printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                                    }
                                } else {
                                    printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                                }
                                // The chosen instruction is filled with the bill code, shelf code,
                                // pickup code suffix, the bundle's extra instruction and the
                                // customer name.
                                return PrintDataBuilder.fillTemplate(printInstruction, bean.billCode, bean.shelfCode, bean.pickupCodeSuffix, printTemplateCombine.extraInstruction, bean.customerName);
                            } else {
                                throw new ExecuteException(-10001, response.msg);
                            }
                        });

            } else {
                // printInstruction can be non-empty only after a fetch has set
                // printTemplateCombine, so the cached bundle is present on this path.
                if (printTemplateCombine.noAdExpressBrandCodes != null && printTemplateCombine.noAdExpressBrandCodes.size() > 0) {
                    boolean isContain = false;
                    for (String expressBrandCode : printTemplateCombine.noAdExpressBrandCodes) {
                        if (expressBrandCode.equals(bean.expressBrandCode)) {
                            isContain = true;
                        }
                    }
                    if (isContain) {
                        printInstruction = printTemplateCombine.printTemplate.instruction;
                    } else {
                        printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                    }
                } else {
                    printInstruction = printTemplateCombine.includeAdPrintTemplate.instruction;
                }
                return Observable.just(PrintDataBuilder.fillTemplate(printInstruction, bean.billCode, bean.shelfCode, bean.pickupCodeSuffix, printTemplateCombine.extraInstruction, bean.customerName));
            }
        }), observer);
    }

    @Override
    public void uploadTakeNumRule(String billCode, TakeNumRuleEntity ruleEntity, String customerName, ExecuteObserver<Boolean> observer) {
        // Asks InWarehousingManager for the last number under the rule for this bill code.
        execute(InWarehousingManager.getDefault().getLastNum(billCode, ruleEntity), observer);
    }

    @Override
    public Map<String, InWarehouseBatchBean> getBatchMap() {
        // The map itself is returned, so changes made by callers are seen by getInWarehouseBatch
        // and isWaybillNoNeed.
        return scanCacheMap;
    }

    @Override
    public boolean isWaybillNoNeed(String waybillCode) {
        InWarehouseBatchBean batchBean = scanCacheMap.get(waybillCode);
        // True unless the cached bean is flagged as a privacy waybill; unknown bills and bills
        // without data count as true.
        return batchBean == null || !batchBean.privacyWaybillFlag;
    }

    @Override
    public boolean isTakeNumRequired(String customerName) {
        // The argument is compared with the bill code of each scanned bean; the result is true on
        // an exact match and false for an empty list.
        if (!CollectionUtils.isEmptyCollection(getInWarehouseBatchList())) {
            for (InWarehouseBatchBean batch : getInWarehouseBatchList()) {
                if (batch.billCode.equals(customerName))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDuplicateWaybill(String code) {
        if (!CollectionUtils.isEmptyCollection(getInWarehouseBatchList())) {
            for (InWarehouseBatchBean batch : getInWarehouseBatchList()) {
                // A match is an equal bill code or, when both codes contain "JD" and the new one
                // has no hyphen, a scanned code that contains the new one. Example: scanned
                // "JD123-1-1-" with new "JD123" matches; scanned "JD123" with new "JD123-1-1-"
                // does not, since the new code has a hyphen.
                if (batch.billCode.equals(code) || (batch.billCode.contains("JD") && code.contains("JD") && !code.contains("-") && batch.billCode.contains(code)))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTemporaryNumber() {
        // True whenever the shared scan list has at least one bean.
        return !CollectionUtils.isEmptyCollection(getInWarehouseBatchList());
    }

    @Override
    public boolean isSameCustomer(String customerName, String currentCustomerName) {
        // True only when both names contain "JD" and are equal once every "-1-1-" is removed;
        // "JD9-1-1-" and "JD9" match, while "SF9" and "SF9" do not.
        return customerName.contains("JD")
                && currentCustomerName.contains("JD")
                && customerName.replace("-1-1-", "").equals(currentCustomerName.replace("-1-1-", ""));
    }

    @Override
    public boolean isValidPair(String shelfCode, String pickupCodeSuffix) {
        if (!CollectionUtils.isEmptyCollection(getInWarehouseBatchList())) {
            for (InWarehouseBatchBean batch : getInWarehouseBatchList()) {
                // shelfCode.equals accepts a null shelf on a bean, but the suffix comparison needs
                // a non-null pickupCodeSuffix on each bean it reaches.
                if (shelfCode.equals(batch.shelfCode) && batch.pickupCodeSuffix.equals(pickupCodeSuffix)) return true;
            }
        }
        return false;
    }

    @Override
    public void checkPrintEnabled(ExecuteObserver<Boolean> observer) {
        // Five loads are zipped: alter permissions, the manager init, all express brands, the
        // express list and the shelf list. The last four are subscribed on the io scheduler, while
        // permission gets no subscribeOn here.
        Observable permission = StationSettingManager.getInstance().initAlterPermissionInfo();

        Observable initRequest = InWarehousingManager.getDefault().onInit().subscribeOn(io.reactivex.schedulers.Schedulers.io());

        Observable expressBrandRequest = ExpressDataManager.getDefault().queryAllExpressBrand(false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        Observable expressRequest = ExpressDataManager.getDefault().queryExpressList(false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Observable shelfListRequest = InWarehousingManager.getDefault().queryShelfList(true, false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // The zipper ignores the values and emits true once each source has produced an item; an
        // error from any source fails the result, and delayError set to true postpones reporting
        // it.
        execute(Observable.zipArray(objects -> true, true, 5, permission, initRequest, expressBrandRequest, expressRequest, shelfListRequest), observer);
    }
}
