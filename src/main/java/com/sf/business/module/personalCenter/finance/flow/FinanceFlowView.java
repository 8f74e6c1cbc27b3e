/*
 * Callbacks the flow list presenter uses to drive its screen: bind the list, redraw it, set its
 * empty and load-more state, and stop or start the refresh indicator.
 */
package com.sf.business.module.personalCenter.finance.flow;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface FinanceFlowView extends BaseView {
    //关闭刷新的表现
    void finishRefresh();

    //刷新列表
    void refreshList();

    /**
     * isEmpty shows the empty view; isAll true turns off load-more.
     */
    void updateListState(boolean isEmpty, boolean isAll);

    void startRefreshing();

    /**
     * Binds the given list the first time; later calls only redraw it.
     */
    void showFlows(List<FinanceFlowBean> flows);

    /**
     * Receives the screen title.
     */
    void showTitle(String title);
}
