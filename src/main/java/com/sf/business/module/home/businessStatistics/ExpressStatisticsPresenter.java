/*
 * Drives the express statistics screen: a summary card for today, a top-seven brand bar chart over
 * a date range, and a per-day bar chart for one brand or for all brands. Two separate filters hold
 * the chart ranges. dateFilter feeds the top-seven chart and the start-date text, and
 * expressFilter feeds the per-day chart and the title text. When either filter is null, the
 * parameter helpers fall back to today or to the last seven days. statType, set through
 * onTimeRangeSelected, picks the counted movement for both chart queries and for the detail
 * screens that the export and express clicks open.
 */
package com.sf.business.module.home.businessStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsSummary;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.statistics.ExpressBrandStatisticsActivity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpressStatisticsPresenter extends BusinessStatisticsPresenter {
    /**
     * Range chosen for the top-seven chart. It stays null until the start-date picker is first
     * opened, and null is read as today.
     */
    private StatisticsSearchDialog.SearchFilter dateFilter;
    /**
     * Range and brand code for the per-day chart. Null means the last seven days across all
     * brands.
     */
    private StatisticsSearchDialog.SearchFilter expressFilter;
    /**
     * Counted movement, as passed to onTimeRangeSelected. It is 0 until loadInitialData selects 1.
     * Export and express clicks map 2 and 3 to the outbound and return labels, and any other value
     * to inbound.
     */
    private int statType;

    /**
     * Builds the per-day chart title as the brand name, a space, then the date range, collapsed to
     * one date when start and end format alike. onExpressClick later splits this text on spaces
     * and takes the second token as the date part.
     */
    private void updateTitle() {
        Object[] args = getExpressQueryParams();
        Long startTime = (Long) args[0];
        Long endTime = (Long) args[1];
        String expressBrandCode = (String) args[2];
        String dateStr = DateUtils.formatMillis(startTime, "MM月dd日");
        String endDateStr = DateUtils.formatMillis(endTime, "MM月dd日");
        if (!dateStr.equals(endDateStr)) dateStr += "-" + endDateStr;
        String brandStr;
        if (expressBrandCode != null) {
            // A code missing from the loaded express list falls back to the raw code as the label.
            ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
            if (expressInfoBean != null) brandStr = expressInfoBean.name + " " + dateStr;
            else brandStr = expressBrandCode + " " + dateStr;
        } else {
            brandStr = "全部快递 " + dateStr;
        }
        getView().setEndDateText(brandStr);
    }

    /**
     * Colours a rate value for the summary card and fills it into prefix, which must hold one %s.
     * Empty input or "--" becomes a grey "--". A value containing "+" turns red and one containing
     * "-" turns green, so "+12%" is red and "-3%" is green. The "--" check runs before the minus
     * check so the placeholder stays grey.
     */
    private String formatRateText(String prefix, String value) {
        int textColor = R.color.auto_gray_4A4A4A;
        if (TextUtils.isEmpty(value) || value.equals("--")) {
            value = "--";
        } else if (value.contains("+")) {
            textColor = R.color.auto_red_FF5A54;
        } else if (value.contains("-")) {
            textColor = R.color.auto_green_45CE7B;
        }
        return String.format(prefix, ViewUtils.formatColoredText(value, textColor));
    }

    /**
     * Loads per-day counts for expressFilter's range and brand. A loading placeholder shows until
     * the callback replaces it with the chart, an empty notice or a failure notice.
     */
    private void loadExpressBarChart() {
        getView().showLineEmpty("获取数据中...");
        Object[] args = getExpressQueryParams();
        getModel().queryStatisticsByBrand(statType, (String) args[2], (Long) args[0], (Long) args[1], new ExecuteObserver<WarehouseStatisticsByExpress>() {
            @Override
            protected void onSuccess(WarehouseStatisticsByExpress result) throws Exception {
                if (!CollectionUtils.isEmptyCollection(result.dataList)) {
                    int dataSize = result.dataList.size();
                    List<Entry> valuesData = new ArrayList<>(dataSize);
                    List<String> datesData = new ArrayList<>();
                    // The y-axis ceiling is at least 10 and rises to the largest count. Counts 3,
                    // 15 and 8 give 15; counts that are all under 10 keep 10.
                    float maxCount = 10;
                    WarehouseStatisticsByExpress.Entity entity;
                    for (int i = 0; i < dataSize; i++) {
                        entity = result.dataList.get(i);
                        Entry entry = new BarEntry(i, entity.countValue.intValue());
                        // Each countItem is a day in yyyy-MM-dd form, shown on the x-axis as MM/dd
                        // at the same index as its bar.
                        datesData.add(DateUtils.formatDate(DateUtils.parseDate(entity.countItem, "yyyy-MM-dd"), "MM/dd"));
                        valuesData.add(entry);
                        if (entity.countValue.intValue() > maxCount) maxCount = entity.countValue.intValue();
                    }
                    getView().showLineChart(datesData, valuesData, maxCount);
                } else {
                    getView().showLineEmpty("暂无数据");
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().showLineEmpty("加载失败");
            }
        });
    }

    /**
     * Loads per-brand totals for dateFilter's range and charts the first seven entries in the
     * order the server returns them, each labelled by express name or by raw code.
     */
    private void loadTopSevenChart() {
        getView().showBarEmpty("获取数据中...");
        Object[] args = getDateRangeParams();
        getModel().queryStatistics(statType, (Long) args[0], (Long) args[1], new ExecuteObserver<WarehouseStatisticsByExpress>() {
            @Override
            protected void onSuccess(WarehouseStatisticsByExpress result) throws Exception {
                if (!CollectionUtils.isEmptyCollection(result.dataList)) {
                    WarehouseStatisticsByExpress.Entity entity;
                    int dataSize = Math.min(result.dataList.size(), 7);
                    List<BarEntry> valuesData = new ArrayList<>(dataSize);
                    List<String> brandsData = new ArrayList<>(dataSize);
                    float maxCount = 10;
                    for (int i = 0; i < dataSize; i++) {
                        entity = result.dataList.get(i);
                        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(entity.countItem);
                        if (expressInfoBean != null) brandsData.add(expressInfoBean.name);
                        else brandsData.add(entity.countItem);
                        valuesData.add(new BarEntry(i, entity.countValue.intValue()));
                        if (entity.countValue.intValue() > maxCount) maxCount = entity.countValue.intValue();
                    }
                    // Pad the chart to seven bars
                    if (dataSize < 7) {
                        // With four brands, indices 4 to 6 get zero bars and blank labels, so the
                        // chart always has seven slots.
                        for (int i = dataSize; i < 7; i++) {
                            valuesData.add(new BarEntry(i, 0));
                            brandsData.add("");
                        }
                    }
                    getView().showBarChart(brandsData, valuesData, maxCount);
                } else {
                    getView().showBarEmpty("暂无数据");
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().showBarEmpty("加载失败");
            }
        });
    }

    /**
     * The summary always covers today only and ignores both filters. On failure only a toast is
     * shown, and the previous summary stays.
     */
    private void loadSummary() {
        Long startTime = DateUtils.startOfDayMillis(new Date(), 0);
        Long endTime = DateUtils.endOfDayMillis(new Date(), 0);
        getModel().querySummary(startTime, endTime, new ExecuteObserver<WarehouseStatisticsSummary>() {
            @Override
            protected void onSuccess(WarehouseStatisticsSummary result) throws Exception {
                WarehouseStatisticsSummary.Entity entity1 = result.inWarehouse;
                // qoq and uploadFailed are overwritten in place with formatted coloured text
                // before the entities go to the view.
                entity1.qoq = formatRateText("环比昨日：%s", entity1.qoq);
                entity1.uploadFailed = formatRateText("回传失败：%s", entity1.uploadFailed);
                WarehouseStatisticsSummary.Entity entity2 = result.outWarehouse;
                entity2.qoq = formatRateText("环比昨日：%s", entity2.qoq);
                entity2.uploadFailed = formatRateText("回传失败：%s", entity2.uploadFailed);
                getView().showSummary(entity1, entity2);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Mirrors updateTitle's date logic but uses dateFilter, so a single-day range shows one date.
     */
    private void updateDateText() {
        Object[] args = getDateRangeParams();
        String dateStr = DateUtils.formatMillis((Long) args[0], "MM月dd日");
        String endDateStr = DateUtils.formatMillis((Long) args[1], "MM月dd日");
        if (dateStr.equals(endDateStr)) getView().setStartDateText(dateStr);
        else getView().setStartDateText(dateStr + "-" + endDateStr);
    }

    /**
     * Returns {startTime, endTime} as Longs. A filter whose startTime is null also falls back to
     * today's whole day.
     */
    private Object[] getDateRangeParams() {
        Long startTime, endTime;
        if (dateFilter != null && dateFilter.startTime != null) {
            startTime = dateFilter.startTime;
            endTime = dateFilter.endTime;
        } else {
            startTime = DateUtils.startOfDayMillis(new Date(), 0);
            endTime = DateUtils.endOfDayMillis(new Date(), 0);
        }
        return new Object[]{startTime, endTime};
    }

    /**
     * Returns {startTime, endTime, expressCode}, and callers cast each by position. The default
     * runs from the start of the day six days back to the end of today, seven days in all, and its
     * null code means all brands.
     */
    private Object[] getExpressQueryParams() {
        Long startTime, endTime;
        String expressCode;
        if (expressFilter != null && expressFilter.startTime != null) {
            startTime = expressFilter.startTime;
            endTime = expressFilter.endTime;
            expressCode = expressFilter.expressCode;
        } else {
            startTime = DateUtils.startOfDayMillis(new Date(), -6);
            endTime = DateUtils.endOfDayMillis(new Date(), 0);
            expressCode = null;
        }
        return new Object[]{startTime, endTime, expressCode};
    }

    /**
     * Seeds expressFilter with the same seven-day default as getExpressQueryParams, so the dialog
     * opens on the range the chart shows. It then hands the dialog the loaded express list.
     */
    private void initExpressFilter() {
        if (expressFilter == null) {
            expressFilter = new StatisticsSearchDialog.SearchFilter();
            expressFilter.startTime = DateUtils.startOfDayMillis(new Date(), -6);
            expressFilter.endTime = DateUtils.endOfDayMillis(new Date(), 0);
        }
        getView().showExpressDialog(ExpressDataManager.getDefault().getData(), expressFilter);
    }

    @Override
    void onTimeRangeSelected(int selectedType) {
        // Reselecting the current type does nothing. The first call with 1 always proceeds because
        // statType starts at 0.
        if (statType == selectedType) return;
        statType = selectedType;
        // The summary is not reloaded here because loadSummary does not read statType.
        getView().setFilterStates(1 == selectedType, 2 == selectedType, 3 == selectedType);
        loadTopSevenChart();
        loadExpressBarChart();
    }

    @Override
    void onEndDateClick() {
        // Opens the brand and range dialog, loading the express list first if it is not loaded
        // yet.
        loadExpressDataThenInit();
    }

    @Override
    void onStartDateClick() {
        // The first open seeds today's range, matching the fallback in getDateRangeParams.
        if (dateFilter == null) {
            dateFilter = new StatisticsSearchDialog.SearchFilter();
            dateFilter.startTime = DateUtils.startOfDayMillis(new Date(), 0);
            dateFilter.endTime = DateUtils.endOfDayMillis(new Date(), 0);
        }
        getView().showStartDatePicker(dateFilter);
    }

    @Override
    void onExportClick() {
        // Opens the brand detail screen for dateFilter's range across all brands, marked with
        // intoType 0.
        Object[] args = getDateRangeParams();
        int countType;
        if (statType == 2)
            countType = 2;
        else if (statType == 3)
            countType = 3;
        else
            countType = 1;
        WarehouseStatisticsByExpress.Request request = new WarehouseStatisticsByExpress.Request();
        request.startTime = (Long) args[0];
        request.endTime = (Long) args[1];
        // Exactly one count flag is true when statType is 1, 2 or 3.
        request.countInWarehouse = statType == 1;
        request.countOutWarehouse = statType == 2;
        request.countReturnWarehouse = statType == 3;
        String title;
        switch (countType) {
            case 1:
                title = "入库";
                break;
            case 2:
                title = "出库";
                break;
            case 3:
                title = "退回";
                break;
            default:
                title = "";
                break;
        }
        // The title reuses the start-date text already shown, followed by the cumulative wording
        // and the movement label.
        String dateStr = getView().getStartDateText();
        title = dateStr + "累计" + title + " ";
        Intent intent = new Intent(getView().getViewContext(), ExpressBrandStatisticsActivity.class);
        intent.putExtra("intoData", request);
        intent.putExtra("intoType", 0);
        intent.putExtra("intoData2", title);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void onStartDateSelected(StatisticsSearchDialog.SearchFilter searchFilter) {
        this.dateFilter = searchFilter;
        updateDateText();
        loadTopSevenChart();
    }

    @Override
    void onEndDateSelected(StatisticsSearchDialog.SearchFilter searchFilter) {
        this.expressFilter = searchFilter;
        updateTitle();
        loadExpressBarChart();
    }

    @Override
    void onExpressClick() {
        // Works like onExportClick but is scoped to expressFilter's range and brand code, and is
        // marked with intoType 1.
        Object[] args = getExpressQueryParams();
        Long startTime = (Long) args[0];
        Long endTime = (Long) args[1];
        String expressBrandCode = (String) args[2];
        int countType;
        if (statType == 2)
            countType = 2;
        else if (statType == 3)
            countType = 3;
        else
            countType = 1;
        WarehouseStatisticsByExpress.Request request = new WarehouseStatisticsByExpress.Request();
        request.startTime = startTime;
        request.endTime = endTime;
        request.expressBrandCode = expressBrandCode;
        request.countInWarehouse = statType == 1;
        request.countOutWarehouse = statType == 2;
        request.countReturnWarehouse = statType == 3;
        String title;
        switch (countType) {
            case 1:
                title = "入库";
                break;
            case 2:
                title = "出库";
                break;
            case 3:
                title = "退回";
                break;
            default:
                title = "";
                break;
        }
        // Takes the text after the first space of the title built by updateTitle, which is its
        // date-range part.
        String dateStr = getView().getEndDateText().split(" ")[1];
        title = dateStr + "累计" + title + " ";
        Intent intent = new Intent(getView().getViewContext(), ExpressBrandStatisticsActivity.class);
        intent.putExtra("intoData", request);
        intent.putExtra("intoType", 1);
        intent.putExtra("intoData2", title);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void loadInitialData(Bundle savedInstanceState) {
        // Sets statType and loads both charts before the text labels are filled.
        onTimeRangeSelected(1);
        loadSummary();
        updateDateText();
        updateTitle();
    }

    @Override
    public void onStart() {
        // Each start re-applies the current filters: it redraws both labels and both charts and
        // reloads the summary. Null filters fall through to the defaults.
        super.onStart();
        loadSummary();
        onStartDateSelected(dateFilter);
        onEndDateSelected(expressFilter);
    }

    @Override
    protected BusinessStatisticsModel initModel() {
        return new BusinessStatisticsModel();
    }

    /**
     * Makes sure the express list is loaded before the dialog opens. A load failure dismisses the
     * spinner and shows an error dialog instead.
     */
    protected void loadExpressDataThenInit() {
        if (ExpressDataManager.getDefault().isLoad()) initExpressFilter();
        else {
            getView().showLoading("获取数据...");
            ExpressDataManager.getDefault().queryExpressList(new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String msg) {
                    getView().dismissLoading();
                    getView().showErrorDialog(msg);
                }

                @Override
                protected void onSuccess(Boolean result) {
                    getView().dismissLoading();
                    initExpressFilter();
                }
            });
        }
    }
}
