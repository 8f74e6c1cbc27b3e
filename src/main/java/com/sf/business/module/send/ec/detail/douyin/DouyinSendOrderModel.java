/*
 * Holds the state of one send order on a detail screen and runs each server call through the
 * inherited execute method, reporting to an ExecuteObserver. setOrder must supply an order with
 * orderCode and billCode before loadOrder runs. loadOrder loads bill sources, replaces the order
 * with the server copy, fills a missing sourceBean, marks multi-piece SF orders as mother orders
 * and builds the photo list, leaving photoPending set until fetchImageUrls applies download URLs.
 * Later calls read the loaded order without null checks.
 */
package com.sf.business.module.send.ec.detail.douyin;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.DevicePnpBean;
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

public class DouyinSendOrderModel extends TaskExecutor {

    /**
     * Supplied by setOrder, then replaced by the server copy in loadOrder.
     */
    private SendOrderBean order;
    /**
     * One entry per stored photo key, plus one empty trailing entry while there are fewer than
     * eight.
     */
    private List<UploadImageData> uploadImages;
    private List<OrderGoodInfoBean> goodInfoList;
    private List<RouterDetailBean> routerDetails;
    /**
     * Set by loadOrder when the order has photo keys and cleared by fetchImageUrls.
     */
    private boolean photoPending;

    public void setOrder(SendOrderBean order) {
        this.order = order;
    }

    /**
     * 加载基础数据
     */
    public void loadLocalCache(ExecuteObserver<Boolean> observer) {
        execute(BillCodeSourceManager.getInstance()
                .loadTopBillSources(true), observer);
    }

    /**
     * 先加载基础数据，成功后再加载订单
     */
    public void loadOrder(ExecuteObserver<SendOrderBean> observer) {
        execute(BillCodeSourceManager.getInstance()
                .loadTopBillSources(false)
                .flatMap(aBoolean -> {
                    // A false load result stops the chain with code -10001, so the order query
                    // never runs without bill sources.
                    if (!aBoolean) {
                        throw new ExecuteException(-10001, "加载失败，请重试");
                    }
                    // Reads the codes of the order given to setOrder; with no order set this
                    // throws NullPointerException inside the stream.
                    return ApiManager.getInstance().getEOrderApi().queryOrderByOrderAndBillCode(order.orderCode, order.billCode);
                })
                .map(orderBean -> {
                    if (!"200".equals(orderBean.code)) {
                        throw new ExecuteException(-10001, orderBean.msg);
                    }
                    // Replaces the local order, so anything set on the earlier object is lost.
                    order = orderBean.data;
                    // 兼容接口没有返回 sourceBean 问题
                    if (order.sourceBean == null) {
                        BillCodeSourceBean sourceBean = new BillCodeSourceBean();
                        sourceBean.billSourceType = order.billSourceType;
                        // billSourceId and stationBillSourceId both take the order's billSourceId.
                        sourceBean.billSourceId = sourceBean.stationBillSourceId = order.billSourceId;

                        sourceBean.expressBrandCode = order.expressBrandCode;
                        sourceBean.apiExpressSiteCode = order.apiExpressSiteCode;

                        // Icon and name come from the cached brand entry for the code, or empty
                        // strings when the cache has none.
                        sourceBean.expressBrandIconUrl =
                                BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode) == null
                                        ? ""
                                        : BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode).expressBrandIconUrl;
                        sourceBean.expressBrandName = BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode) == null
                                ? ""
                                : BillCodeSourceManager.getInstance().findByExpressBrandCode(sourceBean.expressBrandCode).expressBrandName;
                        order.sourceBean = sourceBean;
                    }

                    // 多件的顺丰订单标记为母单
                    if (order.goodInfo != null && order.goodInfo.commodityNum > 1 && BillCodeSourceBean.isSF(order.expressBrandCode)) {
                        order.goodInfo.orderType = "mother";
                        order.orderType = "mother";
                    }

                    if (order.goodInfo != null && !CollectionUtils.isEmptyCollection(order.goodInfo.photoKeyList)) {
                        uploadImages = new ArrayList<>();
                        for (String key : order.goodInfo.photoKeyList) {
                            UploadImageData item = new UploadImageData();
                            // Each key is an already uploaded photo, so imagePath and cosKey both
                            // hold the key until fetchImageUrls fills imageUrl.
                            item.isUpload = true;
                            item.imagePath = key;
                            item.cosKey = key;

                            uploadImages.add(item);
                        }
                        int size = uploadImages.size();
                        // Example: seven keys give eight entries with the last one empty; eight or
                        // more keys get no empty entry.
                        if (size < 8) {
                            uploadImages.add(new UploadImageData());
                        }
                        // 需要更新物品信息图片路径
                        photoPending = true;
                    }

                    return order;
                }), observer);
    }

    /**
     * 加载pnp设备信息
     */
    public void loadDevicePnp(ExecuteObserver<DevicePnpBean> observer) {
        execute(ApiManager.getInstance().getEMonitorApi().checkBindPageProp()
                .map(deviceBeanRespond -> {
                    if (!"200".equals(deviceBeanRespond.code)) {
                        // Unlike the other calls, rethrows with the server's own code instead of
                        // -10001.
                        throw new ExecuteException(deviceBeanRespond.code, deviceBeanRespond.msg);
                    }
                    return deviceBeanRespond.data;
                }), observer);
    }

    public SendOrderBean getOrder() {
        return order;
    }

    public List<UploadImageData> getUploadImages() {
        // With no loaded photos, creates and keeps a list holding one empty entry, so later calls
        // return the same list.
        if (uploadImages == null) {
            uploadImages = new ArrayList<>();
            uploadImages.add(new UploadImageData());
        }
        return uploadImages;
    }

    public boolean isPhotoPending() {
        return photoPending;
    }

    public void fetchImageUrls(String[] imageKeys, ExecuteObserver<Boolean> observer) {
        // Needs uploadImages from loadOrder; each returned cosKey is compared with every entry's
        // imagePath.
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(imageKeys)
                .map(cosUploadBeanRespond -> {
                    if (!"200".equals(cosUploadBeanRespond.code)) {
                        throw new ExecuteException(-10001, cosUploadBeanRespond.msg);
                    }

                    List<CosUploadBean> list = cosUploadBeanRespond.data;
                    for (CosUploadBean cosUploadBean : list) {
                        for (UploadImageData imageData : uploadImages) {
                            // Entries with no matching key, such as the empty trailing one, keep
                            // their current imageUrl.
                            if (cosUploadBean.cosKey.equals(imageData.imagePath)) {
                                imageData.imageUrl = cosUploadBean.cosUrl;
                            }
                        }
                    }

                    // Cleared even when some keys got no URL back.
                    photoPending = false;
                    return true;
                }), observer);
    }

    public void fetchCosUrl(String key, ExecuteObserver<String> observer) {
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrl(key)
                .map(cosUploadBeanRespond -> {
                    if (!"200".equals(cosUploadBeanRespond.code)) {
                        throw new ExecuteException(-10001, cosUploadBeanRespond.msg);
                    }

                    CosUploadBean cosUploadBean = cosUploadBeanRespond.data;
                    return cosUploadBean.cosUrl;
                }), observer);
    }

    public void submitDouyinOrder(String imageJoinKey, ExecuteObserver<Boolean> observer) {
        SubmitDouyinOrder.Body body = new SubmitDouyinOrder.Body(imageJoinKey);

        body.goodInfo = order.goodInfo;
        // 物品规格列表为空时置为 null
        if (body.goodInfo != null && CollectionUtils.isEmptyCollection(body.goodInfo.specificationList)) {
            // Changes the goodInfo object shared with the order, so the order's own
            // specificationList becomes null too.
            body.goodInfo.specificationList = null;
        }

        // Fees are read from the order, so updateFees must run before this for edited fees to be
        // sent.
        body.orderBillSource = order.sourceBean;
        body.packingFeeList = order.packingFeeList;
        body.valueInsuranceFee = order.valueInsuranceFee;

        execute(ApiManager.getInstance().getEOrderApi().submitDouyinWaybill(body)
                .map(baseResultBeanRespond -> {
                    if ("200".equals(baseResultBeanRespond.code)) {
                        return true;
                    }

                    // 此异常需要页面单独处理
                    if ("e-order_102_B_004".equals(baseResultBeanRespond.code)) {
                        throw new ExecuteException(-1202, baseResultBeanRespond.msg);
                    }

                    throw new ExecuteException(-10001, baseResultBeanRespond.msg);
                }), observer);
    }

    public void verifyMailingCode(String mailingCode, String orderCode, ExecuteObserver<Boolean> observer) {
        MailingCodeVerify.Body body = new MailingCodeVerify.Body(mailingCode, orderCode);
        execute(ApiManager.getInstance().getEOrderApi().verifyMailingCode(body)
                .map(baseBooleanBeanRespond -> {
                    if (!"200".equals(baseBooleanBeanRespond.code)) {
                        throw new ExecuteException(-10001, baseBooleanBeanRespond.msg);
                    }

                    return baseBooleanBeanRespond.data;
                }), observer);
    }

    public void updateFees(SendOrderBean order) {
        // Copies only these four fee fields onto the loaded order; other fields of the argument
        // are ignored.
        this.order.freshInsuranceFee = order.freshInsuranceFee;
        this.order.packingFeeList = order.packingFeeList;
        this.order.valueInsuranceFee = order.valueInsuranceFee;
        this.order.signReturnFee = order.signReturnFee;
    }

    public List<RouterDetailBean> getRouterDetails() {
        // Null until loadRouterDetails first succeeds.
        return routerDetails;
    }

    public void loadRouterDetails(ExecuteObserver<List<RouterDetailBean>> observer) {
        RouterDetailRequestBean.Body body = new RouterDetailRequestBean.Body();
        body.expressBrandCode = order.expressBrandCode;
        body.billCode = order.billCode;
        execute(ApiManager.getInstance().getEOrderApi().queryRouterDetails(body)
                .map(listRespond -> {
                    if (!"200".equals(listRespond.code)) {
                        throw new ExecuteException(-10001, listRespond.msg);
                    }
                    // Each load builds a new list, so a list taken earlier from getRouterDetails
                    // is not updated.
                    routerDetails = new ArrayList<>();
                    routerDetails.addAll(listRespond.data);
                    return routerDetails;
                }), observer);
    }

    public List<OrderGoodInfoBean> getGoodInfoList() {
        if (goodInfoList == null) {
            // 加载物品信息
            goodInfoList = BillCodeSourceManager.getInstance().getOrderGoodTypes();
        }
        return goodInfoList;
    }

    public String getExpressBrandCode() {
        // Prefers the brand on sourceBean, which loadOrder fills when the server omits it, over
        // the order's own field.
        return order.sourceBean != null
                ? order.sourceBean.expressBrandCode
                : order.expressBrandCode;
    }
}
