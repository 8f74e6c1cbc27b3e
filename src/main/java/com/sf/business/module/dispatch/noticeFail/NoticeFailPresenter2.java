/*
 * Presents the failed-notification list of parcels awaiting outbound, pages results from the model
 * into the view, and drives batch selection over them. Each load copies the stored searchRequest
 * and layers the time and brand filter from timeFilter onto the copy. It then stores the copy back
 * and hands it to queryPagedList, whose callback updates the view and, while batch mode is on,
 * recounts selections. initData has to run first, since it seeds searchRequest and the default
 * filter that later refreshes reuse. Batch mode is entered from the popup menu, kept in
 * currentAction and actionPending, and left through onCancelBatchClick or an empty result.
 */
package com.sf.business.module.dispatch.noticeFail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util.ActivityRouter;
import app.util2.BatchOperationMenu;
import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeFailPresenter2 extends NoticeFailPresenter
{
    /**
     * Last request sent; each load starts from a copy of it, so filter and paging values set here
     * carry into the next query.
     */
    private WarehouseBean.Request searchRequest = new WarehouseBean.Request();
    /**
     * Menu text of the active batch action, empty when none; passed to the model's selection calls
     * and returned by getBatchType.
     */
    private String currentAction                = "";
    /**
     * True while batch selection mode is shown; load callbacks then recount selections, and an
     * empty result clears it.
     */
    private boolean actionPending;
    /**
     * Time and brand filter from the dialog; when it is null, loadData builds a one-day default
     * and stores it here.
     */
    private StockSearchDialog2.SearchParams timeFilter;
    /**
     * Set while a paged query is running so that onStart does not start a second refresh.
     */
    private boolean loading;

    /**
     * 异常件 -- 通知失败的异常件
     */
    private void loadData(int pageNum, DataCacheEntity<WarehouseBean> cache, boolean isRefresh)
    {
        // The new request begins as a copy of the last one and replaces it before the query is
        // sent.
        WarehouseBean.Request request = new WarehouseBean.Request();
        request.copyData(searchRequest);
        if (timeFilter != null)
        {
            // A negative dateType ignores the dialog's start and end and uses DateUtils' day
            // bounds for the current date instead.
            if (timeFilter.dateType >= 0)
            {
                request.inTimeStart = timeFilter.startTime;
                request.inTimeEnd = timeFilter.endTime;
            }
            else
            {
                request.inTimeStart = DateUtils.startOfDayMillis(new Date(), 0);
                request.inTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
            }
            // A null or empty brand selection becomes a new empty list rather than keeping the
            // previous request's codes.
            if (!CollectionUtils.isEmptyCollection(timeFilter.expressCodes))
            {
                request.expressBrandCodes = timeFilter.expressCodes;
            }
            else
            {
                //说明，如果选择时间但是没有快递公司筛选，表示选择的快递公司为全部公司
                request.expressBrandCodes = new ArrayList<>();
            }
        }
        else
        {
            //没有筛选时间，本地筛选最近1天的快递公司
            request.inTimeEnd = DateUtils.getServerTimeMillis();
            // 1000 * 60 * 60 * 24 is 86,400,000, one day in milliseconds, and fits in an int; an
            // end of 90,000,000 gives a start of 3,600,000.
            request.inTimeStart = request.inTimeEnd - 1000 * 60 * 60 * 24;
            request.pageSize = 20;
            request.searchType = "待出库";
            request.noticeStatus = "send_failure";
            // The copied brand list is emptied in place; the default filter built next carries no
            // expressCodes either.
            List<String> originExpressBrandCodes = request.expressBrandCodes;
            if (originExpressBrandCodes != null && originExpressBrandCodes.size() > 0)
            {
                request.expressBrandCodes.clear();
            }
            // A default filter is stored so later loads take the filtered branch; dateType 4 is
            // the value initData sets and refreshFailedList checks.
            timeFilter = new StockSearchDialog2.SearchParams();
            timeFilter.startTime = request.inTimeStart;
            timeFilter.endTime = request.inTimeEnd;
            timeFilter.dateType = 4;
        }
        // pageSize is fixed at 20 on both branches; callers choose the page, 1 on refresh and
        // cache.pageNum + 1 on load more.
        request.pageNumber = pageNum;
        request.pageSize = 20;
        // Stored before the query runs, so the next load builds on these values even if this one
        // fails.
        searchRequest = request;
        loading = true;
        // loading is cleared first on both outcomes so that a later onStart can refresh again.
        queryPagedList(request.queryType, request, isRefresh, cache, (success, data) -> {
            loading = false;
            if (success)
            {
                onDataLoaded((DataCacheEntity<WarehouseBean>) data);
            }
            else
            {
                getView().finishRefresh();
                getView().showErrorDialog(String.valueOf(data));
            }
            // Selection counts depend on the rows just loaded, so they are recounted while batch
            // mode is on.
            if (actionPending)
            {
                refreshSelectionState();
            }
        });
    }

    /**
     * Requests the notice status dictionary types; a failure is shown as a toast with the server
     * message.
     */
    private void loadDictTypes()
    {
        getModel().fetchNoticeStatusTypes(new ExecuteObserver<List<DictTypeBean>>()
        {
            @Override
            protected void onSuccess(List<DictTypeBean> data)
                throws Exception
            {
            }

            @Override
            protected void onFail(int code, String error)
                throws Exception
            {
                getView().showToastMessage(error);
            }
        });
    }

    /**
     * Seeds the default query: the last day up to server time, 20 rows per page, searchType 待出库
     * and noticeStatus send_failure.
     */
    private void initDefaultRequest()
    {
        searchRequest.inTimeEnd = DateUtils.getServerTimeMillis();
        searchRequest.inTimeStart = searchRequest.inTimeEnd - 1000 * 60 * 60 * 24;
        searchRequest.pageSize = 20;
        searchRequest.searchType = "待出库";
        searchRequest.noticeStatus = "send_failure";
    }

    /**
     * Ends the refresh indicator, sets load-more state from the cache flags and redraws; an empty
     * cache also leaves batch mode by hiding the select bar.
     */
    private void onDataLoaded(DataCacheEntity<WarehouseBean> cache)
    {
        NoticeFailView view = getView();
        view.finishRefresh();
        getView().setLoadMoreState(cache.isEmpty, cache.isLoadAll);
        view.refreshList();
        if (cache.isEmpty())
        {
            actionPending = false;
            getView().setSelectBarVisible(false);
        }
    }

    /**
     * Selects or deselects rows in the model for the current action, then recounts and redraws.
     */
    private void selectAllRows(boolean select)
    {
        getModel().updateSelection(select, currentAction);
        refreshSelectionState();
        getView().refreshList();
    }

    /**
     * The all-selected flag is true when the selected count equals the list size: 20 of 20 gives
     * true and 19 of 20 gives false; an empty list with no selection gives true with 0. Null
     * selections count as 0.
     */
    private void refreshSelectionState()
    {
        NoticeFailModel model = getModel();
        List<WarehouseBean> selections = model.getSelectedList();
        int selectedCount = !CollectionUtils.isEmptyCollection(selections) ? selections.size() : 0;
        if (selectedCount == model.getWarehouseList().size())
        {
            getView().updateSelectedCount(true, selectedCount);
        }
        else
        {
            getView().updateSelectedCount(false, selectedCount);
        }
    }

    @Override
    public String getBatchType()
    {
        return currentAction;
    }

    @Override
    void onCancelBatchClick()
    {
        // Selections are cleared before currentAction is reset, because the model and the select
        // bar still use the old action value.
        getModel().updateSelection(false, currentAction);
        actionPending = false;
        getView().updateSelectBar(false, null, currentAction);
        getView().refreshList();
        currentAction = "";
    }

    @Override
    void applyFilter(StockSearchDialog2.SearchParams filter)
    {
        // Stores the new filter, resets the model caches and redraws, then starts the view's
        // refresh.
        timeFilter = filter;
        getView().updateFilterIcon(timeFilter);
        getView().finishRefresh();
        getModel().resetEntityCaches();
        getView().refreshList();
        getView().startRefreshing();
    }

    @Override
    void onFilterClick()
    {
        // The filter dialog needs all brand data and the dict types. Without all brands,
        // ensureAllBrandLoaded(null) runs. With brands but no dict types, only the types are
        // requested, so no dialog opens on that click.
        boolean delegate = ExpressDataManager.getDefault().isLoadAllBrand();
        if (delegate)
        {
            if (getModel().getDictTypes().isEmpty())
            {
                loadDictTypes();
            }
            else
            {
                getView().showFilterDialog(timeFilter,
                    ExpressDataManager.getDefault().getAllBrandData(),
                    getModel().getDictTypes());
            }
        }
        else
        {
            ensureAllBrandLoaded(null);
        }
    }

    @Override
    void initData(Bundle extras)
    {
        // Order matters: initDefaultRequest fills searchRequest before the filter copies its start
        // and end times.
        initDefaultRequest();

        timeFilter = new StockSearchDialog2.SearchParams();
        timeFilter.startTime = searchRequest.inTimeStart;
        timeFilter.endTime = searchRequest.inTimeEnd;
        timeFilter.dateType = 4;
        getView().updateFilterIcon(timeFilter);
        getView().showFailedList(getModel().getWarehouseList());

        if (!ExpressDataManager.getDefault().isLoad())
        {
            ensureExpressListLoaded(null);
        }
        if (getModel().getDictTypes().isEmpty())
        {
            loadDictTypes();
        }

    }

    @Override
    void loadMoreFailedList()
    {
        // Loads the page after the one held in the 未通知 cache without the refresh flag; a pageNum
        // of 3 requests page 4.
        DataCacheEntity<WarehouseBean> cache = getModel().getEntityCache(getUnnotifiedTag());
        loadData(cache.pageNum + 1, cache, false);
    }

    @Override
    void onMoreClick()
    {
        NoticeFailModel model = getModel();
        List<WarehouseBean> beans = model.getWarehouseList();
        // The batch menu is offered only when the list has rows; otherwise a toast is shown.
        if (!CollectionUtils.isEmptyCollection(beans))
        {
            getView().showPopupMenu(BatchOperationMenu.items);
        }
        else
        {
            getView().showToastMessage("当前列表为空");
        }
    }

    @Override
    void onMenuItemSelected(String menu)
    {
        // currentAction keeps the menu text while the mapped label goes to the select bar; any
        // menu other than the first two maps to 重新通知.
        String action;
        if ("批量出库".equals(menu))
        {
            action = "确认出库";
        }
        else if ("仅签收不出库".equals(menu))
        {
            action = "签收不出库";
        }
        else
        {
            action = "重新通知";
        }
        currentAction = menu;
        // Everything is deselected under the new action before batch mode turns on, so earlier
        // selections do not carry over.
        handleItemAction("取消所有选中数据", null);
        actionPending = true;
        getView().updateSelectBar(true, action, currentAction);
        getView().refreshList();
    }

    @Override
    void refreshFailedList()
    {
        // With the dateType 4 filter, an end time inside today moves to the current server time so
        // the window reaches up to now; an end at 10:00 today becomes now, and an end before today
        // stays as it is.
        StockSearchDialog2.SearchParams filter = timeFilter;
        if (filter != null && filter.dateType == 4)
        {
            Date date = new Date();
            long startTime = DateUtils.startOfDayMillis(date, 0);
            long endTime = DateUtils.endOfDayMillis(date, 0);
            if (timeFilter.endTime > startTime && timeFilter.endTime < endTime)
            {
                timeFilter.endTime = DateUtils.getServerTimeMillis();
            }
        }

        DataCacheEntity<WarehouseBean> cache = getModel().getEntityCache(getUnnotifiedTag());
        // A refresh always restarts at page 1 and is flagged as a refresh.
        loadData(1, cache, true);
    }

    @Override
    protected NoticeFailModel initModel()
    {
        return new NoticeFailModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 110 with an intoData extra, the returned string is passed on to the
        // dispatch order search page through ActivityRouter.
        if (requestCode == 110 && data != null && data.hasExtra("intoData"))
        {
            String expressNum = data.getStringExtra("intoData");
            //打开派件订单搜索页
            Intent toOrder = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            toOrder.putExtra("intoData", expressNum);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), toOrder);
        }
    }

    /**
     * Key of the entity cache that both refresh and load more read.
     */
    private String getUnnotifiedTag()
    {
        return "未通知";
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Refreshes on each start unless a query is already running.
        if (!loading)
        {
            getView().startRefreshing();
        }
    }

    @Override
    public void handleItemAction(@NonNull String action, WarehouseBean bean)
    {
        // Parent handling runs first; the two whole-list actions then select or deselect rows
        // through selectAllRows.
        super.handleItemAction(action, bean);
        switch (action)
        {
            case "选择所有数据":
                selectAllRows(true);
                break;
            case "取消所有选中数据":
                selectAllRows(false);
                break;
        }
    }

    @Override
    protected void onOperationFinished(String action, Object data)
    {
        // Toggling one row recounts the selection. The listed batch operations call startRefreshing
        // afterwards.
        switch (action)
        {
            case "选择数据":
                refreshSelectionState();
                getView().refreshList();
                break;
            case "签收不出库":
            case "批量通知":
            case "发送短信":
            case "出库":
                getView().startRefreshing();
                break;
        }
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> beans, List<WarehouseBean> selections)
    {
        NoticeFailView view = getView();
        // Passes the templates and the selected rows straight to the view's template dialog.
        view.showTemplateDialog(beans, selections);
    }
}
