/*
 * Drives a courier's charge list screen. initData reads a day-list bean from the bundle, sets the
 * courier id and a one-day query range, then requests an income summary and the first page of
 * charges. The shared requestBean holds the current filters: courier, time range and settlement
 * status. Each filter change stops the model's tasks and asks the view to start refreshing. Pages
 * of 50 are appended to the model-owned list the view displays, pageNumber tracks the last page
 * loaded, and the loading flag keeps page requests from overlapping.
 */
package com.sf.business.module.personalCenter.finance.collection.courier;

import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.finance.CollectionChargeDayListBean;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.api.bean.finance.CommissionDaySummaryBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.util2.MiscConstants;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CourierChargePresenter extends CourierCollectionChargePresenter {

    /**
     * Filter handed to the date range dialog; built lazily from queryDate and replaced by whatever
     * the dialog returns, null included.
     */
    private StatisticsSearchDialog.SearchFilter dateSelection;
    /**
     * Last page loaded successfully; it changes only in onSuccess, so a failed loadMore asks for
     * the same next page again.
     */
    private int pageNumber = 1;
    /**
     * Current filter state; loadPage and loadIncomeSummary copy its fields into fresh request
     * beans, so a later filter edit does not alter a request already sent.
     */
    private CollectionChargeRequestBean requestBean = new CollectionChargeRequestBean();
    /**
     * Set while a page request is in flight; loadMore returns early and refresh skips the list
     * reload while it is true.
     */
    private boolean loading;
    /**
     * The day passed in by the caller, in milliseconds; used again as the fallback range when the
     * dialog returns no filter.
     */
    private long queryDate;
    private List<PopupMenuListEntity> statusMenuItems = new ArrayList<>();

    @Override
    protected CourierCollectionChargeModel initModel() {
        return new CourierCollectionChargeModel();
    }

    @Override
    void initData(Bundle bundle) {
        // The bundle must carry "intoData" as a CollectionChargeDayListBean, since its fields are
        // read straight away.
        CollectionChargeDayListBean chargeDayListBean = (CollectionChargeDayListBean) bundle.getSerializable("intoData");
        requestBean.courierUserId = chargeDayListBean.courierUserId;
        getView().setFilterText(chargeDayListBean.courierName);
        getView().setDayText(DateUtils.formatMillis(chargeDayListBean.queryDate, "yyyy-MM-dd"));
        // Stored before resetDateRange, which builds the one-day range from this field.
        queryDate = chargeDayListBean.queryDate;
        resetDateRange();

        // The view receives the model's own list instance, so the clear and addAll in loadPage
        // show up once refreshList is called.
        getView().setChargeList(getModel().getChargeList());
        // The summary and the first page both use the range set just above.
        loadIncomeSummary();
        loadPage(1, false);
        resetDateRange();
    }

    private void resetDateRange() {
        // requestBean's range is overwritten on every call, but ensureDateSelection only builds
        // dateSelection when it is null, so a range already chosen in the dialog is kept.
        setQueryDateRange();
        ensureDateSelection();
    }

    private void loadPage(int targetPage, boolean clearList) {
        loading = true;
        // A new bean per request, copied from requestBean, so each page request keeps the filters
        // it was sent with.
        CollectionChargeRequestBean pageRequest = new CollectionChargeRequestBean();
        pageRequest.courierUserId = this.requestBean.courierUserId;
        pageRequest.searchTimeEnd = requestBean.searchTimeEnd;
        pageRequest.searchTimeStart = requestBean.searchTimeStart;
        pageRequest.settlementStatus = requestBean.settlementStatus;
        pageRequest.pageNumber = targetPage;
        // Also the "no more data" threshold in onSuccess: a page of 50 leaves loadMore enabled,
        // while a page of 49 ends paging.
        pageRequest.pageSize = 50;
        getModel().loadCharges(pageRequest, new ExecuteObserver<List<CollectionChargeListBean>>() {
            @Override
            protected void onSuccess(List<CollectionChargeListBean> result) throws Exception {
                loading = false;
                List<CollectionChargeListBean> chargeList = getModel().getChargeList();
                // refresh passes true so page 1 replaces the list; loadMore passes false and
                // appends.
                if (clearList) {
                    chargeList.clear();
                }
                if (!CollectionUtils.isEmptyCollection(result)) {
                    chargeList.addAll(result);
                }
                pageNumber = targetPage;
                getView().finishAllLoading();
                // fewer items than one page means there is nothing more to load
                getView().updateListState(CollectionUtils.isEmptyCollection(chargeList),
                        result == null || result.size() < 50);
                getView().refreshList();
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                // On failure the list and pageNumber stay unchanged.
                getView().showToastMessage(errorMessage);
                getView().finishAllLoading();
                loading = false;
            }
        });
    }

    /**
     * Pass false when the caller calls startRefreshing itself afterwards.
     */
    private void stopLoading(boolean finishLoading) {
        // Clearing the flag lets the refresh after a filter change reload page 1, even if a page
        // request was cut off mid-flight.
        loading = false;
        getModel().stopExecuteTask();
        if (finishLoading) {
            getView().finishAllLoading();
        }
    }

    @Override
    void loadMore() {
        if (loading) {
            return;
        }
        // Example: after pages 1 and 2 have loaded, pageNumber is 2 and this requests page 3.
        loadPage(pageNumber + 1, false);
    }

    @Override
    void refresh() {
        // The summary is reloaded on every refresh, even when the list reload is skipped because a
        // page is still loading.
        loadIncomeSummary();
        if (!loading) {
            loadPage(1, true);
        }
    }

    private void loadIncomeSummary() {
        CommissionListQueryBean queryBean = new CommissionListQueryBean();
        queryBean.searchTimeEnd = requestBean.searchTimeEnd;
        queryBean.searchTimeStart = requestBean.searchTimeStart;
        queryBean.courierUserId = requestBean.courierUserId;
        getModel().loadDaySummary(queryBean, new ExecuteObserver<CommissionDaySummaryBean>() {
            @Override
            protected void onSuccess(CommissionDaySummaryBean result) throws Exception {
                // A null result or an empty amount is shown as 0.00.
                String incomeValue = (result == null || TextUtils.isEmpty(result.incomeAmount)) ? "0.00" : result.incomeAmount;
                getView().setSummaryText(String.format("共收入 ￥%s", incomeValue));
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
            }
        });
    }

    private void loadCourierList() {
        getView().showLoading("加载数据...");
        getModel().loadCouriers(new ExecuteObserver<List<CourierInfoBean>>() {
            @Override
            protected void onSuccess(List<CourierInfoBean> result) throws Exception {
                getView().dismissLoading();
                // The dialog content comes from the model's markSelectedCourier, not from the
                // callback's result list.
                getView().showCourierDialog(getModel().markSelectedCourier(requestBean.courierUserId));
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
            }
        });
    }

    @Override
    void openCourierSelector() {
        // A null from markSelectedCourier is taken to mean the couriers have not been loaded, so
        // they are fetched first; otherwise the dialog opens with no request.
        if (getModel().markSelectedCourier(requestBean.courierUserId) == null) {
            loadCourierList();
        } else {
            getView().showCourierDialog(getModel().markSelectedCourier(requestBean.courierUserId));
        }
    }

    @Override
    void openDatePicker() {
        // Gives the dialog an initial range when none has been chosen yet.
        ensureDateSelection();
        getView().showDateRangeDialog(dateSelection);
    }

    @Override
    public void openPopupMenu() {
        // The menu entries are created on the first open only and reused on later opens.
        if (CollectionUtils.isEmptyCollection(statusMenuItems)) {
            statusMenuItems.add(new PopupMenuListEntity(true, MiscConstants.ALL_SETTLEMENT_STATUS, "全部"));
            statusMenuItems.add(new PopupMenuListEntity(false, "doing", "结算中"));
            statusMenuItems.add(new PopupMenuListEntity(false, "success", "成功"));
        }
        getView().showPopupMenu(statusMenuItems);
    }

    private void ensureDateSelection() {
        if (dateSelection == null) {
            dateSelection = new StatisticsSearchDialog.SearchFilter();
            // Built from queryDate in the same way as setQueryDateRange, so the dialog and the
            // request start with the same range.
            dateSelection.startTime = DateUtils.startOfDayMillis(DateUtils.toDate(queryDate, "yyyy-MM-dd"), 0);
            dateSelection.endTime = DateUtils.endOfDayMillis(DateUtils.toDate(queryDate, "yyyy-MM-dd"), 0);
        }
    }

    private void setQueryDateRange() {
        // Replaces any range taken from the dialog with the range of queryDate.
        requestBean.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.toDate(queryDate, "yyyy-MM-dd"), 0);
        requestBean.searchTimeEnd = DateUtils.endOfDayMillis(DateUtils.toDate(queryDate, "yyyy-MM-dd"), 0);
    }

    @Override
    void onCourierSelected(CourierInfoBean courierInfoBean) {
        // Switching courier keeps the current date and status filters.
        requestBean.courierUserId = courierInfoBean.courierUserId;
        getView().setFilterText(courierInfoBean.courierName);
        // Stops the model's running tasks before startRefreshing, so a response for the previous
        // courier is not added to the list.
        stopLoading(false);
        getView().startRefreshing();
    }

    @Override
    void onDateRangeSelected(StatisticsSearchDialog.SearchFilter filter) {
        // Assigned before the null check, so a null result clears the selection and lets
        // resetDateRange rebuild it from queryDate.
        dateSelection = filter;
        String labelText;
        if (filter != null) {
            // Types 0 to 4 get fixed labels; any other type shows both ends as "MM月dd日" joined by
            // "-".
            switch (filter.type) {
                case 0:
                    labelText = "今天";
                    break;
                case 1:
                    labelText = "昨天";
                    break;
                case 2:
                    labelText = "近7天";
                    break;
                case 3:
                    labelText = "本月";
                    break;
                case 4:
                    labelText = "上月";
                    break;
                default:
                    labelText = DateUtils.formatMillis(filter.startTime, "MM月dd日") + "-"
                            + DateUtils.formatMillis(filter.endTime, "MM月dd日");
                    break;
            }
            // The query always uses the dialog's own start and end times; the label is for display
            // only.
            requestBean.searchTimeStart = filter.startTime;
            requestBean.searchTimeEnd = filter.endTime;
            dateSelection = filter;
            getView().setDateText(labelText);
        } else {
            // With no filter, the label and the query fall back to the original day.
            getView().setDateText(DateUtils.formatMillis(queryDate, "yyyy-MM-dd"));
            resetDateRange();
        }
        // Passes false because startRefreshing is called straight afterwards.
        stopLoading(false);
        getView().startRefreshing();
    }

    @Override
    public void onPopupItemSelected(PopupMenuListEntity item) {
        // Only the charge list uses settlementStatus; loadIncomeSummary does not copy it, so the
        // summary ignores the status filter.
        requestBean.settlementStatus = item.type;
        getView().setMenuText(item.content);
        stopLoading(false);
        getView().startRefreshing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen cancels the model's tasks and also closes the view's loading
        // indicators.
        stopLoading(true);
    }
}
