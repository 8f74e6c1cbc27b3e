/*
 * Callbacks the template list presenter uses to drive its screen: start and stop the refresh
 * indicator, bind the list once, redraw it, and show the empty and no-more state.
 */
package com.sf.business.module.notice.template;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeTemplateView extends BaseView {

    /** 停止刷新 */
    void stopRefreshing();

    /** 更新状态 */
    void updateListState(boolean empty, boolean noMore);

    void startRefreshing();

    void showTemplates(List<NoticeTemplateBean> datas);

    void notifyDataChanged();
}
