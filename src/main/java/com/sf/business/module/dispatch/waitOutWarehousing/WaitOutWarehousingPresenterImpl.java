/*
 * Drives the "待出库" list by building a query in initData and loading it page by page, 20 rows per
 * page, into the model's cache for the "未通知" status. It also runs a batch-selection mode in which
 * the chosen action name sets the confirm-button label. isLoading, isSelectMode and selectedAction
 * are state shared across callbacks. When a load finishes, selection counts are re-synced if
 * select mode is on. initData must run before refresh or loadMore because it fills queryRequest.
 */
package com.sf.business.module.dispatch.waitOutWarehousing;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;

import app.shared.CollectionUtils;
import app.util2.BatchOperationMenu;
import app.util2.DateUtils;

import java.util.Date;
import java.util.List;

public class WaitOutWarehousingPresenterImpl extends WaitOutWarehousingPresenter {
    private boolean isLoading;
    private WarehouseBean.Request queryRequest = new WarehouseBean.Request();
    private boolean isSelectMode;
    private String selectedAction;

    /**
     * Works on a copy so that page number and size never change the shared queryRequest. A true op
     * means data is the cache entity; otherwise data is turned into the error text. Selection
     * counts are recomputed after either outcome while select mode is on, since the list may have
     * changed.
     */
    private void loadData(int page, DataCacheEntity<WarehouseBean> dataCache, boolean loading) {
        WarehouseBean.Request localParam = new WarehouseBean.Request();
        localParam.copyData(queryRequest);
        localParam.pageNumber = page;
        localParam.pageSize = 20;
        isLoading = true;
        queryPagedList(localParam.queryType, localParam, loading, dataCache, (op, data) -> {
            isLoading = false;
            if (op) {
                onDataLoaded((DataCacheEntity<WarehouseBean>) data);
            } else {
                getView().finishRefreshing();
                getView().showErrorDialog(String.valueOf(data));
            }
            if (isSelectMode) {
                refreshSelectionState();
            }
        });
    }

    private void onDataLoaded(DataCacheEntity<WarehouseBean> data) {
        getView().finishRefreshing();
        getView().updateLoadState(data.isEmpty, data.isLoadAll);
        getView().notifyDataChanged();
        // An empty result leaves select mode, but only the bar is hidden.
        if (data.isEmpty()) {
            getView().setSelectBarVisible(isSelectMode = false);
        }
    }

    private void applySelection(boolean all) {
        getModel().updateSelection(all, selectedAction);
        refreshSelectionState();
        getView().notifyDataChanged();
    }

    /**
     * A null or empty selection counts as 0, and "all" means the count equals the list size. For
     * example, 5 selected of 5 gives true and 3 of 5 gives false; an empty list with nothing
     * selected also gives true, because 0 equals 0.
     */
    private void refreshSelectionState() {
        List<WarehouseBean> selected = getModel().getSelectedList();
        int selectedCount = !CollectionUtils.isEmptyCollection(selected) ? selected.size() : 0;
        if (selectedCount == getModel().getWarehouseList().size()) {
            getView().updateSelectedCount(true, selectedCount);
        } else {
            getView().updateSelectedCount(false, selectedCount);
        }
    }

    @Override
    void clearSelection() {
        // Deselection still uses the current action, which is why selectedAction is only reset to
        // "" at the end.
        getModel().updateSelection(false, selectedAction);
        getView().setSelectionMode(isSelectMode = false, null, selectedAction);
        getView().notifyDataChanged();
        selectedAction = "";
    }

    @Override
    void initData(Bundle bundle) {
        // The in-time window is computed by DateUtils from the current date with offsets -90 and
        // 0, and searchType fixes the list to "待出库".
        queryRequest.inTimeStart = DateUtils.startOfDayMillis(new Date(), -90);
        queryRequest.inTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
        queryRequest.pageSize = 20;
        queryRequest.searchType = "待出库";
        getView().setListData(getModel().getWarehouseList());
        registerRxBus();
        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressListLoaded(null);
        }
    }

    @Override
    void loadMore() {
        // Requests the page after the cache's pageNum, so pageNum 2 leads to page 3. It passes
        // false for the loading flag, where refresh passes true.
        DataCacheEntity<WarehouseBean> dataCache = getModel().getEntityCache(getUnnotifiedStatus());
        loadData(dataCache.pageNum + 1, dataCache, false);
    }

    @Override
    void showBatchMenu() {
        if (!CollectionUtils.isEmptyCollection(getModel().getWarehouseList())) {
            getView().showPopupMenu(BatchOperationMenu.items);
        } else {
            getView().showToastMessage("当前列表为空");
        }
    }

    @Override
    void chooseAction(String action) {
        // "批量出库" maps to "确认出库" and "仅签收不出库" to "签收不出库"; any other action gets "确认发送". The earlier
        // selection is cleared while the previous action is still stored, and only then is the new
        // action saved.
        String sureText = "批量出库".equals(action) ? "确认出库" :
                "仅签收不出库".equals(action) ? "签收不出库" : "确认发送";
        handleItemAction("取消所有选中数据", null);
        selectedAction = action;
        getView().setSelectionMode(isSelectMode = true, sureText, selectedAction);
        getView().notifyDataChanged();
    }


    @Override
    void refresh() {
        DataCacheEntity<WarehouseBean> dataCache = getModel().getEntityCache(getUnnotifiedStatus());
        loadData(1, dataCache, true);
    }

    private String getUnnotifiedStatus() {
        return "未通知";

    }

    @Override
    protected WaitOutWarehousingModel initModel() {
        return new WaitOutWarehousingModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 results that carry an "intoData" extra open the order search
        // screen, with the returned order number passed along.
        if (requestCode == 110 && data != null && data.hasExtra("intoData")) {
            String orderNumber = data.getStringExtra("intoData");
            Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            intent.putExtra("intoData", orderNumber);
            getView().intoActivity(intent);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A refresh is skipped while a request is in flight, so returning to the screen does not
        // start a second load.
        if (!isLoading) {
            getView().startRefreshing();
        }
    }

    /**
     * Stopping drops the running request, so isLoading is cleared and the next start loads again.
     */
    @Override
    public void onStop() {
        super.onStop();
        isLoading = false;
    }


    @Override
    public void handleItemAction(String action, WarehouseBean bean) {
        // The base class handles the action first. Only the two select-all actions are extended
        // here; any other action string goes only through super.
        super.handleItemAction(action, bean);
        switch (action) {
            case "选择所有数据":
                applySelection(true);
                break;
            case "取消所有选中数据":
                applySelection(false);
                break;
        }

    }

    @Override
    protected void onOperationFinished(String action, Object data) {
        // "选择数据" recomputes the count and redraws, and "亮灯" only redraws. Any action not listed is
        // ignored here.
        switch (action) {
            case "选择数据":
                refreshSelectionState();
                getView().notifyDataChanged();
                break;
            // After these operations the screen calls startRefreshing.
            case "出库":
            case "批量通知":
            case "发送短信":
            case "签收不出库":
                getView().startRefreshing();
                break;
            case "亮灯":
                getView().notifyDataChanged();
                break;
        }
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> mNoticeTemplateList, List<WarehouseBean> checkedWarehouse) {
        getView().showNoticeDialog(mNoticeTemplateList, checkedWarehouse);
    }

}
