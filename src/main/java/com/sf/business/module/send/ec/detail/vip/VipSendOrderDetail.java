/*
 * Holds one send order on a detail screen and runs its network calls through the inherited execute
 * method, with results going to the caller's observer. The held order must be set with setOrder
 * before loadOrder, because the query reads its order code and bill code; loadOrder then replaces
 * it with the server copy, fills in a missing bill source and builds the image slots. Later calls
 * to updateFees, submitDouyinOrder, loadRouterDetails and getExpressBrandCode all read that same
 * order. Photo URLs are filled in by a separate bindImageUrls call.
 */
package com.sf.business.module.send.ec.detail.vip;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.order.CancelCodeVerify;
import com.sf.api.bean.order.MailingCodeVerify;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.RouterDetailRequestBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SubmitDouyinOrder;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class VipSendOrderDetail extends TaskExecutor {

    private SendOrderBean order;
    private List<OrderGoodInfoBean> goodInfoList;
    private List<RouterDetailBean> routerDetailList;
    private List<UploadImageData> imageList;
    /**
     * Set by loadOrder when the order comes back with photo keys, and cleared by bindImageUrls
     * once download URLs have been matched to the image slots.
     */
    private boolean uploadPending;

    public boolean isUploadPending() {
        return uploadPending;
    }

    public void loadDevicePnp(ExecuteObserver<DevicePnpBean> observer) {
        execute(ApiManager.getInstance().getEMonitorApi().checkBindPageProp()
                .map(response -> {
                    // Unlike the other calls, the error carries the server's own response code
                    // rather than -10001.
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    return response.data;
                }), observer);
    }

    /**
     * Copies only these four fee fields onto the held order, so an order must already be set.
     */
    public void updateFees(SendOrderBean order) {
        this.order.freshInsuranceFee = order.freshInsuranceFee;
        this.order.packingFeeList = order.packingFeeList;
        this.order.valueInsuranceFee = order.valueInsuranceFee;
        this.order.signReturnFee = order.signReturnFee;
    }

    public void verifyCancelCode(String cancelCode, String orderCode, ExecuteObserver<Boolean> ob) {
        CancelCodeVerify.Body body = new CancelCodeVerify.Body(cancelCode, orderCode);
        execute(ApiManager.getInstance().getEOrderApi()
                .verifyCancelCode(body)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return response.data;
                }), ob);
    }

    public void verifyMailingCode(String mailingCode, String orderCode, ExecuteObserver<Boolean> ob) {
        MailingCodeVerify.Body body = new MailingCodeVerify.Body(mailingCode, orderCode);
        execute(ApiManager.getInstance().getEOrderApi()
                .verifyMailingCode(body)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return response.data;
                }), ob);
    }

    public void verifyLocalOrder(ExecuteObserver<Boolean> ob) {
        // Passes true to the source loader, where loadOrder passes false, and forwards its Boolean
        // result unchanged.
        execute(BillCodeSourceManager.getInstance().loadTopBillSources(true), ob);
    }

    public void getUploadUrl(String key, ExecuteObserver<String> ob) {
        execute(ApiManager.getInstance().getEStorageApi()
                .getCosDownloadUrl(key)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    // Only the URL string is returned, and nothing on this object is updated.
                    return response.data.cosUrl;
                }), ob);
    }

    public void bindImageUrls(String[] urls, ExecuteObserver<Boolean> ob) {
        execute(ApiManager.getInstance().getEStorageApi()
                .getCosDownloadUrls(urls)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    // Matches by key: a returned entry whose cosKey equals an image's imagePath
                    // sets that image's URL. The trailing empty slot has no path, so it is never
                    // matched. imageList must already exist, from loadOrder or getImageList.
                    for (CosUploadBean cos : response.data) {
                        for (UploadImageData image : imageList) {
                            if (cos.cosKey.equals(image.imagePath)) {
                                image.imageUrl = cos.cosUrl;
                            }
                        }
                    }
                    uploadPending = false;
                    return true;
                }), ob);
    }

    public void loadOrder(ExecuteObserver<SendOrderBean> ob) {
        // Bill sources are loaded first so that the brand lookups below can find a cached brand; a
        // false result stops the chain with a retry message before the order query runs.
        execute(BillCodeSourceManager.getInstance().loadTopBillSources(false)
                .flatMap(response -> {
                    if (response) {
                        return ApiManager.getInstance().getEOrderApi()
                                .queryOrderByOrderAndBillCode(order.orderCode, order.billCode);
                    } else {
                        throw new ExecuteException(-10001, "加载失败，请重试");
                    }
                })
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    // From here on the server copy replaces the order passed to setOrder, so any
                    // earlier local edits to it are gone.
                    order = response.data;
                    // When the server sends no source bean, one is built from the order's own
                    // source fields. Both source ids get the same value, and the brand icon and
                    // name fall back to "" when no cached brand matches the code.
                    if (order.sourceBean == null) {
                        BillCodeSourceBean sourceBean = new BillCodeSourceBean();
                        sourceBean.billSourceType = order.billSourceType;
                        sourceBean.stationBillSourceId = sourceBean.billSourceId = order.billSourceId;
                        sourceBean.expressBrandCode = order.expressBrandCode;
                        sourceBean.apiExpressSiteCode = order.apiExpressSiteCode;
                        sourceBean.expressBrandIconUrl = BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode) == null ? ""
                                : BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode).expressBrandIconUrl;
                        sourceBean.expressBrandName = BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode) == null ? ""
                                : BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode).expressBrandName;
                        order.sourceBean = sourceBean;
                    }

                    // An SF order with more than one item, for example commodityNum 3, is marked
                    // "mother" on both the goods info and the order; a count of 1 or a different
                    // brand leaves both unchanged.
                    if (order.goodInfo != null && order.goodInfo.commodityNum > 1
                            && BillCodeSourceBean.isSF(order.expressBrandCode)) {
                        order.goodInfo.orderType = "mother";
                        order.orderType = "mother";
                    }

                    // Each photo key becomes a slot already marked uploaded, keyed by both path
                    // and cos key. With 5 keys there are 6 slots, the last one empty; with 8 keys
                    // there are exactly 8. uploadPending tells the caller to fetch download URLs
                    // through bindImageUrls.
                    if (order.goodInfo != null && !CollectionUtils.isEmptyCollection(order.goodInfo.photoKeyList)) {
                        imageList = new ArrayList<>();
                        for (String imageKey : order.goodInfo.photoKeyList) {
                            UploadImageData uploadImageData = new UploadImageData();
                            uploadImageData.isUpload = true;
                            uploadImageData.imagePath = imageKey;
                            uploadImageData.cosKey = imageKey;
                            imageList.add(uploadImageData);
                        }
                        // 不足 8 张时追加一个空位用于继续添加图片
                        if (imageList.size() < 8) {
                            imageList.add(new UploadImageData());
                        }
                        uploadPending = true;
                    }
                    return order;
                }), ob);
    }

    public void submitDouyinOrder(String orderCode, ExecuteObserver<Boolean> ob) {
        SubmitDouyinOrder.Body body = new SubmitDouyinOrder.Body(orderCode);
        // The body shares the held order's goods info object, so setting an empty specification
        // list to null also changes the held order.
        body.goodInfo = order.goodInfo;
        if(body.goodInfo != null && CollectionUtils.isEmptyCollection(body.goodInfo.specificationList)){
            body.goodInfo.specificationList = null;
        }
        body.orderBillSource = order.sourceBean;
        body.packingFeeList = order.packingFeeList;
        body.valueInsuranceFee = order.valueInsuranceFee;
        execute(ApiManager.getInstance().getEOrderApi()
                .submitDouyinWaybill(body)
                .map(response -> {
                    if ("200".equals(response.code)) {
                        return Boolean.TRUE;
                    } else {
                        // This one server code is mapped to -1202 so the observer can tell it
                        // apart; every other failure maps to -10001.
                        if ("e-order_102_B_004".equals(response.code)) {
                            throw new ExecuteException(-1202, response.msg);
                        }
                        throw new ExecuteException(-10001, response.msg);
                    }
                }), ob);
    }

    public String getExpressBrandCode() {
        // The bill source's brand code takes precedence over the order's own field.
        return order.sourceBean != null ? order.sourceBean.expressBrandCode : order.expressBrandCode;
    }

    public List<OrderGoodInfoBean> getGoodInfoList() {
        // Fetched once from the bill source cache and then kept for later calls.
        if (goodInfoList == null) {
            goodInfoList = BillCodeSourceManager.getInstance().getOrderGoodTypes();
        }
        return goodInfoList;
    }

    public List<RouterDetailBean> getRouterDetailList() {
        // Null until loadRouterDetails has succeeded.
        return routerDetailList;
    }

    public void loadRouterDetails(ExecuteObserver<List<RouterDetailBean>> ob) {
        RouterDetailRequestBean.Body body = new RouterDetailRequestBean.Body();
        body.expressBrandCode = order.expressBrandCode;
        body.billCode = order.billCode;
        execute(ApiManager.getInstance().getEOrderApi()
                .queryRouterDetails(body)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    // A fresh list is built on each load, so a list returned earlier is not
                    // changed by a later reload.
                    routerDetailList = new ArrayList<>();
                    routerDetailList.addAll(response.data);
                    return routerDetailList;
                }), ob);
    }

    public void setOrder(SendOrderBean order) {
        this.order = order;
    }

    public SendOrderBean getOrder() {
        return order;
    }

    public List<UploadImageData> getImageList() {
        // With no photos loaded, this starts with one empty slot for adding an image.
        if (imageList == null) {
            imageList = new ArrayList<>();
            imageList.add(new UploadImageData());
        }
        return imageList;
    }

}
