/*
 * Holds the state and network calls for return-out. queryOrder caches the looked-up order, and
 * submitWithPhoto saves an optional photo to the upload queue, then posts the return for that
 * cached order. loadReturnReasons fills a cached reason list. Each call runs through
 * TaskExecutor.execute and reports to an ExecuteObserver, and the submit and reason calls turn any
 * code other than "200" into an ExecuteException carrying the server message. clear() drops only
 * the order; the reasons stay cached.
 */
package com.sf.business.module.dispatch.returnPartsOut;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.system.ReturnReasonsResp;
import com.sf.api.http.ApiManager;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;
import app.upload.UploadImgManager;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe：待退件出库 - Model
 */
public class ReturnPartsOutModel extends TaskExecutor {
    /**
     * Set by a successful queryOrder and read by submitWithPhoto and the presenter. Null means no
     * order is in progress, which the presenter treats as its signal to accept a new scan.
     */
    private QueryOutOrder.Result currentOrder;
    private List<DialogItemInfo> reasonList;

    /**
     * Maps a non-"200" code to an ExecuteException with code -10001 and the server message, so the
     * observer's onFail receives that message.
     */
    private Observable<Boolean> submitReturn(String billCode, String outImageKey, String rejectReason) {
        return ApiManager.getInstance().getEscrowWarehouseApi()
                .returnOutWarehouse(billCode, outImageKey, rejectReason)
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    return true;
                });
    }

    public QueryOutOrder.Result getCurrentOrder() {
        return currentOrder;
    }

    void loadReturnReasons(ExecuteObserver<Boolean> obs) {
        execute(ApiManager.getInstance().getSystemApi().queryReturnReasons()
                .map(result -> {
                    if (!TextUtils.equals(result.code, "200")) {
                        throw new ExecuteException(0, result.msg);
                    }
                    // The list is rebuilt from scratch on every successful load, and null entries
                    // are skipped; each reason keeps its label and value.
                    reasonList = new ArrayList<>();
                    List<ReturnReasonsResp> data = (List<ReturnReasonsResp>) (List) result.data;
                    for (ReturnReasonsResp bean : data) {
                        if (bean != null) {
                            DialogItemInfo item = new DialogItemInfo(bean.dictLabel, bean.dictValue);
                            reasonList.add(item);
                        }
                    }
                    return true;
                }), obs);
    }

    /** 清空当前缓存的订单/待退件数据 */
    public void clear() {
        currentOrder = null;
    }

    /** 返回原因列表（若已加载） */
    public List<DialogItemInfo> getReasonList() {
        // Returns null for a missing or empty list and otherwise a copy, so callers cannot change
        // the cache.
        return CollectionUtils.isEmptyCollection(reasonList) ? null : new ArrayList<>(reasonList);
    }

    /**
     * 提交退件：如果有 bitmap 则先保存并加入上传队列，再提交退件表单。
     * @param rejectReason 退件原因
     * @param bitmap 可为 null（无拍照则传 null）
     * @param obs 回调（成功/失败）
     */
    void submitWithPhoto(String rejectReason, Bitmap bitmap, ExecuteObserver<Boolean> obs) {
        // 逻辑顺序：1) 如果有 bitmap 先保存并加入上传队列；2) 调用提交接口（传或不传 imgPath）
        execute(Observable.just(bitmap != null)
                .flatMap(hasBitmap -> {
                    if (hasBitmap) {
                        // Needs a successful queryOrder first: currentOrder and its currentWaybill
                        // are dereferenced without a check.
                        OutOrderDetail outOrder = currentOrder.currentWaybill;
                        String filePath = UploadImgManager.generateReturnOutWarehouseName(outOrder.billCode, outOrder.expressBrandCode);
                        File waybillInDir = FileUtils.getUploadSubDirFile("/waybill_out");
                        Logger.error("文件目录：" + waybillInDir.getAbsolutePath());
                        File file = new File(waybillInDir, filePath);
                        Logger.error("图片地址：" + file.getAbsolutePath());

                        // The file is written as JPEG at quality 100 only for a usable bitmap.
                        // That bitmap is then recycled and must not be drawn again, and its path
                        // is queued before the upload starts.
                        if (BitmapUtils.isAvailable(bitmap)) {
                            FileUtils.saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG, 100);
                            BitmapUtils.recycleBitmap(bitmap);
                            UploadImgManager.getInstance().insertRecord(file.getAbsolutePath());
                            UploadImgManager.getInstance().startUpload();
                        }
                        // The image key sent to the server is the file name prefixed with the same
                        // subfolder used for the upload directory.
                        return submitReturn(currentOrder.currentWaybill.billCode, "/waybill_out/" + filePath, rejectReason);
                    } else {
                        return submitReturn(currentOrder.currentWaybill.billCode, null, rejectReason);
                    }
                }), obs);
    }

    /** 根据条码查询订单（网络请求） */
    void queryOrder(String barcode, ExecuteObserver<QueryOutOrder.Result> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                        .queryOutOrder(barcode)
                        .map((data) -> {
                            // Caching happens inside the stream before the observer runs, so
                            // getCurrentOrder already returns the new order in onSuccess.
                            currentOrder = data;
                            return data;
                        }),
                observer);
    }
}
