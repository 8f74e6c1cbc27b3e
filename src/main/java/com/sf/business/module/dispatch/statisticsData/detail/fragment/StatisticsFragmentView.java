/*
 * View callbacks for one statistics page: showing the list and refreshing the adapter, ending
 * loading, the empty and load-all state, starting an auto refresh, and the summary line for a type
 * and time.
 */
package com.sf.business.module.dispatch.statisticsData.detail.fragment;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface StatisticsFragmentView extends BaseView {
    void finishLoading();
    void refreshAdapter();
    void updateEmptyState(boolean empty, boolean isLoadAll);
    void startRefreshing();

    void showSummary(WarehouseStatisticsByExpress item, long timeMillis, int type);
    void showList(List<WarehouseBean> data);
}
