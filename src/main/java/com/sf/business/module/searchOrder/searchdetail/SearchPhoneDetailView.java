package com.sf.business.module.searchOrder.searchdetail;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Callbacks the presenter uses to drive the phone search detail screen.
 */
public interface SearchPhoneDetailView extends BaseView {

    void setButtonsEnabled(boolean stayEnabled, boolean alreadyEnabled, boolean returnEnabled);

    void stopRefresh();

    void notifyListChanged();

    /**
     * isEmpty controls the empty view. showFooter is true once the last page has arrived.
     */
    void updateFooter(boolean isEmpty, boolean showFooter);

    void finishLoadMore();

    void showWarehouseList(List<WarehouseBean> list);

    void showAdapterName(String name);

    /**
     * A count of 0 or less hides the count.
     */
    void showWaitCount(long count, String status);

    void showNoticeDialog(List<NoticeTemplateBean> templates, List<WarehouseBean> items);

    /**
     * After this, the next showWarehouseList builds a fresh adapter.
     */
    void clearListAdapter();

    void setRealPhoneVisible(boolean visible);
}
