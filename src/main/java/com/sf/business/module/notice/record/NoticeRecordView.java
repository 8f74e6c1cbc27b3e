/*
 * Callbacks the presenter uses to update the record screen: binding and redrawing the list,
 * loading state, status chips, date-tab highlights and scrolling.
 */
package com.sf.business.module.notice.record;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeRecordView extends BaseView {

    void finishLoading();

    /**
     * The presenter passes loadedAll as true when the last page had fewer than 20 rows.
     */
    void updateListState(boolean empty, boolean loadedAll);

    void showStatusOptions(List<DictTypeBean> options);

    void showRecords(List<NoticeRecordBean> records);

    void refreshRecords();

    void setTabSelection(boolean day,boolean threeDay,boolean sevenDay,boolean custom);

    void scrollToPosition(int position);

    void setLoadMoreEnabled(boolean enabled);
}
