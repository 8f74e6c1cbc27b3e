/*
 * Callbacks the search presenter uses to stop the refresh animations, set the empty and load-more
 * state, redraw, start a refresh and bind the order list.
 */
package com.sf.business.module.send.search;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendSearchView extends BaseView {
    void finishRefresh();

    void refreshList();

    void updateListState(boolean viewEmpty, boolean loadEnd);

    void autoRefresh();

    void showOrders(List<SendOrderBean> orders);
}
