/*
 * Callbacks the system template presenter uses to drive the fragment's refresh indicator, adapter
 * and empty state.
 */
package com.sf.business.module.notice.template.fragment;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 通知的系统模板列表
 */
public interface NoticeTemPlateSysView extends BaseView {
    void stopRefresh();

    void notifyListChanged();

    void showListState(boolean isEmpty, boolean isNoMoreData);

    void startRefreshing();

    void showTemplates(List<NoticeTemplateBean> templates);

    void notifyListUpdated();
}
