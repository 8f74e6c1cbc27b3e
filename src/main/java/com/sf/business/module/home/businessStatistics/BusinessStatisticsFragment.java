/*
 * Drives a warehouse statistics screen with three time-range buttons, start and end date fields,
 * export and express buttons, a current-versus-previous summary, a bar chart and a line chart.
 * Every click is forwarded to the presenter, which is an ExpressStatisticsPresenter. The presenter
 * answers through the view methods: it sets button states and date text, opens the two date
 * dialogs, and draws the summary, the charts or an empty message. Chart styling is applied once in
 * initView. The show methods only set the axis range, the label formatter and the data.
 */
package com.sf.business.module.home.businessStatistics;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsSummary;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentBusinessStatisticsBinding;

import app.util2.ChartValueFormatter;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class BusinessStatisticsFragment extends BaseMvpFragment<BusinessStatisticsPresenter> implements BusinessStatisticsView {

    private FragmentBusinessStatisticsBinding binding;

    /**
     * Each dialog is created on first use and then reused, and is registered in the base class's
     * dialogs list. The start picker's result goes to onStartDateSelected and the end picker's
     * result goes to onEndDateSelected.
     */
    private StatisticsSearchDialog startDatePicker, endDatePicker;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadInitialData(savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        // Buttons map to filter types in reverse of their names: timeRangeThree sends 1,
        // timeRangeTwo sends 2 and timeRangeOne sends 3.
        binding.timeRangeThree.setOnClickListener(v -> presenter.onTimeRangeSelected(1));
        binding.timeRangeTwo.setOnClickListener(v -> presenter.onTimeRangeSelected(2));
        binding.timeRangeOne.setOnClickListener(v -> presenter.onTimeRangeSelected(3));

        binding.startDateView.setOnClickListener(v -> presenter.onStartDateClick());
        binding.endDateView.setOnClickListener(v -> presenter.onEndDateClick());
        binding.exportButton.setOnClickListener(v -> presenter.onExportClick());

        binding.expressButton.setOnClickListener(v -> presenter.onExpressClick());

        // Fixed styling is applied here once; showBarChart and showLineChart later only replace
        // data, range and labels.
        setupBarChart();
        setupLineChart();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_business_statistics, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected BusinessStatisticsPresenter createPresenter() {
        return new ExpressStatisticsPresenter();
    }

    @Override
    public void setFilterStates(boolean three, boolean two, boolean one) {
        // Arguments arrive in the same three, two, one order as the buttons, so a presenter can
        // mark the button matching filter type 1, 2 or 3.
        binding.timeRangeThree.setSelected(three);
        binding.timeRangeTwo.setSelected(two);
        binding.timeRangeOne.setSelected(one);
    }

    @Override
    public String getStartDateText() {
        // Trimmed text of the start date field, which the presenter reads back as the current
        // start value.
        return binding.startDateView.getTvContent().getText().toString().trim();
    }

    @Override
    public String getEndDateText() {
        return binding.endDateView.getTvContent().getText().toString().trim();
    }

    @Override
    public void showStartDatePicker(StatisticsSearchDialog.SearchFilter filter) {
        if (startDatePicker == null) {
            startDatePicker = new StatisticsSearchDialog(getViewContext()) {
                @Override
                public void onSearch(StatisticsSearchDialog.SearchFilter filter) {
                    presenter.onStartDateSelected(filter);
                }
            };
            dialogs.add(startDatePicker);
        }
        // Hint slot 2 warns that the time span may be at most 31 days.
        startDatePicker.setHintText(2, "*时间跨度最长支持31天");
        // The start picker gets no brand list and false as its third argument; the end picker in
        // showExpressDialog gets the brand list and true.
        startDatePicker.setupExpressFilter(filter, null, false);
        startDatePicker.show();
    }

    @Override
    public void showExpressDialog(List<ExpressInfoBean> expressInfoBeans, StatisticsSearchDialog.SearchFilter filter) {
        if (endDatePicker == null) {
            endDatePicker = new StatisticsSearchDialog(getViewContext()) {
                @Override
                public void onSearch(StatisticsSearchDialog.SearchFilter filter) {
                    presenter.onEndDateSelected(filter);
                }
            };
            dialogs.add(endDatePicker);
        }
        endDatePicker.setHintText(2, "*时间跨度最长支持31天");
        endDatePicker.setupExpressFilter(filter, expressInfoBeans, true);
        endDatePicker.show();
    }

    @Override
    public void setStartDateText(String text) {
        binding.startDateView.setContent(text);
    }

    @Override
    public void setEndDateText(String text) {
        binding.endDateView.setContent(text);
    }

    @Override
    public void showSummary(WarehouseStatisticsSummary.Entity current, WarehouseStatisticsSummary.Entity pre) {
        // The current period fills the first row and the previous period fills the second. Amounts
        // have null turned into empty text, while the quarter-on-quarter and upload-failed fields
        // are parsed as HTML so their markup styles the text.
        binding.firstAmount.setText(StringUtil2.nullToEmpty(current.amount));
        binding.firstQoq.setText(Html.fromHtml(current.qoq));
        binding.firstUploadFailed.setText(Html.fromHtml(current.uploadFailed));

        binding.secondAmount.setText(StringUtil2.nullToEmpty(pre.amount));
        binding.secondQoq.setText(Html.fromHtml(pre.qoq));
        binding.secondUploadFailed.setText(Html.fromHtml(pre.uploadFailed));
    }

    @Override
    public void showBarChart(final List<String> labels, List<BarEntry> entries, float maxValue) {
        // The y axis is pinned from 0 to the caller's maxValue rather than scaled to the data.
        binding.barChart.getAxisLeft().setAxisMaximum(maxValue);
        binding.barChart.getAxisLeft().setAxisMinimum(0);
        // One label per entry, not forced, so the chart may skip some labels when space is short.
        binding.barChart.getXAxis().setLabelCount(entries.size(), false);
        binding.barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value is truncated to a list index, so 2.0 shows labels.get(2). Indexes
                // outside the list show nothing, which leaves blanks when there are fewer labels
                // than entries.
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });
        // The dataset has no label because the legend is turned off in setupBarChart.
        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setColor(Color.parseColor("#7AA4F1"));
        barDataSet.setValueTextSize(10);
        barDataSet.setDrawValues(true);
        barDataSet.setValueFormatter(new ChartValueFormatter());
        binding.barChart.setData(new BarData(barDataSet));
        binding.barChart.postInvalidate();
    }

    @Override
    public void showLineChart(final List<String> labels, List<Entry> entries, float maxValue) {
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleColor(ViewUtils.getColor3(R.color.auto_orange_F5AA00));
        lineDataSet.setCircleRadius(3);
        lineDataSet.setColor(ViewUtils.getColor3(R.color.auto_orange_F5AA00));
        // Horizontal bezier mode smooths the line between points, and the orange gradient drawable
        // fills the area below it.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); // 该函数设置的是左右贝塞尔曲线
        lineDataSet.setDrawFilled(true); //设置是否填充背景
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.line_chart_orange_gradient));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setValueFormatter(new ChartValueFormatter());
        binding.lineChart.getAxisLeft().setAxisMinimum(0);
        binding.lineChart.getAxisLeft().setAxisMaximum(maxValue);
        binding.lineChart.setData(new LineData(lineDataSet));
        // Shows at most 7 x labels. With 30 entries the count is 7 and forcing is on, so exactly 7
        // labels are spread evenly. With 5 entries the count is 5 and not forced.
        binding.lineChart.getXAxis().setLabelCount(Math.min(entries.size(), 7), entries.size() > 7);
        binding.lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });
        binding.lineChart.postInvalidate();
    }

    /**
     * Turns off the right axis, grid lines, legend, description, borders and touch. Granularity 1
     * keeps x labels on whole values so the index-based formatter in showBarChart lines up with
     * the bars.
     */
    private void setupBarChart() {
        binding.barChart.getAxisRight().setEnabled(false);
        binding.barChart.getAxisLeft().setDrawAxisLine(false);
        binding.barChart.getAxisLeft().setDrawGridLines(false);
        binding.barChart.getAxisLeft().setLabelCount(6, false);
        binding.barChart.getLegend().setEnabled(false);
        binding.barChart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        binding.barChart.setDescription(description);
        binding.barChart.setTouchEnabled(false);

        XAxis xAxis = binding.barChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Applies the same plain styling as the bar chart, with granularity 1 so the formatter in
     * showLineChart receives whole x indexes.
     */
    private void setupLineChart() {
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1);
        Description description = new Description();
        description.setEnabled(false);
        binding.lineChart.setDescription(description);
        binding.lineChart.getAxisLeft().setDrawAxisLine(false);
        binding.lineChart.getAxisLeft().setDrawGridLines(false);
        binding.lineChart.getAxisLeft().setLabelCount(6, false);
        binding.lineChart.getAxisRight().setEnabled(false);
        binding.lineChart.getLegend().setEnabled(false);
        binding.lineChart.setTouchEnabled(false);
        binding.lineChart.setDrawBorders(false);
    }

    @Override
    public void showBarEmpty(String error) {
        // Removes the current data so the chart falls back to drawing the given text in place of
        // bars.
        binding.barChart.clear();
        binding.barChart.setNoDataText(error);
    }

    @Override
    public void showLineEmpty(String error) {
        binding.lineChart.clear();
        binding.lineChart.setNoDataText(error);
    }
}
