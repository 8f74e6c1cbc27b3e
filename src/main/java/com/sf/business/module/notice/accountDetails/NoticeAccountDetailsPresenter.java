/*
 * Declares what the account details screen calls on its presenter: range selection, access to the
 * custom range, paging and refresh. It is bound to NoticeAccountDetailsView and
 * NoticeAccountDetailsModel.
 */
package com.sf.business.module.notice.accountDetails;

import android.content.Intent;

import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeAccountDetailsPresenter extends com.sf.frame.base.BasePresenter<NoticeAccountDetailsView, NoticeAccountDetailsModel> {
    public abstract void selectRange(String tab);
    public abstract com.sf.business.utils.dialog.TimeRangeSearchPopup.TimeRange getCustomRange();
    abstract void restoreRecords(Intent intent);
    abstract void loadNextPage();
    abstract void refreshRecords();
    public abstract void setCustomRange(com.sf.business.utils.dialog.TimeRangeSearchPopup.TimeRange range);
}
