/*
 * Lists what the presenter can ask of the phone-detail screen: tab highlighting, refresh and
 * footer state, list display and reset, header text, counts, phone tags and the notice dialog.
 */
package com.sf.business.module.searchOrder.searchdetail;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SearchPhoneDetailView extends BaseView {

    void setStatusTabsSelected(boolean waitOutSelected, boolean outSelected, boolean returnedSelected);

    void stopRefresh();

    void notifyListChanged();

    /**
     * isEmpty shows the empty view, and showFooter marks the last page and turns load-more off.
     */
    void updateFooter(boolean isEmpty, boolean showFooter);

    void startRefreshing();

    void showWarehouseList(List<WarehouseBean> list);

    void showNameAndPhone(String name);

    void showWaitCount(long count, String status);

    void showNoticeDialog(List<NoticeTemplateBean> templates, List<WarehouseBean> items);

    /**
     * Drops the current adapter so the next list display builds a new one.
     */
    void clearListAdapter();

    void setPhoneTagsVisible(boolean visible);
}
