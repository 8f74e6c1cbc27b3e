/*
 * Drives a child-order search screen whose term can come from the launch or result bundle, an
 * infrared barcode scan, typed text, a suffix-filter choice or the firstBill lookup, each writing
 * the shared request, searchText and suffixType. Most entry points then call the view's
 * hideKeyboardAndRefresh; searchIfTextSet runs queryOrders only when searchText is non-empty.
 * showResult copies the results into the model's warehouse list and updates empty state,
 * highlighting and header. The scan callback is attached in onStart and detached in onStop and
 * onDestroy, and onStop also cancels any running query.
 */
package com.sf.business.module.searchOrder.childsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;

import app.scan.infrared.InfraredScanManager;
import app.util2.SearchTypeUtils;
import app.shared.CollectionUtils;

import java.util.List;

/**
 * Presenter for the child-order search. It keeps request, searchText and suffixType in step,
 * because searchIfTextSet checks searchText while the query sends request.
 */
public class ChildSearchPresenter extends DispatchChildOrderSearchPresenter {

    /**
     * Created only in initFromBundle and only when the infrared scanner is available; while null,
     * every add and remove call in the lifecycle methods is skipped.
     */
    private DecodeCallback decodeListener;
    /**
     * Parameters sent by queryOrders: searchInfo holds the term and searchType the key, derived
     * from suffixType in search or fixed by a scan, bundle or firstBill lookup.
     */
    private WarehouseBean.Request request = new WarehouseBean.Request();
    /**
     * Stays -1 unless a bundle without intoData carries intoType; passed unchanged to every
     * searchByRequest call.
     */
    private int intoType = -1;
    /**
     * Selected filter label; search maps it to request.searchType through SearchTypeUtils, and
     * setFilterChecked receives one boolean per known label.
     */
    private String suffixType = "手机号尾号";
    private String searchText = "";
    /**
     * Set while queryOrders waits for the model; cleared by both callbacks and by cancelLoading,
     * and onStart skips its refresh while it is set.
     */
    private boolean loading;

    @Override
    protected DispatchChildOrderSearchModel initModel() {
        return new DispatchChildOrderSearchModel();
    }

    /**
     * Result extras go through initFromBundle, so returned intoData starts a waybill fuzzy search
     * exactly like a launch bundle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            initFromBundle(data.getExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (InfraredScanManager.getInstance().isAvailable() && decodeListener != null) {
            InfraredScanManager.getInstance().removeCallback(decodeListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because onStop cancels the query and clears loading, a search interrupted by leaving the
        // screen is requested again here on return, provided request.searchInfo is non-empty.
        if (!loading && !TextUtils.isEmpty(request.searchInfo)) {
            getView().hideKeyboardAndRefresh();
        }
        // Registering here and removing in onStop keeps the scan callback attached only between
        // start and stop.
        if (InfraredScanManager.getInstance().isAvailable() && decodeListener != null) {
            InfraredScanManager.getInstance().addCallback(decodeListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the model's running task and also closes the view's loading indicator, since
        // neither query callback may run afterwards to do it.
        cancelLoading(true);
        if (InfraredScanManager.getInstance().isAvailable() && decodeListener != null) {
            InfraredScanManager.getInstance().removeCallback(decodeListener);
        }
    }

    /**
     * Sends the shared request with intoType; on success showResult replaces the list and ends
     * loading, on failure the error message is shown and loading ended, and both paths clear the
     * flag.
     */
    private void queryOrders() {
        loading = true;
        getModel().searchByRequest(request, intoType, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> beans) throws Exception {
                loading = false;
                showResult(beans);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                loading = false;
                getView().showToastMessage(errorMsg);
                getView().finishLoading();
            }
        });

    }


    private void showResult(List<WarehouseBean> beans) {
        List<WarehouseBean> orderBeans = getModel().getWarehouseList();
        // Fills the model's existing list in place, so the list object handed to showList in
        // initFromBundle keeps showing the latest results.
        CollectionUtils.replaceList(orderBeans, beans);
        getView().finishLoading();
        getView().showResultState(CollectionUtils.isEmptyCollection(orderBeans), false);
        // Highlight is expanded only for the pickup-code suffix and waybill fuzzy types; any other
        // type, such as the mobile fuzzy search, passes false with the same keyword.
        boolean expandState = "pickup_code_suffix_search".equals(request.searchType) || "bill_code_fuzzy_search".equals(request.searchType);
        getView().setHighlightKeyword(expandState, request.searchInfo);
        getView().refreshList();

        // The header takes the first result's prompt text, station, child count and bean; an empty
        // result leaves the header as it was.
        if (!CollectionUtils.isEmptyCollection(beans)) {
            getView().showHeaderInfo(beans.get(0).heardPromptText, beans.get(0).stationName, beans.get(0).childCount, beans.get(0));
        }
    }

    /**
     * 取消查询线程
     *
     * @param releaseLoadingView 是否需要触发加载完成
     */
    private void cancelLoading(boolean releaseLoadingView) {
        loading = false;
        getModel().stopExecuteTask();
        if (releaseLoadingView) {
            getView().finishLoading();
        }
    }




    /**
     * Looks up the item by its firstBill, then turns the screen into a mobile fuzzy search on the
     * first result's phone. Later refreshes and searchIfTextSet repeat that phone search. Both branches
     * must dismiss the loading dialog shown by handleItemAction.
     */
    private void queryByFirstBill(WarehouseBean orderBean) {
        getModel().searchByText(orderBean.firstBill, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> beans) throws Exception {
                getView().dismissLoading();
                if (!CollectionUtils.isEmptyCollection(beans)) {
                    request.searchInfo = beans.get(0).firstTitlePhone;
                    request.searchType = "mobile_fuzzy_search";
                    // Kept equal to searchInfo so that searchIfTextSet does not skip the new query.
                    searchText = request.searchInfo;
                    suffixType = "手机号尾号";
                }
                // Runs on an empty result too, clearing the list and showing the empty state while
                // request keeps its previous term.
                showResult(beans);
                if (!CollectionUtils.isEmptyCollection(beans)) {
                    getView().setSearchText(beans.get(0).firstTitlePhone);
                    getView().scrollToTop();
                }
                // The first filter is checked even when beans is empty, although suffixType is
                // then left unchanged.
                getView().setFilterChecked(true, false, false);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
                getView().finishLoading();
            }
        });
    }


    @Override
    void initFromBundle(Bundle bundle) {
        // intoData wins: a bundle with it starts a waybill fuzzy search on that text and leaves
        // intoType as it was; only without intoData is intoType read.
        if (bundle != null && bundle.containsKey("intoData")) {
            request.searchInfo = bundle.getString("intoData");
            request.searchType = "bill_code_fuzzy_search";
            searchText = request.searchInfo;
            suffixType = "运单尾号";

            refreshSuffixView();
        } else if (bundle != null && bundle.containsKey("intoType")) {
            intoType = bundle.getInt("intoType");
        }
        // Hands the view the model's list object, which showResult later fills in place.
        getView().showList(getModel().getWarehouseList());

        // Starts loading the shared express data only when the manager reports it has not been
        // loaded yet.
        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressListLoaded(null);
        }

        // The null check makes repeated calls, as from onActivityResult, reuse the existing
        // callback rather than build another.
        if (InfraredScanManager.getInstance().isAvailable() && decodeListener == null) {
            decodeListener = new DecodeCallback() {
                @Override
                public void onDecodeResult(DecodeResult result) {
                    // A scan replaces the current term with the barcode and forces the waybill
                    // label, the same state an intoData bundle produces.
                    request.searchInfo = result.barcode;
                    request.searchType = "bill_code_fuzzy_search";
                    searchText = request.searchInfo;
                    suffixType = "运单尾号";
                    refreshSuffixView();
                    getView().hideKeyboardAndRefresh();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            };
        }

    }

    /**
     * Writes request.searchInfo into the text field and checks the filter matching suffixType; a
     * label matching none of the three leaves all unchecked.
     */
    private void refreshSuffixView() {
        getView().setSearchText(request.searchInfo);
        getView().setFilterChecked(
                "手机号尾号".equals(suffixType),
                "运单尾号".equals(suffixType),
                "取件码尾号".equals(suffixType)
        );
    }

    /**
     * Tests searchText, not request.searchInfo; with an empty term no request is sent and only the
     * view's loading state is ended.
     */
    @Override
    void searchIfTextSet() {
        if (!TextUtils.isEmpty(searchText)) {
            // 查询数据
            queryOrders();
        } else {
            getView().finishLoading();
        }
    }

    @Override
    void search(String typeHint, String searchText) {
        // Here searchText is the parameter, which shadows the field until it is copied into
        // this.searchText below.
        if (TextUtils.isEmpty(searchText)) {
            searchText = getView().getSearchText();
        }
        this.searchText = searchText;
        request.searchInfo = searchText;
        // The type always comes from the current suffixType, so a term set by a scan or bundle is
        // searched again under whichever label is now selected.
        request.searchType = SearchTypeUtils.getSearchTypeKey(suffixType);
        getView().finishLoading();
        // Resets the model's entity caches and refreshes the list before hideKeyboardAndRefresh is
        // called for the new term.
        getModel().resetEntityCaches();
        getView().refreshList();
        getView().hideKeyboardAndRefresh();
    }

    /**
     * The filter is updated first, so with no term the choice is only remembered for the next
     * search; with a term, the stored searchText is searched again under the new label.
     */
    @Override
    void searchBySuffix(String type) {
        suffixType = type;
        getView().setFilterChecked("手机号尾号".equals(type), "运单尾号".equals(type), "取件码尾号".equals(type));
        if (TextUtils.isEmpty(searchText))
            return;
        search(type, searchText);
    }

    @Override
    void onFirstVisibleItemChanged(int position) {
        // position indexes getModel().getResults() and must lie within that list; only emptiness
        // is checked here.
        if (!CollectionUtils.isEmptyCollection(getModel().getResults())) {
            getView().showHeaderInfo(getModel().getResults().get(position).headType,
                    getModel().getResults().get(position).stationName,
                    getModel().getResults().get(position).childCount,
                    getModel().getResults().get(position));
        }
    }

    /**
     * Only the field changes here; request waits until search runs, and clearing the text keeps
     * the previously selected filter.
     */
    @Override
    void onSearchTextChanged(String searchText) {
        // 如果输入查询条件，切换到运单尾号
        this.searchText = searchText;
        if (!TextUtils.isEmpty(searchText)) {
            suffixType = "运单尾号";
            getView().setFilterChecked(false, true, false);
        }
    }

    @Override
    public void handleItemAction(String action, WarehouseBean warehouseBean) {
        // The superclass handles every action first; only the one matched label below also opens a
        // loading dialog, which queryByFirstBill dismisses in both of its callbacks.
        super.handleItemAction(action, warehouseBean);
        switch (action) {
            case "查看更多":
                getView().showLoading("");
                queryByFirstBill(warehouseBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onOperationFinished(String type, Object result) {
        // After the first matched operation type the view is refreshed with the keyboard hidden;
        // after the second only the list is redrawn from current data; other types do nothing.
        if ("出库".equals(type)) {
            getView().hideKeyboardAndRefresh();
        }
        if ("亮灯".equals(type)) {
            getView().refreshList();
        }
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> list, List<WarehouseBean> selectedList) {
        getView().showTemplateDialog(list, selectedList);
    }

}
