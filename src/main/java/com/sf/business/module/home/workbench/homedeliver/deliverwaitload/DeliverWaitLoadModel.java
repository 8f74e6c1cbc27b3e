/*
 * Keeps the in-memory list of parcels waiting to be loaded, together with a cache of waybill
 * lookup results keyed by bill code, and makes the network calls for looking up a bill and
 * uploading sign-outs. The presenter installs both collections through setOrderDetails and
 * setResultCache and adjusts the selection. It then passes the selected beans to uploadSignOut and
 * the returned result to handleSignOutResult. That method drops settled bills from the list:
 * successful bills have their photos copied into the upload directory, while bills rejected with
 * one specific error code have their photos deleted. removeSignedBills is the only method here
 * that writes the list back to storage.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverwaitload;

import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.upload.UploadImgManager;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeliverWaitLoadModel extends TaskExecutor {
    /**
     * setOrderDetails replaces this list as a whole. Every other method reads or edits whichever
     * list is installed, so edits are visible to whoever passed it in.
     */
    private List<OutOrderDetail.OrderDetailSpBean> orderDetails = new ArrayList<>();

    //缓存已识别的出仓运单详情
    private HashMap<String, QueryOutOrder.Result> resultCache = new HashMap<>();
    public String selectAllAction;

    /**
     * 复制照片文件
     */
    private void copyPhotoFile(UploadImageData data) {
        // The copy is named by the cosKey inside the subdirectory returned for /e-ant-photo, which
        // matches the prefix that uploadSignOut puts in front of each key.
        File file = FileUtils.getUploadSubDirFile("/e-ant-photo");
        Logger.debug("copy2文件目录：" + file.getAbsolutePath());

        File file1 = new File(file, data.cosKey);
        Logger.debug("copy2图片地址：" + file1.getAbsolutePath());

        UploadImgManager.getInstance().saveCopyFile(data.filePath, file1.getAbsolutePath());
    }

    /**
     * 删除图片
     */
    private void deleteLocalImages(ArrayList<UploadImageData> images) {
        // Each file is deleted in its own try, so one failure does not stop the rest. The outer
        // catch also absorbs a null list, since iterating over null throws.
        try {
            for (UploadImageData it : images) {
                try {
                    FileUtils.deleteFileByPath(it.filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(e);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }

    /**
     * 移除已提交签收的数据
     */
    public void removeSignedBills(List<OutOrderDetail.OrderDetailSpBean> uploaded) {
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<OutOrderDetail.OrderDetailSpBean> it = getOrderDetails().iterator();
        while (it.hasNext()) {
            OutOrderDetail.OrderDetailSpBean detailSpBean = it.next();
            for (OutOrderDetail.OrderDetailSpBean orderDetail : uploaded) {
                if (detailSpBean.billCode.equals(orderDetail.billCode)) {
                    it.remove();
                    // Photos are deleted through the uploaded bean's picList, not through the
                    // matching list entry's picList.
                    deleteLocalImages(orderDetail.picList);
                }
            }
        }
        // Empties the caller's list too, so the caller must not expect the uploaded beans to still
        // be in it. The remaining orders are then saved under the wait-load key.
        uploaded.clear();

        //重新保存缓存数据
        JsonUtils.saveObject(ActivityStack.getInstance().getContext(), KvSettings.getDeliverWaitLoadDataKey(), getOrderDetails());
    }


    /**
     * 获取订单数据
     */
    public List<OutOrderDetail.OrderDetailSpBean> getOrderDetails() {
        return orderDetails;
    }

    /**
     * 获取选中的订单数据
     */
    public List<OutOrderDetail.OrderDetailSpBean> getSelectedDetails() {
        // Returns null rather than an empty list when there are no orders at all. When there are
        // orders but none is selected, it returns an empty list, so callers must handle both
        // cases.
        if (CollectionUtils.isEmptyCollection(orderDetails)) {
            return null;
        }
        List<OutOrderDetail.OrderDetailSpBean> selectedDetails = new ArrayList<>();
        for (OutOrderDetail.OrderDetailSpBean tempDetail : orderDetails) {
            if (tempDetail.selected) {
                selectedDetails.add(tempDetail);
            }
        }
        return selectedDetails;
    }

    /**
     * 是否包含了此单号
     */
    public boolean containsBill(String billId) {
        if (!CollectionUtils.isEmptyCollection(getOrderDetails())) {
            for (OutOrderDetail.OrderDetailSpBean d : getOrderDetails()) {
                // billId must not be null, because equals is called on it. The first match ends
                // the scan.
                if (billId.equals(d.billCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 全选或取消选
     */
    public void selectAll(boolean selectAll) {
        if (CollectionUtils.isEmptyCollection(orderDetails)) {
            return;
        }
        for (OutOrderDetail.OrderDetailSpBean d : orderDetails) {
            d.selected = selectAll;
        }
    }

    /**
     * 出仓上传服务
     */
    public void uploadSignOut(List<OutOrderDetail.OrderDetailSpBean> cmdList, ExecuteObserver<HomeDeliverSignOutBean> callBack) {
        HomeDeliverSignOutBean.HomeDeliverSignOutBody deliverSignOutBody = new HomeDeliverSignOutBean.HomeDeliverSignOutBody();
        deliverSignOutBody.cmdList = new ArrayList<>();
        for (OutOrderDetail.OrderDetailSpBean tempCmd : cmdList) {
            HomeDeliverSignOutBean.PhotoWarehouseCmd signOutCmd = new HomeDeliverSignOutBean.PhotoWarehouseCmd();
            signOutCmd.scanTime = tempCmd.scanTime;
            signOutCmd.billCode = tempCmd.billCode;
            // Every command carries the same fixed delivery mode and source; only the scan time,
            // bill code, photos and sign type vary per bean.
            signOutCmd.deliveryMode = "home_delivery";
            signOutCmd.outSource = "APP";

            List<HomeDeliverSignOutBean.ImageUploadCmd> imageUploadCmds = new ArrayList<>();
            // Each bean's picList must be non-null. An empty picList sends a command with no
            // images.
            for (UploadImageData cos : tempCmd.picList) {
                HomeDeliverSignOutBean.ImageUploadCmd cosKey = new HomeDeliverSignOutBean.ImageUploadCmd();
                // For example, a cosKey of abc.jpg is sent as /e-ant-photo/abc.jpg.
                cosKey.cosKey = "/e-ant-photo/" + cos.cosKey;
                cosKey.imageType = "photo_out_warehouse";
                imageUploadCmds.add(cosKey);
            }

            signOutCmd.imageUploadCmds = imageUploadCmds;
            signOutCmd.signTypeCode = tempCmd.signTypeCode;
            signOutCmd.signTypeName = tempCmd.signTypeName;
            deliverSignOutBody.cmdList.add(signOutCmd);
        }

        //发起网络请求
        execute(ApiManager.getInstance()
                .getEscrowWarehouseApi().signOutHomeDeliver(deliverSignOutBody)
                .map(response -> {
                    // A response counts as success only with code 200 and non-null data. Anything
                    // else is thrown inside map, so it reaches the stream handed to execute as an
                    // error with code -10001 and the server's msg.
                    if ("200".equals(response.code) && null != response.data) {
                        return response.data;
                    }
                    throw new ExecuteException(-10001, response.msg);
                }), callBack);
    }

    /**
     * 发起网络请求识别单号
     */
    void queryOutOrder(String billCode, ExecuteObserver<QueryOutOrder.Result> callback) {
        // The validator turns a result without a current waybill into a stream error.
        execute(ApiManager.getInstance()
                .getEscrowWarehouseApi()
                .queryOutOrder(billCode)
                .map(OutOrderResultValidator.instance), callback);
    }

    /**
     * 从缓存中移除识别结果
     * @param billCode  运单号
     */
    public void removeCachedResult(String billCode) {
        if (!CollectionUtils.isEmptyMap(resultCache)){
            resultCache.remove(billCode);
        }
    }


    public void setResultCache(HashMap<String, QueryOutOrder.Result> cache) {
        // Keeps the caller's map itself rather than a copy.
        this.resultCache = cache;
    }

    public void setOrderDetails(List<OutOrderDetail.OrderDetailSpBean> details) {
        this.orderDetails = details;
    }

    /**
     * 移除订单详情中的运单
     */
    public void removeOrderDetails(List<OutOrderDetail.OrderDetailSpBean> bills){
        // Before the beans leave the list, each bill's cached lookup result is dropped and each of
        // its photos is copied into the upload directory. removeAll then matches the beans by
        // their equals method.
        for (OutOrderDetail.OrderDetailSpBean bean : bills) {
            removeCachedResult(bean.billCode);

            for (UploadImageData data : bean.picList) {
                copyPhotoFile(data);
            }
        }

        orderDetails.removeAll(bills);
    }

    /**
     * 处理出仓上传返回的结果详情
     * @param result    上传出仓返回的结果详情
     * @param cmdList   需要上传的运单列表
     */
    public void handleSignOutResult(HomeDeliverSignOutBean result, List<OutOrderDetail.OrderDetailSpBean> cmdList) {
        // Each pass runs only when its bill-code list from the server and the order list are both
        // non-empty.
        if (!CollectionUtils.isEmptyCollection(result.failedBillCodeList)
                && !CollectionUtils.isEmptyCollection(getOrderDetails())) {
            //带有此错误码的失败运单直接从本地移除，其余记录失败原因
            List<OutOrderDetail.OrderDetailSpBean> filterFail = new ArrayList<>();
            for (OutOrderDetail.OrderDetailSpBean d : getOrderDetails()) {
                for (HomeDeliverSignOutBean.FailedBillBean fd : result.failedBillCodeList) {
                    if (fd.billCode.equals(d.billCode)) {
                        // Bills that fail with this error code are dropped and their photos
                        // deleted. Any other failure keeps the bill and stores the server's
                        // errorMsg in loadFailed.
                        if ("ant-escrow_102_B_101".equals(fd.errorCode)) {
                            filterFail.add(d);
                            removeCachedResult(d.billCode);
                            deleteLocalImages(d.picList);
                        } else {
                            d.loadFailed = fd.errorMsg;
                        }
                    }
                }
            }
            // Matches are collected first and removed after the loop, so the list is not changed
            // while it is being iterated.
            if (!CollectionUtils.isEmptyCollection(filterFail)) {
                getOrderDetails().removeAll(filterFail);
            }
        }

        // Example: with orders A, B, C and D, where A failed with that code, B failed otherwise
        // and C is in the normal list, the result keeps B with its error text and leaves D
        // untouched. A is dropped with its photos deleted, and C is dropped through
        // removeOrderDetails, which copies its photos instead.
        if (!CollectionUtils.isEmptyCollection(result.normalBillCodeList)
                && !CollectionUtils.isEmptyCollection(getOrderDetails())) {
            List<OutOrderDetail.OrderDetailSpBean> filterFail = new ArrayList<>();
            for (OutOrderDetail.OrderDetailSpBean d : getOrderDetails()) {
                for (String n : result.normalBillCodeList) {
                    if (n.equals(d.billCode)) {
                        filterFail.add(d);
                        removeCachedResult(d.billCode);
                    }
                }
            }
            if (!CollectionUtils.isEmptyCollection(filterFail)) {
                // Nothing in this method saves the list, so persisting the result is left to the
                // caller.
                removeOrderDetails(filterFail);
            }
        }
    }

}
