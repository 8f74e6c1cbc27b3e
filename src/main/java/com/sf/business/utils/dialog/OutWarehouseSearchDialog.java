/*
 * Shows a full-screen popup for searching parcels that are waiting to leave a warehouse or have
 * already left, and acts on a chosen row. Typing, scanning or switching tabs fills the shared
 * request through doSearch. resetInputFocus then calls autoRefresh, whose refresh listener runs
 * loadMore, queryOrders and searchOrders. mapSearchResult flattens the response into rows, and
 * applyResults copies them into searchResults and pendingList, which the adapter displays. Row
 * actions arrive in onMenuAction and either open another screen or confirm and submit an
 * out-of-warehouse request through outWarehouse.
 */
package com.sf.business.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.OutWarehouseBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseSearchBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.adapter.DispatchManagerDialogNewListAdapter;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.module.signout.SendSignActivity;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.state.ViewStateManager;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSearchOrderListBinding;
import com.sf.tracer.ClickTracer;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.SearchTypeUtils;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.voice.TtsManager;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.RxHelper;
import app.dialog.MessageDialog;
import app.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * One instance owns one popup and its inflated binding for its whole life; applyCustomerCheck is
 * the only static member.
 */
public class OutWarehouseSearchDialog {
    private Activity activity;
    /**
     * A new PromptDialog replaces this on every showConfirmDialog call; only the latest one is
     * kept.
     */
    protected PromptDialog actionDialog;
    /**
     * Replaced by a new MessageDialog on every showErrorDialog call.
     */
    protected MessageDialog errorDialog;
    private DialogSearchOrderListBinding binding;
    private PopupWindow popupWindow;
    /**
     * Search request shared by every query path. doSearch, onActivityResult and
     * onFirstBillSelected write its searchInfo and searchType, and queryOrders sends it unchanged,
     * so a refresh repeats the last committed search rather than whatever is typed now.
     */
    private WarehouseBean.Request request = new WarehouseBean.Request();

    // 列表适配器
    private DispatchManagerDialogNewListAdapter adapter;
    private LinearLayoutManager layoutManager;

    //输入框旁显示的的类型
    private String searchLabel = "手机号尾号";
    /**
     * Latest input text, updated on every keystroke by onSearchTextChanged; loadMore and
     * switchSearchType only check whether it is empty before acting on request.
     */
    private String searchText = "";

    /**
     * Filled from the same list as pendingList in applyResults and cleared with it in resetSearch;
     * updateHeader indexes it with adapter positions, which relies on both holding the same rows
     * in the same order.
     */
    private List<WarehouseBean> searchResults = new ArrayList<>();

    // 列表显示的运单数据
    private List<WarehouseBean> pendingList = new Vector<>();

    // 自助查件引导页
    private String selfQueryUrl;

    /**
     * clearCaches calls onReset on each entry but keeps it; only resetSearch removes entries.
     */
    private Map<String, DataCacheEntity<WarehouseBean>> entityCache = new HashMap<>();

    /**
     * 关闭时使用
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Optional; called last by the close button, after the popup is dismissed and the search
     * reset.
     */
    private CloseListener closeListener;

    public OutWarehouseSearchDialog(Activity activity) {
        this.activity = activity;

        // Inflated without a parent because the root becomes the PopupWindow content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_search_order_list, null, false);
        // Fills the screen, and the last argument makes the popup focusable so its input field can
        // take the keyboard.
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置popWindow可触摸
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(false);

        initViews();

        // Runs after initViews so an adapter already exists: the empty layout and guide link start
        // visible and the footer hidden.
        setListVisible(true, false);
    }

    /**
     * Copies only the fields the scan-sign screen needs from the row into a new OutOrderDetail
     * wrapped in a QueryOutOrder.Result, passes the delivery mode as a separate extra, and opens
     * that screen with intoType 2 and camera scan mode on.
     */
    private void startScanSign(WarehouseBean bean) {
        QueryOutOrder.Result result = new QueryOutOrder.Result();
        OutOrderDetail detail = new OutOrderDetail();
        detail.billCode = bean.billCode;
        detail.customerMobile = bean.customerMobile;
        detail.customerName = bean.customerName;
        detail.expressBrandCode = bean.expressBrandCode;
        detail.pickupCode = bean.pickupCode;
        detail.pickupCodeSuffix = bean.pickupCodeSuffix;
        detail.shelfCode = bean.shelfCode;
        result.currentWaybill = detail;
        Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), ScanSignActivity.class);
        intent.putExtra("intoType", 2);
        intent.putExtra("intoData", result);
        intent.putExtra("intoData2_extra", bean.deliveryMode);
        intent.putExtra("OpenCameraScanMode", true);
        ActivityRouter.startRoutedActivity(ActivityStack.getInstance().getCurrentActivity(), intent);
    }

    private boolean loading;

    /**
     * Sends the shared request; success hands the rows to applyResults, while failure shows the
     * server message and stops the refresh spinner so the list does not stay in the loading state.
     */
    private void queryOrders() {
        searchOrders(request, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> list) throws Exception {
                loading = false;
                applyResults(list);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                loading = false;
                ToastUtil.getInstance().showToast(msg);
                finishRefresh();
            }
        });
    }

    /**
     * Both lists receive the new rows, then the empty layout is shown only when no rows came back,
     * and the footer is always enabled. Highlighting is turned on only for pickup-code-suffix and
     * fuzzy bill-code searches, using the search text as the pattern.
     */
    private void applyResults(List<WarehouseBean> list) {
        List<WarehouseBean> pendingList = getPendingList();
        CollectionUtils.replaceList(getSearchResults(), list);
        CollectionUtils.replaceList(pendingList, list);

        //结束足部
        finishRefresh();

        // 列表是否可见
        setListVisible(CollectionUtils.isEmptyCollection(pendingList), true);
        // 是否刷新高亮
        updateAdapterSearch("pickup_code_suffix_search".equals(request.searchType) ||
                "bill_code_fuzzy_search".equals(request.searchType), request.searchInfo);

        // 刷新数据
        notifyDataChanged();

        // 刷新
        if (!CollectionUtils.isEmptyCollection(list)) {
            // Rows from mapSearchResult always give the first row a heardPromptText, so the header
            // shows the first block's title.
            updateHeadView(list.get(0).heardPromptText, list.get(0).childCount, list.get(0));
        }
    }

    /**
     * The adapter is bound to the pendingList instance itself, so later changes to that list show
     * after notifyDataChanged without rebuilding.
     */
    private void rebuildAdapter() {
        List<WarehouseBean> pendingList = getPendingList();
        createAdapter(pendingList);
    }

    /**
     * Empty input only shows a toast; otherwise doSearch commits the text and starts loading, and
     * the keyboard is hidden.
     */
    private void searchByInput(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.getInstance().showToast("请先输入内容");
        } else {
            doSearch("", text);
            ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
            binding.searchInputView.getEtInput().clearFocus();
        }
    }

    /**
     * Fetches the whole group whose first bill is given, then turns the dialog into a phone-tail
     * search on that group's customerMobile so later refreshes repeat it. Example: tapping the
     * header of a group for phone M sets request to M with mobile_fuzzy_search, fills the input
     * with M and scrolls to the top. The phone tab is marked even when the list is empty, in which
     * case request stays unchanged.
     */
    private void onFirstBillSelected(WarehouseBean bean) {
        searchByFirstBill(bean.firstBill, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> list) throws Exception {
                if (!CollectionUtils.isEmptyCollection(list)) {
                    request.searchInfo = list.get(0).firstTitlePhone;
                    request.searchType = "mobile_fuzzy_search";
                    searchText = request.searchInfo;
                    searchLabel = "手机号尾号";
                }
                applyResults(list);

                if (!CollectionUtils.isEmptyCollection(list)) {
                    setInputText(list.get(0).firstTitlePhone);
                    scrollToTop();
                }

                // 更新选中标记
                updateTabVisibility(true, false, false, false);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToast(msg);
                finishRefresh();
            }
        });
    }

    /**
     * Confirm callback of the dialog built in showConfirmDialog; the permission flag is checked
     * again here before outWarehouse submits. Any type other than 出库 does nothing.
     */
    private void onDialogAction(String confirmAction, WarehouseBean bean) {
        switch (confirmAction) {
            case "出库":
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                outWarehouse(bean);
                break;
        }
    }


    /***************************************************************************
     * 展示控制相关接口
     **************************************************************************/
    private void resetSearch() {
        // Empties the cache and both lists and redraws before returning to the phone tab; if
        // searchText is still non-empty, switchSearchType also starts a new search.
        entityCache.clear();
        getSearchResults().clear();
        getPendingList().clear();

        notifyDataChanged();

        switchSearchType("手机号尾号");
    }

    private void showPopup() {
        // Anchored to the current activity's decor view; at full-screen size the popup covers that
        // window.
        popupWindow.showAsDropDown(ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView());
    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }

    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Brings the input text and tab markers in line with request and searchLabel after they were
     * set from outside the input, as onActivityResult does.
     */
    private void refreshSearchInfo() {
        // 更新输入框内容
        setInputText(request.searchInfo);

        updateTabVisibility("手机号尾号".equals(searchLabel),
                "运单尾号".equals(searchLabel),
                "取件码尾号".equals(searchLabel),
                "收件人姓名".equals(searchLabel));
    }

    /**
     * Opens the self-query guide page once fetchSelfQueryUrl succeeds; the success path reads the
     * field, which the fetch stored before emitting. A lookup failure is shown with a forced
     * toast.
     */
    @ClickTracer
    private void openQueryHelp() {
        fetchSelfQueryUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String s) throws Exception {
                WebActivity.start(activity, new WebLoadData("引导用户自助查件", getSelfQueryUrl()));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToastForce(msg);
            }
        });
    }

    /**
     * 重置页面显示
     */
    private void initViews() {

        // Clears the text, hides the keyboard and dismisses before resetting, and calls
        // closeListener last so the listener sees a reset dialog.
        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除输入框内容
                binding.searchInputView.getEtInput().setText("");
                ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
                //dismiss弹窗
                dismissPopup();
                ViewStateManager.getInstance().reset();
                // 重置搜索信息
                resetSearch();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        // Kept in a field because the scroll listener, getScrollOffset and scrollToTop read
        // positions from it.
        layoutManager = new LinearLayoutManager(ActivityStack.getInstance().getCurrentActivity(),
                LinearLayoutManager.VERTICAL, false);
        binding.refreshListLayout.recyclerView.setLayoutManager(layoutManager);

        RecyclerViewItemDecoration divider = new RecyclerViewItemDecoration(LinearLayout.VERTICAL, 30);
        binding.refreshListLayout.recyclerView.addItemDecoration(divider);

        // 底部刷新条
        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        // Pull-down and autoRefresh both end in loadMore, the only caller of queryOrders.
        binding.refreshListLayout.refreshLayout.setOnRefreshListener(refreshLayout -> loadMore());

        // 输入框获取焦点
        binding.searchInputView.getEtInput().requestFocus();
        //设置scan按钮的扫描回调
        binding.searchInputView.setViewClickListener(type -> {
            // Type 1 is the scan button; it opens the barcode scanner for a waybill, and the
            // scanned code is read in onActivityResult.
            if (type == 1) {
                Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), ScanBarcodeActivity.class);
                intent.putExtra("intoData", "扫描运单");
                intent.putExtra("intoData2", "请扫描运单条码");
                intent.putExtra("intoType", 3);
                //弹出扫码窗口
                ActivityRouter.startRoutedActivityForResult(ActivityStack.getInstance().getCurrentActivity(), 155, intent);
            }
        });
        //设置输入框的TextWatcher接口
        binding.searchInputView.setSearchTextListener((type, text) -> {
            //查询时输入框文字变化触发，主要是为了给searchText赋值
            onSearchTextChanged(text);
            // 点击搜索按钮
            if (type == 1) {
                // Type 1 is the keyboard search action; any other change only retags the text
                // through onSearchTextChanged.
                searchByInput(text);
            }
        });

        // The confirm button searches with the current text, the same way the keyboard action
        // does.
        binding.tvConfirmSearch.setOnClickListener(v -> searchByInput(binding.searchInputView.getText()));

        binding.searchInputView.getEtInput().requestFocus();

        // Built before setListVisible runs in the constructor, so the footer setting there has an
        // adapter to apply to.
        rebuildAdapter();

        // 切换列表显示
        binding.telTopBar.setOnClickListener(v -> switchSearchType("手机号尾号"));
        // Each tab changes only the label and markers; switchSearchType runs a search only when
        // text is present.
        binding.orderTopBar.setOnClickListener(v -> switchSearchType("运单尾号"));
        binding.codeTopBar.setOnClickListener(v -> switchSearchType("取件码尾号"));
        binding.nameTopBar.setOnClickListener(v -> switchSearchType("收件人姓名"));

        binding.refreshListLayout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero or negative offset means the list is at its top, so the floating header
                // is hidden; any scroll down shows it.
                int offset = getScrollOffset(layoutManager);
                if (offset <= 0) {
                    setTopVisible(false);
                } else {
                    setTopVisible(true);
                }
                // 更新标题
                int position = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition is negative when no row is laid out, and that value
                // cannot index the list in updateHeader.
                if (position < 0) return;
                updateHeader(position);
            }
        });
    }

    /**
     * Does nothing until createAdapter has run.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /***************************************************************************
     * 列表内容操作相关接口
     **************************************************************************/
    public void onMenuAction(String type, WarehouseBean bean) {
        // The keyboard is hidden for every action. Details, signing and photo-out also dismiss the
        // popup, while 出库 keeps it open behind a confirmation.
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        switch (type) {
            case "查看更多": // 选择第一单
                onFirstBillSelected(bean);
                break;
            case "详情":
                Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), DispatchDetailActivity.class);
                intent.putExtra("intoData", bean.billCode);
                // onActivityResult does not check request codes, so a result from this screen is
                // handled by the same intoData logic as a scan.
                ActivityRouter.startRoutedActivityForResult(ActivityStack.getInstance().getCurrentActivity(), 105, intent);
                dismissPopup();
                break;
            case "签字/扫码签收":
                SendSignActivity.onStart(ActivityStack.getInstance().getCurrentActivity(), bean);
                dismissPopup();
                break;
            case "拍照出库":
                // A set scanSignEnabled flag blocks both out actions with a no-permission toast.
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                startScanSign(bean);
                dismissPopup();
                break;
            case "出库":
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                // The message puts name and phone on one line and courier and waybill on the next;
                // the bean travels as callback data to onDialogAction.
                String messageText = bean.getNameAndPhone() + '\n' + bean.getExpressNameAndWaybill();
                showConfirmDialog(String.format("确认%s包裹", bean.wareOutTagText()), messageText, bean.wareOutText(),
                        R.color.auto_blue_006BE5, "取消", R.color.auto_black,
                        type, bean);
                break;
        }
    }

    /**
     * After a successful 出库, resetInputFocus reloads the current search so the list shows the new
     * state.
     */
    protected void onOutSuccess(String type, Object data) {
        if ("出库".equals(type)) {
            resetInputFocus();
        }
    }

    /***************************************************************************
     * 共用功能接口，调用时要注意，有些接口内部有依赖关系。
     **************************************************************************/

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the intoData extra decides the outcome, whatever the codes: a non-empty code
        // becomes a fuzzy bill-code search on the waybill tab and starts loading, while an empty
        // one closes the popup.
        String scanBillCode = data.getStringExtra("intoData");
        if (!TextUtils.isEmpty(scanBillCode)) {
            request.searchInfo = scanBillCode;
            request.searchType = "bill_code_fuzzy_search";
            searchText = scanBillCode;
            searchLabel = "运单尾号";

            refreshSearchInfo();
            resetInputFocus();
        } else {
            dismissPopup();
        }
    }

    // 足部刷新状态
    public void finishRefresh() {
        // Ends both the pull-down and the load-more state, so it works whichever one started the
        // query.
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    /**
     * With no text it only stops the spinner, so an empty search never reaches the server.
     */
    void loadMore() {
        if (TextUtils.isEmpty(searchText)) {
            finishRefresh();
        } else {
            queryOrders();
        }
    }

    /**
     * @param type 搜索类型，当前未使用
     * @param text nullable，为空时使用输入框中的内容
     */
    void doSearch(String type, String text) {
        // Example: doSearch("", null) with 12345 in the input and label 取件码尾号 sets searchInfo to
        // 12345 and searchType to the key SearchTypeUtils returns for that label.
        searchText = !TextUtils.isEmpty(text) ? text : getInputText();
        request.searchInfo = searchText;
        request.searchType = SearchTypeUtils.getSearchTypeKey(searchLabel);

        // The running refresh is closed, cached entities are reset and the list is redrawn before
        // resetInputFocus starts the new load.
        finishRefresh();
        clearCaches();
        notifyDataChanged();
        resetInputFocus();
    }

    public void resetInputFocus() {
        // 收起键盘并触发加载
        ViewUtils.hideKeyboard(binding.searchInputView.getEtInput());
        binding.searchInputView.getEtInput().clearFocus();

        // autoRefresh fires the refresh listener set in initViews, which runs loadMore.
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }

    /**
     * The bean is handed to the observer so onFail can still reach it. Code 104108 opens
     * SignPayActivity and 104109 opens SecretKeyAuthActivity with that bean, and both close the
     * popup; any other failure shows the message in an error dialog. Success speaks a confirmation
     * and refreshes the list.
     */
    protected void outWarehouse(WarehouseBean bean) {
        submitOutWarehouse(bean, new ExecuteObserver<WarehouseBean>(bean) {
            @Override
            protected void onSuccess(WarehouseBean data) throws Exception {
                TtsManager.getInstance().speakFlush("出库成功");
                onOutSuccess("出库", data);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                WarehouseBean pendingBean = (WarehouseBean) getData();
                if (104108 == code) {
                    Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), SignPayActivity.class);
                    intent.putExtra("intoData", pendingBean);
                    ActivityRouter.startRoutedActivity(ActivityStack.getInstance().getCurrentActivity(), intent);
                    dismissPopup();
                } else if (104109 == code) {
                    Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), SecretKeyAuthActivity.class);
                    intent.putExtra("intoData", pendingBean);
                    ActivityRouter.startRoutedActivity(ActivityStack.getInstance().getCurrentActivity(), intent);
                    dismissPopup();
                } else {
                    showErrorDialog(msg);
                }
            }
        });
    }


    /***************************************************************************
     * 与服务端相关接口
     **************************************************************************/
    public void submitOutWarehouse(WarehouseBean bean, ExecuteObserver<WarehouseBean> observer) {
        // buildOutRequest reads the bean's fields, including isSpecial, when this is called, so
        // applyCustomerCheck has to run first to pick the checked call.
        io.reactivex.Observable<WarehouseBean> observable = buildOutRequest(bean);
        RxHelper.subscribeIoToMain(observable, observer);
    }

    /**
     * After the first successful lookup, the URL is served from the field without a network call.
     * Otherwise the common_url dictionary is searched for the entry labelled
     * self_query_package_url. A non-200 code, an empty list or a missing entry each become
     * ExecuteException -10001 carrying the server message, which reaches onFail.
     */
    public void fetchSelfQueryUrl(ExecuteObserver<String> observer) {
        io.reactivex.Observable<String> observable;
        if (!TextUtils.isEmpty(selfQueryUrl)) {
            observable = io.reactivex.Observable.just(selfQueryUrl);
        } else {
            observable = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                    .map(dictTypeListBeanBaseResultBean -> {
                        if ("200".equals(dictTypeListBeanBaseResultBean.code)
                                && !CollectionUtils.isEmptyCollection(dictTypeListBeanBaseResultBean.data)) {
                            for (DictTypeBean bean : dictTypeListBeanBaseResultBean.data) {
                                if ("self_query_package_url".equals(bean.dictLabel)) {
                                    selfQueryUrl = bean.dictValue;
                                    return selfQueryUrl;
                                }
                            }
                        }
                        throw new ExecuteException(-10001, dictTypeListBeanBaseResultBean.msg);
                    });
        }
        RxHelper.subscribeIoToMain(observable, observer);
    }

    /**
     * 顶部滚到首部
     */
    public void scrollToTop() {
        // Offset 0 puts row 0 flush with the top edge.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 通过首个运单搜索
     *
     * @param firstBill 运单号
     * @param observer  结果接口
     */
    public void searchByFirstBill(String firstBill, ExecuteObserver<List<WarehouseBean>> observer) {
        // Uses a different endpoint from searchOrders but the same mapping, so both produce rows
        // in the same layout.
        io.reactivex.Observable<List<WarehouseBean>> observable = mapSearchResult(ApiManager.getInstance().getEscrowWarehouseApi()
                .searchWarehouse(firstBill));
        RxHelper.subscribeIoToMain(observable, observer);
    }

    /**
     * The request is sent unchanged; callers set searchInfo and searchType beforehand.
     */
    public void searchOrders(WarehouseBean.Request request, ExecuteObserver<List<WarehouseBean>> observer) {
        io.reactivex.Observable<List<WarehouseBean>> observable = mapSearchResult(ApiManager.getInstance().getEscrowWarehouseApi()
                .findWarehouse(request));
        RxHelper.subscribeIoToMain(observable, observer);
    }


    /***************************************************************************
     * 填入相应数据或刷新相应的显示的接口
     **************************************************************************/

    /**
     * The customer check's answer decides whether the bean goes out through the checked endpoint.
     */
    public static void applyCustomerCheck(WarehouseBean bean, Boolean needCheck) {
        // A null answer counts as false, so only an explicit TRUE marks the bean special.
        bean.isSpecial = Boolean.TRUE.equals(needCheck);
    }

    /**
     * Changes the activity used by later web-page launches and by the null check in
     * showConfirmDialog; the existing adapter keeps the one it was built with.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * 切换搜索类型，外部点击和this体内搜索共用
     *
     * @param type type
     */
    void switchSearchType(String type) {
        // Tabs are marked first so the UI changes even with no text. With text present, the search
        // reruns under the new label; for example, text 1234 on 运单尾号 is queried with that label's
        // type key.
        this.searchLabel = type;
        // 更新选中标记
        updateTabVisibility("手机号尾号".equals(type),
                "运单尾号".equals(type),
                "取件码尾号".equals(type),
                "收件人姓名".equals(type));

        if (TextUtils.isEmpty(searchText)) return;

        doSearch(type, searchText);
    }

    /**
     * 根据类型显示选中
     */
    public void updateTabVisibility(boolean phone, boolean order, boolean code, boolean name) {
        // 更新选中的搜索类型标签
        if (phone) {
            // Only the phone choice has a tag in the header layout; the other flags just set their
            // bar's checked state. Every caller passes at most one true value.
            binding.headTitleLayout.phoneTag.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleLayout.phoneTag.setVisibility(View.GONE);
        }
        binding.telTopBar.setChecked(phone);


        //更新搜索类型标签
        binding.orderTopBar.setChecked(order);

        binding.codeTopBar.setChecked(code);

        binding.nameTopBar.setChecked(name);
    }

    /**
     * 显示输入框
     */
    public void showInput() {
        // Switches the field to a numeric keyboard while keeping its text, puts the cursor at the
        // end, then shows the popup; the keyboard request is posted 150 ms later, so it runs after
        // showPopup has been called.
        binding.searchInputView.getEtInput().setFocusable(true);
        binding.searchInputView.getEtInput().setFocusableInTouchMode(true);
        binding.searchInputView.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.searchInputView.getEtInput().requestFocus();
        binding.searchInputView.getEtInput().setSelection(binding.searchInputView.getText().length());

        binding.searchInputView.getEtInput().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(binding.searchInputView.getEtInput());
            }
        }, 150);
        showPopup();
    }

    public void clearCaches() {
        // An empty map is skipped.
        if (!CollectionUtils.isEmptyMap(entityCache)) {
            for (DataCacheEntity<WarehouseBean> entity : entityCache.values()) {
                entity.onReset();
            }
        }
    }

    /**
     * 显示错误对话框
     *
     * @param msg string
     */
    public void showErrorDialog(String msg) {
        // Built on the current activity from ActivityStack, not on the stored activity field.
        errorDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity());
        errorDialog.appendMessage(msg);
        errorDialog.show();
    }

    /**
     * 显示确认对话框
     *
     * @param title          title
     * @param messageText    content
     * @param confirmText    确认文字
     * @param confirmColor   确认颜色
     * @param cancelText     取消文字
     * @param cancelColor    取消颜色
     * @param confirmType    callback接口传参
     * @param confirmPayload callback接口携带参数
     */
    public void showConfirmDialog(String title, String messageText,
                                  String confirmText, int confirmColor, String cancelText, int cancelColor,
                                  String confirmType, Object confirmPayload) {
        // Cancel only dismisses; confirm passes the stored type and payload to onDialogAction,
        // which casts the payload to WarehouseBean, so confirmPayload must be one.
        actionDialog = new PromptDialog(ActivityStack.getInstance().getCurrentActivity()) {

            @Override
            protected void onDismissAction(String type, Object cb) {
                dismiss();
            }

            @Override
            protected void onConfirmAction(String type, Object cb) {
                onDialogAction(type, (WarehouseBean) cb);
            }
        };

        actionDialog.setMessageCentered(true);
        actionDialog.setButtons(title, confirmText, confirmColor, cancelText, cancelColor);
        actionDialog.setCallbackData(confirmType, confirmPayload);
        actionDialog.setMessage(messageText);
        actionDialog.setCancelable(true);
        actionDialog.setCloseVisible(false);

        // activity is declared as Activity, so this fails only when it is null, and then the
        // configured dialog is not shown; a finishing current activity also skips showing.
        if (activity instanceof Activity == false) return;
        if (!ActivityStack.getInstance().getCurrentActivity().isFinishing()) {
            actionDialog.show();
        }
    }

    /***************************************************************************
     * 纯get、set或简单操作接口
     **************************************************************************/
    public List<WarehouseBean> getSearchResults() {
        return searchResults;
    }

    public String getInputText() {
        return binding.searchInputView.getText();
    }

    /**
     * 设置列表是否显示
     *
     * @param visible        布尔值
     * @param showBottomPull 是否显示底部拉动条
     */
    public void setListVisible(boolean visible, boolean showBottomPull) {
        // visible controls the empty layout, not the list. When it is true, the guide link is
        // shown and wired to openQueryHelp; when false, the link keeps its previous state. The
        // footer flag applies only once an adapter exists.
        binding.refreshListLayout.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.refreshListLayout.tvGuide.setVisibility(View.VISIBLE);
            binding.refreshListLayout.tvGuide.setText("引导用户自助查件?");
            binding.refreshListLayout.tvGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQueryHelp();
                }
            });
        }

        if (adapter != null) {
            adapter.setShowFooter(showBottomPull);
        }
    }

    // 自助查件页面地址
    public String getSelfQueryUrl() {
        return selfQueryUrl;
    }

    void updateHeader(int position) {
        // Uses the first visible row's headType, so the floating header names the block that row
        // sits in.
        if (!CollectionUtils.isEmptyCollection(getSearchResults())) {
            updateHeadView(getSearchResults().get(position).headType,
                    getSearchResults().get(position).childCount,
                    getSearchResults().get(position));
        }
    }

    public List<WarehouseBean> getPendingList() {
        return pendingList;
    }

    /**
     * Guesses the tab from the text without searching. Chinese or punctuation picks 收件人姓名;
     * otherwise length 5 or 6 picks 取件码尾号, 11 picks 手机号尾号, and more than 11 picks 运单尾号. Other
     * lengths, such as 4 or 8, keep the current label, and empty text only clears searchText.
     */
    void onSearchTextChanged(String text) {
        searchText = text;
        if (!TextUtils.isEmpty(text)) {
            if (Validator.containsChineseOrPunctuation(text)) {
                // 中文
                searchLabel = "收件人姓名";
                // 更新选中标记
                updateTabVisibility(false, false, false, true);
            } else {
                if (text.length() == 5 || text.length() == 6) {
                    searchLabel = "取件码尾号";
                    updateTabVisibility(false, false, true, false);
                } else if (text.length() == 11) {
                    searchLabel = "手机号尾号";
                    updateTabVisibility(true, false, false, false);
                } else if (text.length() > 11) {
                    searchLabel = "运单尾号";
                    updateTabVisibility(false, true, false, false);
                }
            }
        }

    }

    /***************************************************************************
     * 数据转换接口
     **************************************************************************/
    public io.reactivex.Observable<List<WarehouseBean>> mapSearchResult(io.reactivex.Observable<BaseResultBean<WarehouseSearchBean>> observable) {
        // Flattens grouped data into one row list: each waiting group adds its searchedItems, then
        // already-out items follow. Example: a group for phone M with waitOutWaybillCount 3 and
        // two items gives two rows, the first titled M 待出库 3 件, both carrying childCount 3, the
        // group index, the first item's billCode and M. Four out items then add four rows, the
        // first titled 已出库 4 件.
        return observable.map(searchBean -> {
            if ("200".equals(searchBean.code)) {
                // A new list is built only when the code is "200". A failed response leaves the
                // previous rows in searchResults untouched. The shared searchResults field is
                // refilled on the main thread in applyResults.
                List<WarehouseBean> searchResults = new ArrayList<>();

                if (!CollectionUtils.isEmptyCollection(searchBean.data.waitOutWarehouseList)) {
                    for (int index = 0; index < searchBean.data.waitOutWarehouseList.size(); index++) {
                        if (!CollectionUtils.isEmptyCollection(searchBean.data.waitOutWarehouseList.get(index).searchedItems)) {
                            for (int i = 0; i < searchBean.data.waitOutWarehouseList.get(index).searchedItems.size(); i++) {
                                WarehouseBean bean = searchBean.data.waitOutWarehouseList.get(index).searchedItems.get(i);
                                // Only a group's first row gets a title; the loop below spreads it
                                // to the rest of the block.
                                if (i == 0) { // 首部标题
                                    bean.heardPromptText = String.format("%s 待出库 %s 件",
                                            searchBean.data.waitOutWarehouseList.get(index).customerMobile,
                                            searchBean.data.waitOutWarehouseList.get(index).waitOutWaybillCount);
                                }
                                bean.childCount = searchBean.data.waitOutWarehouseList.get(index).waitOutWaybillCount;
                                bean.parentPosition = index;
                                bean.firstBill = searchBean.data.waitOutWarehouseList.get(index).searchedItems.get(0).billCode;
                                bean.firstTitlePhone = searchBean.data.waitOutWarehouseList.get(index).customerMobile;
                                searchResults.add(bean);
                            }
                        }
                    }
                }

                if (!CollectionUtils.isEmptyCollection(searchBean.data.outWarehouseList)) {
                    // The size before appending is the index of the first out row.
                    int parentIndex = searchResults.size();
                    searchResults.addAll(searchBean.data.outWarehouseList);
                    searchResults.get(parentIndex).heardPromptText = String.format("已出库 %s 件",
                            searchBean.data.outWarehouseList.size());
                }

                // Carries the latest non-empty title forward, so every row gets the title of its
                // block; rows before any title keep null.
                String headType = null;
                for (int index = 0; index < searchResults.size(); index++) {
                    if (!TextUtils.isEmpty(searchResults.get(index).heardPromptText)) {
                        headType = searchResults.get(index).heardPromptText;
                    }
                    searchResults.get(index).headType = headType;
                }


                return searchResults;
            } else {
                // A non-200 code fails the stream with -10001 and the server message, which the
                // observer's onFail receives.
                throw new ExecuteException(-10001, searchBean.msg);
            }
        });
    }

    /***************************************************************************
     * UI操作接口
     **************************************************************************/

    /**
     * 更新适配器的搜索条件
     *
     * @param b       是否高亮
     * @param request 搜索内容
     */
    public void updateAdapterSearch(boolean enable, String request) {
        // Ignored until the adapter exists.
        if (adapter != null) {
            adapter.setHighlight(enable, request);
        }
    }

    /**
     * 获取可滑动的高度
     *
     * @return int
     */
    public int getScrollOffset(LinearLayoutManager layoutManager) {
        // Estimates the distance scrolled, taking every row to be as tall as the first visible
        // one. Example: row 3 visible, height 200, top -50 gives 3*200+50 = 650. Returns 0 when
        // that row has no view, which hides the floating header.
        int position = layoutManager.findFirstVisibleItemPosition();

        View firstVisibleItem = layoutManager.findViewByPosition(position);
        if (firstVisibleItem != null) {
            int itemHeight = firstVisibleItem.getHeight();
            int itemTop = firstVisibleItem.getTop();
            return position * itemHeight - itemTop;
        }
        return 0;
    }

    public void setInputText(String t) {
        binding.searchInputView.setText(t);
    }

    /**
     * 刷新顶部条内容
     *
     * @param text   文案
     * @param count  子数量
     * @param object 数据实体
     */
    public void updateHeadView(String text, int count, WarehouseBean object) {
        // Empty text leaves the header unchanged. With a count above 1, both the title and the
        // more view open the whole group through 查看更多 for this row; otherwise only the more view
        // is hidden.
        if (!TextUtils.isEmpty(text)) {
            binding.headTitleLayout.tvHeadTitle.setText(text);
            if (count > 1) {
                binding.headTitleLayout.moreView.setVisibility(View.VISIBLE);
                binding.headTitleLayout.tvHeadTitle.setOnClickListener(v -> onMenuAction("查看更多", object));
                binding.headTitleLayout.moreView.setOnClickListener(v -> onMenuAction("查看更多", object));
            } else {
                binding.headTitleLayout.moreView.setVisibility(View.GONE);
            }
        }
    }

    public void createAdapter(List<WarehouseBean> data) {
        // Row actions from the adapter go to onMenuAction, the same entry point the header uses.
        adapter = new DispatchManagerDialogNewListAdapter(true, true, activity, data);
        adapter.setEmptyText("仅显示90天内运单信息");
        adapter.setListener((type, object) -> onMenuAction(type, object));
        binding.refreshListLayout.recyclerView.setAdapter(adapter);
    }

    public void setTopVisible(boolean flag) {
        if (flag) {
            binding.headTitleLayout.topLayout.setVisibility(View.VISIBLE);
        } else {
            binding.headTitleLayout.topLayout.setVisibility(View.GONE);
        }
    }

    public io.reactivex.Observable<WarehouseBean> buildOutRequest(WarehouseBean bean) {
        // Only these row fields are sent, with outSource fixed to APP, and isSpecial chooses
        // between the plain and checked call. The response value is dropped and the original bean
        // is emitted, so onSuccess in outWarehouse receives the row that was picked.
        OutWarehouseBean param = new OutWarehouseBean();
        param.scanTime = DateUtils.getServerTimeMillis();
        param.billCode = bean.billCode;
        param.outSource = "APP";
        param.outImageKey = bean.outImageKey;
        param.commandCode = bean.commandCode;
        param.idNumCode = bean.idNumCode;
        param.deliveryMode = bean.deliveryMode;

        // 出库成功后返回原运单对象
        return ApiManager.getInstance().getEscrowWarehouseApi().outWarehouseWithCheck(param, bean.isSpecial)
                .map(result -> bean);
    }


}
