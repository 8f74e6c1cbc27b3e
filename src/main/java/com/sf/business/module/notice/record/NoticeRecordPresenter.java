/*
 * Declares the actions the record screen calls on its presenter, typed to NoticeRecordView and
 * NoticeRecordModel.
 */
package com.sf.business.module.notice.record;

import android.content.Intent;

import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeRecordPresenter extends BasePresenter<NoticeRecordView, NoticeRecordModel> {

    public abstract void selectDateRange(String dateRange);

    public abstract TimeRangeSearchPopup.TimeRange getDateRange();

    public abstract void openGuideUrl();

    /**
     * Package-private, so only classes in this package can call these three methods.
     */
    abstract void handleIntent(Intent intent);

    abstract void loadNextPage();

    abstract void refresh();

    public abstract void setSendStatus(String sendStatus);

    public abstract void setDateRange(TimeRangeSearchPopup.TimeRange range);

}
