/*
 * Declares the paging, start-up and mode queries the statistics screen asks of its presenter, on
 * top of the shared outbound-warehouse presenter behaviour.
 */
package com.sf.business.module.dispatch.statisticsData;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class StatisticsDataPresenter extends BaseWarehouseOutPresenter<StatisticsDataView, StatisticsDataModel> {

    abstract void loadMore();

    abstract void refresh();

    abstract void loadData(Bundle extras);

    abstract String getWarehouseState();
}
