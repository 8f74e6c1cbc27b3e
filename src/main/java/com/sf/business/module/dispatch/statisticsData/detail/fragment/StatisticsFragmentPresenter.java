/*
 * Contract for one statistics page: the fragment calls handleArguments first, then refresh or
 * loadMore on pull gestures, and getWarehouseState gives the adapter mode for the page's type.
 */
package com.sf.business.module.dispatch.statisticsData.detail.fragment;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class StatisticsFragmentPresenter extends BaseWarehouseOutPresenter<StatisticsFragmentView, StatisticsFragmentModel> {
    abstract void refresh();
    abstract void loadMore();

    abstract void handleArguments(Bundle arguments);

    abstract String getWarehouseState();
}
