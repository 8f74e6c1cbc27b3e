/*
 * Callbacks the message presenter uses to end the refresh spinners, redraw rows, set the empty and
 * paging state, and attach the list.
 */
package com.sf.business.module.notice.messageNotice;

import com.sf.api.bean.notice.SystemNoticeMessageBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface MessageNoticeView extends BaseView {

    void finishRefreshing();

    void notifyDataChanged();

    void updateListState(boolean isEmpty, boolean noMore);

    void showMessages(List<SystemNoticeMessageBean> messages);
}
