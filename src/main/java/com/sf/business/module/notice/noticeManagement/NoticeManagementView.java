/*
 * Render callbacks the management presenter uses to push the monthly flag, draft count and
 * balance.
 */
package com.sf.business.module.notice.noticeManagement;

import com.sf.frame.base.BaseView;

public interface NoticeManagementView extends BaseView {
    void setAccountMonthlyVisible(boolean isShow);

    void setDraftCount(String count);

    void setBalanceText(String balance);
}
