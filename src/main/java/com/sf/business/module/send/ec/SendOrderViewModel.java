/*
 * Backs a send-order screen by holding a shared order list, lazily created cache entities per key,
 * a tab code, two tag lists and two URLs fetched from a dictionary. Most methods wrap a server
 * call in an Observable and map its response envelope: a code of "200" yields the data, and any
 * other code throws ExecuteException carrying the server code and message to the caller's
 * observer. Selection survives a reload because queryOrders marks the new page against the orders
 * currently in orderList. This only works if clearOrders has not already emptied that list.
 */
package com.sf.business.module.send.ec;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.dy.DyLastResultBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.ElectronicCommerceTypeEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.barcode.BarcodeBitmaps;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SendOrderViewModel extends TaskExecutor {
    /**
     * Returned directly by getOrderList, so callers add to and read this same list, and the
     * selected flags read by getSelectedOrders and markSelectedOrders live on its elements.
     */
    private List<SendOrderBean> orderList = new Vector<>();
    /**
     * Entries are created on first request in getCacheEntity and are never removed here.
     */
    private Map<String, DataCacheEntity<SendOrderBean>> entityCache = new HashMap<>();
    private String tabCode;
    /**
     * Null or empty means the next getPriceDetailUrl call goes to the server; once set, later
     * calls emit this value without a request.
     */
    private String priceDetailUrl;
    private String returnNoticeUrl;

    /**
     * Rebuilt in place by buildPrimaryTags, so any holder of this reference sees the new contents.
     */
    public List<SpecialTagEntity> primaryTags = new ArrayList<>();

    public List<SpecialTagEntity> secondaryTags = new ArrayList<>();

    public SendOrderViewModel() {
        new ArrayList<>();
    }

    /**
     * Maps a "200" response to its data; any other code becomes an ExecuteException with the
     * server code and message.
     */
    public void loadDyLastResult(ExecuteObserver<DyLastResultBean> observer) {
        Observable<DyLastResultBean> single = ApiManager.getInstance().getEBeaconApi().getDyLastResult()
                .map(bean -> {
                    if ("200".equals(bean.code)) return bean.data;
                    throw new ExecuteException(bean.code, bean.msg);
                });
        execute(single, observer);
    }

    /**
     * 清空数据
     */
    public void clearOrders() {
        // Removing the orders also drops their selected flags, so a query that runs after this
        // call marks nothing as selected.
        if (!orderList.isEmpty()) orderList.clear();
    }

    public String getTabCode() {
        return tabCode;
    }

    /**
     * Gives the same instance for repeated keys, for example first "a" creates and stores an
     * entity, and a second "a" returns that stored one.
     */
    public DataCacheEntity<SendOrderBean> getCacheEntity(String key) {
        DataCacheEntity<SendOrderBean> entity;
        if (entityCache.containsKey(key)) {
            entity = entityCache.get(key);
        } else {
            entity = new DataCacheEntity<>();
            entityCache.put(key, entity);
        }
        return entity;
    }

    public List<SendOrderBean> getOrderList() {
        return orderList;
    }

    //获取已经选中的订单
    public List<SendOrderBean> getSelectedOrders() {
        // Returns null rather than an empty list when orderList is empty, and an empty list when
        // orders exist but none is selected, so callers must handle both.
        List<SendOrderBean> selectedOrders = null;
        if (!CollectionUtils.isEmptyCollection(getOrderList())) {
            selectedOrders = new ArrayList<>();
            for (SendOrderBean bean : getOrderList()) {
                if (bean.selected) selectedOrders.add(bean);
            }
        }
        return selectedOrders;
    }

    /**
     * The first tag starts selected, so ["x","y"] gives x selected and y not. An empty array
     * leaves the list empty with nothing selected, and a null array throws NullPointerException on
     * length.
     */
    public List<SpecialTagEntity> buildPrimaryTags(String[] stringArray) {
        primaryTags.clear();
        for (int i = 0; i < stringArray.length; i++) {
            SpecialTagEntity specialTagEntity = new SpecialTagEntity();
            specialTagEntity.tagName = stringArray[i];
            if (i == 0) {
                specialTagEntity.isSelected = true;
            }
            primaryTags.add(specialTagEntity);
        }
        return primaryTags;
    }


    /**
     * Same rule as buildPrimaryTags, applied to secondaryTags.
     */
    public List<SpecialTagEntity> buildSecondaryTags(String[] stringArray) {
        secondaryTags.clear();
        for (int i = 0; i < stringArray.length; i++) {
            SpecialTagEntity specialTagEntity = new SpecialTagEntity();
            specialTagEntity.tagName = stringArray[i];
            if (i == 0) {
                specialTagEntity.isSelected = true;
            }
            secondaryTags.add(specialTagEntity);
        }
        return secondaryTags;
    }

    /**
     * 生成条码位图
     */
    void createCodeBitmap(String orderCode, ExecuteObserver<Bitmap> observer) {
        // Width and height come from the dp_350 and dp_100 dimension resources converted to
        // pixels. Any exception thrown while encoding orderCode as Code 128 reaches the observer
        // as an error through RxJava's create.
        Observable<Bitmap> single = Observable.create(s -> {
            int width = ViewUtils.getDimenPixelSize(R.dimen.dp_350);
            int height = ViewUtils.getDimenPixelSize(R.dimen.dp_100);
            s.onNext(BarcodeBitmaps.createCode128Bitmap(orderCode, width, height));
        });
        execute(single, observer);
    }

    /**
     * 提交收件信息并返回支付结果
     */
    public void submitPayment(SendOrderBean.CollectBody body, ExecuteObserver<SendOrderBean.SendPayResponse> observer) {
        // Server code "e-order_102_B_105" is turned into the numeric code -2100 so the observer
        // can tell it apart. Other failures keep the server's own code.
        Observable<SendOrderBean.SendPayResponse> single = ApiManager.getInstance().getEOrderApi().requestBatchPaymentUrl(body)
                .map(bean -> {
                    if ("200".equals(bean.code))
                        return bean.data;
                    if ("e-order_102_B_105".equals(bean.code)) {
                        throw new ExecuteException(-2100, bean.msg);
                    }
                    throw new ExecuteException(bean.code, bean.msg);
                });
        execute(single, observer);
    }

    /**
     * 获取收款二维码
     */
    public void loadPaymentQrCode(SendOrderBean obj, ExecuteObserver<Bitmap> observer) {
        // The Observable from the API is passed through as is, with no envelope check.
        Observable<Bitmap> loadPaymentQrCode = ApiManager.getInstance().getEOrderApi().createOrderQrCode(obj.orderCode);
        execute(loadPaymentQrCode, observer);
    }

    public void refreshBillCodeSourcesQuietly() {
        // Both outcomes are ignored, so a failed refresh is silent to the caller.
        execute(BillCodeSourceManager.getInstance().loadAllBrandSources(false), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {

            }

            @Override
            protected void onSuccess(Boolean obj) throws Exception {
            }
        });
    }

    /**
     * 查询订单列表
     */
    public void queryOrders(SendOrderRequestBean requestBean, ExecuteObserver<List<SendOrderBean>> observer) {
        // The page is copied into a fresh list, so an absent or empty data list gives an empty
        // result rather than null. A null data object throws inside map and reaches the observer
        // as an error.
        Observable<List<SendOrderBean>> single = ApiManager.getInstance().getEOrderApi().queryOrderPage(requestBean)
                .map(bean -> {
                    if ("200".equals(bean.code)) {
                        List<SendOrderBean> list = new ArrayList<>();
                        if (!CollectionUtils.isEmptyCollection(bean.data.list)) list.addAll(bean.data.list);
                        //标记之前已选中的订单状态
                        markSelectedOrders(list);
                        long total = bean.data.total;
                        return list;
                    } else {
                        throw new ExecuteException(bean.code, bean.msg);
                    }
                });
        execute(single, observer);
    }

    public void getPriceDetailUrl(ExecuteObserver<String> observer) {
        Observable<String> single;
        // Short-circuits to the cached value, so the dictionary query runs at most until one
        // non-empty value is stored.
        if (!TextUtils.isEmpty(priceDetailUrl)) {
            single = Observable.just(priceDetailUrl);
        } else {
            single = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                    .map(bean -> {
                        if ("200".equals(bean.code) && !CollectionUtils.isEmptyCollection(bean.data)) {
                            for (DictTypeBean it : bean.data) {
                                if ("price_detail_url".equals(it.dictLabel)) {
                                    // The assignment both caches the value and returns it. An
                                    // empty value is returned but still counts as missing on the
                                    // next call.
                                    return (priceDetailUrl = it.dictValue);
                                }
                            }
                        }
                        // Reached when the code is not "200", the list is empty, or no entry has
                        // the label price_detail_url, so all three give -10001 with the server
                        // message.
                        throw new ExecuteException(-10001, bean.msg);
                    });
        }
        execute(single, observer);
    }

    /**
     * Same caching scheme as getPriceDetailUrl, but for the entry labeled return_notice_url.
     */
    public void getReturnNoticeUrl(ExecuteObserver<String> observer) {
        Observable<String> single;
        if (!TextUtils.isEmpty(returnNoticeUrl)) {
            single = Observable.just(returnNoticeUrl);
        } else {
            single = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                    .map(bean -> {
                        if ("200".equals(bean.code) && !CollectionUtils.isEmptyCollection(bean.data)) {
                            for (DictTypeBean it : bean.data) {
                                if ("return_notice_url".equals(it.dictLabel)) {
                                    return (returnNoticeUrl = it.dictValue);
                                }
                            }
                        }
                        throw new ExecuteException(-10001, bean.msg);
                    });
        }
        execute(single, observer);
    }

    /**
     * 标记之前已选中的订单状态
     */
    public void markSelectedOrders(List<SendOrderBean> list) {
        // Matches by orderCode against the currently selected orders, so with A selected and a new
        // page of A and B, only the new A gets selected=true. An old order with a null code never
        // matches, and flags already set on new orders are never cleared. getSelectedOrders builds
        // a new list on each call.
        if (!CollectionUtils.isEmptyCollection(getSelectedOrders())) {
            List<SendOrderBean> orders = getSelectedOrders();
            for (SendOrderBean newOrder : list) {
                for (SendOrderBean oldOrder : orders) {
                    String orderCode = oldOrder.orderCode;
                    if (orderCode != null && orderCode.equals(newOrder.orderCode)) {
                        newOrder.selected = true;
                    }
                }
            }
        }
    }

    /**
     * 加载电商退货平台配置并缓存
     */
    public void loadReturnPlatformConfig(ExecuteObserver<Boolean> observer) {
        // Hands the return_order_platform value to ElectronicCommerceTypeEntity's cache handler
        // and emits true. A missing entry or a non-"200" code gives -10001. This call subscribes
        // through RxHelper.subscribeIoToMain instead of execute.
        Observable<Boolean> observable = ApiManager.getInstance().getSystemApi().queryGlobalConfigs()
                .map(response -> {
                    if ("200".equals(response.code) && response.data != null && !CollectionUtils.isEmptyCollection(response.data)) {
                        for (DictTypeBean it : response.data) {
                            if ("return_order_platform".equals(it.dictLabel)) {
                                ElectronicCommerceTypeEntity.handleElectronicCommerceTypeEntityCache(it.dictValue);
                                return true;
                            }
                        }
                    }
                    throw new ExecuteException(-10001, response.msg);
                });
        RxHelper.subscribeIoToMain(observable, observer);
    }

    public void setTabCode(String tabCode){
        this.tabCode = tabCode;
    }
}
