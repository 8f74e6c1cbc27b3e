/*
 * Presents a paged list of warehouse items split into three status tabs. It drives a view and a
 * DispatchManagerModel through the base presenter. A base request holds the shared query state:
 * query type, out type, in-time window and page size. Each page fetch copies that request,
 * overlays the optional filter, and passes the merged query to queryPagedList, whose callback
 * updates the view. Tab changes go through refreshData, while filter changes and the three
 * shortcut chips go through onFilterChanged; both clear selection or cached pages before
 * reloading. Batch actions picked from a popup menu arm a selection bar, and updateSelectionCount
 * keeps its count current.
 */
package com.sf.business.module.home.dispatchManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.dispatch.waitlistPrivacy.WaitListPrivacyPhoneActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.StockSearchDialog2.SearchParams;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.util2.AppConfig;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import java.util.Date;
import java.util.List;

public class DispatchManagerPresenter2 extends DispatchManagerPresenter {
    /**
     * Base query used by every fetch. requestPage copies it on each call, so the filter overlay
     * never sticks to it. Tab clicks set its queryType and outType, and refreshes set its in-time
     * window.
     */
    private WarehouseBean.Request request = new WarehouseBean.Request();
    /**
     * True while a page-1 fetch started by refreshData is running. Every requestPage callback
     * clears it, and so does stopLoading; onRefresh does nothing while it is set.
     */
    private boolean loading;
    /**
     * Popup item name of the armed batch action, or empty when none is armed. It is passed to the
     * model's updateSelection and to the select bar.
     */
    private String actionType = "";
    private String extraData = "";
    /**
     * Entry mode read from the arguments. 0 and unknown values open the pending tab for the last
     * 90 days, 1 to 3 open with a date filter, and 101 opens with a service-code filter.
     */
    private int entryType = 0;
    /**
     * Explicit in-time window from the arguments; only entry mode 3 reads it.
     */
    private long inTimeStartArg = 0L;
    private long inTimeEndArg = 0L;
    /**
     * Current filter, or null when none is set. It is overlaid on each fetch and toggled by the
     * three shortcut chips.
     */
    private SearchParams filter;
    private String tabName;
    /**
     * Whether station settings were loaded since the fragment was last hidden. While true,
     * onNoticeTemplateSelected skips the settings request.
     */
    private boolean hasStationSettingCache = false;
    /**
     * True while a batch action's select bar is shown; each finished fetch then recounts the
     * selection.
     */
    private boolean pendingAction;

    private String getTabName() {
        return tabName;
    }

    /**
     * Builds a fresh query from the base request plus the filter and asks for one page of 20. The
     * callback clears loading, then shows the page or an error dialog, and recounts the selection
     * if a batch action is armed.
     */
    private void requestPage(int pageIndex, DataCacheEntity<WarehouseBean> cacheEntity, boolean fullLoading) {
        WarehouseBean.Request query = new WarehouseBean.Request();
        query.copyData(request);
        if (filter != null) {
            query.expressBrandCodes = filter.expressCodes;
            query.noticeType = filter.productCode;
            query.noticeStatus = filter.categoryCode;
            query.specialTag = filter.serviceCode;
            // The filter's date range replaces both the in-time and out-time windows, but only
            // when it has a start time. For example, a filter with a null startTime keeps the base
            // request's 90-day in-time window.
            if (filter.startTime != null) {
                query.outTimeStart = filter.startTime;
                query.inTimeStart = filter.startTime;
                query.outTimeEnd = filter.endTime;
                query.inTimeEnd = filter.endTime;
            }
        }
        query.pageNumber = pageIndex;
        query.pageSize = 20;
        queryPagedList(query.queryType, query, fullLoading, cacheEntity, (success, data) -> {
            loading = false;
            if (success) {
                showPageResult((DataCacheEntity<WarehouseBean>) data);
            } else {
                getView().finishRefresh();
                getView().showErrorDialog(String.valueOf(data));
            }
            if (pendingAction) {
                updateSelectionCount();
            }
        });
    }

    /**
     * Cancels any running model task and clears loading; with hideView it also ends the refresh
     * indicator.
     */
    private void stopLoading(boolean hideView) {
        loading = false;
        getModel().stopExecuteTask();
        if (hideView) {
            getView().finishRefresh();
        }
    }

    /**
     * Shows the current tab from its cache if that cache was loaded before; otherwise it clears
     * the list and fetches page 1. Any in-flight fetch is cancelled first, and any armed batch
     * action is dropped.
     */
    private void refreshData() {
        if (loading) {
            loading = false;
            getModel().stopExecuteTask();
        }
        onBatchOperate();
        DataCacheEntity<WarehouseBean> result = getModel().getEntityCache(getTabName());
        if (result.isLoad) {
            // Restores the page cursor and list contents from the cache, so the base request and
            // the list match the cached state.
            request.pageNumber = result.pageNum;
            CollectionUtils.replaceList(getModel().getWarehouseList(), result.mData);
            showPageResult(result);
        } else {
            getModel().clearWarehouseList();
            showPageResult(result);
            // loading is set before the page-1 request, so onRefresh calls made during the fetch
            // are skipped.
            getView().autoRefresh();
            loading = true;
            requestPage(1, result, false);
        }
    }

    /**
     * Asks the model for bill types and shows failures only as a toast. The filter dialog reads
     * getModel().billTypes, and callers start this only while that list is empty.
     */
    private void loadStatusDictTypes() {
        // 查询字典数据
        getModel().fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
            }
        });
    }

    /**
     * Same pattern for notice types, which the filter dialog reads from getModel().noticeTypes.
     */
    private void loadBrandDictTypes() {
        getModel().fetchNoticeTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
            }
        });
    }

    /**
     * Same pattern for send statuses, read by the filter dialog from getModel().sendStatuses.
     */
    private void loadSpecialTagDictTypes() {
        // 查询字典数据
        getModel().fetchSendStatuses(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
            }
        });
    }

    /**
     * Ends the refresh indicator and redraws. The empty view uses the entity's isEmpty and
     * isLoadAll fields, and an empty result also hides the select bar.
     */
    private void showPageResult(DataCacheEntity<WarehouseBean> result) {
        getView().finishRefresh();
        getView().setEmptyVisible(result.isEmpty, result.isLoadAll);
        getView().notifyDataChanged();
        if (result.isEmpty()) {
            getView().setSelectBarVisible(false);
        }
    }

    /**
     * Selects or clears every item for the armed action through the model, then recounts and
     * redraws.
     */
    private void applySelection(boolean selected) {
        getModel().updateSelection(selected, actionType);
        updateSelectionCount();
        getView().notifyDataChanged();
    }

    /**
     * Reports the selected count and whether it equals the list size. For example, 20 of 20
     * reports all-selected true and 3 of 20 reports false. A null or empty selection counts as 0,
     * so an empty list with nothing selected reports true.
     */
    private void updateSelectionCount() {
        List<WarehouseBean> selectedList = getModel().getSelectedList();
        int selectedCount = 0;
        if (!CollectionUtils.isEmptyCollection(selectedList)) {
            selectedCount = selectedList.size();
        }
        int totalCount = getModel().getWarehouseList().size();
        if (selectedCount == totalCount) {
            getView().updateSelectedCount(true, selectedCount);
        } else {
            getView().updateSelectedCount(false, selectedCount);
        }
    }

    /**
     * Lights each shortcut chip when the filter holds that chip's dictionary value. The first chip
     * compares categoryCode with the send-failure type; the second and third compare serviceCode
     * with the retention and virtual-mobile types. A null filter or a missing dictionary entry
     * turns the chip off.
     */
    private void updateFilterChecks(SearchParams params) {
        DictTypeBean dictTypeBean = getModel().getSendFailureType();
        if (params != null && !TextUtils.isEmpty(params.categoryCode) && dictTypeBean != null && params.categoryCode.equals(dictTypeBean.dictValue)) {
            getView().setFirstTabSelected(true);
        } else {
            getView().setFirstTabSelected(false);
        }

        DictTypeBean dictTypeBean2 = getModel().getRetentionType();
        if (params != null && !TextUtils.isEmpty(params.serviceCode) && dictTypeBean2 != null && params.serviceCode.equals(dictTypeBean2.dictValue)) {
            getView().setSecondTabSelected(true);
        } else {
            getView().setSecondTabSelected(false);
        }

        DictTypeBean dictTypeBean3 = getModel().getVirtualMobileType();
        if (params != null && !TextUtils.isEmpty(params.serviceCode) && dictTypeBean3 != null && params.serviceCode.equals(dictTypeBean3.dictValue)) {
            getView().setThirdTabSelected(true);
        } else {
            getView().setThirdTabSelected(false);
        }
    }

    /**
     * Cancels the armed batch action by clearing its selections and hiding the select bar.
     * actionType is emptied last because the model and view calls still need the old value.
     */
    @ClickTracer
    @Override
    void onBatchOperate() {
        getModel().updateSelection(false, actionType);
        getView().updateSelectBar(pendingAction = false, null, actionType);
        getView().notifyDataChanged();
        actionType = "";
    }

    /**
     * Stores the new filter, syncs the chips and the filter icon, drops every tab's cached pages,
     * and leaves the reload to the view's autoRefresh.
     */
    @Override
    void onFilterChanged(SearchParams filterParam) {
        this.filter = filterParam;
        updateFilterChecks(filter);
        getView().setFilterSelected(filter != null);
        getView().finishRefresh();
        getModel().resetEntityCaches();
        getView().notifyDataChanged();
        getView().autoRefresh();
    }

    /**
     * Hiding the fragment forgets that station settings were loaded, so the next notice-template
     * flow fetches them again.
     */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        if (!visible) {
            hasStationSettingCache = false;
        }
    }

    /**
     * Reads the entry mode and in-time window and binds the model's list to the view. It then
     * opens a tab for that mode, and onStatusTabClick starts the first load. Afterwards it
     * subscribes to bus events and loads any brand or dictionary data not yet cached.
     */
    @Override
    void initArguments(Bundle arguments) {
        if (arguments != null) {
            Logger.info("DispatchManagerPresenter", "bundle is null");
            entryType = arguments.getInt("intoData2", 0);
            inTimeStartArg = arguments.getLong("inTimeStart", 0);
            inTimeEndArg = arguments.getLong("inTimeEnd", 0);
            extraData = arguments.getString("intoData2_extra");
        }
        request.pageSize = 20;
        getView().setWarehouseList(getModel().getWarehouseList());

        switch (entryType) {
            default:
            case 0:
                // Entry 0 and unknown values give the pending tab, with an in-time window from the
                // start of the day 90 days ago to the end of today.
                request.inTimeStart = DateUtils.startOfDayMillis(new Date(),-90);
                request.inTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
                onStatusTabClick("待出库");
                break;
            case 1:
            case 2:
            case 3:
                Date date = new Date();
                filter = new SearchParams();
                // Entry 3 takes its window and service code from the arguments and sets the
                // filter's dateType to 4. Entries 1 and 2 filter to today only, with dateType 0.
                if (entryType == 3) {
                    request.inTimeStart = inTimeStartArg;
                    request.inTimeEnd = inTimeEndArg;
                    filter.serviceCode = extraData;
                    filter.dateType = 4;
                } else {
                    request.inTimeStart = DateUtils.startOfDayMillis(date,0);
                    request.inTimeEnd = DateUtils.endOfDayMillis(date,0);
                    filter.dateType = 0;
                }

                // The filter mirrors the request window so that requestPage's overlay keeps the
                // same range. Entry 2 opens the "已出库" tab; entries 1 and 3 open "待出库".
                filter.startTime = request.inTimeStart;
                filter.endTime = request.inTimeEnd;
                getView().setFilterSelected(true);
                if (entryType == 2) {
                    onStatusTabClick("已出库");
                } else {
                    onStatusTabClick("待出库");
                }
                break;
            // Entry 101 uses the same 90-day window as entry 0, plus a service-code filter read
            // from the same extra argument.
            case 101:
                request.inTimeStart = DateUtils.startOfDayMillis(new Date(),-90);
                request.inTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
                filter = new SearchParams();
                filter.serviceCode = arguments.getString("intoData2_extra");
                getView().setFilterSelected(true);
                onStatusTabClick("待出库");
        }
        registerRxBus();


        // 初始化品牌
        if (!ExpressDataManager.getDefault().isLoadAllBrand()) {
            ensureAllBrandLoaded(null);
        }

        // Each dictionary list feeds the filter dialog and is fetched here only when it is empty.
        if (getModel().noticeTypes.isEmpty()) {
            loadBrandDictTypes();
        }
        // 查询字典数据
        if (getModel().billTypes.isEmpty()) {
            loadStatusDictTypes();
        }
        if (getModel().sendStatuses.isEmpty()) {
            loadSpecialTagDictTypes();
        }
    }

    /**
     * Requests the page after the current tab's cached page, passing the same cache entity; for
     * example, pageNum 2 asks for page 3.
     */
    @Override
    void onLoadMore() {
        DataCacheEntity<WarehouseBean> result = getModel().getEntityCache(getTabName());
        requestPage(result.pageNum + 1, result, false);
    }

    /**
     * Offers the batch-action menu only when the list has items; otherwise it shows a toast.
     */
    @ClickTracer
    @Override
    void onExportClick() {
        if (!CollectionUtils.isEmptyCollection(getModel().getWarehouseList())) {
            getView().showPopupMenu(AppConfig.getPopupMenuItems());
        } else {
            getView().showToastMessage("当前列表为空");
        }
    }

    /**
     * Maps the chosen menu item to a select-bar title. The "补录手机号" item instead records the click,
     * updates the privacy view, resets the menu and opens WaitListPrivacyPhoneActivity, without
     * arming anything.
     */
    @ClickTracer
    @Override
    void onPopupItemSelected(String name) {
        String title;
        if ("批量出库".equals(name)) {
            title = "确认出库";
        } else if ("仅签收不出库".equals(name)) {
            title = "签收不出库";
        } else if ("补录手机号".equals(name)) {
            KvSettings.getInstance().setBoolean(null, "click_wait_list_privacy_phone", true);
            getView().updatePrivacyView();
            getView().resetPopupMenu();
            WaitListPrivacyPhoneActivity.onStart(getView().getViewContext());
            return;
        } else {
            title = "确认发送";
        }
        // Existing selections are cleared before the new action is stored, so items picked for an
        // earlier action do not carry over.
        handleItemAction("取消所有选中数据", null);
        actionType = name;
        getView().updateSelectBar(pendingAction = true, title, name);
        getView().notifyDataChanged();
    }

    /**
     * Pull-to-refresh reloads page 1 of the current tab with the window reset to the last 90 days,
     * replacing any window from the entry arguments. A filter with a start time still overrides
     * this in requestPage. The call does nothing while a refreshData fetch is running.
     */
    @Override
    void onRefresh() {
        if (!loading) {
            request.inTimeStart = DateUtils.startOfDayMillis(new Date(),-90);
            request.inTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
            requestPage(1, getModel().getEntityCache(getTabName()), true);
        }
    }

    /**
     * Makes sure brand data is loaded, then opens the filter dialog. On the "待出库" tab it first
     * starts a fetch for the first empty dictionary list; the dialog gets the lists as they are at
     * that moment.
     */
    @ClickTracer
    @Override
    void onFilterClick() {
        ensureAllBrandLoaded((success, data) -> {
            boolean isWaitList = "待出库".equals(tabName);
            if (isWaitList) {
                if (getModel().noticeTypes.isEmpty()) {
                    loadBrandDictTypes();
                } else if (getModel().billTypes.isEmpty()) {
                    loadStatusDictTypes();
                } else if (getModel().sendStatuses.isEmpty()) {
                    loadSpecialTagDictTypes();
                }
            }
            getView().showFilterDialog(filter, ExpressDataManager.getDefault().getAllBrandData(), isWaitList, isWaitList,
                    getModel().noticeTypes, getModel().billTypes, getModel().sendStatuses);
        });
    }

    /**
     * Ignores a click on the current tab. Otherwise it sets the tab's query type and out type,
     * updates tab states and action visibility, and reloads through refreshData. Batch actions are
     * shown only on "待出库".
     */
    @Override
    void onStatusTabClick(String name) {
        if (name.equals(tabName)) {
            return;
        }
        tabName = name;
        switch (name) {
            case "待出库":
                request.outType = null;
                request.queryType = "wait_out_warehouse";
                getView().setTabStates(true, false, false);
                getView().setActionsVisible(true);
                break;
            case "已出库":
                request.outType = "normal_out_warehouse";
                request.queryType = request.outType;
                getView().setTabStates(false, true, false);
                getView().setActionsVisible(false);
                break;
            case "已退回":
                request.outType = "return_out_warehouse";
                request.queryType = request.outType;
                getView().setTabStates(false, false, true);
                getView().setActionsVisible(false);
                break;
        }
        refreshData();
    }

    /**
     * Toggles the send-failure category in the filter: it is set when absent or different and
     * cleared when already set. A filter left with nothing set becomes null, which turns the
     * filter icon off. Nothing happens if the model has no such dictionary entry.
     */
    @ClickTracer
    @Override
    void onFirstTabClick() {
        DictTypeBean dictTypeBean = getModel().getSendFailureType();
        if (dictTypeBean == null) {
            return;
        }
        if (null == filter) {
            filter = new SearchParams();
        }
        if (!TextUtils.isEmpty(filter.categoryCode) && filter.categoryCode.equals(dictTypeBean.dictValue)) {
            filter.categoryCode = null;
        } else {
            filter.categoryCode = dictTypeBean.dictValue;
        }

        if (filter.isUnset()) {
            filter = null;
        }

        // 通知页面更新
        onFilterChanged(filter);
    }

    /**
     * Same toggle on serviceCode with the virtual-mobile type. Selecting it replaces any retention
     * value, because the second and third chips share serviceCode.
     */
    @ClickTracer
    @Override
    public void onThirdTabClick() {
        DictTypeBean dictTypeBean = getModel().getVirtualMobileType();
        if (dictTypeBean == null) {
            return;
        }
        if (null == filter) {
            filter = new SearchParams();
        }
        if (!TextUtils.isEmpty(filter.serviceCode) && filter.serviceCode.equals(dictTypeBean.dictValue)) {
            filter.serviceCode = null;
        } else {
            filter.serviceCode = dictTypeBean.dictValue;
        }

        if (filter.isUnset()) {
            filter = null;
        }

        // 通知页面更新
        onFilterChanged(filter);
    }

    /**
     * Same toggle on serviceCode with the retention type; it replaces any virtual-mobile value.
     */
    @ClickTracer
    @Override
    void onSecondTabClick() {
        DictTypeBean dictTypeBean = getModel().getRetentionType();
        if (dictTypeBean == null) {
            return;
        }
        if (null == filter) {
            filter = new SearchParams();
        }
        if (!TextUtils.isEmpty(filter.serviceCode) && filter.serviceCode.equals(dictTypeBean.dictValue)) {
            filter.serviceCode = null;
        } else {
            filter.serviceCode = dictTypeBean.dictValue;
        }

        if (filter.isUnset()) {
            filter = null;
        }

        // 通知页面更新
        onFilterChanged(filter);
    }

    @Override
    protected DispatchManagerModel initModel() {
        return new DispatchManagerModel();
    }

    /**
     * Only Activity.RESULT_OK is handled; cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("DispatchManagerPresenter", "requestCode = " + requestCode + " resultCode = " + resultCode);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // Request 30000 returns a new light-bar code for a bill code. The item's JSON remark is
        // parsed, its lightBarCode replaced and the remark re-serialized, and the change is then
        // handled as a rebind so the list redraws. An unknown bill code is ignored.
        if (requestCode == 30000) {
            String code = data.getStringExtra("intoData");
            String billCode = data.getStringExtra("intoData2");
            WarehouseBean bean = getModel().findByBillCode(billCode);
            if (bean == null) {
                return;
            }
            RemarkEntity remarkEntity = JsonUtils.fromJson(bean.remark, RemarkEntity.class);
            remarkEntity.lightBarCode = code;
            bean.remark = JsonUtils.serialize(remarkEntity);
            onOperationFinished("换绑灯条", bean);
        } else if (requestCode == 110 && data != null && data.hasExtra("intoData")) {
            String code = data.getStringExtra("intoData");
            Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            intent.putExtra("intoData", code);
            getView().intoActivity(intent);
        }
    }

    /**
     * Bus events can switch the tab by name or trigger a refresh.
     */
    @Override
    protected void onRxEvent(KeyValueBox event) {
        if ("dispatchManagerSwitchTab".equals(event.key)) {
            onStatusTabClick((String) event.value);
        } else if ("dispatch_data_refresh".equals(event.key)) {
            getView().autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stopping cancels any running fetch and hides the refresh indicator.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLoading(true);
    }

    /**
     * After the base handling, the select-all and clear-all actions apply to every item.
     */
    @Override
    public void handleItemAction(String action, WarehouseBean bean) {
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

    /**
     * Light-bar actions only redraw, a single selection change recounts and redraws, and notice,
     * SMS and checkout actions reload the list.
     */
    @Override
    protected void onOperationFinished(String action, Object data) {
        switch (action) {
            default:
                break;
            case "换绑灯条":
            case "亮灯":
                getView().notifyDataChanged();
                break;
            case "选择数据":
                updateSelectionCount();
                getView().notifyDataChanged();
                break;
            case "批量通知":
            case "发送短信":
            case "出库":
            case "签收不出库":
                getView().autoRefresh();
                break;
        }
    }

    /**
     * Opens the notice dialog, loading station settings once per visible period first. After a
     * load, if the local template choice is missing or differs from the station default, the list
     * is re-marked so only the default is selected, and that template becomes the cached choice. A
     * failed load still opens the dialog with the list unchanged and leaves the flag false, so the
     * next call tries again.
     */
    @Override
    protected void onNoticeTemplateSelected(final List<NoticeTemplateBean> data, final List<WarehouseBean> selectedList) {
        Logger.info("DispatchManagerPresenter", "onNoticeTemplateDialog isHasRequestStationSettingCache = " + hasStationSettingCache);
        if (hasStationSettingCache) {
            getView().showNoticeDialog(data, selectedList);
            return;
        }

        getView().showLoading("加载中");
        StationSettingManager.getInstance().initAlterPermissionWithTemplateDialog(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                hasStationSettingCache = true;
                String netDefaultTemplate = StationSettingManager.getInstance().getStationSettingEntity().inWarehouseNoticeTemplate;
                Logger.info("DispatchManagerPresenter", "netDefaultTemplate " + netDefaultTemplate);
                NoticeTemplateBean selectTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
                // For example, with local choice A and station default B, every bean except B is
                // unselected and B is cached. An empty station default leaves the list as it was.
                if ((selectTemplate == null || !TextUtils.equals(netDefaultTemplate, selectTemplate.code))) {
                    if (!TextUtils.isEmpty(netDefaultTemplate)) {
                        for (NoticeTemplateBean bean : data) {
                            boolean selected = netDefaultTemplate.equals(bean.code);
                            bean.setSelected(selected);
                            Logger.info("DispatchManagerPresenter", "update select template cache " + netDefaultTemplate);
                            // 只缓存与站点默认模板一致的模板
                            if (selected) {
                                InWarehousingManager.getDefault().setNoticeTemplate(bean);
                            }
                        }
                    }
                }
                getView().showNoticeDialog(data, selectedList);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showNoticeDialog(data, selectedList);
            }
        });
    }
}
