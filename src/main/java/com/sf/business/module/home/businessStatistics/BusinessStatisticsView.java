/*
 * Calls the statistics presenter makes on the fragment to read and set date text, open the date
 * dialogs, and draw the summary and charts or their empty states.
 */
package com.sf.business.module.home.businessStatistics;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsSummary;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface BusinessStatisticsView extends BaseView {
    /**
     * Selection flags in button order timeRangeThree, timeRangeTwo, timeRangeOne, matching filter
     * types 1, 2 and 3.
     */
    void setFilterStates(boolean three, boolean two, boolean one);

    String getStartDateText();

    String getEndDateText();

    void showStartDatePicker(StatisticsSearchDialog.SearchFilter filter);

    void showExpressDialog(List<ExpressInfoBean> brandInfos, StatisticsSearchDialog.SearchFilter filter);

    void setStartDateText(String startTime);

    void setEndDateText(String endTime);

    void showSummary(WarehouseStatisticsSummary.Entity current, WarehouseStatisticsSummary.Entity pre);

    /**
     * maxValue becomes the top of a y axis that starts at 0, and labels are looked up by each
     * entry's x index.
     */
    void showBarChart(List<String> labels, List<BarEntry> entries, float maxValue);

    void showLineChart(List<String> labels, List<Entry> entries, float maxValue);

    void showBarEmpty(String error);

    void showLineEmpty(String error);
}
