/*
 * Keeps the state of one send order for its detail screen and runs that screen's network calls.
 * Each load method builds an RxJava chain from ApiManager or BillCodeSourceManager and maps the
 * reply, throwing ExecuteException when the reply code is not "200". It then hands the chain and
 * its observer to the inherited execute. Results land in fields (the order, photo entries,
 * insurance rows, couriers, route details, a billing URL) that the getters expose afterwards.
 * setSendOrder has to run first, because most calls read sendOrder. The photo list keeps an empty
 * trailing entry as the slot for the next photo while it has fewer than maxPhotoCount entries.
 */
package com.sf.business.module.send.detail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.CooperativeCourierExpressBrandBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.order.CancelOrderBean;
import com.sf.api.bean.order.CheckBusinessPeakBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.RouterDetailRequestBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.UpdateOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.SendCollectBean;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.billcode.cache.BillCodeSourceManager;
import app.util2.FileUtils;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendDetailModel extends TaskExecutor {


    /**
     * Replaced by the server's copy in loadSendOrderDetail and submitSendOrder. loadInsuranceFees
     * is the only method that checks it for null before use; the others that read it dereference
     * it directly.
     */
    private SendOrderBean sendOrder;
    /**
     * Set to true when loadSendOrderDetail builds photo entries from stored keys, which still lack
     * a download URL. loadImageUrls sets it back to false after it fills those URLs.
     */
    private boolean needUpload;
    /**
     * Stored photos carry their key in both imagePath and cosKey. The last entry is an empty
     * placeholder for the next photo while the list is below maxPhotoCount.
     */
    private List<UploadImageData> imageList;
    private List<OrderGoodInfoBean> goodInfoList;
    /**
     * Counts the placeholder too: 7 stored photos give 8 entries including a placeholder, while 8
     * stored photos give 8 entries without one.
     */
    private int maxPhotoCount = 8;
    /**
     * Created once here and afterwards only cleared and refilled, so a list obtained from
     * getInsuranceFeeList stays the live one.
     */
    private List<ValueInsuranceFeeBean> insuranceFeeList;
    private List<RouterDetailBean> routerDetails;
    private String billingStandardsUrl;

    public SendDetailModel() {
        insuranceFeeList = new ArrayList<>();
        new HashMap<>();
    }

    /**
     * Deselects one row and also drops the order's chosen insurance, so buildUpdateOrderBean sends
     * none unless it is set again.
     */
    private void clearInsurance(ValueInsuranceFeeBean data) {
        sendOrder.valueInsuranceFee = null;
        data.mIsSelect = false;
        data.declaredValue = null;
        data.mInsuranceCost = 0;
    }

    /**
     * Uses the order code of the passed bean, not the model's sendOrder. The observer receives the
     * QR code as a Bitmap.
     */
    public void loadOrderImage(SendOrderBean sendOrderBean, ExecuteObserver<Bitmap> eObserver) {
        execute(ApiManager.getInstance().getEOrderApi().createOrderQrCode(sendOrderBean.orderCode), eObserver);
    }

    /**
     * fetchRemoteDetail takes the bill code first and the express code second, the reverse of this
     * method's parameter order.
     */
    public void queryBillCodeDetail(String expressCode, String billCode, String collNo, ExecuteObserver<BillCodeSourceDetailBean> eObserver) {
        execute(BillCodeSourceManager.getInstance().fetchRemoteDetail(billCode, expressCode, collNo), eObserver);
    }

    public void loadBillingStandardsUrl(ExecuteObserver<Boolean> eObserver) {
        // A cached URL needs no request
        io.reactivex.Observable<Boolean> observable = !TextUtils.isEmpty(billingStandardsUrl) ? io.reactivex.Observable.just(true) : ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(res -> {
            // The first dictionary entry labelled mail_billing_standards_url wins. Its value is
            // cached for later calls and for getBillingStandardsUrl.
            if ("200".equals(res.code) && !CollectionUtils.isEmptyCollection(res.data)) {
                for (DictTypeBean dictTypeBean : res.data) {
                    if ("mail_billing_standards_url".equals(dictTypeBean.dictLabel)) {
                        billingStandardsUrl = dictTypeBean.dictValue;
                        return true;
                    }
                }
            }
            // Reached on a non-"200" code, an empty list, or a list without that label, so a "200"
            // reply can still end in an error carrying the server message.
            throw new ExecuteException(-10001, res.msg);
        });
        execute(observable, eObserver);
    }
    /**
     * Refreshes sendOrder from the server using its current order code and bill code. The order
     * query runs only when loadTopBillSources reports true; false becomes an error with a retry
     * message.
     */
    public void loadSendOrderDetail(ExecuteObserver<SendOrderBean> eObserver) {
        io.reactivex.Observable<SendOrderBean> observable = BillCodeSourceManager.getInstance().loadTopBillSources(false).flatMap(aBoolean -> {
            if (!aBoolean) {
                throw new ExecuteException(-10001, "加载失败，请重试");
            }
            return ApiManager.getInstance().getEOrderApi().queryOrderByCodeOrBill(sendOrder.orderCode, sendOrder.billCode);
        }).map(res -> {
                    if (!"200".equals(res.code)) {
                        throw new ExecuteException(-10001, res.msg);
                    }
                    // The whole order is replaced, so local edits to the previous sendOrder object
                    // do not carry over.
                    sendOrder = res.data;
                    if (sendOrder.goodInfo != null) {
                        // Copies the order's type into its goods info.
                        sendOrder.goodInfo.orderType = sendOrder.orderType;
                    }
                    // When the reply has no sourceBean, one is built from the order's flat fields,
                    // so getters such as getExpressBrandCode and getStationBillSourceId read the
                    // same values. The brand icon and name fall back to "" when
                    // BillCodeSourceManager finds no brand for the code.
                    if ((sendOrder.sourceBean == null)) {
                        BillCodeSourceBean bean = new BillCodeSourceBean();
                        bean.billSourceType = sendOrder.billSourceType;
                        bean.stationBillSourceId = sendOrder.billSourceId;
                        bean.expressBrandCode = sendOrder.expressBrandCode;
                        bean.apiExpressSiteCode = sendOrder.apiExpressSiteCode;
                        bean.account = sendOrder.account;
                        bean.expressBrandIconUrl = BillCodeSourceManager.getInstance().findByExpressBrandCode(bean.expressBrandCode) == null ? "" : BillCodeSourceManager.getInstance().findByExpressBrandCode(bean.expressBrandCode).expressBrandIconUrl;
                        bean.expressBrandName = BillCodeSourceManager.getInstance().findByExpressBrandCode(bean.expressBrandCode) == null ? "" : BillCodeSourceManager.getInstance().findByExpressBrandCode(bean.expressBrandCode).expressBrandName;
                        sendOrder.sourceBean = bean;
                    }
                    // The photo list is rebuilt only when the order has stored photo keys;
                    // otherwise imageList keeps its earlier value. Each key becomes an entry
                    // already marked uploaded, and its imagePath later lets loadImageUrls attach
                    // the download URL.
                    if (sendOrder.goodInfo != null && !CollectionUtils.isEmptyCollection(sendOrder.goodInfo.photoKeyList)) {
                        imageList = new ArrayList<>();
                        for (String photoKey : sendOrder.goodInfo.photoKeyList) {
                            UploadImageData data = new UploadImageData();
                            data.isUpload = true;
                            data.imagePath = photoKey;
                            data.cosKey = photoKey;
                            imageList.add(data);
                        }
                        // For example, 3 keys give 3 entries plus one placeholder, while 8 keys
                        // give no placeholder.
                        if (imageList.size() < maxPhotoCount) {
                            imageList.add(new UploadImageData());
                        }
                        needUpload = true;
                    }
                    sendOrder = res.data;
                    return sendOrder;
                }
        );
        execute(observable, eObserver);
    }

    /**
     * Unlike the other calls, a failure here carries the server's own code in the ExecuteException
     * rather than -10001.
     */
    public void loadDevicePnp(ExecuteObserver<DevicePnpBean> eObserver) {
        io.reactivex.Observable<DevicePnpBean> observable = ApiManager.getInstance().getEMonitorApi().checkBindPageProp().map(res -> {
            if (!"200".equals(res.code)) {
                throw new ExecuteException(res.code, res.msg);
            }
            return res.data;
        });
        execute(observable, eObserver);
    }

    public void loadInsuranceFees(ExecuteObserver<List<ValueInsuranceFeeBean>> eObserver) {
        // Returns without calling execute, so the observer gets no callback at all.
        if (sendOrder == null) {
            Logger.error("sendOrderBean is null");
            return;
        }
        io.reactivex.Observable<List<ValueInsuranceFeeBean>> observable = ApiManager.getInstance().getEOrderApi().queryValueInsuranceFees(ValueInsuranceFeeBean.Body.createRequestBody(sendOrder)).map(res -> {
            if (!"200".equals(res.code)) {
                throw new ExecuteException(-10001, res.msg);
            }
            // Clearing first keeps repeated loads from piling up rows. Since mergeInsuranceFees
            // adds each reply row once, the list ends with as many rows as the reply had.
            insuranceFeeList.clear();
            mergeInsuranceFees(res.data);
            return insuranceFeeList;
        });
        execute(observable, eObserver);
    }

    public void loadCourierList(ExecuteObserver<Boolean> eObserver) {
        io.reactivex.Observable<Boolean> observable = ApiManager.getInstance().getStationApi().listCooperativeBrands().map(res -> {
            if (!"200".equals(res.code)) {
                throw new ExecuteException(-10001, res.msg);
            }
            // A fresh list is made each time. After a successful but empty reply, getCourierList
            // therefore returns an empty list rather than null, and the observer gets false.
            courierList = new ArrayList<>();
            if (res.data == null || CollectionUtils.isEmptyCollection(res.data)) {
                return false;
            }
            // A non-selected "no courier" entry is put first, ahead of the couriers of all brands,
            // which are flattened in reply order.
            CourierInfoBean nullCourier = new CourierInfoBean();
            nullCourier.setSelected(false);
            nullCourier.courierName = "本次寄件不选中快递员";
            courierList.add(0, nullCourier);
            for (CooperativeCourierExpressBrandBean courierExpressBrandBean : res.data) {
                courierList.addAll(courierExpressBrandBean.courierVOS);
            }
            return true;
        });
        execute(observable, eObserver);
    }


    /**
     * Changed only through setModified and read only through isModified; no other method of the
     * model touches it.
     */
    private boolean modified = false;

    /**
     * Builds insuranceFeeList in the reply's order and marks as selected the row that matches the
     * order's saved insurance. Without saved insurance, the rows are taken as they come.
     */
    private void mergeInsuranceFees(List<ValueInsuranceFeeBean> feeBeans) {
        if (sendOrder.valueInsuranceFee == null) {
            insuranceFeeList.addAll(feeBeans);
            return;
        }
        for (ValueInsuranceFeeBean valueInsuranceFeeBean : feeBeans) {
            Logger.info("sendOrderBean.valueInsuranceFee.vasCode = " + sendOrder.valueInsuranceFee.vasCode + " valueInsuranceFeeBean.vasCode = " + valueInsuranceFeeBean.vasCode);
            // An offered IN02 row stands for the saved code when the order holds IN21 or IN02. For
            // example, with saved IN21 and offered IN02, the row is renamed IN21 and then matches
            // below.
            boolean isHighValue = ("IN21".equals(sendOrder.valueInsuranceFee.vasCode) || "IN02".equals(sendOrder.valueInsuranceFee.vasCode)) && "IN02".equals(valueInsuranceFeeBean.vasCode);
            if (isHighValue) {
                valueInsuranceFeeBean.vasCode = sendOrder.valueInsuranceFee.vasCode;
            }
            valueInsuranceFeeBean.mIsSelect = valueInsuranceFeeBean.vasCode.equals(sendOrder.valueInsuranceFee.vasCode);
            if (!valueInsuranceFeeBean.mIsSelect) {
                insuranceFeeList.add(valueInsuranceFeeBean);
            } else {
                // The selected row takes the order's declared value. Its cost comes from the cost
                // detail whose item name equals the row's vasName, or from the high-value
                // insurance item in the IN02/IN21 case. The loop does not stop early, so the last
                // matching cost detail wins.
                valueInsuranceFeeBean.declaredValue = sendOrder.valueInsuranceFee.declaredValue;
                for (SendOrderBean.CostDetailBean costDetail : sendOrder.costDetails) {
                    boolean isCost = isHighValue && "保价（高价值）".equals(costDetail.costIem);
                    if (costDetail.costIem.equals(valueInsuranceFeeBean.vasName) || isCost) {
                        valueInsuranceFeeBean.mInsuranceCost = StringUtil2.roundToDouble(costDetail.amount, 2, 1);
                    }
                }
                // The order now points at the same object as the list row, so later edits to that
                // row show in the order and in the next update request.
                sendOrder.valueInsuranceFee = valueInsuranceFeeBean;
                insuranceFeeList.add(valueInsuranceFeeBean);
            }
        }
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setPaymentType(PaymentTypeBean paymentType) {
        this.paymentType = paymentType;
    }

    public void setSendOrder(SendOrderBean sendOrder) {
        this.sendOrder = sendOrder;
    }

    /**
     * Does nothing while the old insurance service switch is on. Otherwise each row is handled on
     * its own: position -1 with a null fee clears every row and the order's insurance. Without a
     * forced refresh, a selected row is cleared. Any other row is selected only when its index
     * equals position, and then copies the fee's values. Example with row 0 selected and no force:
     * picking 1 clears row 0 and selects row 1, while picking 0 clears row 0 and leaves row 1
     * unselected, so a second tap deselects.
     */
    public void selectInsuranceFee(int position, ValueInsuranceFeeBean insuranceFee, boolean isForceRefresh) {
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            return;
        }
        for (int i = 0; i < insuranceFeeList.size(); i++) {
            ValueInsuranceFeeBean data = insuranceFeeList.get(i);
            if (position == -1 && insuranceFee == null) {
                Logger.info("选择其他类别，刷新数据");
                clearInsurance(data);
            } else if (data.mIsSelect && !isForceRefresh) {
                clearInsurance(data);
            } else {
                data.mIsSelect = i == position;
                data.declaredValue = i == position ? insuranceFee.declaredValue : null;
                data.mInsuranceCost = i == position ? insuranceFee.mInsuranceCost : 0;
                data.labelInsuranceString = i == position ? insuranceFee.labelInsuranceString : "";
            }
        }
    }

    /**
     * buildUpdateOrderBean runs when this method is called, because Observable.just takes a ready
     * value. An exception there therefore reaches the caller directly instead of the observer.
     */
    public void submitSendOrder(ExecuteObserver<SendOrderBean> eObserver) {
        execute(io.reactivex.Observable.just(buildUpdateOrderBean()).flatMap(updateOrderBean -> {
            List<UploadImageData> imageList = getImageList();
            // More than one entry means at least one photo besides the placeholder. Only entries
            // with a cosKey are sent, so the placeholder and photos without a key are skipped.
            // With a single entry, the goods info keeps its existing key list.
            if (imageList.size() > 1) {
                List<String> photoKeys = new ArrayList<>();
                FileUtils.getUploadSubDirPath("/e-sendOrder");
                for (UploadImageData uploadImageData : imageList) {
                    if (uploadImageData.cosKey != null) {
                        photoKeys.add(uploadImageData.cosKey);
                    }
                }
                // goodInfo is the order's own object, so sendOrder sees the new key list too.
                updateOrderBean.goodInfo.photoKeyList = photoKeys;
            }
            return ApiManager.getInstance().getEOrderApi().updateOrder(updateOrderBean);
        }).map(res -> {
            if (!"200".equals(res.code)) {
                throw new ExecuteException(-10001, res.msg);
            }
            sendOrder = res.data;
            return sendOrder;
        }), eObserver);
    }

    /**
     * Writes the path into the last entry, taken as the placeholder, then appends a new
     * placeholder while under the cap: [a, b, empty] becomes [a, b, path, empty]. The list must be
     * non-empty beforehand, as getImageList ensures; with a null or empty list the get call fails.
     */
    public void setPhotoPath(String photoPath) {
        int indexText = CollectionUtils.isEmptyCollection(imageList) ? 0 : imageList.size() - 1;
        imageList.get(indexText).filePath = photoPath;
        if (imageList.size() < maxPhotoCount) {
            imageList.add(new UploadImageData());
        }
    }

    public void cancelOrder(ExecuteObserver<Boolean> eObserver) {
        CancelOrderBean body = new CancelOrderBean();
        body.orderCode = sendOrder.orderCode;
        io.reactivex.Observable<Boolean> observable = ApiManager.getInstance().getEOrderApi().cancelOrder(body).map(baseResultBean -> {
            if (!"200".equals(baseResultBean.code)) {
                throw new ExecuteException(-10001, baseResultBean.msg);
            }
            return true;
        });
        execute(observable, eObserver);
    }

    public void checkBusinessPeak(ExecuteObserver<CheckBusinessPeakBean> eObserver) {
        io.reactivex.Observable<CheckBusinessPeakBean> observable = ApiManager.getInstance().getEOrderApi().checkBusinessPeak(sendOrder.createSendPlaceOrderBean(false)).map(res -> {
            if (!"200".equals(res.code)) {
                throw new ExecuteException(-10001, res.msg);
            }
            return res.data;
        });
        execute(observable, eObserver);
    }

    /**
     * Turns the reply code into a SendCollectBean outcome. "200" gives code 0; e-order_300_B_200
     * gives -1300 with the reply data as text; e-order_108_B_001 gives -1200 with the amount and a
     * formatted hint that shows the amount after the message. Two further codes become errors
     * -1201 and -1202, and any other code becomes an error with the server's code.
     */
    public void placeCollectOrder(SendOrderBean sendOrderBean, ExecuteObserver<SendCollectBean> eObserver) {
        io.reactivex.Observable<SendCollectBean> observable = ApiManager.getInstance().getEOrderApi().collectOrder(sendOrderBean).map(res -> {
            if ("200".equals(res.code)) {
                SendCollectBean collectBean = new SendCollectBean();
                collectBean.code = 0;
                return collectBean;
            } else if ("e-order_300_B_200".equals(res.code)) {
                SendCollectBean collectBean = new SendCollectBean();
                collectBean.data = (String) res.data;
                collectBean.hint = res.msg;
                collectBean.code = -1300;
                return collectBean;
            } else if ("e-order_108_B_001".equals(res.code)) {
                SendCollectBean collectBean = new SendCollectBean();
                // The data must be a Double here and a String in the -1300 case. A failed cast
                // inside map reaches the observer as an error.
                collectBean.data = String.valueOf((Double) res.data);
                collectBean.hint = String.format("%s\n\n<font color='#000000' size='40px'>￥ %s</font>", res.msg, res.data);
                collectBean.code = -1200;
                return collectBean;
            } else if ("ant-finance_400_B_106".equals(res.code)) {
                throw new ExecuteException(-1201, res.msg);
            } else if ("e-order_102_B_004".equals(res.code)) {
                throw new ExecuteException(-1202, res.msg);
            }
            throw new ExecuteException(res.code, res.msg);
        });
        execute(observable, eObserver);

    }

    /**
     * Copies what the server update takes from sendOrder. goodInfo is shared, not copied, so the
     * goods type and specification changes below alter the order's goods info as well.
     */
    public UpdateOrderBean buildUpdateOrderBean() {
        UpdateOrderBean updateOrderBean = new UpdateOrderBean();
        updateOrderBean.orderCode = sendOrder.orderCode;
        updateOrderBean.expressBrandCode = getExpressBrandCode();
        updateOrderBean.goodInfo = sendOrder.goodInfo;
        // When free input is enabled, the typed content is sent as the goods type.
        if (updateOrderBean.goodInfo.isEnableInput()) {
            updateOrderBean.goodInfo.goodType = sendOrder.goodInfo.inputContent;
        }
        updateOrderBean.productCode = sendOrder.expressProduct == null ? null : sendOrder.expressProduct.code;
        updateOrderBean.paymentType = sendOrder.paymentType;
        updateOrderBean.packingFeeList = sendOrder.packingFeeList;
        updateOrderBean.signReturnFee = sendOrder.signReturnFee;
        updateOrderBean.valueInsuranceFee = sendOrder.valueInsuranceFee;
        updateOrderBean.freshInsuranceFee = sendOrder.freshInsuranceFee;
        if (updateOrderBean.goodInfo != null) {
            // An empty specification list is sent as null.
            if (CollectionUtils.isEmptyCollection(updateOrderBean.goodInfo.specificationList)) {
                updateOrderBean.goodInfo.specificationList = null;
            }
        }
        // An empty account, site code, bill source type or source id is sent as null rather than
        // as an empty string.
        if (sendOrder.sourceBean != null) {
            updateOrderBean.account = TextUtils.isEmpty(sendOrder.sourceBean.account) ? null : sendOrder.sourceBean.account;
            updateOrderBean.apiExpressSiteCode = TextUtils.isEmpty(sendOrder.sourceBean.apiExpressSiteCode) ? null : sendOrder.sourceBean.apiExpressSiteCode;
        }
        updateOrderBean.billSourceType = TextUtils.isEmpty(sendOrder.sourceBean.billSourceType) ? null : sendOrder.sourceBean.billSourceType;
        updateOrderBean.billSourceId = !TextUtils.isEmpty(sendOrder.sourceBean.stationBillSourceId) ? sendOrder.sourceBean.stationBillSourceId : null;
        return updateOrderBean;
    }

    public String getBillingStandardsUrl() {
        return billingStandardsUrl;
    }

    /**
     * Resolves one storage key to its download URL.
     */
    public void loadImageUrl(String filePath, ExecuteObserver<String> eObserver) {
        io.reactivex.Observable<String> observable = ApiManager.getInstance().getEStorageApi().getCosDownloadUrl(filePath).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return result.data.cosUrl;
        });
        execute(observable, eObserver);
    }


    /**
     * Each returned key is matched against the entries' imagePath values, which
     * loadSendOrderDetail set to the keys; the placeholder has no imagePath and does not match.
     * needUpload is cleared once the URLs are filled.
     */
    public void loadImageUrls(String[] filePath, ExecuteObserver<Boolean> eObserver) {
        io.reactivex.Observable<Boolean> observable = ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(filePath).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            for (CosUploadBean data : result.data) {
                for (UploadImageData imageData : imageList) {
                    if (data.cosKey.equals(imageData.imagePath)) {
                        imageData.imageUrl = data.cosUrl;
                    }
                }
            }
            needUpload = false;
            return true;
        });
        execute(observable, eObserver);
    }


    /**
     * Null until loadCourierList gets a "200" reply.
     */
    private List<CourierInfoBean> courierList = null;
    private PaymentTypeBean paymentType;


    public List<CourierInfoBean> getCourierList() {
        return courierList;
    }


    /**
     * Prefers the bill source's brand and falls back to the order's own brand code when there is
     * no source.
     */
    public String getExpressBrandCode() {
        return sendOrder.sourceBean != null ? sendOrder.sourceBean.expressBrandCode : sendOrder.expressBrandCode;
    }


    public String getApiExpressSiteCode() {
        return sendOrder.sourceBean != null ? sendOrder.sourceBean.apiExpressSiteCode : null;
    }

    /**
     * Loaded from BillCodeSourceManager on the first call and cached; a null result is fetched
     * again on the next call.
     */
    public List<OrderGoodInfoBean> getGoodInfoList() {
        if (goodInfoList == null) {
            goodInfoList = BillCodeSourceManager.getInstance().getOrderGoodTypes();
        }
        return goodInfoList;
    }

    /**
     * Gives the index where the next photo goes: the last index when the last entry has no file
     * path, otherwise the list size. For [a, b, empty] that is 2; a null or empty list gives 0.
     */
    public int getNextPhotoIndex() {
        if (!CollectionUtils.isEmptyCollection(imageList)) {
            int listIndex = imageList.size();
            return TextUtils.isEmpty(imageList.get(listIndex - 1).filePath) ? listIndex - 1 : listIndex;
        }
        return 0;
    }

    public List<ValueInsuranceFeeBean> getInsuranceFeeList() {
        return insuranceFeeList;
    }

    public List<RouterDetailBean> getRouterDetails() {
        return routerDetails;
    }


    /**
     * Queries the route using the order's brand code and bill code. The result is copied into a
     * new routerDetails list, which getRouterDetails returns.
     */
    public void loadRouterDetails(ExecuteObserver<List<RouterDetailBean>> eObserver) {
        RouterDetailRequestBean.Body body = new RouterDetailRequestBean.Body();
        body.expressBrandCode = sendOrder.expressBrandCode;
        body.billCode = sendOrder.billCode;
        io.reactivex.Observable<List<RouterDetailBean>> observable = ApiManager.getInstance().getEOrderApi().queryRouterDetails(body).map(res -> {
            if (!"200".equals(res.code)) {
                throw new ExecuteException(-10001, res.msg);
            }
            routerDetails = new ArrayList<>();
            routerDetails.addAll(res.data);
            return routerDetails;
        });
        execute(observable, eObserver);
    }

    public PaymentTypeBean getPaymentType() {
        return paymentType;
    }

    public SendOrderBean getSendOrder() {
        return sendOrder;
    }

    public String getStationBillSourceId() {
        return sendOrder.sourceBean != null ? sendOrder.sourceBean.stationBillSourceId : null;
    }

    public String getBillSourceType() {
        return sendOrder.sourceBean != null ? sendOrder.sourceBean.billSourceType : null;
    }

    /**
     * Creates the list with one placeholder when it is null, so a list built here holds just that
     * placeholder.
     */
    public List<UploadImageData> getImageList() {
        if (imageList == null) {
            imageList = new ArrayList<>();
            imageList.add(new UploadImageData());
        }
        return imageList;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public boolean isModified() {
        return modified;
    }
}
