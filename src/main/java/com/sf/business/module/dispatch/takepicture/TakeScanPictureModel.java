/*
 * Keeps the state for taking photos and submitting out-warehouse batches. Bitmaps collect in the
 * static pictureList through addPicture. uploadPictures saves each bitmap to a file with its bill
 * list, records one key per picture in imageKeys, then clears the list. submitHomeDeliver or
 * submitOutWarehouse then sends one command per bill, each carrying those keys, and maps the batch
 * reply to a message or an ExecuteException. queryBillInfo checks a single waybill against the
 * server.
 */
package com.sf.business.module.dispatch.takepicture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.scrowWarehouse.InBasicInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;
import com.sf.frame.execute.TokenRefreshRetry;

import app.shared.CollectionUtils;
import app.shared.Logger;
import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.warehouse.outbound.OutWarehouseModel;

import com.sf.api.http.ApiManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakeScanPictureModel extends OutWarehouseModel {
    /**
     * In uploadPicture, 1 attaches deliverList bills and 2 attaches outOrderList bills to each
     * saved photo; any other value attaches an empty list.
     */
    private int intoType;
    private List<HomeDeliverListDetailBean> deliverList;
    // 图片key，可多张
    private List<String> imageKeys;
    private List<OutOrderDetail> outOrderList;
    /**
     * Static, so it is shared by every model instance and outlives any one screen; it is null
     * until the first addPicture.
     */
    public static ArrayList<ScanTakePicEntity> pictureList;
    private int minCount = 1;//最小拍照数
    /**
     * Sent on every command in submitOutWarehouse; the value "home_delivery" also switches the
     * success text to 签收成功.
     */
    private String deliveryMode;
    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }
    public int getMinCount() {
        return minCount;
    }
    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }
    /**
     * 根据运单号查询运单信息
     */
    public void queryBillInfo(String billCode, ExecuteObserver<Boolean> o) {
        // Stations where canCheck130 is true send the body variant, which also carries the hand-over
        // route check flag.
        Observable<BaseResultBean<InWarehouseBatchBean>> result;
        if (UserSession.getInstance().canCheck130()) {
            InBasicInfoBean.InBasicInfoBeanBody body = new InBasicInfoBean.InBasicInfoBeanBody();
            body.billCode = billCode;
            body.getCustomerContactFlag = true;
            body.getMobileFromPDDFlag = true;
            body.getMobileFromPrivacyFlag = true;
            body.handOverRouteCheckFlag = InWarehousingManager.getDefault().isSFDelivery();
            result = ApiManager.getInstance().getEscrowWarehouseApi().getEncryptedInBasicInfo(body);
        } else {
            InBasicInfoBean body = new InBasicInfoBean();
            body.billCode = billCode;
            body.getCustomerContactFlag = true;
            body.getMobileFromPDDFlag = true;
            body.getMobileFromPrivacyFlag = true;
            result = ApiManager.getInstance().getEscrowWarehouseApi().getInBasicInfo(body);
        }
        // Code "200" and the three listed escrow codes all count as success; any other code throws
        // ExecuteException -10001 with the server message.
        execute(result.map(data -> {
            if ("200".equals(data.code) || "ant-escrow_103_B_103".equals(data.code) || "ant-escrow_103_B_109".equals(data.code) || "ant-escrow_106_B_110".equals(data.code)) {
                return true;
            } else {
                throw new ExecuteException(-10001, data.msg);
            }
        }).retryWhen(new TokenRefreshRetry(1)).retryWhen(new RetryOnError(1) {
            @Override
            protected Observable<Boolean> execute(Throwable throwable) {
                if (throwable instanceof ExecuteException && ((ExecuteException) throwable).getCode() == 401) {
                    // 401错误按成功处理
                    return Observable.just(true);
                }
                return Observable.error(throwable);
            }
        }), o);
    }

    // 提交签收
    public void submitHomeDeliver(ExecuteObserver<String> o) {
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        // deliverList must be set before this call, because size() is called on it. Every command
        // shares the same imageKeys list, which is whatever uploadPictures last set and is null if
        // no upload with pictures has run.
        batch.cmdList = new ArrayList<>(getDeliverList().size());
        for (HomeDeliverListDetailBean bean : getDeliverList()) {
            OutWarehouseBean item = new OutWarehouseBean();
            // Each command takes its own server-time timestamp.
            item.scanTime = DateUtils.getServerTimeMillis();
            item.billCode = bean.billCode;
            item.outImageKeyList = imageKeys;
            item.outSource = "APP";
            item.deliveryMode = "home_delivery";
            batch.cmdList.add(item);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batch).map(outWarehouseBean -> {
            if ("200".equals(outWarehouseBean.code)) {
                if (!CollectionUtils.isEmptyCollection(outWarehouseBean.data.failedBillCodes)) {
                    int size = outWarehouseBean.data.failedBillCodes.size();
                    // Example: 5 sent, 2 failed gives "签收成功3单,失败2单". If all fail, this
                    // throws with the first bill's errorMsg.
                    int calc = batch.cmdList.size() - size;
                    if (calc <= 0) {
                        // 全部失败，显示第一个失败原因
                        throw new ExecuteException(10001, outWarehouseBean.data.failedBillCodes.get(0).errorMsg);
                    }
                    // 部分失败，显示成功与失败的单数
                    return String.format("签收成功%s单,失败%s单", calc, size);
                }
                // A "200" reply with no failed bills.
                return "签收成功";
            } else {
                throw new ExecuteException(-10001, outWarehouseBean.msg);
            }
        }), o);

    }

    public ArrayList<ScanTakePicEntity> getPictures() {
        return pictureList;
    }

    /**
     * Static, so it can be called without a model instance; a null or empty list is left
     * untouched.
     */
    public static void clearPictures() {
        if (!CollectionUtils.isEmptyCollection(pictureList)) {
            pictureList.clear();
        }
    }

    /**
     * Creates the shared list on first use. Each bitmap is wrapped in a new entity whose key is
     * filled in later by uploadPicture.
     */
    public void addPicture(Bitmap bitmap) {
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        ScanTakePicEntity item = new ScanTakePicEntity();
        item.bitmap = bitmap;
        pictureList.add(item);
    }

    /**
     * The position must be within the list, or remove throws IndexOutOfBoundsException; a null or
     * empty list is ignored.
     */
    public void removePicture(int position) {
        if (!CollectionUtils.isEmptyCollection(pictureList)) {
            pictureList.remove(position);
        }
    }

    public void setDeliverList(List<HomeDeliverListDetailBean> deliverList) {
        this.deliverList = deliverList;
    }

    public List<HomeDeliverListDetailBean> getDeliverList() {
        return deliverList;
    }

    /**
     * uploadPicture sets imgCosKey before the key is read, so imageKeys follows picture order; for
     * example, 3 pictures give 3 "/waybill_out/…" keys. With no pictures, imageKeys keeps its
     * earlier value. The list is cleared in both cases.
     */
    public void uploadPictures() {
        if (!CollectionUtils.isEmptyCollection(pictureList)) {
            imageKeys = new ArrayList<>();
            for (ScanTakePicEntity item : pictureList) {
                uploadPicture(item);
                imageKeys.add(item.imgCosKey);
            }
        }
        clearPictures();
    }

    public void uploadPicture(ScanTakePicEntity item) {
        // 创建上传子目录文件
        File subDir = FileUtils.getUploadSubDirFile("/waybill_out");
        Logger.error("文件目录：" + subDir.getAbsolutePath());

        // 创建上传图片
        final String imgName = UploadImgManager.generateBatchOutName();
        // The key is set before the bitmap check below, so an entity whose bitmap is not available
        // still gets a key, but no file is saved for it.
        item.imgCosKey = "/waybill_out/" + imgName;
        File imgFile = new File(subDir, imgName);
        Logger.error("图片地址：" + imgFile.getAbsolutePath());

        // Only an available bitmap is saved. It is saved together with the JSON list of bills the
        // photo covers, built from intoType.
        if (BitmapUtils.isAvailable(item.bitmap)) {
            List<ScanTakePicEntity.PicResultBean> picResultBeanList = new ArrayList<>();

            if (intoType == 1) {
                if (!CollectionUtils.isEmptyCollection(getDeliverList())) {
                    // 家妥投集合，写入要拍的单号集合
                    for (HomeDeliverListDetailBean bean : getDeliverList()) {
                        ScanTakePicEntity.PicResultBean bean1 = new ScanTakePicEntity.PicResultBean();
                        bean1.billCode = bean.billCode;
                        bean1.expCode = bean.expressBrandCode;
                        picResultBeanList.add(bean1);
                    }
                }
            } else if (intoType == 2) {
                if (!CollectionUtils.isEmptyCollection(outOrderList)) {// 详情对象
                    for (OutOrderDetail detail : outOrderList) {
                        ScanTakePicEntity.PicResultBean bean = new ScanTakePicEntity.PicResultBean();
                        bean.billCode = detail.billCode;
                        bean.expCode = detail.expressBrandCode;
                        picResultBeanList.add(bean);
                    }
                }
            }
            // 保存文件进行上传
            UploadImgManager.getInstance().saveDeliverBitmap(imgFile, item.bitmap, JsonUtils.serialize(picResultBeanList));
        }
    }

    public void setIntoType(int intoType) {
        this.intoType = intoType;
    }

    public void setOutOrderList(List<OutOrderDetail> outOrderList) {
        this.outOrderList = outOrderList;
    }


    // 提交出库
    void submitOutWarehouse(ExecuteObserver<String> o) {
        OutWarehouseBean.Batch batch = new OutWarehouseBean.Batch();
        batch.cmdList = new ArrayList<>();
        // outOrderList must be set, or the loop throws. Each command carries the shared imageKeys
        // and deliveryMode, which may be null.
        for (OutOrderDetail detail : outOrderList) {
            OutWarehouseBean item = new OutWarehouseBean();
            item.scanTime = DateUtils.getServerTimeMillis();
            item.billCode = detail.billCode;
            item.outSource = "APP";
            // 图片key，可多张
            item.outImageKeyList = imageKeys;
            // 配送方式
            item.deliveryMode = deliveryMode;
            batch.cmdList.add(item);
        }

        execute(ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseBatch(batch).map(outWarehouseBean -> {
            if ("200".equals(outWarehouseBean.code)) {
                if (!CollectionUtils.isEmptyCollection(outWarehouseBean.data.failedBillCodes)) {
                    int size = outWarehouseBean.data.failedBillCodes.size();
                    // Example: 4 sent and 1 failed, with deliveryMode not "home_delivery", gives
                    // "出库成功3单,失败1单".
                    int calc = batch.cmdList.size() - size;
                    if (calc <= 0) {
                        // 全部失败，显示第一个失败原因
                        throw new ExecuteException(10001, outWarehouseBean.data.failedBillCodes.get(0).errorMsg);
                    } else {
                        // 部分成功，显示成功与失败的单数
                        return String.format("%s%s单,失败%s单", getSuccessMessage(), calc, size);
                    }
                }
                return getSuccessMessage();
            } else {
                throw new ExecuteException(-10001, outWarehouseBean.msg);
            }
        }), o);

    }

    public String getSuccessMessage() {
        // Only "home_delivery" gives 签收成功; null, empty or any other mode gives 出库成功.
        if (!TextUtils.isEmpty(deliveryMode) && "home_delivery".equals(deliveryMode)) {
            return "签收成功";
        }
        return "出库成功";
    }

    public boolean isEnoughPictures() {
        // True only when the list is non-null, non-empty and has at least minCount entries. With
        // minCount 2, one photo gives false; with minCount 0, one photo is still needed.
        return !CollectionUtils.isEmptyCollection(pictureList) && pictureList.size() >= minCount;
    }
}
