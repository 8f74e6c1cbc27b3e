/*
 * Screen operations the search presenter uses to drive the record list, its refresh indicators and
 * its empty and end states.
 */
package com.sf.business.module.notice.record.search;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * <p> Description  : 通知记录查询</p>
 */
public interface NoticeRecordSearchView extends BaseView {
    void finishRefreshing(); //完成刷新
    void updateListState(boolean shouldShowEmptyView,boolean shouldShowNoMoreData); // 更新列表状态视图
    void startRefreshing();//自动刷新列表
    /**
     * Called once with the model's list; the presenter later edits that list in place.
     */
    void setRecords(List<NoticeRecordBean> currentPageRecords); //初始化通知记录
    void refreshAdapter();
    void scrollToPosition(int position); // 滚动到指定位置
}
