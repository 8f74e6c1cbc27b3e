/*
 * Drives the day list. The query holds the current filters, and records are loaded 50 at a time
 * into the model's shared list along with a summary line. onArgumentsReceived seeds the day from
 * the passed month record, attaches the list and loads the summary and page 1. A filter change
 * updates the query, cancels the running task and calls startRefreshing. The screen's refresh then
 * calls onRefresh, which reloads the summary and page 1. The loading flag stops refresh and
 * load-more from overlapping.
 */
package com.sf.business.module.personalCenter.finance.commission.list;

import android.os.Bundle;

import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.api.bean.finance.CommissionDaySummaryBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.AppConstants;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommissionDayListPresenterImpl extends CommissionDayListPresenter {
    /**
     * This is the last page that loaded successfully, and load-more asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * This is true from the start of fetchPage until its callback runs or cancelLoading clears it.
     */
    private boolean loading;
    private long selectedDate;//传入的时间
    /**
     * This holds the filters, copied field by field into every list and summary request.
     */
    private CommissionListQueryBean query = new CommissionListQueryBean();
    /**
     * This is the range shown in the date dialog. It is null until it is first needed, and is then
     * built as the whole selectedDate day.
     */
    private StatisticsSearchDialog.SearchFilter dateRange;
    private List<PopupMenuListEntity> sourceOptions = new ArrayList<>();
    private List<PopupMenuListEntity> statusOptions = new ArrayList<>();

    @Override
    protected CommissionDayListModel initModel() {
        return new CommissionDayListModel();
    }

    /**
     * The query dates are reset to the selectedDate day. dateRange is built only if it is
     * currently null.
     */
    private void refreshQueryDates() {
        applySelectedDateToQuery();
        ensureDateRange();
    }

    private void fetchPage(int page, boolean reload) {
        loading = true;
        // A new request is built on each call from the query filters, the page number and a fixed
        // size of 50. The same 50 is used below to detect the last page.
        CommissionListQueryBean request = new CommissionListQueryBean();
        request.searchTimeEnd = query.searchTimeEnd;
        request.searchTimeStart = query.searchTimeStart;
        request.status = query.status;
        request.source = query.source;
        request.pageNumber = page;
        request.pageSize = 50;
        getModel().loadList(request, new ExecuteObserver<List<CommissionDayListBean>>() {
            @Override
            protected void onSuccess(List<CommissionDayListBean> data) throws Exception {
                loading = false;
                List<CommissionDayListBean> records = getModel().getRecords();
                // A reload clears the shared records before adding the new page. For example, 120
                // held rows become just page 1's rows.
                if (reload) {
                    records.clear();
                }
                if (!CollectionUtils.isEmptyCollection(data)) {
                    records.addAll(data);
                }
                // currentPage moves only on success, so a failed load-more asks for the same page
                // again next time.
                currentPage = page;
                getView().stopRefreshing();
                // Uses this page, not the total held: a page of fewer than 50 rows means no
                // more is expected.
                getView().updateLoadState(CollectionUtils.isEmptyCollection(records), (CollectionUtils.isEmptyCollection(data) || data.size() < 50));
                // The adapter holds the same list that changed in place, so a notify is enough.
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // On failure, records and currentPage stay as they were, and the server message is
                // shown as a toast.
                getView().stopRefreshing();
                getView().showToastMessage(errMsg);
                loading = false;
            }
        });
    }

    /**
     * The model's running task is stopped and loading is cleared, so the onRefresh guard does not
     * drop the next reload. Only onStop also clears the refresh indicators.
     */
    private void cancelLoading(boolean clearRefreshUi) {
        loading = false;
        getModel().stopExecuteTask();
        if (clearRefreshUi) {
            getView().stopRefreshing();
        }
    }

    /**
     * Uses the same filters as the list, without paging. A failure is ignored and the previous
     * summary text stays.
     */
    private void loadSummary() {
        CommissionListQueryBean request = new CommissionListQueryBean();
        request.searchTimeEnd = query.searchTimeEnd;
        request.searchTimeStart = query.searchTimeStart;
        request.source = query.source;
        request.status = query.status;
        getModel().loadSummary(request, new ExecuteObserver<CommissionDaySummaryBean>() {
            @Override
            protected void onSuccess(CommissionDaySummaryBean data) throws Exception {
                // The line shows the ticket count, then the not-yet-confirmed and confirmed
                // amounts, each formatted with "0.00".
                String result = String.format("共%s票 未生效¥%s， 已生效¥%s", data.count, StringUtil2.formatDouble(data.unConfirmAmount,"0.00"), StringUtil2.formatDouble(data.confirmAmount,"0.00"));
                getView().setSummaryText(result);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
            }
        });
    }

    /**
     * This only fills dateRange when it is null, so a range the user picked is kept.
     */
    private void ensureDateRange() {
        if (dateRange == null) {
            dateRange = new StatisticsSearchDialog.SearchFilter();
            dateRange.startTime = DateUtils.startOfDayMillis(DateUtils.toDate(selectedDate,"yyyy-MM-dd"),0);
            dateRange.endTime =  DateUtils.endOfDayMillis(DateUtils.toDate(selectedDate,"yyyy-MM-dd"),0);
        }
    }

    private void applySelectedDateToQuery() {
        query.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.toDate(selectedDate,"yyyy-MM-dd"),0);
        query.searchTimeEnd =  DateUtils.endOfDayMillis(DateUtils.toDate(selectedDate,"yyyy-MM-dd"),0);
    }

    /**
     * Types 0 to 4 get fixed preset labels. Any other type shows the start day as "MM月dd日", or
     * "start-end" when the end falls on a different day. For example, 03-01 to 03-01 shows one
     * date. A null entity falls back to the passed-in day.
     */
    @Override
    void onDateRangeChanged(StatisticsSearchDialog.SearchFilter entity) {
        dateRange = entity;
        String result = "";
        if (entity != null) {
            switch (entity.type) {
                case 0:
                    result = "今天";
                    break;
                case 1:
                    result = "昨天";
                    break;
                case 2:
                    result = "近7天";
                    break;
                case 4:
                    result = "上月";
                    break;
                case 3:
                    result = "本月";
                    break;
                default:
                    result = DateUtils.formatMillis(entity.startTime,"MM月dd日");
                    if (!result.equals(DateUtils.formatMillis(entity.endTime,"MM月dd日"))){
                        result = DateUtils.formatMillis(entity.startTime,"MM月dd日") + "-" + DateUtils.formatMillis(entity.endTime,"MM月dd日");
                    }
                    break;
            }
            // The query takes the entity's start and end times, for presets and custom ranges
            // alike.
            query.searchTimeStart = entity.startTime;
            query.searchTimeEnd = entity.endTime;
            dateRange = entity;
            getView().setDateRangeText(result);
        }else {
            result = DateUtils.formatMillis(selectedDate,"yyyy-MM-dd");
            getView().setDateRangeText(result);
            // dateRange was set to null above, so this rebuilds it as the whole selectedDate day
            // while also resetting the query.
            refreshQueryDates();
        }
        // The running load is cancelled first, so onRefresh's loading guard lets the refresh that
        // startRefreshing triggers go through.
        cancelLoading(false);
        getView().startRefreshing();
    }

    @Override
    void onStatusSelected(PopupMenuListEntity item) {
        // The item's type becomes the status filter. The all-status entry sends
        // AppConstants.ALL_COMMISSION_STATUS.
        query.status = item.type;
        getView().setStatusText(item.content);
        cancelLoading(false);
        getView().startRefreshing();
    }

    @Override
    void onSourceSelected(PopupMenuListEntity item) {
        // The item's type becomes the source filter. The all-source entry sends
        // AppConstants.ALL_COMMISSION_SOURCE.
        query.source = item.type;
        getView().setSourceText(item.content);
        cancelLoading(false);
        getView().startRefreshing();
    }

    @Override
    void onArgumentsReceived(Bundle args) {
        // The Bundle must hold a CommissionMonthListBean under "intoData", and its operateDate
        // sets the day to list.
        CommissionMonthListBean entity = (CommissionMonthListBean) args.getSerializable("intoData");
        getView().setDateText(DateUtils.formatMillis(entity.operateDate,"yyyy-MM-dd"));
        selectedDate = entity.operateDate;
        query.searchTimeStart = DateUtils.startOfDayMillis(new Date(entity.operateDate),0);
        query.searchTimeEnd = DateUtils.endOfDayMillis(new Date(entity.operateDate),0);
        // showList runs before any fetch, so the adapter is attached to the model's record list
        // before page 1 arrives.
        getView().showList(getModel().getRecords());
        loadSummary();
        // This passes reload as false, and any rows already held stay.
        fetchPage(1, false);
    }

    @Override
    void loadNextPage() {
        // This is skipped while a page or refresh is loading. Otherwise it asks for the next page,
        // for example page 3 after page 2.
        if (loading) {
            return;
        }
        fetchPage(currentPage + 1, false);
    }

    @Override
    void onRefresh() {
        // While a load is running, the refresh is dropped, and that load's callback stops the
        // indicator.
        if (!loading) {
            loadSummary();
            fetchPage(1, true);
        }
    }

    @Override
    void onDateClick() {
        // The range is built first so the dialog opens on the passed-in day until the user picks
        // another.
        ensureDateRange();
        getView().showDatePicker(dateRange);
    }

    @Override
    void onStatusClick() {
        // The status options are built on the first open and reused afterwards.
        if (CollectionUtils.isEmptyCollection(statusOptions)) {
            statusOptions.add(new PopupMenuListEntity(true,AppConstants.ALL_COMMISSION_STATUS,"全部佣金"));
            statusOptions.add(new PopupMenuListEntity(false,"unconfirmed","未生效"));
            statusOptions.add(new PopupMenuListEntity(false,"confirmed","已生效"));
            statusOptions.add(new PopupMenuListEntity(false,"abnormal","异常单"));
        }
        getView().showStatusMenu(statusOptions);
    }

    @Override
    void onSourceClick() {
        // The source options are built on the first open and reused afterwards.
        if (CollectionUtils.isEmptyCollection(sourceOptions)) {
            sourceOptions.add(new PopupMenuListEntity(true,AppConstants.ALL_COMMISSION_SOURCE,"全部收派"));
            sourceOptions.add(new PopupMenuListEntity(false,"20","派件"));
            sourceOptions.add(new PopupMenuListEntity(false,"10","收件"));
        }
        getView().showSourceMenu(sourceOptions);
    }


    @Override
    public void onStop() {
        super.onStop();
        // The running request is cancelled and both refresh indicators are stopped when the screen
        // stops.
        cancelLoading(true);
    }
}
