/*
 * Holds the data and network calls behind take-code sign-off: querying an out order by code,
 * sending single or batch outbound requests, and preparing sign-off pictures for upload.
 * queryOutOrder caches its response as queryResult, and the single-waybill requests read its
 * currentWaybill, so a query or setQueryResult must come first. Pictures live in the static
 * TakeScanPictureModel.pictureList, which is shared outside this class. uploadAllPictures saves
 * them to files, records their keys in picKeys and empties the list; outWarehouseWithPictures then
 * sends those keys. pendingResult holds the waybills a batch outbound still has to send, reduced
 * to the failures after a partial failure.
 */
package com.sf.business.module.dispatch.takecodesign;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.warehouse.outbound.OutWarehouseModel;
import app.upload.UploadImgManager;
import app.util2.JsonUtils;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.DateUtils;
import app.shared.Logger;
import app.shared.CollectionUtils;
import com.sf.api.http.ApiManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanSignTakeCodeModel extends OutWarehouseModel {

    /**
     * Latest query result; its currentWaybill supplies the bill code for single outbound requests,
     * so it must be non-null before they run.
     */
    private QueryOutOrder.Result queryResult;
    /**
     * Waybills still waiting for batch outbound; set to null after a batch with no failures.
     */
    private QueryOutOrder.Result pendingResult;

    /**
     * Cap read by isPicListFull: 5 pictures count as full.
     */
    private int maxPicCount = 5;
    private String deliveryMode;
    private List<String> picKeys;
    /**
     * Image commands rebuilt by both uploadAllPictures and submitSignPhoto; each of those calls
     * replaces the whole list.
     */
    List<HomeDeliverSignOutBean.ImageUploadCmd> imageUploadCmds;

    public QueryOutOrder.Result getPendingResult() {
        return pendingResult;
    }

    /**
     * Creates the shared static list if it is missing, then appends the bitmap. No cap is checked
     * here; isPicListFull is a separate check.
     */
    public void addPicture(Bitmap bitmap) {
        if (getPicList() == null) {
            TakeScanPictureModel.pictureList = new ArrayList<>();
        }
        ScanTakePicEntity entity = new ScanTakePicEntity();
        entity.bitmap = bitmap;
        getPicList().add(entity);
    }

    /**
     * Sends one command per waybill in result.moreWaybills, each stamped with server time,
     * outSource APP and the current deliveryMode. Failures are matched against
     * pendingResult.moreWaybills, not against the list in result.
     */
    void outboundBatch(QueryOutOrder.Result result, ExecuteObserver<String> observer) {
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        batch.cmdList = new ArrayList<>();

        for (OutOrderDetail info : result.moreWaybills) {
            OutWarehouseBean data = new OutWarehouseBean();
            data.scanTime = DateUtils.getServerTimeMillis();
            data.billCode = info.billCode;
            data.outSource = "APP";
            data.deliveryMode = deliveryMode;
            batch.cmdList.add(data);
        }

        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batch)
                .map(body -> {
                    // Any code other than "200" fails the whole call with code -10001 and the
                    // server message, leaving pendingResult unchanged.
                    if (!"200".equals(body.code)) {
                        throw new ExecuteException(-10001, body.msg);
                    }

                    // Keeps only the failed waybills, so a retry sends just those. Example: 5 sent
                    // and 2 failed give "出库成功3单,失败2单". If all fail, it throws with the
                    // first bill's errorMsg.
                    if (!CollectionUtils.isEmptyCollection(body.data.failedBillCodes)) {
                        List<OutOrderDetail> failedInfos = new ArrayList<>(body.data.failedBillCodes.size());
                        for (OutOrderDetail info : pendingResult.moreWaybills) {
                            for (OutWarehouseBean failedInfo : body.data.failedBillCodes) {
                                if (info.billCode.equals(failedInfo.billCode)) {
                                    failedInfos.add(info);
                                }
                            }
                        }
                        pendingResult.moreWaybills.clear();
                        if (!CollectionUtils.isEmptyCollection(failedInfos)) {
                            pendingResult.moreWaybills.addAll(failedInfos);
                        }
                        // The error code here is positive 10001, which tells an all-failed batch
                        // apart from the -10001 used when the request itself is rejected.
                        if (batch.cmdList.size() - body.data.failedBillCodes.size() <= 0) {
                            throw new ExecuteException(10001, body.data.failedBillCodes.get(0).errorMsg);
                        }
                        return String.format("%s%s单,失败%s单", getSuccessMessage(), batch.cmdList.size() - body.data.failedBillCodes.size(), body.data.failedBillCodes.size());
                    } else {
                        pendingResult = null;
                        return getSuccessMessage();
                    }
                }), observer);
    }

    /**
     * Stores the response in queryResult inside map, so it is cached before the observer receives
     * it.
     */
    void queryOutOrder(String code, ExecuteObserver<QueryOutOrder.Result> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                .queryOutOrder(code)
                .map(result -> {
                    queryResult = result;
                    return result;
                }), observer);
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    /**
     * 签收图片上传
     */
    private void uploadPicture(ScanTakePicEntity entity) {
        // Sets imgCosKey before saving, so the key exists even when the bitmap is unavailable and
        // no file is written. An empty serialized location list is passed along with the bitmap.
        File subDir = FileUtils.getUploadSubDirFile("/waybill_out");
        Logger.error("文件目录：" + subDir.getAbsolutePath());
        String imgName = UploadImgManager.generateBatchOutName();
        entity.imgCosKey = "/waybill_out/" + imgName;
        File file = new File(subDir, imgName);
        Logger.error("图片地址：" + file.getAbsolutePath());
        if (BitmapUtils.isAvailable(entity.bitmap)) {
            ArrayList<Object> sendLoc = new ArrayList<>();
            UploadImgManager.getInstance().saveDeliverBitmap(file, entity.bitmap, JsonUtils.serialize(sendLoc));
        }
    }

    /**
     * Uses picKeys from the last uploadAllPictures call, which are empty if it found no pictures.
     */
    void outWarehouseWithPictures(ExecuteObserver<Boolean> observer) {
        // The bill code comes from queryResult.currentWaybill, and the bean is handed to the
        // observer through setData before the request starts.
        WarehouseBean bean = new WarehouseBean();
        bean.outImageKeyList = picKeys;
        bean.billCode = queryResult.currentWaybill.billCode;
        bean.deliveryMode = deliveryMode;
        observer.setData(bean);
        execute(requestOutWarehouse(bean).map(data -> true), observer);
    }

    void submitSignPhoto(Bitmap bitmap, ExecuteObserver<Boolean> observer) {
        // The file work and the request run only when the chain built here executes. A null bitmap
        // still sends a request, with empty key and command lists.
        execute(Observable.just(bitmap != null)
                .flatMap(hasPic -> {
                    String imageCosKey = "";
                    if (hasPic) {
                        OutOrderDetail detail = queryResult.currentWaybill;
                        String imgName = UploadImgManager.generateOutWarehouseName(detail.billCode, detail.expressBrandCode);

                        File subDir = FileUtils.getUploadSubDirFile("/waybill_out");
                        Logger.error("文件目录：" + subDir.getAbsolutePath());
                        File file = new File(subDir, imgName);
                        Logger.error("图片地址：" + file.getAbsolutePath());

                        // A bitmap that fails BitmapUtils.isAvailable writes no file, yet its key
                        // is still added to the request.
                        if (BitmapUtils.isAvailable(bitmap)) {
                            UploadImgManager.getInstance().saveBitmapToFile(file, bitmap);
                        }
                        imageCosKey = "/waybill_out/" + imgName;
                    }

                    WarehouseBean bean = new WarehouseBean();
                    List<String> outImageKeyList = new ArrayList<>();
                    imageUploadCmds = new ArrayList<>();
                    if (!TextUtils.isEmpty(imageCosKey)) {
                        outImageKeyList.add(imageCosKey);

                        HomeDeliverSignOutBean.ImageUploadCmd imageUploadCmd = new HomeDeliverSignOutBean.ImageUploadCmd();
                        imageUploadCmd.cosKey = imageCosKey;
                        imageUploadCmd.imageType = "photo_out_warehouse";
                        imageUploadCmds.add(imageUploadCmd);
                    }
                    bean.imageUploadCmds = imageUploadCmds;
                    bean.outImageKeyList = outImageKeyList;
                    bean.billCode = queryResult.currentWaybill.billCode;
                    bean.deliveryMode = deliveryMode;
                    observer.setData(bean);

                    return requestOutWarehouse(bean)
                            .map(data -> true);
                }), observer);
    }

    /**
     * Does nothing for a null or empty list; any other out-of-range position throws from
     * ArrayList.remove.
     */
    public void removePicture(int position) {
        if (!CollectionUtils.isEmptyCollection(getPicList())) {
            getPicList().remove(position);
        }
    }


    /**
     * Starts picKeys and imageUploadCmds afresh, so with no pictures both are empty.
     */
    public void uploadAllPictures() {
        picKeys = new ArrayList<>();
        imageUploadCmds = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(TakeScanPictureModel.pictureList)) {
            for (ScanTakePicEntity entity : TakeScanPictureModel.pictureList) {
                uploadPicture(entity);
                picKeys.add(entity.imgCosKey);

                HomeDeliverSignOutBean.ImageUploadCmd imageUploadCmd = new HomeDeliverSignOutBean.ImageUploadCmd();
                imageUploadCmd.cosKey = entity.imgCosKey;
                imageUploadCmd.imageType = "photo_out_warehouse";
                imageUploadCmds.add(imageUploadCmd);
            }
        }
        // Empties the shared list after its keys are taken, so the next call starts with no
        // pictures.
        TakeScanPictureModel.clearPictures();
    }


    public ArrayList<ScanTakePicEntity> getPicList() {
        return TakeScanPictureModel.pictureList;
    }

    public boolean isPicListFull() {
        // False for a null or empty list; with the cap of 5, it becomes true once the size reaches
        // 5.
        return !CollectionUtils.isEmptyCollection(getPicList()) && getPicList().size() >= maxPicCount;
    }


    public String getSuccessMessage() {
        // Only deliveryMode "home_delivery" gives "签收成功"; null, empty or any other mode gives
        // "出库成功". The same string also prefixes the partial batch message.
        if (!TextUtils.isEmpty(deliveryMode) && "home_delivery".equals(deliveryMode)) {
            return "签收成功";
        }
        return "出库成功";
    }

    public void setQueryResult(QueryOutOrder.Result result) {
        this.queryResult = result;
    }

    public void setPendingResult(QueryOutOrder.Result result) {
        pendingResult = result;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public QueryOutOrder.Result getQueryResult() {
        return queryResult;
    }
}
