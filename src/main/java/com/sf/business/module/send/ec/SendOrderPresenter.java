/*
 * Presents a paged list of e-commerce return send orders and turns tab choices into order queries.
 * Tabs cover the platform source, the main order state (init, collect, sent, cancel, finished) and
 * print and payment sub-filters. handleIntent binds the model's order list to the view, sets a
 * page size of 50 and loads the platform config. When that load succeeds or fails,
 * initPlatformTabs builds the top tabs and calls onTabKeySelected("init"), which fills requestBean
 * and calls onRefresh. onRefresh then loads the first page through loadOrderPage. The loading flag
 * stops a second refresh from starting while one runs, and stopLoading clears it and cancels the
 * model's running task.
 */
package com.sf.business.module.send.ec;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.sf.api.bean.dy.DyLastResultBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.ElectronicCommerceTypeEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.send.ec.detail.douyin.DeWuSendDetailActivity;
import com.sf.business.module.send.ec.detail.douyin2.DouyinSendDetailActivity;
import com.sf.business.module.send.ec.detail.vip.VipSendDetailActivity;
import com.sf.business.module.send.input.SendInputActivity;
import com.sf.business.utils.dialog.SendTaskSearchPopup;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.tab.TabEntity2;
import app.billcode.cache.BillCodeSourceManager;
import app.user.session.UserSession;
import app.util2.ViewUtils;
import app.barcode.BarcodeBitmaps;
import app.util.ActivityRouter;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The superclass calls these overridden hooks. getModel() returns the SendOrderViewModel built in
 * initModel.
 */
public class SendOrderPresenter extends ElectronicCommerceReturnPresenter {

    /**
     * Filled by initPlatformTabs from the shared platform cache. It may be null when no platform
     * config has been cached.
     */
    private ElectronicCommerceTypeEntity.ElectronicCommerceTypeCacheEntity platformCache;
    //列表请求参数
    private SendOrderRequestBean requestBean = new SendOrderRequestBean();
    //记录当前显示的状态
    private String currentState;
    //是否加载中
    private boolean loading;
    //订单筛选条件
    public String[] printStateTabs = {"全部", "未打印", "已打印"};
    /**
     * Index 1 maps to "SUCCESS", 2 to "NOT_SUCCESS", and 0 (or any other index) to no payment
     * filter, as set in onPaymentTabSelected.
     */
    public String[] payStateTabs = {"全部", "已付款", "未付款"};
    /**
     * The last chosen sub-tab indexes are kept so they can be restored on return. The collect tab
     * restores printStateIndex and the init tab restores paymentStateIndex.
     */
    private int printStateIndex = 0;
    private int paymentStateIndex = 0;
    /**
     * loadOrderPage copies this into each request's orderPrintState, replacing whatever
     * requestBean holds. It is null on every main tab except collect.
     */
    private String printStateFilter = null;
    /**
     * When non-null, its pay type, status and brand code override the payment fields of each page
     * request.
     */
    private SendTaskSearchPopup.FilterParams payFilter;
    private String paymentStateFilter = null;
    /**
     * Holds the key of the selected platform tab. "all" means no orderSource is sent. The value is
     * also passed to the view in every setFilterState call.
     */
    private String sourceFilter; //订单来源

    /**
     * Every entry is a TabEntity2, and its index matches the view's top tab position.
     * onMainTabSelected depends on this when it casts.
     */
    private final ArrayList<CustomTabEntity> platformList = new ArrayList<>();
    /**
     * Replaced by the "intoType" extra if present. A platform key equal to it picks the first top
     * tab; otherwise that tab is the first entry with sourceFilter "all".
     */
    private String initialSourceType = "all";
    /**
     * When empty, the sent tab filters orderLogisticState by "sent"; otherwise this value is used.
     */
    private String logisticStateDefault;

    /**
     * Returns the tab name, not the request's orderState. For example, the sent tab yields "sent"
     * while requests carry "collect". The value is null until onTabKeySelected first runs.
     */
    @Override
    public String getCurrentTabKey() {
        return currentState;
    }

    /**
     * 跳转费用说明h5
     */
    @Override
    void loadFeeInfo() {
        // The model supplies the fee page URL. An empty URL shows a config error toast. A
        // non-empty URL opens WebActivity with a WebLoadData under the "intoData" extra.
        getModel().getPriceDetailUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    getView().showToastMessage("跳转地址配置异常");
                    return;
                }
                Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                WebLoadData h5LoadEntity = new WebLoadData("流向费用", url);
                intent.putExtra("intoData", h5LoadEntity);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 跳转抖音电退须知h5
     */
    @Override
    void loadReturnAcknowledgement() {
        // Same flow as loadFeeInfo, with the return-notice URL and its own page title.
        getModel().getReturnNoticeUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    getView().showToastMessage("跳转地址配置异常");
                    return;
                }
                Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                WebLoadData h5LoadEntity = new WebLoadData("抖音电退须知", url);
                intent.putExtra("intoData", h5LoadEntity);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void onItemClick(String tag, SendOrderBean item) {
        // The tag is the action label the list sends. A tag that matches no case does nothing.
        switch (tag) {
            case "查看详情":
                // A detail screen can only be chosen from orderSource, so an empty source stops
                // here with a data error toast.
                if (TextUtils.isEmpty(item.orderSource)) {
                    getView().showToastMessage("数据错误");
                    return;
                }
                // Each known source ("dy_return", "dw_return", "vips_return") opens its own detail
                // activity with the bean as "intoData". Any other source gets an upgrade prompt.
                switch (item.orderSource) {
                    case "dy_return": {
                        Intent intent = new Intent(getView().getViewContext(), DouyinSendDetailActivity.class);
                        intent.putExtra("intoData", item);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                        break;
                    }
                    case "dw_return": {
                        Intent intent = new Intent(getView().getViewContext(), DeWuSendDetailActivity.class);
                        intent.putExtra("intoData", item);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                        break;
                    }
                    case "vips_return": {
                        Intent intent = new Intent(getView().getViewContext(), VipSendDetailActivity.class);
                        intent.putExtra("intoData", item);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                        break;
                    }
                    default:
                        getView().showToastMessage("当前版本暂不支持此功能，请升级版本");
                        break;
                }
                break;
            case "显示条码":
                showWaybillBarcode(item);
                break;
            case "支付运费":
                showPaymentQrCode(item);
                break;
            case "打印运单":
                openPrintActivity(item);
                break;
            case "寄件单条选中":
                // The toggle changes the bean inside the model's list, so redrawing the list is
                // enough to show the new check state.
                item.selected = !item.selected;
                countSelected();
                getView().refreshOrderList();
                break;
            case "寄件再来一单":
                // Mode 2 with the order code opens the input screen to place the same order again.
                SendInputActivity.onStartActivity(getView().getViewContext(), 2, item.orderCode);
                break;
        }
    }

    @Override
    void handleIntent(Intent intent) {
        // The bus is registered here and unregistered in onDestroy. While it is registered,
        // onRxEvent reloads the list on refresh events.
        registerRxBus();
        // A missing "intoData" extra counts as false, which keeps the default theme.
        boolean booleanExtra = intent.getBooleanExtra("intoData", false);
        if (intent.hasExtra("intoType")) {
            initialSourceType = intent.getStringExtra("intoType");
        }
        if (booleanExtra) {
            getView().applyLightTheme(true);
        }

        // binding listView
        getView().showOrders(getModel().getOrderList());

        //加载分页量
        requestBean.pageSize = 50;
        //请求平台配置
        loadPlatformTypes();
        //初始化打印状态和支付状态标签
        getView().showSecondTabs(getModel().buildPrimaryTags(printStateTabs), printStateTabs);
        // Print-state tabs go to the view's second tab row and payment tabs to the first row.
        // onTabKeySelected relies on this when it restores each row by index.
        getView().showFirstTabs(getModel().buildSecondaryTags(payStateTabs), payStateTabs);
        // Refreshes bill-code sources without surfacing errors.
        getModel().refreshBillCodeSourcesQuietly();
        // Preloading runs only when brand sources are already loaded.
        if (BillCodeSourceManager.getInstance().isBrandSourcesLoaded()) {
            BillCodeSourceManager.getInstance().preloadBillCodeSources();
        }

        // The weight tip is checked only when entry starts on all platforms or on "dy_return". It
        // is checked again after the account-opening page returns.
        if (initialSourceType.equals("all") || initialSourceType.equals("dy_return")) {
            showDyWeightTips();
        }
    }

    @Override
    void onMainTabSelected(int position) {
        // position indexes platformList, so it must come from the tabs set by initPlatformTabs.
        TabEntity2 tabEntity = (TabEntity2) platformList.get(position);
        // sourceFilter is assigned inside the switch expression. The "dw_return" and "vips_return"
        // keys reset the payment sub-filter to index 0 (no filter) and hide both action buttons.
        // Keys not listed leave the buttons as they are.
        switch (sourceFilter = tabEntity.key) {
            case "all":
            case "dy_return":
                getView().setSecondaryButtonVisible(true);
                getView().setPrimaryButtonVisible(true);
                break;
            case "dw_return":
            case "vips_return":
                getView().selectFirstTabAt(0);
                onPaymentTabSelected(0);
                getView().setSecondaryButtonVisible(false);
                getView().setPrimaryButtonVisible(false);
                break;
        }
        //全部特殊处理
        if ("all".equals(tabEntity.key)) {
            // "all" sends no orderSource, so the query covers every platform.
            requestBean.orderSource = null;
        } else {
            requestBean.orderSource = tabEntity.key;
        }
        /*优先修改tab选中状态*/
        if (currentState.equals("finished") && !sourceFilter.equals("vips_return")) {
            // The finished tab is only kept for "vips_return". For other platforms it falls back
            // to init, and onTabKeySelected then runs its own refresh.
            onTabKeySelected("init");
        } else {
            // This path keeps the current main tab and only redraws its filter state before
            // reloading.
            updateTabState();
            // Cancels any running task before refreshing. The indicator is left alone because
            // autoRefresh() follows at once.
            stopLoading(false);
            //刷新当前状态
            getView().autoRefresh();
        }
    }

    /**
     * 根据主标签key更新筛选状态
     */
    void updateTabState() {
        // Uses the model's tab code, which onTabKeySelected stores before it rewrites "sent". Each
        // of the five booleans marks one main tab. An unknown code leaves the view unchanged.
        switch (getModel().getTabCode()) {
            case "init":
                getView().setFilterState(true, false, false, false, false, sourceFilter);
                break;
            case "collect":
                getView().setFilterState(false, true, false, false, false, sourceFilter);
                break;
            case "sent":
                getView().setFilterState(false, false, true, false, false, sourceFilter);
                break;
            case "cancel":
                getView().setFilterState(false, false, false, true, false, sourceFilter);
                break;
            case "finished":
                getView().setFilterState(false, false, false, false, true, sourceFilter);
                break;
        }
    }

    @Override
    void onRefresh() {
        // Skips the call while a query runs. loadOrderPage clears the flag in both callbacks, and
        // stopLoading clears it too.
        if (loading) {
            return;
        }
        loading = true;
        getView().showLoading("");
        // Each tab code has its own page cache. A refresh always starts from page 1 and resets
        // that cache.
        DataCacheEntity<SendOrderBean> cacheEntity = getModel().getCacheEntity(getModel().getTabCode());
        loadOrderPage(1, cacheEntity, true);
    }

    @Override
    void onLoadMore() {
        DataCacheEntity<SendOrderBean> cacheEntity = getModel().getCacheEntity(getModel().getTabCode());
        // Requests the page after the cache's last one, for example pageNum 2 leads to page 3. The
        // result is appended without a reset.
        loadOrderPage(cacheEntity.pageNum + 1, cacheEntity, false);
    }

    /**
     * Opens the account-opening web page with request code 10001, which onActivityResult checks
     * for.
     */
    @Override
    @ClickTracer
    public void onBatchAction() {
        //抖音开户
        WebActivity.start(getView().getViewContext(), 10001, WebLoadData.getDouYinOpen());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the account-opening page may now qualify the user for the weight tip, so
        // it is checked again.
        if (requestCode == 10001) {
            //抖音开户返回后检查称重提示
            showDyWeightTips();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRxBus in handleIntent.
        unregisterRxBus();
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        switch (tag) {
            // On this confirm tag, data must be the list of collect requests chosen for batch
            // payment.
            case "批量支付":
                batchPay((List<SendOrderBean.CollectRequest>) data);
                break;
        }
    }

    /**
     * 刷新列表事件
     */
    @Override
    protected void onRxEvent(KeyValueBox keyValueBox) {
        super.onRxEvent(keyValueBox);
        // Both event keys make the view pull-refresh, which reloads the current tab.
        if ("send_data_refresh".equals(keyValueBox.key)) {
            getView().autoRefresh();
        } else if ("MAILING_CODE_VERIFIED_REFRESH".equals(keyValueBox.key)) {
            getView().autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first one.
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels any running query and closes the refresh indicator.
        stopLoading(true);
    }

    @Override
    public void onPrintTabSelected(int position) {
        // Index 1 maps to "to_print", 2 to "printed" and 0 to "all"; any other index gives null.
        // The index is stored either way.
        switch (position) {
            case 1:
                printStateFilter = "to_print";
                break;
            case 2:
                printStateFilter = "printed";
                break;
            case 0:
                printStateFilter = "all";
                break;
            default:
                printStateFilter = null;
                break;
        }
        printStateIndex = position;
    }

    @Override
    public void onPaymentTabSelected(int position) {
        // Index 0 and unknown indexes both clear the payment filter.
        switch (position) {
            case 1:
                paymentStateFilter = "SUCCESS";
                break;
            case 2:
                paymentStateFilter = "NOT_SUCCESS";
                break;
            case 0:
            default:
                paymentStateFilter = null;
                break;
        }
        paymentStateIndex = position;
    }


    /**
     * 主状态标签切换
     *
     * @param orderState
     */
    @Override
    void onTabKeySelected(String orderState) {
        // The model's tab code takes the argument before the "sent" case rewrites it. Page
        // caches and updateTabState() therefore key on the tab name, not on the request value.
        getModel().setTabCode(orderState);
        switch (orderState) {
            case "init":
                // The init tab drops print filtering and restores the payment filter and its tab
                // from paymentStateIndex.
                currentState = "init";
                requestBean.orderLogisticState = null;
                requestBean.orderPrintState = null;
                printStateFilter = null;
                getView().selectFirstTab();
                getView().setFilterState(true, false, false, false, false, sourceFilter);
                onPaymentTabSelected(paymentStateIndex);
                getView().selectFirstTabAt(paymentStateIndex);
                break;
            // The cancel tab clears every sub-filter.
            case "cancel":
                /*取消*/
                currentState = "cancel";
                requestBean.orderLogisticState = null;
                requestBean.orderPrintState = null;
                printStateFilter = null;
                paymentStateFilter = null;
                getView().setFilterState(false, false, false, true, false, sourceFilter);
                break;
            case "sent":
                currentState = "sent";
                // Uses "sent" as the logistic filter unless logisticStateDefault holds a value.
                if (TextUtils.isEmpty(logisticStateDefault)) {
                    requestBean.orderLogisticState = "sent";
                } else {
                    requestBean.orderLogisticState = logisticStateDefault;
                }
                requestBean.orderPrintState = null;
                printStateFilter = null;
                paymentStateFilter = null;
                // The "sent" tab queries orderState "collect", narrowed by orderLogisticState.
                // currentState and the model's tab code keep "sent", so the cache key and
                // getCurrentTabKey() differ from the request's orderState.
                orderState = "collect";
                getView().setFilterState(false, false, true, false, false, sourceFilter);
                break;
            case "collect":
                // The collect tab drops the payment filter and restores the print filter and its
                // tab from printStateIndex. loadOrderPage applies that filter to each request.
                currentState = "collect";
                requestBean.orderLogisticState = "collect";
                paymentStateFilter = null;
                getView().selectSecondTab();
                getView().setFilterState(false, true, false, false, false, sourceFilter);
                onPrintTabSelected(printStateIndex);
                getView().selectSecondTabAt(printStateIndex);
                break;
            case "finished":
                /*只有唯品会才会已完成*/
                currentState = "finished";
                // The finished tab clears every sub-filter.
                paymentStateFilter = null;
                requestBean.orderLogisticState = null;
                requestBean.orderPrintState = null;
                printStateFilter = null;
                getView().setFilterState(false, false, false, false, true, sourceFilter);
                break;
        }
        // Holds the possibly rewritten value. An unknown tab key passes through unchanged, with
        // the other request fields left as they were.
        requestBean.orderState = orderState;
        // A query still running for the previous tab is cancelled, so this tab's refresh runs.
        if (loading) {
            // After this, loading is false, so the onRefresh below always starts a new query.
            stopLoading(false);
        }
        onRefresh();
    }

    /**
     * 批量支付
     */
    public void batchPay(List<SendOrderBean.CollectRequest> selected) {
        // A non-null response is turned into a QR bitmap from paymentUrl, square at the dp_350
        // dimension, and shown with the fee amount. A null response only dismisses the loading
        // dialog.
        getView().showLoading("");
        //请求支付码
        SendOrderBean.CollectBody body = new SendOrderBean.CollectBody();
        body.items = selected;
        getModel().submitPayment(body, new ExecuteObserver<SendOrderBean.SendPayResponse>() {
            @Override
            protected void onSuccess(SendOrderBean.SendPayResponse sendPayResponse) throws Exception {
                getView().dismissLoading();
                if (sendPayResponse != null) {
                    int imgLength = ViewUtils.getDimenPixelSize(R.dimen.dp_350);
                    Bitmap payImage = BarcodeBitmaps.createQrCodeBitmap(sendPayResponse.paymentUrl, imgLength, imgLength);
                    getView().showQrCodeDialog("顺丰速运收款二维码", String.format("￥%s", sendPayResponse.feeAmount), "请扫码支付", payImage, "支付");
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // Code -2100 shows a prompt dialog with the network error string instead of a
                // toast.
                if (-2100 == code) {
                    getView().showPromptDialog("温馨提示", ViewUtils.getStringRes(R.string.pay_line_net_error), null, -1, "我知道了", R.color.auto_sky_blue, null, null);
                    return;
                }
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Clears the loading flag and cancels the model's running task. true also closes the refresh
     * indicator; false is for callers that refresh again at once.
     */
    private void stopLoading(boolean isDisplayLoading) {
        loading = false;
        getModel().stopExecuteTask();
        if (isDisplayLoading) {
            //取消掉请求加载的加载框
            getView().finishRefreshing();
        }
    }

    private void showWaybillBarcode(SendOrderBean item) {
        getView().showLoading("提交数据");
        //获取数据条形码
        getModel().createCodeBitmap(item.billCode, new ExecuteObserver<Bitmap>(item) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                SendOrderBean bean = (SendOrderBean) getData();
                getView().showQrCodeDialog("巴枪扫描运单条码打印运单", bean.billCode, null, bitmap, "运单条码");
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }
        });
    }

    /**
     * Builds a one-label list from the order code and brand code and opens the print screen with
     * intoType 3.
     */
    private void openPrintActivity(SendOrderBean item) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);

        List<PrintLabelEntity> entity = new ArrayList<>();
        PrintLabelEntity printCode = new PrintLabelEntity(item.orderCode);
        printCode.expressBrandCode = item.expressBrandCode;
        entity.add(printCode);

        // The list was created as an ArrayList, so the cast holds. The cast gives putExtra its
        // serializable overload.
        intent.putExtra("intoData", ((ArrayList<PrintLabelEntity>) entity));
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void showPaymentQrCode(SendOrderBean item) {
        //请求收款码
        getView().showLoading("加载数据...");
        // The bean travels with the observer, and its totalFee is shown as the amount under the QR
        // code.
        getModel().loadPaymentQrCode(item, new ExecuteObserver<Bitmap>(item) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                SendOrderBean sendOrderBean = (SendOrderBean) getData();
                getView().showQrCodeDialog("顺丰速运收款二维码", String.format("￥%s", sendOrderBean.totalFee), "请扫码支付", bitmap, "支付");
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                if (-2100 == code) {
                    getView().showPromptDialog("温馨提示", ViewUtils.getStringRes(R.string.pay_line_net_error), null, -1, "我知道了", R.color.auto_sky_blue, null, null);
                    return;
                }
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadOrderPage(int page, DataCacheEntity<SendOrderBean> cache, boolean isReset) {
        // Page number and sub-filters are set on the object returned by cloneNewData, not on
        // requestBean.
        SendOrderRequestBean request = requestBean.cloneNewData();
        request.pageNumber = page;
        request.orderPrintState = printStateFilter;
        request.paymentState = paymentStateFilter;
        // When a pay filter is set, its status replaces the payment tab's paymentState.
        if (this.payFilter != null) {
            request.paymentType = payFilter.payType;
            request.paymentState = payFilter.status;
            request.expressBrandCode = payFilter.expressBrandCode;
        }             //承接上下文关系的数据
        // The page cache travels as observer data. isReset and request are captured, so onSuccess
        // knows how to merge this page.
        getModel().queryOrders(request, new ExecuteObserver<List<SendOrderBean>>(cache) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
                getView().showToastMessage(msg);
                getView().finishRefreshing();
                loading = false;
            }

            @Override
            protected void onSuccess(List<SendOrderBean> sendOrderBeans) throws Exception {
                getView().dismissLoading();
                loading = false;
                DataCacheEntity<SendOrderBean> data = (DataCacheEntity<SendOrderBean>) getData();
                // A refresh empties both the tab's cache and the model's shown list before page 1
                // is added.
                if (isReset) {
                    data.onReset();
                    getModel().clearOrders();
                }
                // The cache gets the page number and page size (50 by default) to work out isEmpty
                // and isLoadAll.
                data.addList(request.pageNumber, sendOrderBeans, request.pageSize);
                // An empty result does not copy into the model's list. After a reset, clearOrders
                // has already emptied that list.
                if (!data.isEmpty) {
                    CollectionUtils.replaceList(getModel().getOrderList(), data.mData);
                }
                refreshListView(data);
            }
        });
    }

    private void refreshListView(DataCacheEntity<SendOrderBean> data) {
        // Closes the refresh indicator, passes empty and all-loaded state to the list, then
        // redraws it.
        getView().finishRefreshing();
        getView().setListState(data.isEmpty, data.isLoadAll);
        getView().refreshOrderList();
        countSelected();
    }

    private void countSelected() {
        List<SendOrderBean> selected = getModel().getSelectedOrders();
        if (!CollectionUtils.isEmptyCollection(selected)) {
            selected.size();
        }
    }

    /**
     * 请求平台类型数据
     */
    private void loadPlatformTypes() {
        // Both outcomes call initPlatformTabs, so the tabs are built from whatever platform cache
        // exists even if the config request fails.
        getView().showLoading("");
        getModel().loadReturnPlatformConfig(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                initPlatformTabs();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                initPlatformTabs();
            }
        });
    }

    /**
     * 初始化平台标签
     */
    private void initPlatformTabs() {
        // Read after the config request so it reflects any update that request made.
        platformCache = ElectronicCommerceTypeEntity.getElectronicCommerceTypeCacheEntity();
        int selectedTabPosition = 0;
        // With no cached platforms there is only one tab, "all", and every platform is queried.
        if (platformCache == null || CollectionUtils.isEmptyCollection(platformCache.electronicCommerceTypeList)) {
            sourceFilter = "all";
            platformList.clear();
            TabEntity2 tabEntity2 = new TabEntity2("all", "全部平台");
            platformList.add(tabEntity2);
        } else {
            boolean found = false;
            for (int i = 0; i < platformCache.electronicCommerceTypeList.size(); i++) {
                TabEntity2 tabEntity2 = new TabEntity2();
                tabEntity2.key = platformCache.electronicCommerceTypeList.get(i).key;
                tabEntity2.title = platformCache.electronicCommerceTypeList.get(i).value;
                // Example: for keys [all, dy_return, dw_return] and initialSourceType "dw_return",
                // tab 2 is selected and sourceFilter becomes "dw_return". With no match, tab 0 is
                // selected and sourceFilter becomes "all".
                if (tabEntity2.key.equals(initialSourceType)) {
                    selectedTabPosition = i;
                    found = true;
                }
                platformList.add(tabEntity2);
            }
            sourceFilter = found ? initialSourceType : "all";
        }
        // Sets the initial source before onTabKeySelected runs the first query.
        requestBean.orderSource = sourceFilter.equals("all") ? null : sourceFilter;
        getView().setTopTabs(platformList, selectedTabPosition);
        // Selecting the init tab triggers the first page load.
        onTabKeySelected("init");
    }


    /**
     * A failed check is ignored. The tip needs a logged-in account name and is stored per account,
     * so each account sees it at most once.
     */
    public void showDyWeightTips() {
        getModel().loadDyLastResult(new ExecuteObserver<DyLastResultBean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {

            }

            @Override
            protected void onSuccess(DyLastResultBean result) throws Exception {
                if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().account)) {
                    return;
                }
                String key = "dy_tips_" + UserSession.getInstance().getUserInfo().account;
                // Shown only when the result marks a "dy_return" order and this account's flag is
                // unset. The flag is then set to true so the tip does not show again.
                if (result.isDyReturnOrder() && !KvSettings.getInstance().getBoolean(null, key, false)) {
                    getView().showPromptDialog("抖音电退称重提示",
                            ViewUtils.getStringRes(R.string.dy_weight_tips),
                            null,
                            -1,
                            "我知道了",
                            R.color.auto_sky_blue,
                            "称重提示",
                            null, false, false, false);
                    KvSettings.getInstance().setBoolean(null, key, true);
                }
            }
        });
    }


    @Override
    protected SendOrderViewModel initModel() {
        return new SendOrderViewModel();
    }
}
