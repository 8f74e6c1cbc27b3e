/*
 * Holds the state and server calls behind a single send-order detail screen. setSendOrder must
 * seed currentOrder before anything else runs. loadSendOrder then replaces that order with the
 * server copy, and the other requests are built from it. Every request goes through execute with a
 * caller's observer. A "200" response code becomes a result, and other codes become an
 * ExecuteException. Photos are kept as a list of UploadImageData slots that usually ends in one
 * empty slot waiting for the next picture, up to maxImageCount entries.
 */
package com.sf.business.module.send.ec.detail.douyin2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.CooperativeCourierExpressBrandBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.order.CancelOrderBean;
import com.sf.api.bean.order.CollectDouyinOrder;
import com.sf.api.bean.order.MailingCodeVerify;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.RouterDetailRequestBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SubmitDouyinOrder;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.SendCollectBean;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SendDetailModel extends TaskExecutor {
    /**
     * Null until getGoodInfoList first fetches the types from BillCodeSourceManager.
     */
    private List<OrderGoodInfoBean> goodInfoList;
    /**
     * Cache filled by loadPriceDetailUrl; while it is null or empty, each call queries the server
     * again.
     */
    private String priceDetailUrl;

    /** 寄件订单信息 **/
    private SendOrderBean currentOrder;

    /** 寄件-路由轨迹 **/
    private List<RouterDetailBean> routerDetails;

    /** 寄件-图片 **/
    private List<UploadImageData> uploadImages;
    /**
     * An empty trailing slot is appended only while uploadImages is smaller than this, so picking
     * photos one by one stops at 8 entries.
     */
    private int maxImageCount = 8;
    /**
     * Set by loadSendOrder when the order already has stored photo keys, and cleared once
     * fetchUploadedImageUrls has filled in their download URLs.
     */
    private boolean uploading;

    /** 代收收件区域 **/
    private List<AddressAreaBean> addressAreas = new ArrayList<>();

    /** 抖音取件人 **/
    private List<CourierInfoBean> courierList = null;

    public SendOrderBean getSendOrder() {
        return currentOrder;
    }

    /**
     * Prefers the bill source's brand code and falls back to the order's own field; this and the
     * getters below need currentOrder to be set.
     */
    public String getExpressBrandCode() {
        return currentOrder.sourceBean != null ? currentOrder.sourceBean.expressBrandCode : currentOrder.expressBrandCode;
    }

    /**
     * Returns null when the order has no bill source attached.
     */
    public String getApiExpressSiteCode() {
        return currentOrder.sourceBean != null ? currentOrder.sourceBean.apiExpressSiteCode : null;
    }

    public String getStationBillSourceId() {
        return currentOrder.sourceBean != null ? currentOrder.sourceBean.stationBillSourceId : null;
    }

    public String getBillSourceType() {
        return currentOrder.sourceBean != null ? currentOrder.sourceBean.billSourceType : null;
    }

    /** 路由轨迹 **/
    public List<RouterDetailBean> getRouterDetails() {
        return routerDetails;
    }

    /**
     * Creates the list lazily with a single empty slot, which setLastImagePath fills first.
     */
    public List<UploadImageData> getUploadImages() {
        if (uploadImages == null) {
            uploadImages = new ArrayList<>();
            uploadImages.add(new UploadImageData());
        }
        return uploadImages;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void loadOrderBitmap(SendOrderBean sendOrderBean, ExecuteObserver<Bitmap> observer) {
        execute(ApiManager.getInstance().getEOrderApi().createOrderQrCode(sendOrderBean.orderCode), observer);
    }

    /**
     * Note the argument order: fetchBillCodeDetail takes the brand code before the bill code.
     */
    public void queryBillCodeSource(String billCode, String expressBrandCode, String departCode, ExecuteObserver<BillCodeSourceDetailBean> observer) {
        execute(BillCodeSourceManager.getInstance().fetchBillCodeDetail(expressBrandCode, billCode, departCode), observer);
    }

    /**
     * 加载抖音订单
     */
    public void loadSendOrder(ExecuteObserver<SendOrderBean> observer) {
        // Bill sources are loaded first; a false result fails the chain with -10001 before the
        // order query is sent.
        execute(BillCodeSourceManager.getInstance().loadBillCodeSources(false).flatMap((succ) -> {
            if (!succ) {
                throw new ExecuteException(-10001, "加载失败，请重试");
            }
            // Uses the order and bill codes of the order passed to setSendOrder, so that call must
            // come first.
            return ApiManager.getInstance().getEOrderApi().queryOrderByOrderAndBillCode(currentOrder.orderCode, currentOrder.billCode);
        }).map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            // The server copy replaces the earlier object entirely; any local edits on the old
            // bean are dropped.
            currentOrder = b.data;

            // Without a source bean, one is built from the order's flat fields, and
            // stationBillSourceId reuses billSourceId. Brand icon and name come from the cached
            // sources, or are empty strings when the brand code is unknown there.
            if (currentOrder.sourceBean == null) {
                currentOrder.sourceBean = new BillCodeSourceBean();
                currentOrder.sourceBean.billSourceId = currentOrder.billSourceId;
                currentOrder.sourceBean.billSourceType = currentOrder.billSourceType;
                currentOrder.sourceBean.stationBillSourceId = currentOrder.billSourceId;
                currentOrder.sourceBean.expressBrandCode = currentOrder.expressBrandCode;
                currentOrder.sourceBean.apiExpressSiteCode = currentOrder.apiExpressSiteCode;
                currentOrder.sourceBean.expressBrandIconUrl = BillCodeSourceManager.getInstance().findByExpressBrandCode(currentOrder.sourceBean.expressBrandCode) != null ? BillCodeSourceManager.getInstance().findByExpressBrandCode(currentOrder.sourceBean.expressBrandCode).expressBrandIconUrl : "";
                currentOrder.sourceBean.expressBrandName = BillCodeSourceManager.getInstance().findByExpressBrandCode(currentOrder.sourceBean.expressBrandCode) != null ? BillCodeSourceManager.getInstance().findByExpressBrandCode(currentOrder.sourceBean.expressBrandCode).expressBrandName : "";
            }
            // SF-brand orders with more than one commodity are marked "mother" on both goodInfo
            // and the order; a count of 0 or 1 leaves the type unchanged.
            if (currentOrder.goodInfo != null && currentOrder.goodInfo.commodityNum > 1 && BillCodeSourceBean.isSF(currentOrder.expressBrandCode)) {
                currentOrder.goodInfo.orderType = "mother";
                currentOrder.orderType = "mother";
            }
            // Stored photo keys become uploaded slots whose imagePath and cosKey both hold the
            // key. For example, 3 keys give 3 slots plus one empty slot, while 8 keys give 8 slots
            // and no empty one. fetchUploadedImageUrls later matches returned keys against
            // imagePath.
            if (currentOrder.goodInfo != null && !CollectionUtils.isEmptyCollection(currentOrder.goodInfo.photoKeyList)) {
                uploadImages = new ArrayList<>();
                for (String key : currentOrder.goodInfo.photoKeyList
                ) {
                    UploadImageData uploadImageData = new UploadImageData();
                    uploadImageData.isUpload = true;
                    uploadImageData.imagePath = key;
                    uploadImageData.cosKey = key;
                    uploadImages.add(uploadImageData);
                }
                if (uploadImages.size() < maxImageCount) {
                    uploadImages.add(new UploadImageData());
                }
                uploading = true;
            }
            return currentOrder;
        }), observer);
    }

    public void loadSendStatus(ExecuteObserver<Boolean> observer) {
        // Same source load as loadSendOrder, but with true as the argument; the Boolean goes
        // straight to the observer.
        execute(BillCodeSourceManager.getInstance().loadBillCodeSources(true), observer);
    }


    public void submitOrder(String supplyReceiptCode, ExecuteObserver<Boolean> observer) {
        // body.goodInfo is the same object as currentOrder.goodInfo, so nulling an empty
        // specificationList below also changes the held order.
        SubmitDouyinOrder.Body body = new SubmitDouyinOrder.Body(supplyReceiptCode);
        body.goodInfo = currentOrder.goodInfo;
        if (currentOrder.goodInfo != null && CollectionUtils.isEmptyCollection(currentOrder.goodInfo.specificationList)) {
            body.goodInfo.specificationList = null;
        }
        body.orderBillSource = currentOrder.sourceBean;
        body.packingFeeList = currentOrder.packingFeeList;
        body.valueInsuranceFee = currentOrder.valueInsuranceFee;

        // "200" gives true. Six specific server codes map to their own numbers, and any other code
        // maps to -10001. 105008 and 105009 are also the addressType values accepted by
        // updateOrderAddress.
        execute(ApiManager.getInstance().getEOrderApi().submitDouyinOrder(body).map(b -> {
            if ("200".equals(b.code)) {
                return true;
            }
            if ("e-order_103_B_006".equals(b.code)) {
                throw new ExecuteException(105008, b.msg);
            }
            if ("e-order_103_B_007".equals(b.code)) {
                throw new ExecuteException(105009, b.msg);
            }
            if ("e-order_102_B_116".equals(b.code)) {
                throw new ExecuteException(105005, b.msg);
            }
            if ("ant-station_104_B_108".equals(b.code)) {
                throw new ExecuteException(105006, b.msg);
            }
            if ("ant-station_104_B_109".equals(b.code)) {
                throw new ExecuteException(105007, b.msg);
            }
            if ("e-order_102_B_004".equals(b.code)) {
                throw new ExecuteException(-1202, b.msg);
            }
            throw new ExecuteException(-10001, b.msg);
        }), observer);
    }

    /**
     * addressType 105008 fills the consignor fields and 105009 the consignee fields; any other
     * value sends only the order code. The street address is copied from the held order, so the
     * matching address object must be non-null.
     */
    public void updateOrderAddress(int addressType, String province, String city, String county, ExecuteObserver<Boolean> observer) {
        SubmitDouyinOrder.updateBody body = new SubmitDouyinOrder.updateBody();
        body.orderCode = currentOrder.orderCode;
        if (addressType == 105008) {
            body.consignorProvince = province;
            body.consignorCity = city;
            body.consignorCounty = county;
            body.consignorAddress = currentOrder.consignorOrderAddress.address;
        } else if (addressType == 105009) {
            body.consigneeProvince = province;
            body.consigneeCity = city;
            body.consigneeCounty = county;
            body.consigneeAddress = currentOrder.consigneeOrderAddress.address;
        }
        execute(ApiManager.getInstance().getEOrderApi().updateDouyinOrder(body).map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            return true;
        }), observer);
    }

    /**
     * Copies just these four fee fields into the held order; submitOrder later sends
     * packingFeeList and valueInsuranceFee from it.
     */
    public void refreshFeeInfo(SendOrderBean sendOrderBean) {
        currentOrder.freshInsuranceFee = sendOrderBean.freshInsuranceFee;
        currentOrder.packingFeeList = sendOrderBean.packingFeeList;
        currentOrder.valueInsuranceFee = sendOrderBean.valueInsuranceFee;
        currentOrder.signReturnFee = sendOrderBean.signReturnFee;
    }

    /**
     * Writes the path into the last slot, normally the empty trailing one, then appends a fresh
     * empty slot while under the cap. For example, [empty] becomes [path, empty], and at 8 slots
     * the eighth is filled with nothing added. The list must already exist through getUploadImages
     * or loadSendOrder.
     */
    public void setLastImagePath(String path) {
        int pos = CollectionUtils.isEmptyCollection(uploadImages) ? 0 : uploadImages.size() - 1;
        uploadImages.get(pos).filePath = path;
        if (uploadImages.size() < maxImageCount) {
            uploadImages.add(new UploadImageData());
        }
    }

    public void cancelOrder(ExecuteObserver<Boolean> observer) {
        CancelOrderBean request = new CancelOrderBean();
        request.orderCode = currentOrder.orderCode;
        execute(ApiManager.getInstance().getEOrderApi().cancelOrder(request).map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            return true;
        }), observer);
    }

    /**
     * The order code comes from the argument, but the bill source comes from the held order; empNo
     * is sent only when non-empty.
     */
    public void collectDouyinOrder(SendOrderBean sendOrderBean, ExecuteObserver<SendCollectBean> observer) {
        CollectDouyinOrder.Body body = new CollectDouyinOrder.Body(sendOrderBean.orderCode);
        body.orderBillSource = currentOrder.sourceBean;
        if (!TextUtils.isEmpty(sendOrderBean.empNo)) {
            body.empNo = sendOrderBean.empNo;
        }
        execute(ApiManager.getInstance().getEOrderApi().collectDouyinOrder(body).map(b -> {
            // Some server codes are returned as results rather than errors. "200" yields code 0,
            // e-order_300_B_200 yields -1300 with the message as hint, and e-order_108_B_001
            // yields -1200 with an HTML hint that shows data as an amount after ￥. Only the
            // remaining codes throw, and -1202 is shared with submitOrder.
            if ("200".equals(b.code)) {
                SendCollectBean bean = new SendCollectBean();
                bean.code = 0;
                return bean;
            } else if ("e-order_300_B_200".equals(b.code)) {
                SendCollectBean bean = new SendCollectBean();
                bean.data = b.data;
                bean.hint = b.msg;
                bean.code = -1300;
                return bean;
            }else if ("e-order_108_B_001".equals(b.code)) {
                SendCollectBean bean = new SendCollectBean();
                bean.data = b.data;
                bean.hint = String.format("%s\n\n<font color='#000000' size='40px'>￥ %s</font>", b.msg, b.data);
                bean.code = -1200;
                return bean;
            } else if ("ant-finance_400_B_106".equals(b.code)) {
                throw new ExecuteException(-1201, b.msg);
            } else if ("e-order_102_B_004".equals(b.code)) {
                throw new ExecuteException(-1202, b.msg);
            }
            throw new ExecuteException(-10001, b.msg);
        }), observer);
    }

    /**
     * 加载站点区域数据
     */
    public void loadAddressAreas(Long parentId, Integer bizType, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryAddressAreas(parentId, bizType).map(b -> {
            if (TextUtils.equals(b.code, "200")) {
                // addressAreas is never reassigned, so the list returned by getAddressAreas stays
                // the same object across loads.
                CollectionUtils.replaceList(addressAreas, b.data);
                return true;
            } else {
                throw new ExecuteException(-10001, b.msg);
            }
        }), observer);
    }

    public void uploadImage(String cosKey, ExecuteObserver<String> observer) {
        // Only resolves a download URL for an existing COS key through the storage API; nothing is
        // sent for upload here.
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrl(cosKey).map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            return b.data.cosUrl;
        }), observer);
    }

    /**
     * 按 cosKey 回填图片地址
     */
    public void fetchUploadedImageUrls(String[] uploadCosKeys, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(uploadCosKeys).map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            // Each returned key sets imageUrl on every slot whose imagePath equals it, and slots
            // without a match keep their old URL. uploadImages must be non-null.
            for (CosUploadBean cosUploadBean : b.data) {
                for (UploadImageData imageData : uploadImages) {
                    if (cosUploadBean.cosKey.equals(imageData.imagePath)) {
                        imageData.imageUrl = cosUploadBean.cosUrl;
                    }
                }
            }
            uploading = false;
            return true;
        }), observer);
    }

    public void verifyMailingCode(String mailingCode, String orderCode, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEOrderApi().verifyMailingCode(new MailingCodeVerify.Body(mailingCode, orderCode)).map(b -> {
            if (!"200".equals(b.code)) throw new ExecuteException(-10001, b.msg);
            // The server's Boolean is passed on as is; false here is a normal result, not an
            // error.
            return b.data;
        }), observer);
    }

    public void loadPriceDetailUrl(ExecuteObserver<String> observer) {
        //本地有缓存
        if (!TextUtils.isEmpty(priceDetailUrl)) {
            // The cached URL is emitted directly, without a request.
            execute(io.reactivex.Observable.just(priceDetailUrl), observer);
        } else {
            // Searches the "common_url" dictionary for the "price_detail_url" label and caches the
            // first match. When no entry matches, this throws -10001 even on a "200" response.
            execute(ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(b -> {
                if ("200".equals(b.code) && !CollectionUtils.isEmptyCollection(b.data)) {
                    for (DictTypeBean bean : b.data
                    ) {
                        if ("price_detail_url".equals(bean.dictLabel)) {
                            priceDetailUrl = bean.dictValue;
                            return priceDetailUrl;
                        }
                    }
                }
                throw new ExecuteException(-10001, b.msg);
            }), observer);
        }
    }

    public void loadDevicePnp(ExecuteObserver<DevicePnpBean> observer) {
        execute(ApiManager.getInstance().getEMonitorApi().checkBindPageProp().map(d -> {
            // Unlike the other calls, the server's own code is passed into the exception instead
            // of -10001.
            if (!"200".equals(d.code)) throw new ExecuteException(d.code, d.msg);
            return d.data;
        }), observer);
    }


    // ----------  抖音取件人 ------------

    /**
     * 加载站点快递员列表
     */
    public void loadCourierList(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().listCooperativeBrands().map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            // The list is reset before the data check, so an empty response leaves an empty list
            // and returns false.
            courierList = new ArrayList<>();
            if (b.data == null || CollectionUtils.isEmptyCollection(b.data)) {
                return false;
            }
            // Index 0 is always an entry for picking no courier, followed by the couriers of each
            // brand in response order. For example, two brands with 3 and 2 couriers give 6
            // entries.
            CourierInfoBean nullCourierInfo = new CourierInfoBean();
            nullCourierInfo.setSelected(false);
            nullCourierInfo.courierName = "本次寄件不选中快递员";
            courierList.add(0, nullCourierInfo);
            for (CooperativeCourierExpressBrandBean expressBrandBean : b.data) {
                courierList.addAll(expressBrandBean.courierVOS);
            }
            return true;
        }), observer);
    }

    public List<CourierInfoBean> getCourierList() {
        return courierList;
    }


    /**
     * Returns the index of the trailing empty slot, or the size when the last slot already has a
     * file. For example, [filled, empty] gives 1 and eight filled slots give 8. A null or empty
     * list gives 0.
     */
    public int getFirstEmptyImageIndex() {
        if (!CollectionUtils.isEmptyCollection(uploadImages)) {
            int size = uploadImages.size();
            int i = size - 1;
            return TextUtils.isEmpty(uploadImages.get(i).filePath) ? i : size;
        }
        return 0;
    }

    public List<AddressAreaBean> getAddressAreas() {
        return addressAreas;
    }

    public void loadRouterDetails(ExecuteObserver<List<RouterDetailBean>> observer) {
        // Uses the order's own brand and bill codes, not those of the bill source; each load
        // builds a new list.
        RouterDetailRequestBean.Body body = new RouterDetailRequestBean.Body();
        body.expressBrandCode = currentOrder.expressBrandCode;
        body.billCode = currentOrder.billCode;
        execute(ApiManager.getInstance().getEOrderApi().queryRouterDetails(body).map(b -> {
            if (!"200".equals(b.code)) {
                throw new ExecuteException(-10001, b.msg);
            }
            routerDetails = new ArrayList<>();
            routerDetails.addAll(b.data);
            return routerDetails;
        }), observer);
    }

    public List<OrderGoodInfoBean> getGoodInfoList() {
        // A null result from the manager is not cached, so the next call asks again.
        if (goodInfoList == null) {
            goodInfoList = BillCodeSourceManager.getInstance().getOrderGoodTypes();
        }
        return goodInfoList;
    }

    /**
     * Must be called before loadSendOrder and any other method that reads currentOrder.
     */
    public void setSendOrder(SendOrderBean sendOrderBean) {
        currentOrder = sendOrderBean;
    }
}
