/*
 * Runs a warehouse order search for the dispatch screen and shows the results either as a list of
 * phone numbers or as a list of warehouse orders. One request object, a tab label, a keyword and
 * an in-flight flag are shared by every entry path: typed text, tab clicks, bundle extras,
 * activity results and infrared barcode scans. Each path writes the label and the request, then
 * either asks the view to refresh or leaves the query to refreshData. queryOrders sends the
 * request to the model and picks the rendering path by label. The scan callback is built once in
 * initData. onStart and onVisibilityChanged add it, and onStop, onVisibilityChanged and onDestroy
 * remove it.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.newfrag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.searchdetail.DispatchSearchPhoneDetailActivity;
import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.scan.infrared.InfraredScanManager;
import app.util2.SearchTypeUtils;
import app.util2.Validator;
import app.shared.CollectionUtils;

import java.util.List;

public class DispatchSearchNewPresenter2 extends DispatchSearchNewPresenter {

    /**
     * Last value from onVisibilityChanged. While it is true, onStart neither refreshes nor
     * registers the scan callback.
     */
    private boolean hidden;
    /**
     * A single request reused for every query and never recreated. Text changes, tab clicks,
     * bundles and scans overwrite its fields in place.
     */
    private WarehouseBean.Request searchRequest = new WarehouseBean.Request();
    /**
     * Selected tab label. It picks the tab highlight, the request type key (through
     * SearchTypeUtils) and whether results render as phones or warehouse orders.
     */
    private String searchTypeLabel = "手机号尾号";
    /**
     * When empty, refreshData only ends the loading state and searchByType only switches tabs.
     */
    private String searchKeyword = "";
    /**
     * Set at the start of queryOrders and cleared by either callback or by cancelSearch. onStart
     * reads it so it does not start a second refresh while a query is running.
     */
    private boolean searching;
    /**
     * Stays null unless the infrared scanner is available in initData, so every add or remove call
     * checks for null first.
     */
    private DecodeCallback scanCallback;

    /**
     * Fills only blank request fields, taking the type from the label and the info from the view's
     * text. A keyword set earlier is kept, even if the input box now shows something else.
     */
    private void queryOrders() {
        searching = true;
        if (TextUtils.isEmpty(searchRequest.searchType)) {
            searchRequest.searchType = SearchTypeUtils.getSearchTypeKey(searchTypeLabel);
        }
        if (TextUtils.isEmpty(searchRequest.searchInfo)) {
            searchRequest.searchInfo = getView().getSearchText();
        }

        // The success path depends on searchTypeLabel, not on searchRequest.searchType. For the
        // phone-tail label it shows the model's phone list and ignores the result argument.
        getModel().queryWarehouse(searchRequest, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> result) throws Exception {
                searching = false;
                if ("手机号尾号".equals(searchTypeLabel)) {
                    showPhoneResults(getModel().getPhoneList());
                } else {
                    showBillResults(result);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                // On failure the previous lists stay on screen; only the flag, a toast and the
                // loading state change.
                searching = false;
                getView().showToastMessage(message);
                getView().finishLoading();
            }
        });
    }

    /**
     * Empties the warehouse list first so that only phone rows remain. The self-query guide
     * appears when the phone list is empty, and the searched text is highlighted in the phone
     * rows.
     */
    private void showPhoneResults(List<searchPhoneEndBean> phoneList) {
        getModel().clearWarehouseList();
        getView().finishLoading();
        getView().showPhoneList(phoneList);
        getView().showSelfQueryGuide(CollectionUtils.isEmptyCollection(phoneList), true);
        getView().setPhoneHighlight(true, searchRequest.searchInfo);
        getView().notifyAdaptersChanged();
    }

    /**
     * Clears the phone list and moves the results into the model-owned warehouse list. The view is
     * always handed that model list, not the result list.
     */
    private void showBillResults(List<WarehouseBean> warehouseList) {
        getModel().getPhoneList().clear();
        List<WarehouseBean> warehouses = getModel().getWarehouseList();
        CollectionUtils.replaceList(warehouses, warehouseList);

        getView().finishLoading();

        getView().showWarehouseList(warehouses);
        getView().showListState(CollectionUtils.isEmptyCollection(warehouses), true);

        // Highlighting is on only for the pickup-code suffix key and the bill fuzzy key. A
        // recipient-name search, for example, shows results without highlighting.
        boolean highlight = "pickup_code_suffix_search".equals(searchRequest.searchType)
                || "bill_code_fuzzy_search".equals(searchRequest.searchType);
        getView().setWarehouseHighlight(highlight, searchRequest.searchInfo);

        getView().notifyAdaptersChanged();

        // The header comes from the first result. An empty result leaves whatever header was
        // showing before.
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            getView().showWaitOutHeader(warehouseList.get(0).heardPromptText, warehouseList.get(0).childCount, warehouseList.get(0));
        }
    }

    /**
     * Stops the model task and clears the flag. stopRefresh decides whether the loading indicator
     * is ended as well.
     */
    private void cancelSearch(boolean stopRefresh) {
        searching = false;
        getModel().stopExecuteTask();
        if (stopRefresh) {
            getView().finishLoading();
        }
    }

    /**
     * Writes searchInfo back into the input box and selects the tab whose label equals
     * searchTypeLabel. A label matching none of the four leaves every tab unselected.
     */
    private void updateSearchTypeButtons() {
        getView().setSearchText(searchRequest.searchInfo);
        getView().setFilterTabs(
                "手机号尾号".equals(searchTypeLabel),
                "运单尾号".equals(searchTypeLabel),
                "取件码尾号".equals(searchTypeLabel),
                "收件人姓名".equals(searchTypeLabel)
        );
    }

    @Override
    @ClickTracer
    void searchByType(String searchType) {
        // The label is stored before the tabs are redrawn, and searchWarehouse later derives the
        // request type from it.
        searchTypeLabel = searchType;
        getView().setFilterTabs(
                "手机号尾号".equals(searchTypeLabel),
                "运单尾号".equals(searchTypeLabel),
                "取件码尾号".equals(searchTypeLabel),
                "收件人姓名".equals(searchTypeLabel)
        );
        // With no keyword yet, a tab click only changes the selection and sends no query.
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        searchWarehouse(searchType, searchKeyword);
    }

    @Override
    @ClickTracer
    public void openSelfQueryGuide() {
        // On success the page opens with the URL read back from the model, not with the result
        // string passed to the callback.
        getModel().fetchSelfQueryUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String result) throws Exception {
                WebLoadData data = new WebLoadData("引导用户自助查件", getModel().getSelfQueryUrl());
                WebActivity.start(getView().getViewContext(), data);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isHidden) {
        hidden = isHidden;
        // Removing the callback while hidden keeps scans from driving this search when another
        // screen is in front. Showing the fragment again adds it back.
        if (hidden) {
            if (InfraredScanManager.getInstance().isAvailable() && scanCallback != null) {
                InfraredScanManager.getInstance().removeCallback(scanCallback);
            }
        } else {
            if (InfraredScanManager.getInstance().isAvailable() && scanCallback != null) {
                InfraredScanManager.getInstance().addCallback(scanCallback);
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Turns the infrared torch off as setup begins.
        InfraredScanManager.getInstance().setTorchEnabled(false);
        // 设置初始数据
        getView().showWarehouseList(getModel().getWarehouseList());

        // 确保快递公司列表已加载
        if (!ExpressDataManager.getDefault().isLoad()) {
            // Loads the express company list with no callback, only when the manager reports it is
            // not yet loaded.
            ensureExpressListLoaded(null);
        }

        // "intoData" presets a bill-tail fuzzy search and "intoData2" presets a phone-tail fuzzy
        // search. If both keys are present, "intoData" wins. Either one sets the keyword, updates
        // the tabs and starts a refresh.
        if (bundle != null && bundle.containsKey("intoData")) {
            searchRequest.searchInfo = bundle.getString("intoData");
            searchRequest.searchType = "bill_code_fuzzy_search";
            searchKeyword = searchRequest.searchInfo;
            searchTypeLabel = "运单尾号";
            updateSearchTypeButtons();
            getView().hideKeyboardAndRefresh();
        } else if (bundle != null && bundle.containsKey("intoData2")) {
            searchRequest.searchInfo = bundle.getString("intoData2");
            searchRequest.searchType = "mobile_fuzzy_search";
            searchKeyword = searchRequest.searchInfo;
            searchTypeLabel = "手机号尾号";
            updateSearchTypeButtons();
            getView().hideKeyboardAndRefresh();
        }
        // The null check keeps initData from creating a second callback when it runs again from
        // onActivityResult. Registration happens later, in onStart or onVisibilityChanged.
        if (InfraredScanManager.getInstance().isAvailable() && scanCallback == null) {
            scanCallback = new DecodeCallback() {
                @Override
                public void onDecodeResult(DecodeResult result) {
                    // Any decoded barcode replaces the current keyword and switches to a bill-tail
                    // search, whatever tab was selected.
                    searchRequest.searchInfo = result.barcode;
                    searchRequest.searchType = "bill_code_fuzzy_search";
                    searchKeyword = searchRequest.searchInfo;
                    searchTypeLabel = "运单尾号";
                    updateSearchTypeButtons();
                    getView().hideKeyboardAndRefresh();
                }

                @Override
                public void onError(int code, String message) {
                }
            };
        }

    }

    @Override
    void refreshData() {
        // Queries only when a keyword exists. Otherwise it just ends the pull-to-refresh state.
        if (!TextUtils.isEmpty(searchKeyword)) {
            queryOrders();
        } else {
            getView().finishLoading();
        }
    }

    @Override
    void searchWarehouse(String searchType, String keyword) {
        // An empty keyword falls back to the text currently in the input box.
        if (TextUtils.isEmpty(keyword)) {
            keyword = getView().getSearchText();
        }
        searchKeyword = keyword;
        searchRequest.searchInfo = searchKeyword;
        // The request type always comes from searchTypeLabel. The searchType argument is not read
        // here.
        searchRequest.searchType = SearchTypeUtils.getSearchTypeKey(searchTypeLabel);  // 更新搜索类型
        getView().finishLoading();
        // Clears model caches and the phone list and redraws before refreshing, so rows from the
        // previous query do not stay visible during the new one.
        getModel().resetEntityCaches();
        getModel().getPhoneList().clear();
        getView().notifyAdaptersChanged();

        getView().hideKeyboardAndRefresh();
    }

    @Override
    public boolean isWarehouseSearch() {
        // Phone-tail searches list phones, which use the tip bar rather than the group header.
        return !"手机号尾号".equals(searchTypeLabel);
    }

    /**
     * The same position indexes both the wait-out list and the phone list. Each is bounds-checked
     * separately, so one, both or neither may update.
     */
    @Override
    void onFirstVisibleItemChanged(int position) {
        if (!CollectionUtils.isEmptyCollection(getModel().getWaitOutList())
                && position < getModel().getWaitOutList().size()) {
            getView().showWaitOutHeader(
                    getModel().getWaitOutList().get(position).headType,
                    getModel().getWaitOutList().get(position).childCount,
                    getModel().getWaitOutList().get(position)
            );
        }
        if (!CollectionUtils.isEmptyCollection(getModel().getPhoneList())
                && position < getModel().getPhoneList().size()) {
            getView().showTopTip(getModel().getPhoneList().get(position).getHeadType());
        }
    }

    /**
     * Picks the tab from the text. Text with Chinese or punctuation chooses recipient name, length
     * 5 or 6 chooses pickup code, length 11 chooses phone tail, and length over 11 chooses bill
     * tail. Other lengths keep the previous label. For example, "12345678901" (11 characters)
     * selects phone tail, while "1234567" (7 characters) changes nothing but still recomputes the
     * type.
     */
    @Override
    void onSearchTextChanged(String text) {
        searchKeyword = text;
        // Empty text clears only the keyword; the label and the request type keep their last
        // values.
        if (!TextUtils.isEmpty(text)) {
            if (Validator.containsChineseOrPunctuation(text)) {
                searchTypeLabel = "收件人姓名";
                getView().setFilterTabs(false, false, false, true);
            } else if (text.length() != 5 && text.length() != 6) {
                if (text.length() == 11) {
                    searchTypeLabel = "手机号尾号";
                    getView().setFilterTabs(true, false, false, false);
                } else if (text.length() > 11) {
                    searchTypeLabel = "运单尾号";
                    getView().setFilterTabs(false, true, false, false);
                }
            } else {
                searchTypeLabel = "取件码尾号";
                getView().setFilterTabs(false, false, true, false);
            }
            searchRequest.searchType = SearchTypeUtils.getSearchTypeKey(searchTypeLabel);
        }
    }

    @Override
    protected DispatchSearchNewModel initModel() {
        return new DispatchSearchNewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras in the returned intent go through initData again, so a returned "intoData" starts
        // a bill search. A null intent changes nothing.
        if (data != null) {
            initData(data.getExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the scan callback when the presenter is destroyed.
        if (InfraredScanManager.getInstance().isAvailable() && scanCallback != null) {
            InfraredScanManager.getInstance().removeCallback(scanCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Does nothing while hidden. When visible, it refreshes only if a search term is set and
        // no query is in flight, and it registers the scan callback.
        if (!hidden) {
            InfraredScanManager.getInstance().setTorchEnabled(false);
            if (!searching && !TextUtils.isEmpty(searchRequest.searchInfo)) {
                getView().hideKeyboardAndRefresh();
            }
            if (InfraredScanManager.getInstance().isAvailable() && scanCallback != null) {
                InfraredScanManager.getInstance().addCallback(scanCallback);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the running query, ends loading and unregisters the callback, so that a response
        // arriving later does not update the search state.
        cancelSearch(true);
        if (InfraredScanManager.getInstance().isAvailable() && scanCallback != null) {
            InfraredScanManager.getInstance().removeCallback(scanCallback);
        }
    }

    @Override
    public void handleItemAction(String action, WarehouseBean bean) {
        // After the base handling, the action string is matched by hash and then by equals. "查看更多"
        // builds a phone bean from the row's mobile, first bill and child count, and opens the
        // phone detail screen.
        super.handleItemAction(action, bean);
        byte actionIndex = -1;
        switch (action.hashCode()) {
            case 822477548:
                if (action.equals("查看更多")) {
                    actionIndex = 0;
                }
            default:
                switch (actionIndex) {
                    case 0:
                        searchPhoneEndBean phoneBean = new searchPhoneEndBean();
                        phoneBean.customerMobile = bean.customerMobile;
                        phoneBean.billCode = bean.firstBill;
                        phoneBean.waitOutCount = bean.childCount;
                        DispatchSearchPhoneDetailActivity.onStart(getView().getViewContext(), phoneBean);
                    default:
                }
        }
    }

    @Override
    protected void onOperationFinished(String operation, Object data) {
        // "出库" triggers a full refresh, while "亮灯" only redraws the adapters; other operations do
        // nothing here.
        if ("出库".equals(operation)) {
            getView().hideKeyboardAndRefresh();
        }

        if ("亮灯".equals(operation)) {
            getView().notifyAdaptersChanged();
        }

    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> templates, List<WarehouseBean> warehouses) {
        getView().showNoticeDialog(templates, warehouses);
    }
}
