/*
 * Declares what the recharge-record screen asks of its presenter: the first load, paging,
 * reloading, choosing a fixed period, and storing or reading a custom date range.
 */
package com.sf.business.module.notice.recharge.record;

import android.os.Bundle;

import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeRechargeRecordPresenter extends BasePresenter<NoticeRechargeRecordView, NoticeRechargeRecordModel> {
    abstract void onViewCreated(Bundle args);

    abstract void loadNextPage();

    abstract void refresh();

    public abstract void selectPeriod(String s);

    public abstract void setRange(TimeRangeSearchPopup.TimeRange range);

    public abstract TimeRangeSearchPopup.TimeRange getDateRange();
}
