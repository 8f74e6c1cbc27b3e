/*
 * Drives paged loading of recharge records for a time window. Choosing a period or range sets
 * startTime and endTime, then refresh loads page 1 with clear set, while loadNextPage asks for
 * pageIndex + 1 and appends. Each request takes a new requestId, and a reply whose id is no longer
 * the latest is dropped. As a result, only the newest request changes the list, pageIndex or the
 * view.
 */
package com.sf.business.module.notice.recharge.record;

import android.os.Bundle;

import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util2.DateUtils;

import java.util.Date;
import java.util.List;

public class NoticeRechargeRecordPresenterImpl extends NoticeRechargeRecordPresenter {
    /**
     * Last page number that loaded successfully; only a successful reply moves it, so a failed
     * next-page request is retried with the same number.
     */
    private int pageIndex = 1;
    /**
     * True while a request is running.
     */
    private boolean loading;
    /**
     * Number of the latest request. Replies to older requests are ignored.
     */
    private int requestId;

    /**
     * Query bounds sent as tradingTimeStart and tradingTimeEnd; null until a period or range is
     * chosen, and onViewCreated chooses one before the first request.
     */
    private Long startTime=null;
    private Long endTime=null;
    private TimeRangeSearchPopup.TimeRange dateRange;

    private void loadPage(int page, boolean clear) {
        loading = true;
        // The observer below captures this id; any later call increments requestId, which makes
        // this reply stale.
        final int id = ++requestId;
        NoticeAccountDetailsRechargeBean.RequestBody body = new NoticeAccountDetailsRechargeBean.RequestBody();
        body.pageNumber = page;
        // Page size 50 is also the threshold: a page shorter than this is treated as the last one.
        body.pageSize = 50;
        body.tradingTimeStart = startTime;
        body.tradingTimeEnd = endTime;

        getModel().requestRecords(body, new ExecuteObserver<List<NoticeAccountDetailsRechargeBean>>() {
            @Override
            protected void onSuccess(List<NoticeAccountDetailsRechargeBean> records) throws Exception {
                // A stale reply neither clears loading nor touches data, so loading stays true
                // until the newest request answers. Example: refresh runs as id 1, then again as
                // id 2, and the reply to 1 is dropped here.
                if (id != requestId) return;
                loading = false;
                List<NoticeAccountDetailsRechargeBean> data = getModel().getRecords();
                // clear is true only for page 1, so a refresh replaces the list while a next page
                // appends to it.
                if (clear) data.clear();
                if(!CollectionUtils.isEmptyCollection(records)) data.addAll(records);
                pageIndex = page;
                getView().hideLoading();
                // allLoaded is true when the page came back empty or shorter than 50. Example: 120
                // records load as pages of 50, 50 and 20; after the third page, 20 < 50 turns
                // load-more off.
                getView().setListState(CollectionUtils.isEmptyCollection(data), CollectionUtils.isEmptyCollection(records) || records.size() < 50);
                getView().refreshList();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // Same staleness check as onSuccess; a current failure leaves the list and
                // pageIndex as they were.
                if (id != requestId) return;
                getView().hideLoading();
                getView().showToastMessage(msg);
                loading = false;
            }
        });
    }

    @Override
    public void selectPeriod(String type) {
        // Only the two tab label strings are handled, and any other string does nothing. Each case
        // highlights its tab, sets both bounds and then refreshes.
        switch (type) {
            case "本月":
                getView().setTabSelected(true,false,false);
                startTime = DateUtils.startOfDayMillis(DateUtils.getMonthStart(0), 0);
                endTime = DateUtils.endOfDayMillis(new Date(), 0);
                refresh();
                break;
            case "上月":
                getView().setTabSelected(false,true,false);
                startTime = DateUtils.startOfDayMillis(DateUtils.getMonthStart(-1), 0);
                endTime = DateUtils.endOfDayMillis(DateUtils.getMonthEnd(-1), 0);
                refresh();
                break;
        }
    }

    @Override
    public TimeRangeSearchPopup.TimeRange getDateRange() {
        return dateRange;
    }

    @Override
    void onViewCreated(Bundle args) {
        // The adapter is attached to the model's list first; selecting the first tab then starts
        // the first load.
        getView().showRecords(getModel().getRecords());

        selectPeriod("本月");
    }

    @Override
    void loadNextPage() {
        // A next page asked for while a request is running is dropped, so it cannot supersede a
        // refresh.
        if (!loading) loadPage(pageIndex + 1, false);
    }

    @Override
    void refresh() {
        // A refresh always reloads; any request still running is superseded.
        loadPage(1, true);
    }

    @Override
    public void setRange(TimeRangeSearchPopup.TimeRange range) {
        this.dateRange=range;
        // A null range clears dateRange but leaves startTime and endTime as they were.
        if(null != range) {
            this.startTime = range.startMillis;
            this.endTime = range.endMillis;
        }
    }

    @Override
    protected NoticeRechargeRecordModel initModel() {
        return new NoticeRechargeRecordModel();
    }
}
