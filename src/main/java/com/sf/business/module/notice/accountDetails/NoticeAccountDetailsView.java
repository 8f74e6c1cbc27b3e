/*
 * Callbacks the account details presenter uses to update the list, its loading state, and which
 * date filter chip shows as selected.
 */
package com.sf.business.module.notice.accountDetails;

import com.sf.api.bean.notice.NoticeAccountDetailsBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeAccountDetailsView extends com.sf.frame.base.BaseView {
    void finishRefreshing();
    void setLoadState(boolean isEmpty, boolean isAllLoaded);
    void setRecords(List<NoticeAccountDetailsBean> records);
    void refreshList();
    void setFilterSelected(boolean todaySelected, boolean threeDaysSelected, boolean sevenDaysSelected, boolean customSelected);
}
