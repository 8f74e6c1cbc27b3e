/*
 * Wraps the order and station API calls behind the send screen and keeps the state the screen
 * needs between calls. Each call runs through the inherited execute with the caller's observer.
 * Most map steps reject a response whose code is not "200" by throwing ExecuteException, which
 * reaches the observer as a failure. queryReminderTasks and loadCourierList also store their
 * results on the model for getPendingCount and getCourierList. Nothing here adds to orderList. It
 * is the live list from getOrderList, and markSelected, collectOrders and hasSfExpress read its
 * flags; collectOrders also reads the courier set through setCourier.
 */
package com.sf.business.module.send.send;

import android.graphics.Bitmap;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.CooperativeCourierExpressBrandBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.OpenDouyinReturnBusinessBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.location.LocationHelper2;
import app.barcode.BarcodeBitmaps;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.billcode.cache.BillCodeSourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds the send-order screen state: the loaded order list, per-order selection flags, the chosen
 * courier, the status tab lists and cache entries keyed by code. Selection lives only on each
 * SendOrderBean's selected flag, so getSelectedOrders rebuilds the selection from orderList on
 * every call.
 */
public class SendOrderModel extends TaskExecutor {
    // 当前状态页签
    private String tabCode;

    //订单列表
    private List<SendOrderBean> orderList = new Vector<>();
    //缓存
    private Map<String, DataCacheEntity<SendOrderBean>> mEntityCache = new HashMap<>();
    /**全选操作*/
    public String selectAllAction;
    /** 物流状态标签列表*/
    public List<SpecialTagEntity> logisticTabTags = new ArrayList<>();
    /** 打印状态标签列表*/
    public List<SpecialTagEntity> printTabTags = new ArrayList<>();
    /** 支付状态标签列表*/
    public List<SpecialTagEntity> paymentTabTags = new ArrayList<>();
    // 待办任务数量
    private int pendingCount = 0;
     // 本站揽件员
    private CourierInfoBean courier;
    // 揽件员列表
    private List<CourierInfoBean> courierList = null;

    /**
     * 查询订单
     */
    public void queryOrders(SendOrderRequestBean request, ExecuteObserver<List<SendOrderBean>> observer) {
        // The page's orders go to the observer without being stored on the model, and an empty
        // page yields an empty list rather than a failure.
        execute(ApiManager.getInstance()
                .getEOrderApi().queryOrderSummaryPage(request)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }

                    List<SendOrderBean> data = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(response.data.list)) {
                        data.addAll(response.data.list);
                    }

                    // Carries the selection over: each new order whose orderCode matches an order
                    // already ticked in orderList comes back with selected set, so a reloaded
                    // order keeps its tick.
                    markSelected(data);
                    long total = response.data.total;
                    return data;
                }), observer);
    }

    /**
     * 查询待处理任务
     */
    public void queryReminderTasks(ExecuteObserver<Boolean> observer) {
        // Asks for page 1, page size 50, unhandled tasks only.
        SendReminderTaskBean.TaskPageBody request = new SendReminderTaskBean.TaskPageBody();
        request.pageNumber = 1;
        request.pageSize = 50;
        request.handled = false;

        execute(ApiManager.getInstance()
                .getEOrderApi().queryReminderTasks(request)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }

                    // pendingCount becomes the number of tasks in this one returned page, or 0
                    // when the list is empty; the observer itself only receives true.
                    pendingCount = CollectionUtils.isEmptyCollection(response.data.list) ? 0 : response.data.list.size();
                    return true;
                }), observer);
    }

    /**
     * 刷新订单选中状态
     */
    public void markSelected(List<SendOrderBean> dst) {
        // When orderList is empty getSelectedOrders returns null, and when nothing is ticked it
        // returns an empty list; both cases end here and leave dst untouched.
        if (CollectionUtils.isEmptyCollection(getSelectedOrders())) {
            return;
        }

        List<SendOrderBean> selectedOrders = getSelectedOrders();

        //遍历所有订单，更新选中标记位
        for (SendOrderBean order : dst) {
            // Matching is by orderCode only, so a ticked order with a null code never matches.
            // Flags are only raised here, never cleared. Example: with A ticked in orderList and
            // dst holding new copies of A and B, A's copy gets selected = true and B is left as it
            // was.
            for (SendOrderBean selectedOrder : selectedOrders) {
                //匹配选中订单，把选中标记位设置为true
                if (selectedOrder.orderCode != null && selectedOrder.orderCode.equals(order.orderCode)) {
                    order.selected = true;
                }
            }
        }
    }

    /**
     * 查询订单数量
     */
    public void countOrders(SendOrderRequestBean request, ExecuteObserver<Integer> observer) {
        // The observer receives response.data as the count once the code check passes.
        execute(ApiManager.getInstance().getEOrderApi().countOrders(request)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }

                    return response.data;
                }), observer);
    }

    /**
     * 揽收订单
     */
    public void collectOrders(ExecuteObserver<String> observer) {
        // Builds one collect item per ticked order; with nothing ticked the request still goes out
        // with an empty items list.
        SendOrderBean.CollectBody request = new SendOrderBean.CollectBody();

        List<SendOrderBean.CollectRequest> sendItems = new ArrayList<>();
        if(!CollectionUtils.isEmptyCollection(getSelectedOrders())){
            for(SendOrderBean order:getSelectedOrders()){
                SendOrderBean.CollectRequest sendItem = new SendOrderBean.CollectRequest();
                // empNo is attached only when setCourier has given a non-null courier, and only to
                // orders whose brand code BillCodeSourceBean.isSF accepts; other items are sent
                // without it.
                if(courier != null && BillCodeSourceBean.isSF(order.expressBrandCode)){
                    sendItem.empNo = courier.empNo;
                }
                sendItem.orderCode = order.orderCode;
                sendItem.amountOnline = order.amountOnline;
                // Each item takes the location helper's current longitude and latitude at the
                // moment the request is built.
                sendItem.operateLongitude = LocationHelper2.getInstance().getLongitude();
                sendItem.operateLatitude = LocationHelper2.getInstance().getLatitude();
                sendItems.add(sendItem);
            }
        }

        request.items = sendItems;

        execute(ApiManager.getInstance().getEOrderApi().collectOrderFee(request)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }

                    String message = "";
                    // An empty failed list counts as full success even if the success list is also
                    // empty; otherwise an empty success list means all failed. Mixed results
                    // report both counts, e.g. 3 successful and 2 failed items give 揽收成功3单，揽收失败2单.
                    if (CollectionUtils.isEmptyCollection(response.data.failedItems)) {
                        message = "全部揽收成功";
                    } else if (CollectionUtils.isEmptyCollection(response.data.successfulItems)) {
                        message = "全部揽收失败";
                    } else {
                        message = String.format("揽收成功%s单，揽收失败%s单", response.data.successfulItems.size(), response.data.failedItems.size());
                    }

                    return message;
                }), observer);
    }

    /**
     * 确认揽收
     */
    public void confirmCollect(SendOrderBean request, ExecuteObserver<Boolean> observer) {
        // Collects a single order by its orderCode and reports true once the code check passes.
        execute(ApiManager.getInstance().getEOrderApi().collectOrderByCode(request.orderCode)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    return true;
                }), observer);
    }

    /**
     * 校验订单
     */
    public void verifyOrders(ExecuteObserver<Integer> observer) {
        // Unlike the other calls, this one checks response.success rather than the code string.
        // Success yields 200, and three specific server codes become the distinct numeric codes
        // 105002, 105003 and 105004, so the observer's onFail can tell them apart.
        execute(ApiManager.getInstance().getEOrderApi().queryOrderConfig()
                .map(response -> {
                    if (response.success) {
                        return 200;
                    } else {
                        if ("e-order_202_B_100".equals(response.code)) {
                            throw new ExecuteException(105002, response.msg);
                        } else if ("e-order_202_B_101".equals(response.code)) {
                            throw new ExecuteException(105003, response.msg);
                        } else if ("e-order_202_B_102".equals(response.code)) {
                            throw new ExecuteException(105004, response.msg);
                        } else {
                            // 其他状态不通过
                            throw new ExecuteException(0, response.msg);
                        }
                    }
                }), observer);
    }

    /**
     * 支付
     */
    public void payOrder(SendOrderBean.CollectBody request, ExecuteObserver<SendOrderBean.SendPayResponse> observer) {
        // Requests a batch payment URL for the given collect body and passes the response data to
        // the observer.
        execute(ApiManager.getInstance().getEOrderApi().requestBatchPaymentUrl(request)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        // This one server code becomes the local code -2100 so the observer can
                        // single it out; any other non-"200" code is passed on as the server gave
                        // it.
                        if ("e-order_102_B_105".equals(response.code)) {
                            // -2100 自定义状态
                            throw new ExecuteException(-2100, response.msg);
                        } else {
                            throw new ExecuteException(response.code, response.msg);
                        }
                    }

                    return response.data;
                }), observer);
    }

    /**
     * 获取订单图片
     */
    public void loadOrderBitmap(SendOrderBean request, ExecuteObserver<Bitmap> observer) {
        // The API's observable goes straight to the observer, with no response-code check or
        // mapping here.
        execute(ApiManager.getInstance().getEOrderApi().createOrderQrCode(request.orderCode), observer);
    }

    /**
     * 开启抖音退件业务
     */
    public void applyDouyinReturn(long stationId, ExecuteObserver<Boolean> observer) {
        // Sends the station id in the request body; true means the server answered "200".
        execute(ApiManager.getInstance().getStationApi().openDouyinReturnBusiness(new OpenDouyinReturnBusinessBean.Body(stationId))
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    return true;
                }), observer);
    }

    /**
     * 刷新后台单号源配置
     */
    public void refreshSetting(ExecuteObserver<Boolean> observer) {
        // Delegates to BillCodeSourceManager.loadAllBrandSources(false) and passes its Boolean
        // result to the observer unchanged.
        execute(BillCodeSourceManager.getInstance().loadAllBrandSources(false), observer);
    }

    /**
     * 刷新后台单号源配置
     */
    public void refreshSettingQuietly() {
        // Runs the same load as refreshSetting, but its observer's callbacks do nothing, so both
        // the result and any failure are dropped.
        execute(BillCodeSourceManager.getInstance().loadAllBrandSources(false), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }

    /**
     * 加载揽件员列表
     */
    public void loadCourierList(ExecuteObserver<Boolean> observer) {
        // Fetches the cooperative brands and flattens their couriers into courierList for
        // getCourierList.
        execute(ApiManager.getInstance().getStationApi().listCooperativeBrands()
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        // Any non-"200" code becomes -10001 in place of the server's code, and
                        // courierList keeps its previous value in that case.
                        throw new ExecuteException(-10001, response.msg);
                    }

                    // Replaced on each successful response, so an empty response leaves an empty
                    // list rather than null and the observer gets false; before the first success
                    // getCourierList returns null.
                    courierList = new ArrayList<>();
                    if (response.data != null && !CollectionUtils.isEmptyCollection(response.data)) {
                        // A placeholder entry is put first, unselected and carrying the no-courier
                        // label; only its name is set here.
                        CourierInfoBean defaultCourier = new CourierInfoBean();
                        defaultCourier.setSelected(false);
                        defaultCourier.courierName = "本次寄件不选中快递员";
                        courierList.add(0, defaultCourier);
                        // Couriers follow in response order, brand by brand; e.g. brands with 2
                        // and 3 couriers give a list of 6 with the placeholder at index 0.
                        for (CooperativeCourierExpressBrandBean info : response.data) {
                            courierList.addAll(info.courierVOS);
                        }
                        return true;
                    }
                    return false;
                }), observer);
    }

    /**
     * 是否存在顺丰订单
     */
    public boolean hasSfExpress() {
        // True as soon as one ticked order's brand code passes BillCodeSourceBean.isSF; false when
        // nothing is ticked or orderList is empty.
        if (!CollectionUtils.isEmptyCollection(getSelectedOrders())) {
            for (SendOrderBean info : getSelectedOrders()) {
                if (BillCodeSourceBean.isSF(info.expressBrandCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 设置揽件员
     */
    public void setCourier(CourierInfoBean courier) {
        // Read by collectOrders when it builds items; a null courier means no empNo is sent.
        this.courier = courier;
    }

    /**
     * 设置当前状态页签
     */
    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    /**
     * 重置放入缓存的信息
     */
    public void resetEntities() {
        // Each entity's onReset is called, but the entities stay in the map, so getCacheEntity
        // keeps returning the same instances.
        if (!CollectionUtils.isEmptyMap(mEntityCache)) {
            for (DataCacheEntity<SendOrderBean> cache : mEntityCache.values()) {
                cache.onReset();
            }
        }
    }

    /**
     * 清除订单列表
     */
    public void clearOrders() {
        // Clears in place, so callers holding the list from getOrderList see it emptied.
        if (!orderList.isEmpty()) {
            orderList.clear();
        }
    }

    /**
     * 全选或全不选
     */
    public void selectAll(boolean isSelect) {
        // Sets every order's flag to isSelect, so getSelectedOrders then returns either all of
        // orderList or an empty list.
        if (!CollectionUtils.isEmptyCollection(getOrderList())) {
            for (SendOrderBean order : getOrderList()) {
                order.selected = isSelect;
            }
        }
    }

    /**
     * 获取当前状态页签
     */
    public String getTabCode() {
        return tabCode;
    }

    /**
     * 获取揽件列表
     */
    public List<CourierInfoBean> getCourierList() {
        return courierList;
    }

    /**
     * 获取订单缓存
     */
    public DataCacheEntity<SendOrderBean> getCacheEntity(String code) {
        // Creates and stores an entity the first time a code is asked for; later calls with the
        // same code return that same instance.
        DataCacheEntity<SendOrderBean> entity;
        if (mEntityCache.containsKey(code)) {
            entity = mEntityCache.get(code);
        } else {
            entity = new DataCacheEntity<>();
            mEntityCache.put(code, entity);
        }

        return entity;
    }

    /**
     * 获取订单列表
     */
    public List<SendOrderBean> getOrderList() {
        // Returns the live list, not a copy; flags changed through it are what the selection
        // methods read.
        return orderList;
    }

    /**
     * 获取勾选的订单列表
     */
    public List<SendOrderBean> getSelectedOrders() {
        // Returns null for an empty orderList but an empty list when orders exist and none is
        // ticked, so callers check both through isEmptyCollection.
        if (!CollectionUtils.isEmptyCollection(getOrderList())) {
            List<SendOrderBean> orders = new ArrayList<>();
            for (SendOrderBean order : getOrderList()) {
                if (order.selected) {
                    orders.add(order);
                }
            }
            return orders;
        }

        return null;
    }

    //生成物流状态标签数据(SpecialTagEntity实体组成)
    public List<SpecialTagEntity> buildLogisticTabs(String[] tags) {
        // Clears and refills the logisticTabTags field and returns it. Only index 0 is set
        // selected, and an empty tags array leaves the list empty. Example: for three tags the
        // first is marked selected and the other two keep their default.
        logisticTabTags.clear();
        for (int i = 0; i < tags.length; i++) {
            SpecialTagEntity entity = new SpecialTagEntity();
            entity.tagName = tags[i];
            if (i == 0) {
                entity.isSelected = true;
            }
            logisticTabTags.add(entity);
        }
        // The returned list is the field itself, so a later rebuild also changes any list already
        // handed out.
        return logisticTabTags;
    }

    //生成打印状态标签数据(SpecialTagEntity实体组成)
    public List<SpecialTagEntity> buildPrintTabs(String[] tags) {
        // Same rule as buildLogisticTabs: cleared, rebuilt, first tag pre-selected.
        printTabTags.clear();
        for (int i = 0; i < tags.length; i++) {
            SpecialTagEntity entity = new SpecialTagEntity();
            entity.tagName = tags[i];
            if(i == 0){
                entity.isSelected = true;
            }
            printTabTags.add(entity);
        }
        return printTabTags;
    }

    //生成支付状态标签数据(SpecialTagEntity实体组成)
    public List<SpecialTagEntity> buildPaymentTabs(String[] tags) {
        // Same rule as buildLogisticTabs: cleared, rebuilt, first tag pre-selected.
        paymentTabTags.clear();
        for (int i = 0; i < tags.length; i++) {
            SpecialTagEntity entity = new SpecialTagEntity();
            entity.tagName = tags[i];
            if(i == 0){
                entity.isSelected = true;
            }
            paymentTabTags.add(entity);
        }
        return paymentTabTags;
    }

    /**
     * 获取待办任务数量
     */
    public int getPendingCount() {
        // Size of the last page read by queryReminderTasks; 0 until that call succeeds.
        return pendingCount;
    }


    /**
     * 生成快递单条码
     */
    void loadBarcode(String orderCode, ExecuteObserver<Bitmap> observer) {
        // Builds the bitmap inside an Observable so it runs through execute like the API calls;
        // width and height are the dp_350 and dp_100 dimension resources converted to pixels.
        execute(io.reactivex.Observable.create(emitter -> {
            Bitmap orderBarImage = BarcodeBitmaps.createCode128Bitmap(orderCode,
                    ViewUtils.getDimenPixelSize(R.dimen.dp_350),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_100));

            emitter.onNext(orderBarImage);
        }), observer);
    }
}
