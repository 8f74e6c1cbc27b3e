/*
 * Drives four wheels, for month, day, hour and minute, to pick a date and time between startDate
 * and endDate, and keeps the chosen positions in a SelectedWheelDateBean. Month labels run from
 * the end month at index 0 back to the start month at the last index. The day list depends on the
 * chosen month, so it is rebuilt whenever the month changes. While building each list, the build
 * methods write the index of the bean's date into the bean, and setupWheels reads those indices to
 * position the wheels. getSelectedDateTime turns the four current labels back into a "yyyy-MM-dd
 * HH:mm" string.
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
public class DateTimeWheelPicker {

    private Date startDate;//开始的时间
    private Date endDate;//结束的时间


    private List<String> monthLabels;//月展示的数据
    private WheelView monthWheel;//月的滚轮组件
    private WheelView dayWheel;//日的滚轮组件
    private WheelView hourWheel;//小时的滚轮组件
    private WheelView minuteWheel;//分钟的滚轮组件
    private String monthPattern = "yyyy年MM月";
    private String dayPattern = "dd";
    private String hourPattern = "HH";
    private String minutePattern = "mm";
    private String dayFormat = "00日";
    private String hourFormat = "00时";
    private String minuteFormat = "00分";

    private SelectedWheelDateBean selectedDate = new SelectedWheelDateBean();

    /**
     * @param selectedDate 选中的时间
     */
    public DateTimeWheelPicker(View view, SelectedWheelDateBean selectedDate) {
        if (selectedDate == null) {
            selectedDate = new SelectedWheelDateBean();
        }
        // The bean is kept by reference, so the picker writes its computed indices into the
        // caller's object.
        this.selectedDate = selectedDate;

        this.rootView = view;
        // Views must be bound before setupWheels sets adapters on them. Both run in the
        // constructor, so the default range applies until setDateRange is called.
        bindViews();
        setupWheels();
    }

    private View rootView;


    /**
     * Index 0 is the end month, so its days stop at endDate's day of month. The last index is the
     * start month, so its days begin at startDate's day. With a single month both limits apply:
     * start day 10 and end day 15 give six labels, for days 10 to 15.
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
                    // The index is the offset from the first listed day, e.g. start day 10 puts
                    // day 12 at index 2. If the selected day is not in the list, the previous
                    // index stays.
                    selectedDate.selectedTwoIndex = j - dateTimes;
                }
            }
        }
        return dayArr;
    }

    private String formatDay(int index) {
        return StringUtil2.formatInt(index, dayFormat);
    }


    private List<String> buildHourItems() {
        List<String> data = new ArrayList<>();

        for (int k = 0; k <= 23; k++) {//小时
            String showText = formatHour(k);
            data.add(showText);
            if (selectedDate != null) {
                Date selectedDate1 = selectedDate.date;
                if (selectedDate1!=null&&getSelectedHourLabel().equals(showText)) {
                    // The list starts at hour 0, so the index equals the hour; the minute list
                    // below works the same way for 0 to 59.
                    selectedDate.selectedHourIndex = k;
                }
            }
        }
        return data;
    }
    private String formatHour(int index) {
        return StringUtil2.formatInt(index, hourFormat);
    }


    private List<String> buildMinuteItems() {
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {//分钟
            String showText = formatMinute(i);
            minuteData.add(showText);
            if (selectedDate != null) {
                Date selectedDate1 = selectedDate.date;
                if (selectedDate1!=null&&getSelectedMinuteLabel().equals(showText)) {
                    selectedDate.selectedMinuteIndex = i;
                }
            }
        }
        return minuteData;
    }
    private String formatMinute(int index) {
        return StringUtil2.formatInt(index, minuteFormat);
    }



    /**
     * As i counts down, the offsets passed run 0, -1, …, -xM, so xM = 2 gives three labels, and xM
     * - i is each label's list position. A selected date whose month label matches sets
     * selectedOneIndex; with no match the index keeps its old value.
     */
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
        monthWheel.setCyclic(false);
        // Months must be built first, because buildMonthItems fills monthLabels and
        // selectedOneIndex, and the day list below reads both.
        ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(buildMonthItems());
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setCurrentItem(selectedDate.selectedOneIndex);

        // wheel 日填充数据
        dayWheel.setCyclic(false);
        int indexT = selectedDate.selectedOneIndex;
        // selectedOneIndex must be a valid index into monthLabels here; its default of 0 selects
        // the end month.
        String monthDate = monthLabels.get(indexT);
        List<String> dayData = buildDayItems(indexT, monthDate);
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(dayData);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(selectedDate.selectedTwoIndex);

        // wheel 时填充数据
        List<String> hourData = buildHourItems();
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(hourData);
        hourWheel.setAdapter(hourAdapter);
        hourWheel.setCurrentItem(selectedDate.selectedHourIndex);

        // wheel 分钟填充
        List<String> minuteData = buildMinuteItems();
        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(minuteData);
        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(selectedDate.selectedMinuteIndex);

    }

    private void bindViews() {
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        dayWheel = (WheelView) rootView.findViewById(R.id.mDay);
        hourWheel = (WheelView) rootView.findViewById(R.id.mHour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.mMinute);

        // A month change rebuilds the day list for that month and then restores the stored
        // selected-day index, which buildDayItems updates only when the selected day is in the new
        // list.
        monthWheel.setOnItemSelectedListener(index -> {
            String month = monthLabels.get(index);
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayItems(index, month)));
            dayWheel.setCurrentItem(selectedDate.selectedTwoIndex);
        });

    }

    /**
     * 获取选中的时间
     *
     * @return
     */
    public String getSelectedDateTime() {
        // The month label and the day, hour and minute labels are joined, e.g. month label +
        // 07日09时30分, and parsed with the combined pattern, so the result names the same moment as
        // yyyy-MM-dd HH:mm.
        String mMonthDate = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()).toString() + dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).toString();
        String mDate = mMonthDate + hourWheel.getAdapter().getItem(hourWheel.getCurrentItem()).toString() + minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem()).toString();
        mMonthDate = DateUtils.formatDate(DateUtils.parseDate(mDate, "yyyy年MM月dd日HH时mm分"), "yyyy-MM-dd HH:mm");
        return mMonthDate;
    }
    /**
     * Formats the hour of the bean's date and falls back to 0 when the result is empty. The hour
     * is then relabelled in the wheel's own format, so equals can compare it with the hour labels.
     */
    public String getSelectedHourLabel() {
        String text = DateUtils.formatDate(selectedDate.date, hourPattern);
        if(TextUtils.isEmpty(text)){
            text = "0";
        }
        return formatHour(Integer.parseInt(text));
    }

    public String getSelectedMinuteLabel() {
        String text = DateUtils.formatDate(selectedDate.date, minutePattern);
        if(TextUtils.isEmpty(text)){
            text = "0";
        }
        return formatMinute(Integer.parseInt(text));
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
        // The start comes first in the parameters. Every wheel is rebuilt; indices are recomputed
        // only where a label matches the bean's date, and the others keep their old values.
        this.endDate = timeDate2;
        this.startDate = timeDate1;
        setupWheels();
    }



    /**
     * 设置选择时间
     */
    public void setSelectedDate(SelectedWheelDateBean date) {
        selectedDate = date;
        // Each position is found by label, in order: month, day, hour, minute. The day adapter is
        // rebuilt for the selected month first.
        selectedDate.selectedOneIndex = monthWheel.getAdapter().indexOf(DateUtils.formatDate(selectedDate.date, monthPattern));
        monthWheel.setCurrentItem(selectedDate.selectedOneIndex);
        if (selectedDate.selectedOneIndex >= 0) {
            int monthIndex = selectedDate.selectedOneIndex;
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayItems(monthIndex, monthLabels.get(monthIndex))));
        }

        selectedDate.selectedTwoIndex = dayWheel.getAdapter().indexOf(getSelectedDayLabel());
        dayWheel.setCurrentItem(selectedDate.selectedTwoIndex);

        selectedDate.selectedHourIndex = hourWheel.getAdapter().indexOf(getSelectedHourLabel());
        hourWheel.setCurrentItem(selectedDate.selectedHourIndex);

        selectedDate.selectedMinuteIndex = minuteWheel.getAdapter().indexOf(getSelectedMinuteLabel());
        minuteWheel.setCurrentItem(selectedDate.selectedMinuteIndex);

    }



}
