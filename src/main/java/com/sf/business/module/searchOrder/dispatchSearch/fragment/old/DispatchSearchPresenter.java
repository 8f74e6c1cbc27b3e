/*
 * Drives a warehouse search screen by keeping the current WarehouseBean.Request, the selected
 * search-type label and the keyword, and keeping them in step with the view's type buttons and
 * search text. Screen arguments, scanner input and keyword edits mostly set these fields and call
 * hideKeyboardAndRefresh. The query itself is sent by doSearch when searchIfKeywordSet finds a
 * keyword. Results are copied into the model's warehouse list and the header prompt is shown. An
 * infrared scan callback is added while the screen is started and visible, and removed when it is
 * hidden, stopped or destroyed. "查看更多" reloads one customer's group by its first bill code and
 * switches the search to that customer's mobile.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.scan.infrared.InfraredScanManager;
import app.shared.CollectionUtils;
import app.util2.SearchTypeUtils;
import app.util2.Validator;

import java.util.List;

public class DispatchSearchPresenter extends DispatchSearchOldPresenter {

    /**
     * Kept across searches; fields set by arguments, scans or keyword changes are read by the next
     * doSearch.
     */
    private WarehouseBean.Request request = new WarehouseBean.Request();
    private String searchTypeLabel = "手机号尾号", searchKeyword = "";
    /**
     * loading is true while doSearch is in flight; hidden mirrors fragment visibility and gates
     * the work in onStart.
     */
    private boolean loading, hidden;
    private DecodeCallback scanListener;

    private void doSearch() {
        loading = true;
        // Only fills empty fields, so a type or term set earlier takes precedence over the label
        // and the view text.
        if (TextUtils.isEmpty(request.searchType)) {
            request.searchType = SearchTypeUtils.getSearchTypeKey(searchTypeLabel);
        }
        if (TextUtils.isEmpty(request.searchInfo)) {
            request.searchInfo = getView().getSearchText();
        }
        // Both outcomes clear loading; a failure shows the server message and ends the refresh
        // animation.
        getModel().searchByRequest(request, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> beans) throws Exception {
                loading = false;
                showResult(beans);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                loading = false;
                getView().showToastMessage(msg);
                getView().finishRefresh();
            }
        });
    }

    private void showResult(List<WarehouseBean> resultList) {
        List<WarehouseBean> orderList = getModel().getWarehouseList();
        // The contents are replaced in place because the view was bound to this list instance in
        // loadArguments.
        CollectionUtils.replaceList(orderList, resultList);
        getView().finishRefresh();
        getView().setLoadMoreState(CollectionUtils.isEmptyCollection(orderList), true);
        // Keyword highlighting is turned on only for pickup-code suffix and fuzzy bill-code
        // searches.
        boolean outInNumber = "pickup_code_suffix_search".equals(request.searchType) || "bill_code_fuzzy_search".equals(request.searchType);
        getView().setHighlightKeyword(outInNumber, request.searchInfo);
        getView().notifyDataChanged();
        if (!CollectionUtils.isEmptyCollection(resultList)) {
            // The first item holds the top header: a customer group header, or the "已出库" header
            // when only out items came back.
            getView().showHeadPrompt(resultList.get(0).heardPromptText, resultList.get(0).childCount, resultList.get(0));
        }
    }

    private void cancelSearch(boolean updateUI) {
        loading = false;
        // loading is cleared first, so a later onStart can trigger a refresh again.
        getModel().stopExecuteTask();
        if (updateUI) {
            getView().finishRefresh();
        }
    }

    private void loadMoreBills(WarehouseBean info) {
        // Searches by the group's first bill code. On success the request switches to a mobile
        // search for that customer, so later refreshes keep showing the same person.
        getModel().searchByCode(info.firstBill, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> beans) throws Exception {
                getView().dismissLoading();
                if (!CollectionUtils.isEmptyCollection(beans)) {
                    request.searchInfo = beans.get(0).firstTitlePhone;
                    request.searchType = "mobile_fuzzy_search";
                    searchKeyword = request.searchInfo;
                    searchTypeLabel = "手机号尾号";
                }
                showResult(beans);
                if (!CollectionUtils.isEmptyCollection(beans)) {
                    getView().setSearchText(beans.get(0).firstTitlePhone);
                    getView().scrollToTop();
                }
                // The mobile button is selected even when the result is empty.
                getView().updateSearchTypeButtons(true, false, false, false);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
                getView().finishRefresh();
            }
        });
    }

    /**
     * At most one button is on, the one matching the current label; an unknown label leaves all
     * off.
     */
    private void refreshSearchTypeView() {
        getView().setSearchText(request.searchInfo);
        getView().updateSearchTypeButtons("手机号尾号".equals(searchTypeLabel)
            , "运单尾号".equals(searchTypeLabel)
            , "取件码尾号".equals(searchTypeLabel)
            , "收件人姓名".equals(searchTypeLabel));
    }

    @ClickTracer
    @Override
    public void setSearchType(String searchType) {
        searchTypeLabel = searchType;
        getView().updateSearchTypeButtons("手机号尾号".equals(searchType)
                , "运单尾号".equals(searchType)
                , "取件码尾号".equals(searchType)
                , "收件人姓名".equals(searchType));
        // Without a keyword only the buttons change; otherwise the search is rerun with the new
        // type.
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        //搜索
        searchByKeyword(searchType, searchKeyword);
    }

    @Override
    public String getSearchTypeLabel() {
        return searchTypeLabel;
    }

    @ClickTracer
    @Override
    public void onGuideClicked() {
        getModel().fetchPackageUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                // Reads the model's cached URL, which on success holds the same value passed as
                // url.
                WebLoadData webLoadData = new WebLoadData("引导用户自助查件", getModel().getPackageUrl());
                WebActivity.start(getView().getViewContext(), webLoadData);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        this.hidden = hidden;
        // Hiding detaches the scanner callback and showing reattaches it, so scans only reach a
        // visible screen.
        if (hidden) {
            if (InfraredScanManager.getInstance().isAvailable() && scanListener != null) {
                InfraredScanManager.getInstance().removeCallback(scanListener);
            }
        } else {
            if (InfraredScanManager.getInstance().isAvailable() && scanListener != null) {
                InfraredScanManager.getInstance().addCallback(scanListener);
            }
        }
    }

    @Override
    public void loadArguments(Bundle arguments) {
        InfraredScanManager.getInstance().setTorchEnabled(false);

        // Binds the view to the model's list once; showResult updates that list in place.
        getView().showResults(getModel().getWarehouseList());

        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressListLoaded(null);
        }

        // "intoData" starts a bill-code search and "intoData2" a mobile search; if both keys are
        // present, "intoData" wins.
        if (arguments != null && arguments.containsKey("intoData")) {
            request.searchInfo = arguments.getString("intoData");
            request.searchType = "bill_code_fuzzy_search";
            searchKeyword = request.searchInfo;
            searchTypeLabel = "运单尾号";
            refreshSearchTypeView();
            getView().hideKeyboardAndRefresh();
        } else if (arguments != null && arguments.containsKey("intoData2")) {
            request.searchInfo = arguments.getString("intoData2");
            request.searchType = "mobile_fuzzy_search";
            searchKeyword = request.searchInfo;
            searchTypeLabel = "手机号尾号";
            refreshSearchTypeView();
            getView().hideKeyboardAndRefresh();
        }

        // The callback is created only once, and only when the scanner is available; it is
        // attached in onStart and onVisibilityChanged, not here.
        if (InfraredScanManager.getInstance().isAvailable() && scanListener == null) {
            scanListener = new DecodeCallback() {
                @Override
                public void onDecodeResult(DecodeResult result) {
                    // A scanned barcode is always treated as a fuzzy bill-code search.
                    request.searchInfo = result.barcode;
                    request.searchType = "bill_code_fuzzy_search";
                    searchKeyword = request.searchInfo;
                    searchTypeLabel = "运单尾号";
                    refreshSearchTypeView();
                    getView().hideKeyboardAndRefresh();
                }

                @Override
                public void onError(int code, String msg) {

                }
            };
        }
    }

    @Override
    public void searchIfKeywordSet() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            doSearch();
        } else {
            getView().finishRefresh();
        }
    }

    @Override
    public void searchByKeyword(String searchType, String searchWord) {
        // An empty word falls back to the view text. The request type comes from searchTypeLabel,
        // not from the searchType argument.
        if (TextUtils.isEmpty(searchWord)) {
            searchWord = getView().getSearchText();
        }
        searchKeyword = searchWord;
        request.searchInfo = searchKeyword;
        request.searchType = SearchTypeUtils.getSearchTypeKey(searchTypeLabel);
        getView().finishRefresh();
        // Caches are reset and the list is redrawn before the refresh, so stale rows are not shown
        // meanwhile.
        getModel().resetEntityCaches();
        getView().notifyDataChanged();
        getView().hideKeyboardAndRefresh();
    }

    @Override
    public void onListScrolled(int firstVisibleItemPosition) {
        // Uses headType here, the carried-forward header, so any visible first row shows its
        // section header.
        if (!CollectionUtils.isEmptyCollection(getModel().getWarehouseList2()) && firstVisibleItemPosition < getModel().getWarehouseList2().size()) {
            getView().showHeadPrompt(getModel().getWarehouseList2().get(firstVisibleItemPosition).headType, getModel().getWarehouseList2().get(firstVisibleItemPosition).childCount, getModel().getWarehouseList2().get(firstVisibleItemPosition));
        }
    }

    @Override
    public void onKeywordChanged(String searchText) {
        searchKeyword = searchText;
        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        // Picks the type from the text: Chinese or punctuation gives name search, 5 or 6
        // characters pickup code, 11 characters mobile, and more than 11 bill code. Other lengths,
        // such as 4 or 8, keep the previous label. For example, "13800001234" has 11 characters
        // and selects mobile.
        if (Validator.containsChineseOrPunctuation(searchText)) {
            searchTypeLabel = "收件人姓名";
            getView().updateSearchTypeButtons(false, false, false, true);
        } else if (searchText.length() == 5 || searchText.length() == 6) {
            searchTypeLabel = "取件码尾号";
            getView().updateSearchTypeButtons(false, false, true, false);
        } else if (searchText.length() == 11) {
            searchTypeLabel = "手机号尾号";
            getView().updateSearchTypeButtons(true, false, false, false);
        } else if (searchText.length() > 11) {
            searchTypeLabel = "运单尾号";
            getView().updateSearchTypeButtons(false, true, false, false);
        }
        // Recomputed even when the label is unchanged, so an earlier type in the request is
        // overwritten.
        request.searchType = SearchTypeUtils.getSearchTypeKey(searchTypeLabel);
    }

    @Override
    protected DispatchSearchModel initModel() {
        return new DispatchSearchModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras returned by another screen go through loadArguments, so "intoData" keys there
        // also start a search.
        if (data != null) {
            loadArguments(data.getExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (InfraredScanManager.getInstance().isAvailable() && scanListener != null) {
            InfraredScanManager.getInstance().removeCallback(scanListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!hidden) {
            InfraredScanManager.getInstance().setTorchEnabled(false);

            // On return, refreshes only when no search is running and a search term exists.
            if (!loading && !TextUtils.isEmpty(request.searchInfo)) {
                getView().hideKeyboardAndRefresh();
            }

            if (InfraredScanManager.getInstance().isAvailable() && scanListener != null) {
                InfraredScanManager.getInstance().addCallback(scanListener);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels any in-flight search and ends the refresh animation.
        cancelSearch(true);
        if (InfraredScanManager.getInstance().isAvailable() && scanListener != null) {
            InfraredScanManager.getInstance().removeCallback(scanListener);
        }
    }

    @Override
    public void handleItemAction(String action, WarehouseBean info) {
        super.handleItemAction(action, info);
        switch (action) {
            case "查看更多":
                // The loading dialog is dismissed in both callbacks of loadMoreBills.
                getView().showLoading("");
                loadMoreBills(info);
                break;
        }
    }

    @Override
    protected void onOperationFinished(String action, Object dataArg) {
        // "出库" triggers a full refresh, while "亮灯" only redraws the current list.
        if ("出库".equals(action)) {
            getView().hideKeyboardAndRefresh();
        }
        if ("亮灯".equals(action)) {
            getView().notifyDataChanged();
        }
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> templateList, List<WarehouseBean> selectedList) {
        getView().showNoticeTemplates(templateList, selectedList);
    }

}
