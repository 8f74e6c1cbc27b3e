/*
 * Calls the return-back presenter uses to drive the screen: end the refresh animations, set the
 * empty and end-of-list state, start a refresh, and bind and redraw the list.
 */
package com.sf.business.module.dispatch.waitreturnback;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface WaitReturnBackView extends BaseView {
    void finishRefresh();
    void updateEmptyState(boolean empty, boolean noMore);

    void showRefreshing();
    void setWarehouseList(List<WarehouseBean> orderList);
    void notifyDataChanged();
}
