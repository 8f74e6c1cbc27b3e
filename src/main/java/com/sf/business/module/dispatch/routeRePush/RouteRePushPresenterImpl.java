/*
 * Drives the route re-push screen. It builds list queries from shared base parameters plus an
 * optional search filter, pages results into one cache per tab, copies cached rows into the
 * model's shared record list, and tells the view what to redraw. switchWarehouse sets the tab and
 * either restores that tab's cache or loads page 1; refresh and loadMore go through loadPage,
 * whose observer carries the target cache. Select mode, the selected count and the re-push request
 * work on that same record list, and a launch from a detail screen first looks up today's failed
 * status type and applies a filter before any list load.
 */
package com.sf.business.module.dispatch.routeRePush;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.utils.dialog.RouteSearchDialog;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteRePushPresenterImpl extends RouteRePushPresenter {
    /**
     * True while a detail-screen launch waits for today's failure status; switchWarehouse skips
     * loading meanwhile.
     */
    private boolean fromDetail;
    /**
     * Follows the current tab: "入库", "出库" or "退回".
     */
    private String statusLabel = "入库";
    /**
     * Tab key, null until the first switchWarehouse, so that first call always passes the same-tab
     * check.
     */
    private String currentTab;

    /**
     * Null means no filter; loadPage then sends only the base parameters.
     */
    private RouteSearchDialog.SearchFilter searchFilter;
    /**
     * Base query holding the time window, page size and the tab's logisticStatusType; loadPage
     * works on a copy of it.
     */
    private WaybillRouteUploadRecordBean.Request requestParams = new WaybillRouteUploadRecordBean.Request();
    /**
     * Makes refresh do nothing while set. loadPage sets it before each list query, and it is
     * cleared when any load ends.
     */
    private boolean loading;
    /**
     * While set, each loaded page also refreshes the selected count.
     */
    private boolean rePushMode;

    @Override
    protected RouteRePushModel initModel() {
        return new RouteRePushModel();
    }

    @Override
    String getStatusLabel() {
        return statusLabel;
    }

    @Override
    void onItemAction(String action, WaybillRouteUploadRecordBean detail) {
        // Unknown labels do nothing; detail must be non-null for "选择数据" and "详情".
        switch (action) {
            case "选择所有数据":
                selectAllRecords(true);
                break;
            case "取消所有选中数据":
                selectAllRecords(false);
                break;
            case "选择数据":
                detail.setSelected(!detail.isSelected());
                updateSelectCount();
                getView().notifyDataChanged();
                break;
            case "详情":
                Intent intent = new Intent(getView().getViewContext(), DispatchDetailActivity.class);
                // The record's billCode is sent as the "intoData" extra.
                intent.putExtra("intoData", detail.billCode);
                getView().intoActivity(intent);
                break;
        }
    }

    @Override
    void onRePushClick(String confirmText) {
        List<WaybillRouteUploadRecordBean.InnerPushBody> selectedPushBodies = getModel().getSelectedPushBodies();
        // Null means no records at all, and an empty list means nothing selected still needs
        // pushing, such as when every selected record is "success"; each case gets its own toast.
        if (null != selectedPushBodies && !selectedPushBodies.isEmpty()) {
            // The bodies ride along as the dialog's data; onDialogConfirm matches "确认补推" and
            // submits them.
            getView().showPromptDialog("提示", "是否确认补推路由？", "确认补推",
                    R.color.auto_sky_blue, confirmText, selectedPushBodies);
        } else if (null != selectedPushBodies && selectedPushBodies.isEmpty()) {
            getView().showToastMessage("当前选中没有需要补推路由的数据");
        } else {
            getView().showToastMessage("请选择数据");
        }
    }

    @Override
    void resetSelection() {
        // Also called from refreshList, so every tab change leaves select mode.
        getModel().selectAll(false);
        rePushMode = false;
        getView().setRePushMode(false, "");
        getView().notifyDataChanged();
    }

    @Override
    void onSearchFilterSelected(RouteSearchDialog.SearchFilter search) {
        // A null search clears the filter and unmarks the filter button.
        searchFilter = search;
        getView().setFilterSelected(search != null);
        getView().finishRefresh();
        // Every tab's cache is reset, and the list refresh started below queries again.
        getModel().resetCaches();
        getView().notifyDataChanged();
        getView().startRefreshing();
    }

    @Override
    void initData(Intent intent) {
        // The window runs from startOfDayMillis with offset -6 to endOfDayMillis with offset 0;
        // refresh recomputes it so an open screen follows the date.
        requestParams.bizTimeStartInclude = DateUtils.startOfDayMillis(new Date(), -6);
        requestParams.bizTimeEndExclude = DateUtils.endOfDayMillis(new Date(), 0);
        requestParams.pageSize = 20;
        // The shared list goes to the view first so the adapter exists before any load result
        // arrives.
        getView().setRecords(getModel().getRecords());
        // Brands are preloaded quietly; the filter button loads them again with the dialog if
        // still missing.
        if (!ExpressDataManager.getDefault().isLoadAllBrand()) {
            loadBrands(false);
        }
        // A positive "intoData" int marks a detail-screen launch: the failure lookup then picks
        // tab and filter, and the switch below only checks the in-warehouse tab without loading.
        if (intent.getIntExtra("intoData", 0) > 0) {
            fromDetail = true;
            applyTodayFailureFilter();
        }
        switchWarehouse("in_warehouse");
    }

    @Override
    void loadMore() {
        // The next page number comes from the tab's cache, and isFirst false makes the page append
        // to it.
        DataCacheEntity<WaybillRouteUploadRecordBean> cache = getModel().getCache(getCurrentTab());
        // After page 2 this asks for page 3.
        loadPage(cache.pageNum + 1, cache, false);
    }

    /**
     * 切换为补推模式
     */
    @Override
    void enterRePushMode() {
        // Select mode is entered only when there are rows.
        if (getModel().getRecords().size() > 0) {
            rePushMode = true;
            getView().setRePushMode(true, "确认补推");
            getView().setRePushBarVisible(true);
            getView().notifyDataChanged();
        }
    }

    @Override
    void refresh() {

        // Ignored during a load; otherwise page 1 is fetched with isFirst true, which resets the
        // tab cache and records only when the result arrives, so rows stay shown meanwhile.
        if (!loading) {
            requestParams.bizTimeStartInclude = DateUtils.startOfDayMillis(new Date(), -6);
            requestParams.bizTimeEndExclude = DateUtils.endOfDayMillis(new Date(), 0);
            loadPage(1, getModel().getCache(getCurrentTab()), true);
        }
    }

    @Override
    public void onDialogConfirm(String title, Object data) {
        super.onDialogConfirm(title, data);

        // Only the re-push prompt is handled here; data is the body list from onRePushClick.
        if ("确认补推".equals(title)) {

            submitRePush((List<WaybillRouteUploadRecordBean.InnerPushBody>) data);
        }
    }

    @Override
    void onFilterClick() {
        // Without loaded brands the dialog opens only after loadBrands succeeds.
        if (ExpressDataManager.getDefault().isLoadAllBrand()) {
            getView().showSearchDialog(searchFilter, ExpressDataManager.getDefault().getAllBrandData());
        } else {
            loadBrands(true);
        }
    }

    @Override
    void switchWarehouse(String type) {
        // Choosing the same tab again does nothing.
        if (type.equals(getCurrentTab())) {
            return;
        }
        currentTab = type;
        // Any other type still becomes currentTab but leaves the query, tabs and label unchanged.
        switch (type) {

            case "out_warehouse":
                requestParams.logisticStatusType = "out_warehouse";
                getView().setWarehouseTabChecked(false, true, false);
                statusLabel = "出库";
                break;
            case "return_out_warehouse":
                requestParams.logisticStatusType = "return_out_warehouse";
                getView().setWarehouseTabChecked(false, false, true);
                statusLabel = "退回";
                break;
            case "in_warehouse":
                requestParams.logisticStatusType = "in_warehouse";
                getView().setWarehouseTabChecked(true, false, false);
                statusLabel = "入库";
                break;
        }
        // During a detail launch nothing loads here; applyTodayFailureFilter switches and
        // refreshes afterwards.
        if (!fromDetail) {

            refreshList();
        }
    }


    private void refreshList() {
        // A running load is stopped and loading cleared, so refresh is not blocked for the new
        // tab.
        if (loading) {
            loading = false;
            getModel().stopExecuteTask();
        }
        resetSelection();
        DataCacheEntity<WaybillRouteUploadRecordBean> cache = getModel().getCache(getCurrentTab());
        // A loaded cache is shown without a query and restores its page number; otherwise the list
        // is cleared, the empty state and refresh animation shown, and page 1 fetched.
        if (cache.isLoad) {
            requestParams.pageNumber = cache.pageNum;
            CollectionUtils.replaceList(getModel().getRecords(), cache.mData);
            updateListState(cache);
        } else {
            getModel().clearRecords();
            updateListState(cache);
            getView().startRefreshing();
            loadPage(1, cache, false);
        }
    }

    /**
     * Queries one page into the given cache; only refresh passes isFirst true, which resets the
     * cache and records on success.
     */
    private void loadPage(int page, DataCacheEntity<WaybillRouteUploadRecordBean> cache, boolean isFirst) {
        loading = true;
        //执行查询;
        WaybillRouteUploadRecordBean.Request request = new WaybillRouteUploadRecordBean.Request();
        // The filter fields set below go into this copy and never into requestParams.
        request.copyData(requestParams);

        if (null != searchFilter) {
            request.expressBrandCode = searchFilter.expressCode;
            request.routeUploadState = searchFilter.statusFilter;
            // Each checked failure option adds one type, e.g. option1 and option4 give
            // "route_130_not_found" and "others_all"; with none checked the list stays unset.
            if (searchFilter.option1 ||
                    searchFilter.option2 ||
                    searchFilter.option3 ||
                    searchFilter.option4) {
                request.uploadFailureTypeList = new ArrayList<>();

                if (searchFilter.option1) request.uploadFailureTypeList.add(
                        "route_130_not_found");
                if (searchFilter.option2) request.uploadFailureTypeList.add(
                        "station_code_problem");
                if (searchFilter.option3) request.uploadFailureTypeList.add(
                        "bill_code_invalid");
                if (searchFilter.option4) request.uploadFailureTypeList.add(
                        "others_all");
            }
            // A filter with a start time replaces the base window, end time included.
            if (searchFilter.startTime != null) {
                request.bizTimeStartInclude = searchFilter.startTime;
                request.bizTimeEndExclude = searchFilter.endTime;
            }
        }
        request.pageNumber = page;
        request.pageSize = 20;
        // The cache rides on the observer and is read back with getData, so the page lands in the
        // cache it was asked for even if the tab changed meanwhile.
        getModel().queryRecords(request, new ExecuteObserver<List<WaybillRouteUploadRecordBean>>(cache) {
            @Override
            protected void onSuccess(List<WaybillRouteUploadRecordBean> list) throws Exception {
                loading = false;
                DataCacheEntity<WaybillRouteUploadRecordBean> c = (DataCacheEntity<WaybillRouteUploadRecordBean>) getData();
                if (isFirst) {
                    c.onReset();
                    getModel().clearRecords();
                }
                // Stored under the requested page and size, e.g. page 3 of 20.
                c.addList(request.pageNumber, list, request.pageSize);
                // With an empty cache the shared list is left as it was.
                if (!c.isEmpty) {
                    CollectionUtils.replaceList(getModel().getRecords(), c.mData);
                }
                if (rePushMode) updateSelectCount();
                updateListState(c);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // The view's finishRefresh ends a load-more as well.
                loading = false;
                getView().showErrorDialog(msg);
                getView().finishRefresh();
            }
        });
    }

    private void loadBrands(boolean showDialog) {
        // showDialog is true only from the filter button, which opens the dialog once brands
        // arrive.
        getModel().loadBrands(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean list) throws Exception {
                if (showDialog) {
                    getView().showSearchDialog(searchFilter, ExpressDataManager.getDefault().getAllBrandData());
                }
            }
        });
    }

    /**
     * Ends refresh animations, updates the empty view and load-more, redraws, and hides the
     * re-push bar when the cache has no rows.
     */
    private void updateListState(DataCacheEntity<WaybillRouteUploadRecordBean> cache) {
        getView().finishRefresh();
        getView().setListState(cache.isEmpty, cache.isLoadAll);
        getView().notifyDataChanged();
        if (cache.isEmpty()) {
            getView().setRePushBarVisible(false);
        }
    }

    /**
     * 全选
     */
    private void selectAllRecords(boolean isAllSelect) {

        getModel().selectAll(isAllSelect);
        updateSelectCount();
        getView().notifyDataChanged();

    }

    /**
     * 更新选中数量
     */
    private void updateSelectCount() {

        List<WaybillRouteUploadRecordBean> selectedRecords = getModel().getSelectedRecords();
        int count = CollectionUtils.isEmptyCollection(selectedRecords) ? 0 : selectedRecords.size();
        // Select-all needs every row selected: 20 of 20 gives true, 19 of 20 false, and 0 rows
        // false.
        boolean isSelectAll = count > 0 && count == getModel().getRecords().size();
        getView().updateSelectedCount(isSelectAll, count);
    }


    /**
     * Looks up today's failed status type; a non-empty result sets a failed-only filter for today
     * and switches to that tab.
     */
    private void applyTodayFailureFilter() {
        getView().showLoading("加载数据...");
        getModel().fetchTodayFailStatus(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String status) throws Exception {
                getView().dismissLoading();
                // Cleared before the switch below so that it loads the tab.
                fromDetail = false;
                if (!TextUtils.isEmpty(status)) {
                    searchFilter = new RouteSearchDialog.SearchFilter();
                    searchFilter.statusFilter = "failed";
                    searchFilter.type = 0;
                    searchFilter.startTime = DateUtils.startOfDayMillis(new Date(), 0);
                    searchFilter.endTime = DateUtils.endOfDayMillis(new Date(), 0);
                    getView().setFilterSelected(true);
                    switchWarehouse(status);
                }
                // Runs on every success, so the list refreshes even when the tab did not change.
                getView().startRefreshing();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                fromDetail = false;
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void submitRePush(List<WaybillRouteUploadRecordBean.InnerPushBody> data) {
        getView().showLoading("提交数据...");
        // currentTab is passed as the upload type. A success reloads the list through the refresh.
        getModel().batchRetry(currentTab, data, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String text) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(text);
                getView().startRefreshing();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }


    private String getCurrentTab() {
        return currentTab;
    }
}
