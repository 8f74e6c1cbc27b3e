/*
 * Keeps the state of one outbound or sign-off flow and builds its server requests. queryOutOrder
 * stores the looked-up order in queryResult. savePicture, submitSign and saveBitmapAndSubmit all
 * read the current waybill from it, so that lookup, or setQueryResult, must come first. Photos are
 * collected in the static TakeScanPictureModel.pictureList, which every instance shares.
 * prepareUploadImages turns those photos into saved, watermarked files plus keys and upload
 * commands, then clears the list, and submitSign sends what it built. submitBatchOut sends several
 * waybills in one request and cuts moreWaybillResult down to the ones that failed.
 */
package com.sf.business.module.dispatch.fastSign;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.business.utils.watermask.WaterMaskUtils;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.warehouse.outbound.OutWarehouseModel;
import app.upload.UploadImgManager;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.core.ActivityStack;
import app.shared.Logger;
import app.shared.CollectionUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OutWarehouseSignModel extends OutWarehouseModel {
    /**
     * A value of "home_delivery" switches the success text to the sign-off wording. The mode is
     * copied into every request bean this class builds.
     */
    private String deliveryMode;
    /**
     * Stays null until prepareUploadImages runs. After that it holds one storage key per saved
     * photo.
     */
    private List<String> imageKeyList;
    private QueryOutOrder.Result queryResult;
    /**
     * Extra waybills for a batch out. After submitBatchOut it holds only the failed entries, or is
     * null if all succeeded.
     */
    private QueryOutOrder.Result moreWaybillResult;
    /**
     * Replaced by both prepareUploadImages and saveBitmapAndSubmit, so whichever ran last decides
     * what submitSign sends.
     */
    List<HomeDeliverSignOutBean.ImageUploadCmd> imageUploadCmds;
    /**
     * The threshold checked by isPhotoCountReached.
     */
    private int requiredPhotoCount = 5;
    /**
     * Builds the file name from the current waybill's bill code and brand code, and sets imgCosKey
     * before checking the bitmap. A photo whose bitmap is not usable still gets a key even though
     * no file is written. queryResult must be non-null here.
     */
    private void savePicture(ScanTakePicEntity pic) {

        File outFileDir = FileUtils.getUploadSubDirFile("/waybill_out");//outFile 文件目录
        Logger.debug("ScanSignModel", "savePicInFile 文件目录：" + outFileDir.getAbsolutePath());
        String outPicFileName = UploadImgManager.generatePhotoOutAttachNameWithCode(getQueryResult().currentWaybill.billCode, getQueryResult().currentWaybill.expressBrandCode);
        pic.imgCosKey = "/waybill_out/" + outPicFileName;
        File saveFile = new File(outFileDir, outPicFileName);
        Logger.info("ScanSignModel", "savePicInFile 图片地址：" + saveFile.getAbsolutePath());
        if (BitmapUtils.isAvailable(pic.bitmap)) {
            // Stamps the bill code onto the image before saving, so the stored file carries the
            // waybill it belongs to.
            Bitmap waterMarkBit = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, pic.bitmap, getQueryResult().currentWaybill.billCode, 2);
            UploadImgManager.getInstance().saveBitmapAndRecord(saveFile, waterMarkBit, true);
        }
    }
    /**
     * Creates the shared static list on first use. Because the list is static, photos added here
     * stay until clearPictures runs, even across model instances.
     */
    public void addPhoto(Bitmap bitmap) {
        if(getPhotoList() == null) {
            TakeScanPictureModel.pictureList = new ArrayList<>();
        }
        ScanTakePicEntity entity = new ScanTakePicEntity();
        entity.bitmap = bitmap;
        getPhotoList().add(entity);
    }
    /**
     * Sends one command per order, each stamped with server time, source "APP" and the current
     * delivery mode. A non-200 response code becomes an ExecuteException carrying the server
     * message.
     */
    void submitBatchOut(List<OutOrderDetail> orders, ExecuteObserver<String> observer) {
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        batch.cmdList = new ArrayList<>();
        for (OutOrderDetail order : orders) {
            OutWarehouseBean bean = new OutWarehouseBean();
            bean.scanTime = DateUtils.getServerTimeMillis();
            bean.billCode = order.billCode;
            bean.outSource = "APP";
            bean.deliveryMode = deliveryMode;
            batch.cmdList.add(bean);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batch).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            // Partial failure. For example, 5 commands with 2 failed codes keep the 2 matching
            // entries in moreWaybills and return the success text plus "3单,失败2单". Failures are
            // matched against moreWaybillResult, so it must be set whenever the server reports
            // any.
            if (!CollectionUtils.isEmptyCollection(result.data.failedBillCodes)) {
                int finalFailedCount = result.data.failedBillCodes.size();
                List<OutOrderDetail> orderDetails = new ArrayList<>(finalFailedCount);
                // Each list entry whose bill code matches a failed code is kept, so duplicate
                // entries in moreWaybills are each kept.
                for (OutOrderDetail outOrderDetail : moreWaybillResult.moreWaybills) {
                    for (OutWarehouseBean item : result.data.failedBillCodes) {
                        if (outOrderDetail.billCode.equals(item.billCode)) {
                            orderDetails.add(outOrderDetail);
                        }
                    }
                }
                // Clears and refills the same list object rather than replacing it, so anything
                // holding this list sees only the failures.
                moreWaybillResult.moreWaybills.clear();
                if (!CollectionUtils.isEmptyCollection(orderDetails)) {
                    moreWaybillResult.moreWaybills.addAll(orderDetails);
                }
                int finalSuccessCount = batch.cmdList.size() - finalFailedCount;
                // If every command failed, the first failure's errorMsg becomes the error instead
                // of a success message.
                if (finalSuccessCount <= 0) {
                    throw new ExecuteException(-10001, result.data.failedBillCodes.get(0).errorMsg);
                }
                return String.format("%s%s单,失败%s单", getSuccessMessage(), finalSuccessCount, finalFailedCount);
            }
            // On full success the extra-waybill result is dropped, and getMoreWaybillResult then
            // returns null.
            moreWaybillResult = null;
            return getSuccessMessage();
        }), observer);
    }

    /**
     * Returns true at the first order whose remark marks it as stored in the express cupboard.
     * Returns false for an empty list.
     */
    public boolean containsCupboardOrder(List<OutOrderDetail> errorWaybillList) {
        for (OutOrderDetail outOrderDetail : errorWaybillList) {
            if (RemarkEntity.isStoreInTheExpressCupboard(outOrderDetail.remark)) {
                return true;
            }
        }
        return false;
    }

    public QueryOutOrder.Result getMoreWaybillResult() {
        return moreWaybillResult;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public List<HomeDeliverSignOutBean.ImageUploadCmd> getImageUploadCmds() {
        return imageUploadCmds;
    }

    public int getRequiredPhotoCount() {
        return requiredPhotoCount;
    }

    /**
     * The complement of containsCupboardOrder. It returns a new list of the non-cupboard orders in
     * their original order and leaves the input unchanged.
     */
    public List<OutOrderDetail> filterNonCupboardOrders(List<OutOrderDetail> waybillCodeList) {
        List<OutOrderDetail> details = new ArrayList<>();
        for (OutOrderDetail outOrderDetail : waybillCodeList) {
            if (!RemarkEntity.isStoreInTheExpressCupboard(outOrderDetail.remark)) {
                details.add(outOrderDetail);
            }
        }
        return details;
    }

    public QueryOutOrder.Result getQueryResult() {
        return queryResult;
    }

    /**
     * Only "home_delivery" gives "签收成功". Any other mode, including null or empty, gives "出库成功".
     */
    public String getSuccessMessage() {
        return !TextUtils.isEmpty(deliveryMode) && "home_delivery".equals(deliveryMode)
               ? "签收成功"
               : "出库成功";
    }

    /**
     * Returns the shared static list itself, which may be null before any photo is added.
     */
    public ArrayList<ScanTakePicEntity> getPhotoList() {
        return TakeScanPictureModel.pictureList;
    }
    public boolean isPhotoCountReached() {
        // Null or empty gives false; otherwise true once at least requiredPhotoCount (5) photos
        // are held.
        return !CollectionUtils.isEmptyCollection(getPhotoList()) && getPhotoList().size() >= requiredPhotoCount;
    }
    /**
     * Sends the keys and commands built by prepareUploadImages, which are empty if that call found
     * no photos.
     */
    void submitSign(ExecuteObserver<Boolean> executeObserver) {
        WarehouseBean bean = new WarehouseBean();
        bean.outImageKeyList = imageKeyList;
        bean.imageUploadCmds = imageUploadCmds;
        // queryResult must have been set, or this dereference fails.
        bean.billCode = queryResult.currentWaybill.billCode;
        bean.deliveryMode = deliveryMode;
        // Attaches the request bean to the observer before the call, so the bean is available to
        // the result handling.
        executeObserver.setData(bean);
        execute(requestOutWarehouse(bean).map(result -> true), executeObserver);
    }
    /**
     * Wrapping the save in Observable.just(...).flatMap runs the file work inside the same execute
     * chain as the request. With a null bitmap, an empty key list and empty commands are sent.
     */
    void saveBitmapAndSubmit(Bitmap saveBmp, ExecuteObserver<Boolean> observer) {
        Logger.info("ScanSignModel", "saveBmp is null? " + (saveBmp == null));
        execute(Observable.just(saveBmp != null).flatMap(hasBmp -> {
            String fileKey = "";
            if (hasBmp) {
                String outPicFileName = UploadImgManager.generatePhotoOutAttachNameWithCode(queryResult.currentWaybill.billCode, queryResult.currentWaybill.expressBrandCode);
                File outFileDir = FileUtils.getUploadSubDirFile("/waybill_out");//outFile 文件目录
                Logger.info("ScanSignModel", "outOrder 文件目录：" + outFileDir.getAbsolutePath());
                File saveFile = new File(outFileDir, outPicFileName);
                Logger.info("ScanSignModel", "outOrder 图片地址：" + saveFile.getAbsolutePath());
                if (BitmapUtils.isAvailable(saveBmp)) {
                    Logger.info("ScanSignModel", "Available,start save");
                    Bitmap waterMarkBit = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, saveBmp, queryResult.currentWaybill.billCode, 2);
                    UploadImgManager.getInstance().saveBitmapToFile(saveFile, waterMarkBit);
                }
                // The key is set whenever a bitmap was passed, even if BitmapUtils reported it
                // unusable and nothing was saved.
                fileKey = "/waybill_out/" + outPicFileName;
            }
            WarehouseBean bean = new WarehouseBean();
            ArrayList<String> outList = new ArrayList<>();
            // Overwrites the field, discarding any commands built earlier by prepareUploadImages.
            imageUploadCmds=new ArrayList<>();
            if (!TextUtils.isEmpty(fileKey)) {
                outList.add(fileKey);
                HomeDeliverSignOutBean.ImageUploadCmd cmd=new HomeDeliverSignOutBean.ImageUploadCmd();
                cmd.cosKey=fileKey;
                cmd.imageType="photo_out_warehouse";
                imageUploadCmds.add(cmd);
            }
           bean.imageUploadCmds=imageUploadCmds;
            bean.outImageKeyList = outList;
            bean.billCode = queryResult.currentWaybill.billCode;
            bean.deliveryMode = deliveryMode;
            observer.setData(bean);
            return requestOutWarehouse(bean).map(result -> true);
        }), observer);
    }
    void queryOutOrder(String inputContent, ExecuteObserver<QueryOutOrder.Result> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                .queryOutOrder(inputContent).map(result ->
                {
                    // Stores the result as a side effect inside the stream, before the observer
                    // receives it, so later submits use this waybill.
                    queryResult = result;
                    return result;
                })
               , observer);
    }
    /**
     * Does nothing when the list is null or empty. Otherwise an index outside the list makes
     * ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void removePhoto(int removeIndex) {
        if (!CollectionUtils.isEmptyCollection(getPhotoList())) {
            getPhotoList().remove(removeIndex);
        }
    }

    public void prepareUploadImages() {
        // Both lists are rebuilt on every call, so a call with no photos leaves them empty rather
        // than null.
        imageKeyList = new ArrayList<>();
        imageUploadCmds=new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(TakeScanPictureModel.pictureList)) {
            for (ScanTakePicEntity picture : TakeScanPictureModel.pictureList) {
                savePicture(picture);
                imageKeyList.add(picture.imgCosKey);
                HomeDeliverSignOutBean.ImageUploadCmd cmd=new HomeDeliverSignOutBean.ImageUploadCmd();
                cmd.cosKey=picture.imgCosKey;
                cmd.imageType="photo_out_warehouse";
                imageUploadCmds.add(cmd);
            }
        }
        // Clears the shared photos after saving. A second call before submitSign therefore resets
        // both lists to empty and nothing is sent.
        TakeScanPictureModel.clearPictures();
    }

    public void setMoreWaybillResult(QueryOutOrder.Result moreWaybillResult) {
        this.moreWaybillResult = moreWaybillResult;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    /**
     * Lets a caller supply the waybill directly instead of querying it through queryOutOrder.
     */
    public void setQueryResult(QueryOutOrder.Result result) {
        queryResult = result;
    }
}
