/*
 * A two-wheel form of the same picker for a date only: the wheel held in dayWheel shows month
 * labels, and the one in hourWheel shows the days of the chosen month. Months run from the end
 * month at index 0 to the start month last. Building each list writes the matching index of the
 * bean's date into SelectedWheelDateBean. Selecting a month rebuilds the day list, and
 * getSelectedDate returns the picked day as "yyyy-MM-dd".
 */
package com.sf.business.utils.dateSelect.date;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间范围选择
 */
public class DateWheelPicker {

    private Date startDate;//开始的时间
    private Date endDate;//结束的时间



    private List<String> monthLabels;//月展示的数据
    private WheelView dayWheel;//月的滚轮组件
    private WheelView hourWheel;//日的滚轮组件
    private String monthPattern = "yyyy年MM月";
    private String dayPattern = "dd";
    private String dayFormat = "00日";

    private SelectedWheelDateBean selectedDate = new SelectedWheelDateBean();

    /**
     * @param selectedDate 选中的时间
     */
    public DateWheelPicker(View view, SelectedWheelDateBean selectedDate) {
        if (selectedDate == null) {
            selectedDate = new SelectedWheelDateBean();
        }
        // The caller's bean is kept by reference and receives the indices computed below.
        this.selectedDate = selectedDate;
        this.rootView = view;
        bindViews();
        setupWheels();
    }

    private View rootView;


    /**
     * Index 0 ends at endDate's day of month, the last index starts at startDate's day, and every
     * other month holds all of its days.
     */
    private List<String> buildDayItems(int index, String month) {


        Date mMonth = DateUtils.parseDate(month,monthPattern);
        int days = index == 0 ? DateUtils.getCalendarField(endDate, Calendar.DAY_OF_MONTH) : DateUtils.daysInMonth(mMonth);
        int dateTimes = 1;
        if(index==monthLabels.size()-1){
            dateTimes = DateUtils.getCalendarField(startDate, Calendar.DAY_OF_MONTH);
        }

        List<String> dayArr = new ArrayList<>();
        for (int j = dateTimes; j <= days; j++) {
            String showText = formatDay(j);
            dayArr.add(showText);
            if (selectedDate != null) {
                Date selectedDate1 = selectedDate.date;
                if (selectedDate1!=null&&getSelectedDayLabel().equals(showText)) {
                    // The position of the matching label in the list, which equals the day minus
                    // the first listed day.
                    selectedDate.selectedTwoIndex = dayArr.size() - 1;
                }
            }
        }
        return dayArr;
    }

    private String formatDay(int index) {
        return StringUtil2.formatInt(index, dayFormat);
    }




    private List<String> buildMonthItems() {
        int xM = DateUtils.monthsBetween(startDate, endDate);//时间间隔的月份间隔
        monthLabels = new ArrayList<>();
        for (int i = xM; i >= 0; i--) {
            String showText = DateUtils.formatDate(DateUtils.getMonthStartOf(endDate, i - xM), monthPattern);
            this.monthLabels.add(showText);
            if (selectedDate != null) {
                Date selectedDate1 = selectedDate.date;
                if (selectedDate1!=null&&DateUtils.formatDate(selectedDate1,monthPattern).equals(showText)) {
                    selectedDate.selectedOneIndex = xM - i;
                }
            }
        }
        return monthLabels;
    }

    private void setupWheels() {
        if(startDate==null){
            startDate = DateUtils.parseDate("2010-01","yyyy-MM");
        }
        if(endDate==null){
            endDate = new Date();
        }

        // wheel 月填充数据
        dayWheel.setCyclic(false);
        ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(buildMonthItems());
        dayWheel.setAdapter(monthAdapter);
        // A stale index from an earlier, longer range is reset to 0, the end month, so the
        // monthLabels lookup below stays in range; e.g. index 5 with three labels becomes 0.
        if (selectedDate.selectedOneIndex >= monthLabels.size()) {
            selectedDate.selectedOneIndex = 0;
        }
        dayWheel.setCurrentItem(selectedDate.selectedOneIndex);

        // wheel 日填充数据
        hourWheel.setCyclic(false);
        int indexT = selectedDate.selectedOneIndex;
        String monthDate = monthLabels.get(indexT);
        List<String> dayData = buildDayItems(indexT, monthDate);
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(dayData);
        hourWheel.setAdapter(dayAdapter);
        hourWheel.setCurrentItem(selectedDate.selectedTwoIndex);



    }

    private void bindViews() {
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);

        // On a month change the stored day index is clamped to the new list, e.g. index 30 in a
        // list of 15 days becomes 14.
        dayWheel.setOnItemSelectedListener(index -> {
            String month = monthLabels.get(index);
            List<String> days = buildDayItems(index, month);
            hourWheel.setAdapter(new ArrayWheelAdapter<String>(days));
            hourWheel.setCurrentItem(Math.min(selectedDate.selectedTwoIndex, days.size() - 1));
        });

    }

    /**
     * 获取选中的时间
     *
     * @return
     */
    public String getSelectedDate() {
        // The month label and the day label are joined, e.g. month label + 07日, then parsed with
        // yyyy年MM月dd日 and reformatted.
        String mMonthDate = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).toString() + hourWheel.getAdapter().getItem(hourWheel.getCurrentItem()).toString();
        mMonthDate = DateUtils.formatDate(DateUtils.parseDate(mMonthDate, "yyyy年MM月dd日"), "yyyy-MM-dd");
        return mMonthDate;
    }

    public String getSelectedDayLabel() {
        String text = DateUtils.formatDate(selectedDate.date, dayPattern);
        if(TextUtils.isEmpty(text)){
            text = "0";
        }
        return formatDay(Integer.parseInt(text));
    }


    /**
     * 设置时间范围
     */
    public void setDateRange(Date timeDate1, Date timeDate2) {
        // The start comes first in the parameters; both wheels are rebuilt for the new bounds.
        this.endDate = timeDate2;
        this.startDate = timeDate1;
        setupWheels();
    }



    /**
     * 设置选择时间
     */
    public void setSelectedDate(SelectedWheelDateBean date) {
        selectedDate = date;
        // indexOf returns -1 for a month outside the range. The day list is then not rebuilt, and
        // the day is looked up in the current list.
        selectedDate.selectedOneIndex = dayWheel.getAdapter().indexOf(DateUtils.formatDate(selectedDate.date, monthPattern));
        dayWheel.setCurrentItem(selectedDate.selectedOneIndex);

        if (selectedDate.selectedOneIndex >= 0) {
            int monthIndex = selectedDate.selectedOneIndex;
            hourWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayItems(monthIndex, monthLabels.get(monthIndex))));
        }
        selectedDate.selectedTwoIndex = hourWheel.getAdapter().indexOf(getSelectedDayLabel());
        hourWheel.setCurrentItem(selectedDate.selectedTwoIndex);

    }



}
