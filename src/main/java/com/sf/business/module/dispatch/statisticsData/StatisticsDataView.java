/*
 * Lets the presenter show the title and count, attach the list, drive the refresh animations and
 * report whether the list is empty or fully loaded.
 */
package com.sf.business.module.dispatch.statisticsData;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface StatisticsDataView extends BaseView {

    void updateLoadState(boolean isEmpty, boolean isLoadAll);

    void startRefreshing();

    void finishRefresh();

    void showWarehouses(List<WarehouseBean> warehouses);

    void showTitle(String title, String count);

    void notifyDataChanged();

}
