/*
 * Holds the state of one waybill's detail screen and issues the server calls it needs. Most calls
 * go through the inherited execute with a map step that turns any non-"200" response code into an
 * ExecuteException, so the observer's error path handles it. The bill code set by setBillCode keys
 * most requests. loadWarehouse fills the warehouse record that buildPopupMenus, getSuccessMessage,
 * outWarehouseBatch, submitInWarehouse and photo naming then read, so it has to succeed first.
 * Other loaders cache their results in fields (out-order details, route records, return reasons,
 * remark templates, guide URL) for getters to hand out later. Photos gathered in
 * TakeScanPictureModel's static list are watermarked and saved by prepareTakePics, and
 * uploadTakePics then sends their keys.
 */
package com.sf.business.module.dispatch.detail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.MarkFreshBean;
import com.sf.api.bean.TakePicListBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.system.ReturnReasonsResp;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.watermask.WaterMaskUtils;
import com.sf.frame.execute.TokenRefreshRetry;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.warehouse.outbound.OutWarehouseModel;
import app.user.session.UserSession;
import app.upload.UploadImgManager;
import app.customer.CustomerInfoManager;
import app.util2.AgreementUtils;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 运单详情model
 */
public class DispatchDetailModel extends OutWarehouseModel {

    /**
     * Warehouse record of the current bill, replaced as a whole by queryWarehouse. It is null
     * until that call succeeds, and the methods that read its fields expect it to be set.
     */
    private WarehouseBean warehouse;
    /**
     * Key of the waybill this screen shows, set through setBillCode. It is sent by the warehouse,
     * remark, route, out-order, fresh-mark, photo-upload and return requests.
     */
    private String billCode;
    private QueryOutOrder.Result orderResult;
    /**
     * Stays null until loadOutOrderDetails first succeeds. After that, the same list object is
     * cleared and refilled, so hasCupboardDetail and getNonCupboardDetails need that call done
     * first.
     */
    private List<OutOrderDetail> outOrderDetails;   // 出库列表
    /**
     * A Vector, whose methods are synchronized. In this class it starts empty and is only handed
     * out by getOperateRecords.
     */
    private List<OperateRecordBean> operateRecords = new Vector<>();
    /**
     * Package-visible and replaced as a whole by loadRemarkTemplates. It starts as an empty list,
     * never null.
     */
    List<DictTypeBean> dictTypes = new ArrayList<>();
    /**
     * Null until loadReturnReasons succeeds. getReturnReasons hands out copies of it.
     */
    private List<DialogItemInfo> returnReasons;
    /**
     * Rebuilt as a new list on every successful loadRouteRecords call, and null before the first
     * one.
     */
    private List<OperateRecordBean> routeRecords;

    /**
     * Gives the photo a COS key under /waybill_in, built from the bill code and the warehouse's
     * brand code and customer mobile. It then hands the watermarked bitmap and the matching local
     * file to UploadImgManager. The key is assigned even when the bitmap is not usable, in which
     * case nothing is saved. Requires the warehouse to be loaded.
     */
    private void saveWatermarkPhoto(ScanTakePicEntity takePicEntity) {
        File file = FileUtils.getUploadSubDirFile("/waybill_in");
        Logger.error("文件目录：" + file.getAbsolutePath());
        String imageName = UploadImgManager.generateInWarehouseName(getBillCode(), getWarehouse().expressBrandCode, getWarehouse().customerMobile);
        // The key is the local subdirectory plus the same file name, so the saved file and its
        // remote key share one name.
        takePicEntity.imgCosKey = "/waybill_in/" + imageName;
        file = new File(file, imageName);
        Logger.error("图片地址：" + file.getAbsolutePath());
        if (BitmapUtils.isAvailable(takePicEntity.bitmap)) {
            // The bill code is passed to the watermark, and the watermarked bitmap, not the raw
            // photo, is what gets saved.
            Bitmap bitmapPrint = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, takePicEntity.bitmap, getBillCode(), 2);
            UploadImgManager.getInstance().saveBitmapAndRecord(file, bitmapPrint, true);
        }
    }


    /**
     * Re-submits the loaded warehouse record as a one-item batch. The item is converted by
     * replaceWarehouse2Deliver, with notice settings taken from InWarehousingManager and from the
     * customer's own stored preference. The observer receives the success text or an error whose
     * code depends on the server's response code.
     */
    public void submitInWarehouse(ExecuteObserver<String> observer) {
        InWarehouseBatchBean.Request inWarehouseBatchRequest = new InWarehouseBatchBean.Request();
        List<InWarehouseBatchBean> cmdList = new ArrayList<>();

        // 设置入库列表
        InWarehouseBatchBean inWarehouseBatch = InWarehouseBatchBean.replaceWarehouse2Deliver(getWarehouse());
        NoticeTemplateBean templateBean = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        boolean notSendSmsAfterWxSuccess = InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms();
        // noticeType is send_ban when deliver notices are switched off, or when they are on but
        // the customer found by mobile has in-notice type no_notice. Otherwise it is sms&wx.
        // noticeSendType is send_now on every path.
        if (!InWarehousingManager.getDefault().isOpenDeliverNotice()) {
            //不提醒
            inWarehouseBatch.noticeType = "send_ban";
            inWarehouseBatch.noticeSendType = "send_now";
        } else {
            inWarehouseBatch.noticeType = "sms&wx";
            // 查询这个号码是不是禁止到件提醒
            CustomerInfoEntity customerInfoEntity = CustomerInfoManager.getInstance().findFirstByPhone(getWarehouse().customerMobile);
            if (customerInfoEntity != null && "no_notice".equals(customerInfoEntity.getInNoticeType())) {
                inWarehouseBatch.noticeType = "send_ban";
            }
            inWarehouseBatch.noticeSendType = "send_now";
        }
        // The string "true" only when the converted item carries a customer name. A null or empty
        // name gives "false".
        inWarehouseBatch.confidenceFlag = TextUtils.isEmpty(inWarehouseBatch.customerName) ? "false" : "true";
        // With no default template, the code is sent as null instead of failing.
        inWarehouseBatch.noticeTemplateCode = templateBean == null ? null : templateBean.code;
        inWarehouseBatch.notSendSmsAfterWxSuccessFlag = notSendSmsAfterWxSuccess;
        cmdList.add(inWarehouseBatch);

        inWarehouseBatchRequest.cmdList = cmdList;

        execute(ApiManager.getInstance().getEscrowWarehouseApi().inWarehouseBatch(inWarehouseBatchRequest)
                .map(response -> {
                    // Code 200 yields the success text. ant-notice_104_O_102 becomes error code
                    // 1040102, so the observer can tell it apart from the -10001 used for every
                    // other code.
                    if ("200".equals(response.code)) {
                        return "入库成功";
                    } else if ("ant-notice_104_O_102".equals(response.code)) {
                        throw new ExecuteException(1040102, response.msg);
                    } else {
                        throw new ExecuteException(-10001, response.msg);
                    }
                })
                .retryWhen(new TokenRefreshRetry(1))
                .retryWhen(new RetryOnError(1) {
                    // 仅在返回401时重试
                    @Override
                    protected Observable<Boolean> execute(Throwable throwable) {
                        if (throwable instanceof ExecuteException && ((ExecuteException) throwable).getCode() == 401) {
                            return Observable.just(Boolean.TRUE);
                        }
                        // An error observable stops retrying and forwards the original failure to
                        // the observer unchanged.
                        return Observable.error(throwable);
                    }
                }), observer);
    }

    /**
     * Saves the remark text against the current bill at the logged-in station. It emits true on
     * code 200 and otherwise fails with the server message. The text is sent as given, empty or
     * not.
     */
    public void submitRemark(String remark, ExecuteObserver<Boolean> observer) {
        WarehouseBean.RemarkBody body = new WarehouseBean.RemarkBody();
        body.billCode = billCode;
        body.note = remark;
        body.stationId = UserSession.getInstance().getStationId();
        execute(ApiManager.getInstance().getEscrowWarehouseApi().saveRemark(body)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return true;
                }), observer);

    }

    //出库，签收，批量操作
    void outWarehouseBatch(List<OutOrderDetail> mOutOrderDetails, ExecuteObserver<String> observer) {
        // 出库
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        // One command per selected detail, each stamped with the server time and source APP. Every
        // command takes the delivery mode of the loaded warehouse, not a per-detail value, so the
        // warehouse must be loaded.
        batch.cmdList = new ArrayList<>();
        for (OutOrderDetail detail : mOutOrderDetails) {
            OutWarehouseBean outWarehouse = new OutWarehouseBean();
            outWarehouse.scanTime = DateUtils.getServerTimeMillis();
            outWarehouse.billCode = detail.billCode;
            outWarehouse.outSource = "APP";
            outWarehouse.deliveryMode = warehouse.deliveryMode;
            batch.cmdList.add(outWarehouse);
        }

        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batch)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    // Partial failure example: 3 commands with 1 failed code gives successCount 2,
                    // and the text is the success message, then 2, then the failure count 1. If no
                    // command succeeded, the first failed entry's errorMsg becomes the error with
                    // code 10001.
                    if (!CollectionUtils.isEmptyCollection(response.data.failedBillCodes)) {
                        int failCount = response.data.failedBillCodes.size();
                        int successCount = batch.cmdList.size() - failCount;
                        if (successCount <= 0) {
                            throw new ExecuteException(10001, response.data.failedBillCodes.get(0).errorMsg);
                        }
                        // 同时提示成功和失败
                        return String.format("%s%s单,失败%s单", getSuccessMessage(), batch.cmdList.size() - failCount, failCount);
                    }
                    return getSuccessMessage();
                }), observer);
    }

    public WarehouseBean getWarehouse() {
        return warehouse;
    }

    /**
     * Returns true at the first detail whose remark marks it as stored in an express cupboard. An
     * empty list gives false. loadOutOrderDetails must have filled the list.
     */
    public boolean hasCupboardDetail() {
        for (OutOrderDetail detail : outOrderDetails) {
            if (RemarkEntity.isStoreInTheExpressCupboard(detail.remark)) return true;
        }
        return false;
    }

    /**
     * Turns a record's image keys into download URLs. A non-empty key list goes to the batch
     * endpoint and yields one URL per returned entry, in response order. Otherwise the single
     * operateImageKey is resolved and wrapped in a one-item list. An empty result on either path
     * is reported as an error asking to retry.
     */
    public void loadOperateImages(OperateRecordBean record, ExecuteObserver<ArrayList<String>> observer) {
        Observable<ArrayList<String>> observable = null;
        if (!CollectionUtils.isEmptyCollection(record.operateImageKeys)) {
            // The batch endpoint is called with a String array, so the key list is copied into one
            // in the same order.
            String[] operateImageKeys = new String[record.operateImageKeys.size()];
            for (int i = 0; i < record.operateImageKeys.size(); i++) {
                operateImageKeys[i] = record.operateImageKeys.get(i);
            }
            observable = ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(operateImageKeys)
                    .map(response -> {
                        if (!"200".equals(response.code)) {
                            throw new ExecuteException(-10001, response.msg);
                        } else if (CollectionUtils.isEmptyCollection(response.data)) {
                            throw new ExecuteException(-10001, "获取到图片资源失败，请重试");
                        }
                        ArrayList<String> imageUrls = new ArrayList<>();
                        for (CosUploadBean cosUploadBean : response.data) {
                            imageUrls.add(cosUploadBean.cosUrl);
                        }
                        return imageUrls;
                    });
        } else {
            observable = ApiManager.getInstance().getEStorageApi().getCosDownloadUrl(record.operateImageKey)
                    .map(response -> {
                        if (!"200".equals(response.code)) {
                            throw new ExecuteException(-10001, response.msg);
                        } else if (TextUtils.isEmpty(response.data.cosUrl)) {
                            throw new ExecuteException(-10001, "获取到图片资源失败，请重试");
                        }
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(response.data.cosUrl);
                        return imageUrls;
                    });
        }
        execute(observable, observer);
    }

    /**
     * Sends orderCode as snCode and facilityType as deviceType to the bindDevice endpoint and
     * emits the response data. Failures here carry error code 0 rather than -10001.
     */
    public void queryDeviceInfo(String orderCode, String facilityType, ExecuteObserver<DeviceInfoBean> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = facilityType;
        body.snCode = orderCode;
        execute(ApiManager.getInstance().getStationApi().bindDevice(body)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(0, response.msg);
                    }
                    return response.data;
                }), observer);
    }

    public List<DictTypeBean> getDictTypes() {
        return dictTypes;
    }

    public QueryOutOrder.Result getOrderResult() {
        return orderResult;
    }

    /**
     * Builds the action menu from the warehouse remark, delivery mode, brand code and the user's
     * permission, in a fixed order. A cupboard item gets only add-remark, plus
     * sign-only-without-outbound unless it is home_delivery. Example for a non-cupboard
     * home_delivery item: add remark, change building code, switch to self-pickup, return
     * outbound, the sign entry when allowed, then retake receipt photo, then the fresh toggle if
     * isNotSfCode passes. A non-home mode gets switch-to-home instead of the two home entries,
     * plus sign-only.
     */
    public List<PopupMenuListEntity> buildPopupMenus() {
        List<PopupMenuListEntity> mPopupList = new ArrayList<>();
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(warehouse.remark);
        if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
            mPopupList.add(new PopupMenuListEntity(false, "添加备注"));
            if (!"home_delivery".equals(getWarehouse().deliveryMode)) {
                mPopupList.add(new PopupMenuListEntity(false, "仅签收不出库"));
            }
            return mPopupList;
        }
        mPopupList.add(new PopupMenuListEntity(false, "添加备注"));
        if ("home_delivery".equals(getWarehouse().deliveryMode)) {
            mPopupList.add(new PopupMenuListEntity(false, "修改楼栋码"));
            mPopupList.add(new PopupMenuListEntity(false, "转自提"));
        } else {
            mPopupList.add(new PopupMenuListEntity(false, "转上门"));
        }
        mPopupList.add(new PopupMenuListEntity(false, "退件出库"));
        // The sign entry needs the sign-out permission and brand code SF or FWSY.
        if ((UserSession.getInstance().canSignOut() && ("SF".equals(warehouse.expressBrandCode) || "FWSY".equals(warehouse.expressBrandCode)))) {
            mPopupList.add(new PopupMenuListEntity(false, "签字/扫码签收"));
        }
        if (!"home_delivery".equals(getWarehouse().deliveryMode)) {
            mPopupList.add(new PopupMenuListEntity(false, "仅签收不出库"));
        }
        mPopupList.add(new PopupMenuListEntity(false, "补拍底单"));
        if (AgreementUtils.isNotSfCode(warehouse.expressBrandCode) && !RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) { // 柜框件没有生鲜
            // Offers unmarking when specialTags already contains fresh. A null or empty tag list
            // offers marking.
            if (!CollectionUtils.isEmptyCollection(getWarehouse().specialTags) && getWarehouse().specialTags.contains("fresh")) {
                mPopupList.add(new PopupMenuListEntity(false, "取消标记生鲜件"));
            } else {
                mPopupList.add(new PopupMenuListEntity(false, "标记生鲜件"));
            }

        }
        return mPopupList;
    }

    public List<OutOrderDetail> getOutOrderDetails() {
        return outOrderDetails;
    }

    /**
     * Copies the details whose remark does not mark cupboard storage into a new list, keeping
     * their order and leaving outOrderDetails untouched.
     */
    public List<OutOrderDetail> getNonCupboardDetails() {
        // 非柜框件
        List<OutOrderDetail> nonCupboardDetails = new ArrayList<>();
        for (OutOrderDetail detail : outOrderDetails) {
            if (!RemarkEntity.isStoreInTheExpressCupboard(detail.remark)) {
                nonCupboardDetails.add(detail);
            }
        }
        return nonCupboardDetails;
    }

    /**
     * Only home_delivery gives the signed-success text. An empty mode or any other mode gives the
     * outbound-success text. outWarehouseBatch also puts this text before its partial-success
     * counts.
     */
    public String getSuccessMessage() {
        if (TextUtils.isEmpty(warehouse.deliveryMode)) {
            return "出库成功";
        } else if ("home_delivery".equals(warehouse.deliveryMode)) {
            return "签收成功";
        }
        return "出库成功";
    }

    public List<OperateRecordBean> getOperateRecords() {
        return operateRecords;
    }


    /**
     * Replaces returnReasons with a label/value dialog item for each non-null reason, skipping
     * nulls. The observer gets only true, and callers read the list through getReturnReasons.
     */
    void loadReturnReasons(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryReturnReasons()
                .map(response -> {
                    if (!TextUtils.equals(response.code, "200")) {
                        throw new ExecuteException(0, response.msg);
                    }
                    returnReasons = new ArrayList<>();
                    for (ReturnReasonsResp reason : response.data) {
                        if (reason != null) {
                            DialogItemInfo item = new DialogItemInfo(reason.dictLabel, reason.dictValue);
                            returnReasons.add(item);
                        }
                    }
                    return true;
                }), observer);
    }


    public List<DialogItemInfo> getReturnReasons() {
        // Returns a copy, so changes to the returned list leave the cache as it is. An unloaded or
        // empty cache comes back as null, not as an empty list.
        return CollectionUtils.isEmptyCollection(returnReasons) ? null : new ArrayList<>(returnReasons);
    }

    public List<OperateRecordBean> getRouteRecords() {
        return routeRecords;
    }

    public String getBillCode() {
        return billCode;
    }

    /**
     * Converts route-upload records into OperateRecordBean rows for the log list. timeStr holds
     * the status text: a failure with a reason is red HTML with the reason on a second line. type
     * falls back to a generic label when the status type name is empty. description is the upload
     * time as yyyy-MM-dd HH:mm:ss, or empty when the time is 0 or negative.
     */
    void loadRouteRecords(ExecuteObserver<List<OperateRecordBean>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listWaybillRouteUploadRecords(billCode)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    routeRecords = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(response.data)) {
                        for (WaybillRouteUploadRecordBean record : response.data) {
                            OperateRecordBean record2 = new OperateRecordBean();
                            // Any uploadStatus other than success, failed or unavailable leaves
                            // timeStr unset. Only unavailable copies the failure reason into the
                            // row's own field.
                            if ("success".equals(record.uploadStatus)) {
                                record2.timeStr = "上传成功";
                            } else if ("failed".equals(record.uploadStatus)) {
                                if (!TextUtils.isEmpty(record.uploadFailureReason)) {
                                    record2.timeStr = String.format("<font color='#FF5A4B'>%s<br/>%s</font>", "上传失败", record.uploadFailureReason);
                                } else {
                                    record2.timeStr = "<font color='#FF5A4B'>上传失败</font>";
                                }
                            } else if ("unavailable".equals(record.uploadStatus)) {
                                //不上传
                                record2.timeStr = "不上传";
                                record2.uploadFailureReason = record.uploadFailureReason;
                            }
                            if (!TextUtils.isEmpty(record.logisticStatusTypeName)) {
                                record2.type = record.logisticStatusTypeName;
                            } else {
                                record2.type = "其他";
                            }
                            long uploadTime = record.uploadTime;
                            record2.description = uploadTime > 0 ? DateUtils.formatMillis(uploadTime, "yyyy-MM-dd HH:mm:ss") : "";
                            routeRecords.add(record2);
                        }
                    }
                    return routeRecords;
                }), observer);

    }

    /**
     * Sends the caller's tag as the operate type for the current bill. The caller, not this
     * method, decides between marking and unmarking.
     */
    public void markFresh(String isFreshTag, ExecuteObserver<Boolean> observer) {
        MarkFreshBean rqParam = new MarkFreshBean();
        rqParam.setBillCode(getBillCode());
        rqParam.setOperateType(isFreshTag);
        execute(ApiManager.getInstance().getEscrowWarehouseApi().markFresh(rqParam)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return true;
                }), observer);
    }

    /**
     * Returns the request without subscribing, so callers can chain it. On success it replaces the
     * warehouse field and, when ExpressDataManager knows the brand code, overwrites the brand icon
     * URL and name. An unknown brand keeps the values the server sent.
     */
    public Observable<Boolean> queryWarehouse(String billCode) {
        return ApiManager.getInstance().getEscrowWarehouseApi().getWarehouseByCode(billCode).map(response -> {
            if (!"200".equals(response.code)) {
                throw new ExecuteException(-10001, response.msg);
            }
            this.warehouse = response.data;
            ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(warehouse.expressBrandCode);
            if (expressInfo != null) {
                this.warehouse.expressBrandUrl = expressInfo.getIconUrl();
                this.warehouse.expressBrandName = expressInfo.name;
            }
            return true;
        });
    }

    public void loadWarehouse(ExecuteObserver<Boolean> observer) {

        // Runs queryWarehouse for the stored bill code. The observer receives true once the
        // warehouse field is set.
        execute(queryWarehouse(billCode), observer);
    }


    /**
     * Fetches the app_add_remark dictionary entries. A null or empty list counts as failure even
     * with code 200, and dictTypes then keeps its previous value.
     */
    public void loadRemarkTemplates(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("app_add_remark")
                .map(response -> {
                    if (!"200".equals(response.code) || response.data == null || CollectionUtils.isEmptyCollection(response.data)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    dictTypes = response.data;
                    return dictTypes;
                }), observer);
    }

    /**
     * Caches the error guide URL. Once it is set, later loads return it without a request.
     */
    private String guideUrl;

    /**
     * Looks for the entry labelled msg_error_guide_url in the common_url dictionary. If it is
     * missing, the call fails and nothing is cached, so the next call asks the server again.
     */
    public void loadErrorGuideUrl(ExecuteObserver<String> observer) {
        Observable<String> obs;
        if (!TextUtils.isEmpty(guideUrl)) {
            obs = Observable.just(guideUrl);
        } else {
            obs = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                    .map(response -> {
                        if (!"200".equals(response.code) || CollectionUtils.isEmptyCollection(response.data)) {
                            throw new ExecuteException(-10001, response.msg);
                        }
                        for (DictTypeBean bean : response.data) {
                            if ("msg_error_guide_url".equals(bean.dictLabel)) {
                                guideUrl = bean.dictValue;
                                return guideUrl;
                            }
                        }
                        throw new ExecuteException(-10001, response.msg);
                    });
        }
        execute(obs, observer);
    }

    /**
     * Stores the whole query result, then refills outOrderDetails with its moreWaybills. After any
     * successful call the list is non-null, and it is empty when the result or moreWaybills is
     * absent.
     */
    public void loadOutOrderDetails(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().queryMoreOutOrder(getBillCode())
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    setOrderResult(response.data);
                    // The list is cleared rather than replaced, so a list obtained earlier from
                    // getOutOrderDetails shows the new contents.
                    if (outOrderDetails == null) {
                        outOrderDetails = new ArrayList<>();
                    } else {
                        outOrderDetails.clear();
                    }
                    if (getOrderResult() != null && !CollectionUtils.isEmptyCollection(getOrderResult().moreWaybills)) {
                        //存在多单
                        outOrderDetails.addAll(getOrderResult().moreWaybills);
                    }
                    return true;
                }), observer);
    }

    public void setOrderResult(QueryOutOrder.Result orderResult) {
        this.orderResult = orderResult;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * Unlike most calls here, a failure carries the server's own code string instead of a fixed
     * number.
     */
    public void queryDevicePnp(ExecuteObserver<DevicePnpBean> observer) {
        execute(ApiManager.getInstance().getEMonitorApi().checkBindPageProp()
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    return response.data;
                }), observer);
    }

    public void loadNoticeTemplates(boolean initList, ExecuteObserver<Boolean> observer) {
        // Delegates to InWarehousingManager, which holds the template list. initList is passed
        // through unchanged.
        execute(InWarehousingManager.getDefault().queryNoticeDeliverTemplateList(initList), observer);
    }

    /**
     * COS keys collected by prepareTakePics. uploadTakePics sends whatever this holds, null if no
     * photo was ever prepared.
     */
    private List<String> imageKeys;

    /**
     * Must run before uploadTakePics. Each photo in the shared static list is watermarked, saved
     * and its key collected. The shared list is then cleared even when empty, so a second call
     * finds nothing and leaves the previous keys in place.
     */
    public void prepareTakePics() {
        if (!CollectionUtils.isEmptyCollection(TakeScanPictureModel.pictureList)) {
            imageKeys = new ArrayList<>();
            for (ScanTakePicEntity takePicEntity : TakeScanPictureModel.pictureList) {
                //保存签收图片到本地
                saveWatermarkPhoto(takePicEntity);
                imageKeys.add(takePicEntity.imgCosKey);
            }
        }
        TakeScanPictureModel.clearPictures();
    }

    /**
     * Sends the current bill code with the keys from prepareTakePics. A failure carries the
     * server's code string.
     */
    public void uploadTakePics(ExecuteObserver<Boolean> observer) {
        TakePicListBean bean = new TakePicListBean();
        bean.billCode = getBillCode();
        bean.imageKeys = imageKeys;
        execute(
                ApiManager.getInstance().getEscrowWarehouseApi().uploadTakePicList(bean)
                        .map(response -> {
                            if (!"200".equals(response.code)) {
                                throw new ExecuteException(response.code, response.msg);
                            }
                            return true;
                        }), observer);
    }

    /**
     * Calls returnOutWarehouse for the current bill, with null as the second argument and the
     * caller's deliveryMode as the third. Code 200 gives true, and any other code fails with
     * -10001.
     */
    void updateDeliverState(String deliveryMode, ExecuteObserver<Boolean> observer) {
        // Returns the parcel with the reason chosen as its description; no image is sent.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().returnOutWarehouse(getBillCode(), null, deliveryMode)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return true;
                }), observer);
    }
}
