/*
 * Tracks the selected tab and a default date filter for the business graph fragment. selectTab
 * drops repeats; otherwise it updates the view's tab state and then swaps the shown child. onInit
 * builds the filter, spanning the start of the current month to the end of today.
 */
package com.sf.business.module.home.businessgraph;

import com.sf.business.utils.dialog.StatisticsSearchDialog;

import app.util2.DateUtils;

import java.util.Date;

public class BusinessGraphPresenterImpl extends BusinessGraphPresenter {
    /**
     * 0 matches no tab, so the first selectTab call always goes through.
     */
    private int currentTab = 0;
    private StatisticsSearchDialog.SearchFilter dateFilter;

    private void initDefaultDateFilter() {
        if (dateFilter == null) {
            dateFilter = new StatisticsSearchDialog.SearchFilter();
            dateFilter.startTime = DateUtils.getMonthStartMillis(0);
            dateFilter.endTime = DateUtils.endOfDayMillis(new Date(), 0);
        }
    }

    @Override
    void selectTab(int selectedType) {
        if (currentTab == selectedType) return;
        currentTab = selectedType;
        getView().updateTabState(selectedType);
        getView().showTypeFragment(selectedType);
    }

    @Override
    protected BusinessGraphModel initModel() {
        return new BusinessGraphModel();
    }

    @Override
    void onInit() {
        initDefaultDateFilter();
    }
}
