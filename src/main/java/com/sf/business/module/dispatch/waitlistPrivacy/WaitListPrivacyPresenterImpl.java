/*
 * Drives a paged, filterable warehouse parcel list with multi-select, from which a phone-number
 * generation request can be sent. Refresh and load-more both go through queryWarehouseList, which
 * builds each request from the last one sent plus the current filterData and keeps pageNumber in
 * step with what has been loaded. Results reach the view through showWarehouseList and
 * refreshSelectionState. Every filter change, from the search dialog or from either number-type
 * tab, ends in onFilterConfirmed, which asks the view to start refreshing rather than querying
 * directly. Dictionary lists and express brand data are fetched only when the model does not
 * already hold them.
 */
package com.sf.business.module.dispatch.waitlistPrivacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.warehouse.outbound.ResultCallback;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaitListPrivacyPresenterImpl extends WaitListPrivacyPresenter {

    /**
     * Page last requested; it moves forward before each load-more request and is rolled back if
     * that request fails, so it tracks the highest page actually loaded.
     */
    private int pageNumber = 1;
    /**
     * Last request sent; each query copies it as its base, so any field the filter does not
     * overwrite carries over from the previous request.
     */
    private WarehouseBean.Request requestParams = new WarehouseBean.Request();
    /**
     * True after a successful load and false after a failed one; onStart uses it to trigger a
     * refresh only until a load succeeds.
     */
    private boolean loaded;
    /**
     * Current filter; null means no filter, which makes queryWarehouseList reset the filter fields
     * and use the default date window.
     */
    private StockSearchDialog2.SearchParams filterData;
    private String keyword;

    @Override
    protected WaitListPrivacyModel initModel() {
        return new WaitListPrivacyModel();
    }

    /**
     * The dictionary loaders here only report failures, as a toast. initData and onSearchClick
     * check the model's noticeTypes, billTypes and sendStatusTypes lists to decide whether to call
     * them. loadStatusTypes and loadBrandTypes both call fetchBillTypes, and loadExpressTypes and
     * loadDictTypes both call fetchNoticeTypes.
     */
    private void loadStatusTypes(){
        getModel().fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadNoticeDictTypes(){
        getModel().fetchSendStatusTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Load-more stays enabled only when the returned page is full: a page of 50 leaves it on,
     * while 37 items or an empty result marks the list as ended. The empty flag is taken from the
     * model's whole list, not from this page.
     */
    private void showWarehouseList( List<WarehouseBean> data){
        getView().finishRefreshing();
        getView().updateListState(CollectionUtils.isEmptyCollection(getModel().getWarehouseList()),
                CollectionUtils.isEmptyCollection(data) || data.size() < 50);
        getView().notifyListChanged();
    }

    private void toggleSelectAll( boolean selected){
        getModel().selectAllWarehouses(selected, keyword);
        refreshSelectionState();
        getView().notifyListChanged();
    }

    /**
     * Reports all-selected only when at least one item is selected and the count equals the full
     * list size, so an empty list reports false with a count of 0.
     */
    private void refreshSelectionState(){
        List<WarehouseBean> warehouses = getModel().getSelectedWarehouses();
        int count = 0;
        if (!CollectionUtils.isEmptyCollection(warehouses)) {
            count = warehouses.size();
        }

        if (count > 0 && count == getModel().getWarehouseList().size()) {
            getView().updateSelectedCount(true, count);
        } else {
            getView().updateSelectedCount(false, count);
        }
    }

    /**
     * Each tab is marked selected only when the filter's service code equals that tab's dictionary
     * value; a null filter, an empty code or a type not yet loaded clears the tab.
     */
    private void updateTabSelection(StockSearchDialog2.SearchParams data) {
        DictTypeBean vMobile = getModel().getVirtualMobileType();
        if (data == null || TextUtils.isEmpty(data.serviceCode) || vMobile == null || !data.serviceCode.equals(vMobile.dictValue)) {
            getView().setSecondTabSelected(false);
        } else {
            getView().setSecondTabSelected(true);
        }

        // 暂存号

        DictTypeBean temporaryMobile = getModel().getTemporaryNumberType();
        if (data == null || TextUtils.isEmpty(data.serviceCode) || temporaryMobile == null || !data.serviceCode.equals(temporaryMobile.dictValue)) {
            getView().setFirstTabSelected(false);
        } else {
            getView().setFirstTabSelected(true);
        }
    }


    /**
     * Builds the request from requestParams plus filterData, moves pageNumber, stores the request
     * as the new requestParams and passes the result to the view.
     */
    private void queryWarehouseList( boolean refresh){
        WarehouseBean.Request request = new WarehouseBean.Request();
        request.copyData(requestParams);

        Integer pageSize = 50;

        if (filterData != null) {
            request.noticeType = filterData.productCode;
            request.noticeStatus = filterData.categoryCode;
            request.specialTag = filterData.serviceCode;
            if (!CollectionUtils.isEmptyCollection(filterData.expressCodes)) {
                request.expressBrandCodes = filterData.expressCodes;
            } else {
                request.expressBrandCodes = new ArrayList<>();
            }

            // Without a start time, the default window is built from the current date with day
            // offsets -90 and 0, the same as in the unfiltered branch.
            if (filterData.startTime != null) {
                request.inTimeStart = filterData.startTime;
                request.inTimeEnd = filterData.endTime;
            } else {
                request.inTimeStart = DateUtils.startOfDayMillis(new Date(), -90);
                request.inTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
            }
        }else {
            request.inTimeStart = DateUtils.startOfDayMillis(new Date(), -90);
            request.inTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
            request.inWarehouseDays = null;
            request.pageSize = pageSize;
            request.noticeStatus = null;
            request.noticeType = null;
            request.specialTag = null;
            request.retentionAll = true;
            request.inWarehouseDayTextList = null;
            request.expressName = null;
            if(request.expressBrandCodes != null && request.expressBrandCodes.size() > 0){
                request.expressBrandCodes.clear();
            }
        }

        // Refresh restarts at page 1; otherwise the next page is requested. For example, after
        // pages 1 to 3 have loaded, load-more asks for page 4.
        pageNumber = refresh ? 1 : pageNumber + 1;
        request.pageNumber = pageNumber;
        request.pageSize = pageSize;
        requestParams = request;
        // pageNumber == 1 tells the model whether this is a first-page load.
        getModel().queryWarehouseList(pageNumber == 1, request, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> data) throws Exception {
                loaded = true;
                getView().dismissLoading();
                showWarehouseList(data);
                refreshSelectionState();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                loaded = false;
                // A failed load-more steps back, so the next attempt asks for the same page again:
                // a failed page 4 leaves pageNumber at 3. The equality check skips the rollback if
                // another request has already moved pageNumber.
                if (!refresh && pageNumber == request.pageNumber) {
                    pageNumber = request.pageNumber - 1;
                }
                getView().dismissLoading();
                getView().finishRefreshing();
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadExpressTypes(){
        getModel().fetchNoticeTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadBrandTypes(){
        getModel().fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadDictTypes() {
        getModel().fetchNoticeTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Requests the page after pageNumber.
     */
    @Override
    @ClickTracer
    void loadMore() {
        queryWarehouseList(false);
    }

    /**
     * Restarts paging at page 1.
     */
    @Override
    void refreshData() {
        queryWarehouseList(true);
    }

    /**
     * Sets up the base request, an empty filter and the view's list, which is the model's own
     * list, so later loads show through notifyListChanged. Express data and each dictionary are
     * fetched only if not yet held.
     */
    @Override
    void initData(Bundle bundle) {
        requestParams.retentionAll = true;
        requestParams.pageSize = 50;

        filterData = new StockSearchDialog2.SearchParams();
        filterData.serviceCode = requestParams.specialTag;
        getView().updateFilterState(false);
        getView().showWarehouseList(getModel().getWarehouseList());

        registerRxBus();
        // A null callback is passed only when data is not loaded, and that path checks the
        // callback for null before calling it.
        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressDataLoaded(null);
        }
        if (getModel().noticeTypes.isEmpty()) {
            loadExpressTypes();
        }
        if (getModel().billTypes.isEmpty()) {
            loadStatusTypes();
        }
        if (getModel().sendStatusTypes.isEmpty()) {
            loadNoticeDictTypes();
        }
    }

    /**
     * Once express data is ready, this starts at most one dictionary fetch, for the first empty
     * list in the order notice, bill, then send status. It then opens the filter dialog at once
     * with the lists as they stand, without waiting for that fetch.
     */
    @Override
    @ClickTracer
    void onSearchClick() {
        ensureExpressDataLoaded((success, data) -> {
            if(getModel().noticeTypes.isEmpty()){
                loadDictTypes();
            }else if(getModel().billTypes.isEmpty()){
                loadBrandTypes();
            }else if(getModel().sendStatusTypes.isEmpty()){
                loadNoticeDictTypes();
            }
            getView().showFilterDialog(filterData, ExpressDataManager.getDefault().getAllBrandData(),
                true, true, getModel().noticeTypes, getModel().billTypes,getModel().sendStatusTypes);
        });


    }

    /**
     * Applies a filter, where null clears it, then updates the tabs and the filter indicator.
     * Asking the view to start refreshing is what runs the new query.
     */
    @Override
    void onFilterConfirmed(StockSearchDialog2.SearchParams params) {
        filterData = params;
        updateTabSelection(params);
        getView().updateFilterState(params != null);
        getView().finishRefreshing();
        getView().notifyListChanged();
        getView().startRefreshing();
    }

    /**
     * type is one of three fixed action strings: select all, clear all, or toggle one item. Any
     * other value does nothing.
     */
    @Override
    public void selectItem(String type, WarehouseBean warehouseBean) {
        switch (type){
            case "选择所有数据":
                // 选择所有数据
                toggleSelectAll(true);
                break;
            case "取消所有选中数据":
                toggleSelectAll(false);
                break;
            case "选择数据":
                // The 100-item cap applies only to adding. With 100 selected, tapping an
                // unselected item shows a toast and changes nothing, while a selected item can
                // still be deselected. Select-all is not capped here.
                if (!warehouseBean.isSelected() && getModel().getSelectedWarehouses().size() >= 100) {
                    ToastUtil.getInstance().showToast("单次分享最多" + String.format("%s单", 100));
                    return ;
                }
                warehouseBean.setSelected(!warehouseBean.isSelected());
                refreshSelectionState();
                getView().notifyListChanged();
                break;
        }
    }

    /**
     * Needs at least one selected parcel. It then shows a loading state, asks the model to
     * generate numbers and shows the model's result in a tip dialog.
     */
    @Override
    public void addPhoneNumber(String type){
        List<WarehouseBean> warehouses = getModel().getSelectedWarehouses();
        if(CollectionUtils.isEmptyCollection(warehouses)){
            ToastUtil.getInstance().showToastForce("请选择需要补录的包裹");
            return;
        }
        getView().showLoading("请求中");
        getModel().generatePhoneNumbers(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showTipDialog(getModel().getGenerateResult());
            }

            @Override
            protected void onFail(int errorCode, String msg) throws Exception {
                getView().dismissLoading();
                ToastUtil.getInstance().showToastForce(msg);
            }
        });
    }

    /**
     * Fetches a URL through the model and, on success, opens WebActivity with the value returned
     * by the model's getImprovePhoneUrl.
     */
    @Override
    public void onSubmitClick() {
        getModel().fetchImprovePhoneUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                WebActivity.start(getView().getViewContext(), new WebLoadData("", getModel().getImprovePhoneUrl()));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Toggles the temporary-number service code: if the code is empty or different, it is set; if
     * it is already set, it is cleared. If that leaves the filter unset, filterData becomes null
     * so the filter indicator turns off. Nothing happens until the temporary-number type is
     * loaded.
     */
    @Override
    public void onTemporaryNumberClick() {
        DictTypeBean temporaryMobile = getModel().getTemporaryNumberType();
        if (temporaryMobile == null) {
            return;
        }
        if(filterData == null){
            filterData = new StockSearchDialog2.SearchParams();
        }

        if (TextUtils.isEmpty(filterData.serviceCode) || !filterData.serviceCode.equals(temporaryMobile.dictValue)) {
            filterData.serviceCode = temporaryMobile.dictValue;
        } else {
            filterData.serviceCode = null;
        }
        if(filterData.isUnset()){
            filterData = null;
        }
        onFilterConfirmed(filterData);
    }

    /**
     * Same toggle as onTemporaryNumberClick, applied to the virtual-number service code.
     */
    @Override
    public void onVirtualNumberClick() {
        DictTypeBean vMobile = getModel().getVirtualMobileType();
        if (vMobile == null) {
            return;
        }
        if(filterData == null){
            filterData = new StockSearchDialog2.SearchParams();
        }

        // Both tabs share the single serviceCode field, so choosing the virtual number replaces
        // any temporary-number code, and the reverse.
        if (TextUtils.isEmpty(filterData.serviceCode) || !filterData.serviceCode.equals(vMobile.dictValue)) {
            filterData.serviceCode = vMobile.dictValue;
        } else {
            filterData.serviceCode = null;
        }
        if(filterData.isUnset()){
            filterData = null;
        }
        onFilterConfirmed(filterData);
    }

    /**
     * A result for request code 110 that carries an intoData order number is forwarded to the
     * order search screen under the same extra key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 &&
                data != null && data.hasExtra("intoData")) {
            String orderNo = data.getStringExtra("intoData");
            Intent catchIntent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            catchIntent.putExtra("intoData", orderNo);
            getView().intoActivity(catchIntent);
        }
    }

    /**
     * Refreshes on each start until a load has succeeded; a later failure resets loaded, so the
     * next start tries again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!loaded) {
            getView().startRefreshing();
        }
    }

    /**
     * Runs onLoaded once express brand data is available: at once if already loaded, otherwise
     * after a fetch shown with a loading indicator. If the fetch fails, an error dialog is shown
     * and onLoaded is not called.
     */
    protected void ensureExpressDataLoaded( ResultCallback onLoaded) {
        if (ExpressDataManager.getDefault().isLoad()) {
            onLoaded.onResult(true, null);
        } else {
            getView().showLoading("获取数据...");
            ExpressDataManager.getDefault().queryExpressList(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) {
                    getView().dismissLoading();
                    if (onLoaded != null) {
                        onLoaded.onResult(true, null);
                    }
                }

                @Override
                protected void onFail(int errCode, String msg) {
                    getView().dismissLoading();
                    getView().showErrorDialog(msg);
                }
            });
        }
    }
}
