/*
 * Wraps two server calls in the inherited execute: an out-order query whose result is cached, and
 * a submit that can save a watermarked photo before calling aioOutWarehouse. The submit builds its
 * request from the cached order's currentWaybill.
 */
package com.sf.business.module.dispatch.detail.aio;

import android.graphics.Bitmap;

import com.sf.api.bean.scrowWarehouse.AioOutDetail;
import com.sf.api.bean.scrowWarehouse.AioOutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.utils.watermask.WaterMaskUtils;
import com.sf.frame.execute.ExecuteObserver;

import app.core.ActivityStack;
import app.shared.Logger;
import app.upload.UploadImgManager;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.warehouse.outbound.OutWarehouseModel;

import com.sf.api.http.ApiManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last queried out order. submitOutWithImage reads its currentWaybill, so a successful
 * queryOutOrder must come first.
 */
public class AioSignModel extends OutWarehouseModel {
    private QueryOutOrder.Result outOrder;

    void queryOutOrder(String barcode, ExecuteObserver<QueryOutOrder.Result> observer) {
        execute(
                ApiManager.getInstance()
                        .getEscrowWarehouseApi()
                        .queryOutOrderDetail(barcode)
                        .map(body -> {
                            // Cached inside map, before the observer sees the body; a failed query
                            // leaves the previous value in place.
                            outOrder = body;
                            return body;
                        })
                , observer
        );
    }

    void submitOutWithImage(Bitmap bitmap, ExecuteObserver<AioOutDetail> observer) {
        // flatMap defers the work until subscription; a null bitmap skips the photo, so
        // outImageKey stays null and only the bill code is sent.
        execute(Observable.just(Boolean.valueOf(bitmap != null)).flatMap(isUploadImg -> {
            String imgUrlPath = null;
            if (isUploadImg) {
                OutOrderDetail outOrderDetail = outOrder.currentWaybill;
                String photoName = UploadImgManager.getInstance().generateOutWarehouseName(outOrderDetail.billCode, outOrderDetail.expressBrandCode);
                File dirFile = FileUtils.getUploadSubDirFile("/waybill_out");
                Logger.error("文件目录：" + dirFile.getAbsolutePath());
                File imgFile = new File(dirFile, photoName);
                Logger.error("图片地址：" + imgFile.getAbsolutePath());
                if (BitmapUtils.isAvailable(bitmap)) {
                    // The file written is a watermarked copy stamped with the current bill code;
                    // the passed bitmap itself is not saved.
                    Bitmap bitmapWaterMask = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(),
                            0, bitmap,
                            outOrder.currentWaybill.billCode,
                            2);
                    UploadImgManager.getInstance().saveBitmapToFile(imgFile, bitmapWaterMask);
                }
                // The key is the relative path under the same /waybill_out sub directory the file
                // was written to.
                imgUrlPath = "/waybill_out/" + photoName;
            }
            AioOutWarehouseBean bean = new AioOutWarehouseBean();
            bean.outImageKey = imgUrlPath;
            List<String> billList = new ArrayList<>();
            billList.add(outOrder.currentWaybill.billCode);
            bean.billCodes = billList;
            // The observer receives the request bean before the call is made.
            observer.setData(bean);
            return aioOutWarehouse(bean);
        }), observer);
    }

    public QueryOutOrder.Result getOutOrder() {
        return outOrder;
    }

    public void resetOutOrder(QueryOutOrder.Result result) {
    }

    /**
     * The presenter sets null after each submit, so the next accepted barcode triggers a fresh
     * query.
     */
    public void setOutOrder(QueryOutOrder.Result outOrder) {
        this.outOrder = outOrder;
    }
}
