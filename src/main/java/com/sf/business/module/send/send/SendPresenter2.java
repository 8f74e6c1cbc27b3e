/*
 * Presenter for the send-order list screen. Four category tabs (init, collect, sent, cancel) and
 * three sub-tab rows (payment, logistic, print) set fields on queryRequest and on printState and
 * paymentState. A per-category filter held in paymentInfoMap is laid over these when loadOrders
 * clones the query for one page. Pages go into the model's cache entity for the current tab code
 * and then into the model's order list, which the view shows. Item actions, batch pay, print and
 * collect, and a reminder check run at most once per day on start are handled through model calls
 * whose observers drive loading dialogs and prompts. initData must run first, because it registers
 * the event bus, sets the page size and time window, and triggers the first load through
 * onTabCategoryClick("init"); onDestroy unregisters the bus.
 */
package com.sf.business.module.send.send;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.CloudPrintHelper;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.module.send.ec.ElectronicCommerceReturnActivity;
import com.sf.business.module.send.input.SendInputActivity;
import com.sf.business.module.send.waitTask.WaitSendTaskActivity;
import com.sf.business.utils.dialog.SendTaskSearchPopup;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.billcode.cache.BillCodeSourceManager;
import app.user.session.UserSession;
import app.barcode.BarcodeBitmaps;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SendPresenter2 extends SendPresenter {
    /**
     * 查询条件
     */
    private SendOrderRequestBean queryRequest = new SendOrderRequestBean();
    /**
     * Used only by loadData to count orders for the badge; its fields are reset on every call, so
     * it never carries tab filters from queryRequest.
     */
    private SendOrderRequestBean countRequest = new SendOrderRequestBean();
    /**
     * 按状态缓存的筛选条件
     */
    private HashMap<String, SendTaskSearchPopup.FilterParams> paymentInfoMap = new HashMap<>();
    /**
     * Set by onPullRefresh and cleared when loadOrders finishes or fails, and by stopLoading. It
     * blocks overlapping refreshes, but onLoadMore does not check it.
     */
    private boolean loading;
    /**
     * Read from the boolean intent extra "intoData" in initData. It switches the title style and
     * is passed on to the electronic commerce return screen.
     */
    private boolean returnMode;
    /**
     * 当前状态
     */
    private String currentState = "init";
    /**
     * The label order in each array matches the positions the tab handlers map: logistic positions
     * 0 to 3 become sent, courier_collect, carrying and signed; print positions 0 to 2 become all,
     * to_print and printed; payment positions 0 to 2 become no status, SUCCESS and NOT_SUCCESS.
     */
    public String[] logisticTabs = {"全部", "已收件", "运输中", "已签收"};
    public String[] printTabs = {"全部", "未打印", "已打印"};
    public String[] paymentTabs = {"全部", "已付款", "未付款"};
    /**
     * Remembers the last logistic sub-tab state, so returning to the sent category restores it
     * instead of falling back to "sent".
     */
    private String logisticState;
    /**
     * printState and paymentState are not stored in queryRequest; loadOrders copies them into each
     * cloned request, and paymentState is then replaced by the filter status whenever a filter
     * exists.
     */
    private String printState;
    private String paymentState;
    /**
     * Tab positions remembered so onTabCategoryClick can re-apply the payment row on init and the
     * print row on collect.
     */
    private int payFilter;
    private int printFilter;

    @Override
    protected SendOrderModel initModel() {
        return new SendOrderModel();
    }

    /**
     * Looks up the filter for currentState only, so each category keeps its own filter. It returns
     * null both when none was set and when clearPaymentCache stored null.
     */
    public SendTaskSearchPopup.FilterParams getPaymentInfo() {
        return paymentInfoMap.get(currentState);
    }

    @Override
    public String getCurrentState() {
        return currentState;
    }

    /**
     * Sends all order codes in one body. On success it builds a square QR bitmap, dp_350 pixels on
     * each side, from paymentUrl and shows it with feeAmount. A null response only dismisses the
     * loading dialog.
     */
    public void submitBatchPay(List<SendOrderBean.CollectRequest> collectRequests) {
        getView().showLoading("");
        SendOrderBean.CollectBody body = new SendOrderBean.CollectBody();
        body.items = collectRequests;

        getModel().payOrder(body, new ExecuteObserver<SendOrderBean.SendPayResponse>() {
            @Override
            protected void onSuccess(SendOrderBean.SendPayResponse bean) throws Exception {
                getView().dismissLoading();
                if (bean != null) {
                    int size = ViewUtils.getDimenPixelSize(R.dimen.dp_350);
                    Bitmap qrCodeBitmap = BarcodeBitmaps.createQrCodeBitmap(bean.paymentUrl, size, size);
                    getView().showQrCodeDialog("顺丰速运收款二维码", String.format("￥%s", bean.feeAmount), "请扫码支付", qrCodeBitmap, "支付");
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // Code -2100 shows a fixed prompt from a string resource instead of the server
                // message; showPaymentQr handles it the same way.
                if (-2100 == code) {
                    getView().showPromptDialog("温馨提示", ViewUtils.getStringRes(R.string.pay_line_net_error), null, -1, "我知道了", R.color.auto_sky_blue, null, null);
                    return;
                }
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    public void loadData() {
        // The count always covers init orders with print state "all" and no logistic or payment
        // filter, whatever tab is shown.
        countRequest.orderLogisticState = null;
        countRequest.orderPrintState = "all";
        countRequest.orderState = "init";
        countRequest.paymentState = null;
        getModel().countOrders(countRequest, new ExecuteObserver<Integer>() {
            @Override
            protected void onSuccess(Integer count) {
                getView().showBadgeCount(count);
            }

            @Override
            protected void onFail(int errorCode, String error) {
                getView().showToastMessage(error);
            }
        });
    }

    @Override
    protected void onRxEvent(KeyValueBox keyValueBox) {
        super.onRxEvent(keyValueBox);
        // Base handling runs first; a "send_data_refresh" event then asks the view to start a
        // refresh.
        if ("send_data_refresh".equals(keyValueBox.key)) {
            getView().startRefreshing();
        }
    }

    @Override
    void onOrderItemClick(String eventType, SendOrderBean orderData) {
        // Dispatches on the event label; any label not listed is ignored.
        switch (eventType) {
            case "查看详情":
                Intent intent = new Intent(getView().getViewContext(), SendDetailActivity.class);
                intent.putExtra("intoData", orderData);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "打印运单":
                printWaybill(orderData);
                break;
            case "显示条码":
                showBarcode(orderData);
                break;
            case "确认揽收":
                submitCollect(orderData);
                break;
            case "支付运费":
                showPaymentQr(orderData);
                break;
            case "寄件再来一单":
                // Opens the input screen with mode 2 and this order's code.
                SendInputActivity.onStartActivity(getView().getViewContext(), 2, orderData.orderCode);
                break;
            case "寄件单条选中":
                // Toggles the bean's own flag, then recounts the selection before the list is
                // redrawn, so the select-all state follows single clicks.
                orderData.selected = !orderData.selected;
                refreshSelectionView();
                getView().refreshTaskList();
                break;
        }
    }


    @Override
    public void onSelectAllChanged(String action) {
        switch (action) {
            case "选择所有数据":
                // The chosen action is recorded on the model before selectAll changes the flags.
                getModel().selectAllAction = "选择所有数据";
                setAllSelected(true);
                break;
            case "取消所有选中数据":
                getModel().selectAllAction = "取消所有选中数据";
                setAllSelected(false);
                break;
            default:
                break;
        }
    }

    @ClickTracer
    @Override
    public void onBatchPay() {
        // Batch pay needs at least one selected order.
        if (CollectionUtils.isEmptyCollection(getModel().getSelectedOrders())) {
            ToastUtil.getInstance().showToast("请选择寄件");
            return;
        }
        EventTracker.trackMenuClick("寄件-批量支付");
        List<SendOrderBean.CollectRequest> requests = new ArrayList<>();
        String name = "";
        boolean isDifferent = false;
        // Stops at the first order whose consignor name differs from the last non-empty name. An
        // order without a consignor address sets the remembered name to empty, so the order after
        // it is not compared. Only orders with brand SF and payment type cash_now become requests.
        for (SendOrderBean bean : getModel().getSelectedOrders()) {
            if (!TextUtils.isEmpty(name) && null != bean.consignorOrderAddress && !bean.consignorOrderAddress.name.equals(name)) {
                isDifferent = true;
                break;
            }
            name = null != bean.consignorOrderAddress ? bean.consignorOrderAddress.name : "";
            if ("SF".equals(bean.expressBrandCode) && "cash_now".equals(bean.paymentType)) {
                SendOrderBean.CollectRequest request = new SendOrderBean.CollectRequest();
                request.orderCode = bean.orderCode;
                requests.add(request);
            }
        }
        if (isDifferent) {
            getView().showPromptDialog("温馨提示", "批量支付仅支持同一寄件人，请重新选择。", null, -1, "确定", R.color.auto_sky_blue, "支持同一寄件人", null);
            return;
        }
        // For example, with three selected orders from one sender and two of them SF cash_now,
        // requests holds 2 of 3, so a confirm dialog tagged "批量支付" carries the list and
        // onDialogConfirm submits it. With 0 of 3 the user is only told, and with 3 of 3 it
        // submits at once.
        if (requests.size() != getModel().getSelectedOrders().size()) {
            if (requests.size() == 0) {
                getView().showPromptDialog("温馨提示", "批量支付仅支持顺丰现付件，选中运单不支持批量支付", null, -1, "我知道了", R.color.auto_sky_blue, "支持顺丰", null);
                return;
            } else {
                getView().showPromptDialog("温馨提示", "批量支付仅支持顺丰现付件。若含有到付、月结、非顺丰件则不进行支付，请确认是否继续支付", "继续支付", R.color.auto_sky_blue, "取消支付", R.color.auto_enable_text, "批量支付", requests);
                return;
            }
        }
        submitBatchPay(requests);
    }

    @ClickTracer
    @Override
    public void onBatchPrint(String action) {
        switch (action) {
            case "批量揽收":
                // When the model reports SF express orders, a courier may need choosing first;
                // otherwise collection starts at once.
                if (getModel().hasSfExpress()) {
                    checkCollectState();
                } else {
                    batchCollect();
                }
                break;
            case "批量打印":
                if (CollectionUtils.isEmptyCollection(getModel().getSelectedOrders())) {
                    ToastUtil.getInstance().showToast("请选择");
                    return;
                }
                EventTracker.trackMenuClick("寄件-批量打印");
                List<PrintLabelEntity> printLabelEntities = new ArrayList<>();
                // One label per selected order, carrying its order code and brand, for the print
                // screen opened with type 4.
                for (SendOrderBean bean : getModel().getSelectedOrders()) {
                    PrintLabelEntity printLabelEntity = new PrintLabelEntity(bean.orderCode);
                    printLabelEntity.expressBrandCode = bean.expressBrandCode;
                    printLabelEntities.add(printLabelEntity);
                }
                openBatchPrint(printLabelEntities);
                break;
            default:
                break;
        }
    }

    @ClickTracer
    @Override
    void onBatchCollect() {
        getView().showLoading("查询中...");
        // The view decides what the returned code means; this method only hides the loading dialog
        // and forwards the code.
        getModel().verifyOrders(new ExecuteObserver<Integer>() {

            @Override
            protected void onSuccess(Integer code) throws Exception {
                getView().dismissLoading();
                getView().handleErrorCode(code);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // These three codes are passed to handleErrorCode like the success code 200. Any
                // other failure shows the message in an error dialog.
                if (code == 105002 || code == 105003 || code == 105004) {
                    getView().handleErrorCode(code);
                } else {
                    getView().showErrorDialog(message);
                }
            }
        });
    }

    @ClickTracer
    @Override
    void onTabCategoryClick(String tabCode) {
        // Runs before the switch, so the model's tab code, the cache key, gets the tab code as
        // passed, even for "sent", whose query state is remapped below.
        getModel().setTabCode(tabCode);
        // Each category clears the filters that do not apply to it. Init drops logistic and print
        // and re-applies the remembered payment position; collect fixes the logistic state and
        // drops payment but re-applies the print position; cancel drops all of them.
        switch (tabCode) {
            case "init":
                currentState = "init";
                queryRequest.orderLogisticState = null;
                queryRequest.orderPrintState = null;
                printState = null;
                getView().setStateTabsSelected(true, false, false, false);
                onFirstTabSelected(payFilter);
                getView().setFirstTab(payFilter);
                break;
            case "collect":
                currentState = "collect";
                queryRequest.orderLogisticState = "collect";
                paymentState = null;
                getView().setStateTabsSelected(false, true, false, false);
                onThirdTabSelected(printFilter);
                getView().setThirdTab(printFilter);
                break;
            case "sent":
                currentState = "sent";
                // With no remembered sub-tab the default "sent" is used and the second row is
                // reset to its first tab; otherwise the last chosen logistic state comes back.
                if (TextUtils.isEmpty(logisticState)) {
                    queryRequest.orderLogisticState = "sent";
                    getView().resetSecondTab();
                } else {
                    queryRequest.orderLogisticState = logisticState;
                }
                queryRequest.orderPrintState = null;
                printState = null;
                paymentState = null;
                getView().setStateTabsSelected(false, false, true, false);
                tabCode = "collect"; // 已寄件按揽收状态查询
                break;
            case "cancel":
                currentState = "cancel";
                queryRequest.orderLogisticState = null;
                queryRequest.orderPrintState = null;
                printState = null;
                paymentState = null;
                getView().setStateTabsSelected(false, false, false, true);
                break;
        }
        // The filter icon is marked only while the new tab has a non-null entry in paymentInfoMap.
        boolean hasFilter = null != getPaymentInfo();
        getView().setFilterSelected(hasFilter);
        // Takes the tab code after the switch, so the sent category queries orderState "collect"
        // together with its own logistic state.
        queryRequest.orderState = tabCode;
        onPullRefresh();
    }

    @Override
    public void onThirdTabSelected(int position) {
        String state = null;
        switch (position) {
            case 0:
                state = "all";
                break;
            case 1:
                state = "to_print";
                break;
            case 2:
                state = "printed";
                break;
        }
        printFilter = position;
        printState = state;
        getView().startRefreshing();
    }

    @Override
    public void onFirstTabSelected(int position) {
        String state = null;
        boolean hasFilter;
        switch (position) {
            case 0:
                // Position 0 clears the status, and then clearPaymentCache drops the entry if
                // nothing else is left in it. The filter button is marked accordingly.
                if (null != getPaymentInfo()) {
                    getPaymentInfo().status = null;
                }
                clearPaymentCache();
                hasFilter = null != getPaymentInfo();
                getView().setFilterSelected(hasFilter);
                state = null;
                break;
            case 1:
                if (null != getPaymentInfo()) {
                    getPaymentInfo().status = "SUCCESS";
                } else {
                    SendTaskSearchPopup.FilterParams filterParams = new SendTaskSearchPopup.FilterParams();
                    filterParams.status = "SUCCESS";
                    paymentInfoMap.put(currentState, filterParams);
                }
                clearPaymentCache();
                hasFilter = null != getPaymentInfo();
                getView().setFilterSelected(hasFilter);
                state = "SUCCESS";
                break;
            case 2:
                if (null != getPaymentInfo()) {
                    getPaymentInfo().status = "NOT_SUCCESS";
                } else {
                    SendTaskSearchPopup.FilterParams filterParams = new SendTaskSearchPopup.FilterParams();
                    filterParams.status = "NOT_SUCCESS";
                    paymentInfoMap.put(currentState, filterParams);
                }
                clearPaymentCache();
                hasFilter = null != getPaymentInfo();
                getView().setFilterSelected(hasFilter);
                state = "NOT_SUCCESS";
                break;
        }
        payFilter = position;
        paymentState = state;
        getView().startRefreshing();
    }

    @Override
    public void onSecondTabSelected(int position) {
        switch (position) {
            case 0:
                queryRequest.orderLogisticState = "sent";
                break;
            case 1:
                queryRequest.orderLogisticState = "courier_collect";
                break;
            case 2:
                queryRequest.orderLogisticState = "carrying";
                break;
            case 3:
                queryRequest.orderLogisticState = "signed";
                break;
        }
        logisticState = queryRequest.orderLogisticState;
        getView().startRefreshing();
    }

    @Override
    public void onFirstTabChanged(int position) {
    }

    @Override
    void onLoadMore() {
        DataCacheEntity<SendOrderBean> cacheEntity = getModel().getCacheEntity(getModel().getTabCode());
        loadOrders(cacheEntity.pageNum + 1, cacheEntity, false);
    }

    @Override
    void onPullRefresh() {
        // Only one refresh can run at a time; the flag is cleared in loadOrders' callbacks or by
        // stopLoading.
        if (!loading) {
            // The time window is recomputed from the current date, with offsets 0 and -90, on each
            // refresh, so a screen left open keeps moving with the clock.
            queryRequest.timeEndExclude = DateUtils.endOfDayMillis(new Date(), 0);
            queryRequest.timeStartInclude = DateUtils.startOfDayMillis(new Date(), -90);
            getView().showLoading("");
            loading = true;
            // Page 1 with showProgress true makes the success path reset the cache entity and
            // clear the model's orders before adding data.
            loadOrders(1, getModel().getCacheEntity(getModel().getTabCode()), true);
        }
    }

    @Override
    void onFilterClick() {
        showFilterDialog();
    }

    @Override
    public void onCourierSelected(CourierInfoBean bean) {
        Logger.info("SendPresenter", "选择 " + JsonUtils.serialize(bean));
        // A courier with an empty employee number clears the model's courier, and collection then
        // runs without one.
        if (!TextUtils.isEmpty(bean.empNo)) {
            getModel().setCourier(bean);
        } else {
            getModel().setCourier(null);
        }
        batchCollect();
    }

    @Override
    public void onDialogConfirm(String tag, Object bundle) {
        super.onDialogConfirm(tag, bundle);
        switch (tag) {
            case "waitTask":
                WaitSendTaskActivity.startActivity(getView().getViewContext());
                break;
            case "批量支付":
                submitBatchPay((List<SendOrderBean.CollectRequest>) bundle);
                break;
        }
    }


    @Override
    void initData(Intent intent) {
        registerRxBus();
        returnMode = intent.getBooleanExtra("intoData", false);
        if (returnMode) {
            getView().applyBlackTitleStyle(true);
        }
        getView().showOrders(getModel().getOrderList());
        queryRequest.pageSize = 50;
        queryRequest.timeEndExclude = DateUtils.endOfDayMillis(new Date(), 0);
        queryRequest.timeStartInclude = DateUtils.startOfDayMillis(new Date(), -90);

        getView().showSecondTabs(getModel().buildLogisticTabs(logisticTabs), logisticTabs);
        getView().showThirdTabs(getModel().buildPrintTabs(printTabs), printTabs);

        getView().showFirstTabs(getModel().buildPaymentTabs(paymentTabs), paymentTabs);

        onTabCategoryClick("init");

        getModel().refreshSettingQuietly();
        // Preloads here only when the brand sources are already loaded; onStart preloads every
        // time.
        if (BillCodeSourceManager.getInstance().isBrandSourcesLoaded()) {
            BillCodeSourceManager.getInstance().preloadTopSources();
        }
        UserSessionHelper.loadDictConfig();
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadLanAddress();
        BillCodeSourceManager.getInstance().preloadTopSources();

        String cacheDate = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), KvSettings.getDouyinWaitCollectDialogKey(), "");
        // Queries only when this instance has not already succeeded and the stored date is missing
        // or is not today's date in yyyy-MM-dd form.
        if (!hasSyncedToday && (TextUtils.isEmpty(cacheDate) || !DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd").equals(cacheDate))) {
            getView().showLoading("");
            getModel().queryReminderTasks(new ExecuteObserver<Boolean>() {

                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    hasSyncedToday = true;
                    getView().dismissLoading();
                    if (getModel().getPendingCount() > 0) {
                        getView().showPromptDialog("温馨提示", "您有抖音电退订单待揽收，请及时处理，到期将自动取消！", "去处理", R.color.auto_sky_blue,
                                "忽略", R.color.auto_unable_text, "waitTask", null,
                                false);
                        // The date is stored only when the dialog was shown, so a day with no
                        // pending tasks is queried again by a new presenter instance.
                        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),
                                KvSettings.getDouyinWaitCollectDialogKey(),
                                DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
                    }

                }

                @Override
                protected void onFail(int code, String message) throws Exception {
                    // Clearing the flag lets the next onStart try again.
                    hasSyncedToday = false;
                    getView().dismissLoading();
                    getView().showToastMessage(message);
                }
            });
        }

        // 云打印注册
        CloudPrintHelper.initCloudPrint((BaseMvpActivity) getView().getViewContext());
    }

    @Override
    public void onStop() {
        // Clears the loading flag, stops the model's running tasks and ends the refresh animation.
        super.onStop();
        stopLoading(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @ClickTracer
    @Override
    public void onStationClick() {
        getView().showLoading("");
        // Verification must succeed before the return screen opens with returnMode; a failure
        // shows the message with a prefix.
        getModel().verifyOrders(new ExecuteObserver<Integer>() {
            @Override
            protected void onSuccess(Integer bean) throws Exception {
                getView().dismissLoading();
                Intent intent = new Intent(getView().getViewContext(), ElectronicCommerceReturnActivity.class);
                intent.putExtra("intoData", returnMode);
                getView().getViewContext().startActivity(intent);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(String.format("下级：%s", message));
            }
        });
    }

    private void loadOrders(int pageNum, DataCacheEntity<SendOrderBean> cacheEntity, boolean showProgress) {
        // Works on a clone, so the page number, print state and filter fields never change the
        // shared queryRequest.
        SendOrderRequestBean request = queryRequest.cloneNewData();
        request.pageNumber = pageNum;
        request.orderPrintState = printState;
        request.paymentState = paymentState;
        // A filter replaces the time window only when it has a start time. Its pay type, status
        // and brand are copied even when null, so a filter with null status sends no payment state
        // even if paymentState was set.
        if (null != getPaymentInfo()) {
            if (null != getPaymentInfo().startTime) {
                request.timeStartInclude = getPaymentInfo().startTime;
                request.timeEndExclude = getPaymentInfo().endTime;
            }
            request.paymentType = getPaymentInfo().payType;
            request.paymentState = getPaymentInfo().status;
            request.expressBrandCode = getPaymentInfo().expressBrandCode;
        }
        // The cache entity travels with the observer and is read back through getData, so results
        // land in the entity chosen when the request started.
        getModel().queryOrders(request, new ExecuteObserver<List<SendOrderBean>>(cacheEntity) {
            @Override
            protected void onSuccess(List<SendOrderBean> data) throws Exception {
                getView().dismissLoading();
                loading = false;
                DataCacheEntity<SendOrderBean> cacheEntity = (DataCacheEntity<SendOrderBean>) getData();
                if (showProgress) {
                    cacheEntity.onReset();
                    getModel().clearOrders();
                }
                // The page is added with the request's page size, 50 as set in initData, and the
                // entity works out isEmpty and isLoadAll from it.
                cacheEntity.addList(request.pageNumber, data, request.pageSize);
                // An empty entity leaves the model list untouched; after a refresh it was already
                // cleared above.
                if (!cacheEntity.isEmpty) {
                    CollectionUtils.replaceList(getModel().getOrderList(), cacheEntity.mData);
                }
                updateList(cacheEntity);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
                getView().showToastMessage(message);
                getView().finishRefresh();
                loading = false;
            }
        });
    }

    private void updateList(DataCacheEntity<SendOrderBean> cacheEntity) {
        // The bottom buttons depend on the model's tab code and on whether the entity is empty;
        // the selection counts are redone because the list changed.
        getView().finishRefresh();
        getView().setLoadMoreState(cacheEntity.isEmpty, cacheEntity.isLoadAll);
        getView().refreshTaskList();
        getView().updateBottomButtons(getModel().getTabCode(), cacheEntity.isEmpty);
        refreshSelectionView();
    }

    private void setAllSelected(boolean selected) {
        getModel().selectAll(selected);
        refreshSelectionView();
        getView().refreshTaskList();
    }

    private void refreshSelectionView() {
        List<SendOrderBean> data = getModel().getSelectedOrders();
        int count = CollectionUtils.isEmptyCollection(data) ? 0 : data.size();
        // Select-all shows as on only when the count is non-zero and equals the loaded list size:
        // 0 of 0 shows off, 5 of 5 shows on.
        if (count != 0 && count == getModel().getOrderList().size()) {
            getView().updateSelection(true, count);
        } else {
            getView().updateSelection(false, count);
        }
    }

    private void openBatchPrint(List<PrintLabelEntity> printLabelEntities) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        // The list is passed as Serializable with type 4; printWaybill sends a single label with
        // type 3.
        intent.putExtra("intoData", (Serializable) printLabelEntities);
        intent.putExtra("intoType", 4);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void printWaybill(SendOrderBean orderData) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        ArrayList<PrintLabelEntity> printLabelEntities = new ArrayList<>();
        PrintLabelEntity printLabelEntity = new PrintLabelEntity(orderData.orderCode);
        printLabelEntity.expressBrandCode = orderData.expressBrandCode;
        printLabelEntities.add(printLabelEntity);
        intent.putExtra("intoData", printLabelEntities);
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    /**
     * Always clears the flag and stops model tasks; the refresh animation ends only when the
     * argument is true.
     */
    private void stopLoading(boolean is) {
        loading = false;
        getModel().stopExecuteTask();
        if (is) {
            getView().finishRefresh();
        }
    }

    @Override
    void openBusiness() {
        getView().showLoading("开通中...");
        // The session's station id must hold a decimal number, or parseLong throws before any
        // request is made.
        getModel().applyDouyinReturn(Long.parseLong(UserSession.getInstance().getStationId()), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().onEcOpenResult(result);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }
        });
    }


    private void showPaymentQr(SendOrderBean orderData) {
        getView().showLoading("加载数据...");
        // The order travels with the observer, so the dialog shows that order's totalFee next to
        // the bitmap the model loaded.
        getModel().loadOrderBitmap(orderData, new ExecuteObserver<Bitmap>(orderData) {
            @Override
            protected void onSuccess(Bitmap data) throws Exception {
                getView().dismissLoading();
                SendOrderBean orderData = (SendOrderBean) getData();
                getView().showQrCodeDialog("顺丰速运收款二维码", String.format("￥%s", orderData.totalFee), "请扫码支付", data, "支付");
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                if (-2100 == code) {
                    getView().showPromptDialog("温馨提示", ViewUtils.getStringRes(R.string.pay_line_net_error), null, -1, "我知道了", R.color.auto_sky_blue, null, null);
                    return;
                }
                getView().showToastMessage(message);
            }
        });
    }

    private void checkCollectState() {
        // A null courier list means it has not been loaded yet; an empty one means collecting
        // without a courier; otherwise the user picks one and onCourierSelected continues.
        if (getModel().getCourierList() == null) {
            loadCourierList();
            return;
        }
        if (CollectionUtils.isEmptyCollection(getModel().getCourierList())) {
            batchCollect();
        } else {
            getView().showCourierDialog(getModel().getCourierList());
        }
    }

    private void loadCourierList() {
        getView().showLoading("");
        getModel().loadCourierList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                // False from the model means there is no courier to choose, so collection runs at
                // once.
                if (!result) {
                    batchCollect();
                } else {
                    getView().showCourierDialog(getModel().getCourierList());
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    private void batchCollect() {
        EventTracker.trackMenuClick("寄件-批量揽收");
        getView().showLoading("");
        // On success the server's result text is shown and the list refreshes, going through the
        // loading guard in onPullRefresh.
        getModel().collectOrders(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(result);
                onPullRefresh();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    private void showFilterDialog() {
        // When the brand sources are loaded, the ones preloaded in initData are used as they
        // are. Otherwise they are loaded before the dialog opens.
        if (BillCodeSourceManager.getInstance().isBrandSourcesLoaded()) {
            getView().showBillCodeSourceDialog(getPaymentInfo(), BillCodeSourceManager.getInstance().getAllBrandSources());
        } else {
            getView().showLoading("查询数据...");
            getModel().refreshSetting(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    getView().dismissLoading();
                    getView().showBillCodeSourceDialog(getPaymentInfo(), BillCodeSourceManager.getInstance().getAllBrandSources());
                }

                @Override
                protected void onFail(int code, String message) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(message);
                }
            });
        }
    }

    @Override
    void onBillCodeSourceSelected(SendTaskSearchPopup.FilterParams newFilterParams) {
        // Stores the new filter, possibly null, for the current category only, then moves the
        // payment tab to match its status: null gives 0, SUCCESS gives 1 and any other status
        // gives 2.
        paymentInfoMap.put(currentState, newFilterParams);
        boolean hasFilter = null != getPaymentInfo();
        getView().setFilterSelected(hasFilter);
        int position = 0;
        if (null != newFilterParams) {
            paymentState = newFilterParams.status;
        } else {
            paymentState = null;
        }
        if (null == paymentState) {
            position = 0;
        } else if ("SUCCESS".equals(paymentState)) {
            position = 1;
        } else {
            position = 2;
        }
        getView().setFirstTab(position);
        getView().finishRefresh();
        // Cached pages are dropped and the list redrawn before the refresh starts, so rows from
        // the old filter are not shown meanwhile.
        getModel().resetEntities();
        getView().refreshTaskList();
        getView().startRefreshing();
    }

    private void submitCollect(SendOrderBean orderData) {
        getView().showLoading("提交数据...");
        // On success the view starts a refresh, so the collected order shows its new state.
        getModel().confirmCollect(orderData, new ExecuteObserver<Boolean>() {

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                getView().startRefreshing();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    private void showBarcode(SendOrderBean orderData) {
        getView().showLoading("提交数据");
        // Loads a bitmap for the order's bill code; the dialog shows that code under it.
        getModel().loadBarcode(orderData.billCode, new ExecuteObserver<Bitmap>(orderData) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                SendOrderBean orderData = (SendOrderBean) getData();
                getView().showQrCodeDialog("巴枪扫描运单条码打印运单", orderData.billCode, null, bitmap, "运单条码");
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }
        });
    }

    /**
     * An empty filter is stored as null rather than removed. getPaymentInfo returns null either
     * way, which unmarks the filter button.
     */
    private void clearPaymentCache() {
        SendTaskSearchPopup.FilterParams filterParams = getPaymentInfo();
        if (null != filterParams && filterParams.isEmpty()) {
            paymentInfoMap.put(currentState, null);
        }
    }

    /**
     * Belongs to this instance only. It becomes true only after a successful reminder query and
     * then stops later onStart calls from querying again.
     */
    private boolean hasSyncedToday = false; // 是否已同步
}
