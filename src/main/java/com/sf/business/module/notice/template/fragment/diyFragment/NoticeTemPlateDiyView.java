/*
 * Callbacks the personal template presenter uses to control the fragment's refresh indicator,
 * adapter and empty layout.
 */
package com.sf.business.module.notice.template.fragment.diyFragment;

import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeTemPlateDiyView  extends BaseView {
    void stopRefresh();

    void startRefreshing();

    void showTemplates(List<NoticeDiyTemplateBean> templates);

    void showEmpty(boolean empty);

    void notifyListUpdated();
}
