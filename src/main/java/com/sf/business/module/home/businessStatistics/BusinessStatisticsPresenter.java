/*
 * Events the statistics fragment forwards to its presenter: initial load, time-range buttons, date
 * field taps, export and express clicks, and the results of the start and end dialogs.
 */
package com.sf.business.module.home.businessStatistics;

import android.os.Bundle;

import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BasePresenter;

public abstract class BusinessStatisticsPresenter extends BasePresenter<BusinessStatisticsView,BusinessStatisticsModel> {

    abstract void loadInitialData(Bundle savedInstanceState);

    /**
     * filterType is 1, 2 or 3, sent by the timeRangeThree, timeRangeTwo and timeRangeOne buttons
     * respectively.
     */
    abstract void onTimeRangeSelected(int filterType);

    abstract void onStartDateClick();

    abstract void onEndDateClick();

    abstract void onExportClick();

    abstract void onExpressClick();

    abstract void onStartDateSelected(StatisticsSearchDialog.SearchFilter filter);

    abstract void onEndDateSelected(StatisticsSearchDialog.SearchFilter filter);
}
