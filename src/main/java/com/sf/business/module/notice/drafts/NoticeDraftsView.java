/*
 * Lists the callbacks the drafts presenter uses to update the screen: refresh animations, empty
 * and no-more state, list redraws and selection display.
 */
package com.sf.business.module.notice.drafts;

import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * The activity keeps the first list given to showDrafts, so later changes are signalled through
 * refreshList.
 */
public interface NoticeDraftsView extends BaseView {
    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 更新列表是否为空以及是否还有更多数据
     */
    void updateListState(boolean isEmpty, boolean isNoMore);

    /**
     * 自动刷新列表
     */
    void startRefreshing();

    /**
     * 展示草稿列表
     */
    void showDrafts(List<NoticeDraftsBean> drafts);

    /**
     * 刷新列表数据
     */
    void refreshList();

    /**
     * 更新选择状态以及已选数量
     */
    void updateSelection(boolean isSelected, int selectCount);
}
