/*
 * A two-wheel date picker: the months in ascending order, with the start month at index 0 and the
 * end month last, and the days of the chosen month. Month labels come from offsets relative to the
 * current time, so the list depends on when it is built. As in the other pickers, building each
 * list writes the index of the bean's date into SelectedWheelDateBean, and setupWheels positions
 * the wheels from those indices. A month change rebuilds the day list and keeps the day position
 * where it fits. By default the end lies 30 years after now.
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
 * 这里只能选择具体日期
 */
public class MonthDayWheelPicker {

    private Date startDate;//开始的时间
    private Date endDate;//结束的时间



    private List<String> monthLabels;//月展示的数据
    private WheelView monthWheel;//月的滚轮组件
    private WheelView dayWheel;//日的滚轮组件
    private WheelView hourWheel;//小时的滚轮组件
    private WheelView minuteWheel;//分钟的滚轮组件
    private String monthPattern = "yyyy年MM月";
    private String dayPattern = "dd";
    private String dayFormat = "00日";

    private SelectedWheelDateBean selectedDate = new SelectedWheelDateBean();

    /**
     * @param selectedDate 选中的时间
     */
    public MonthDayWheelPicker(View view, SelectedWheelDateBean selectedDate) {
        if (selectedDate == null) {
            selectedDate = new SelectedWheelDateBean();
        }
        this.selectedDate = selectedDate;
        // The caller's bean is kept by reference, so the indices computed while building the lists
        // land in the caller's object.
        this.rootView = view;
        bindViews();
        setupWheels();
    }

    private View rootView;


    /**
     * Index 0 starts at startDate's day of month, and the last index ends at endDate's day. Other
     * months run from 1 to their length.
     */
    private List<String> buildDayItems(int index, String month) {



        Date mMonth = DateUtils.parseDate(month,monthPattern);
        //最后一项的天数取结束时间中的天，其余月份取该月的天数
        int days = index == monthLabels.size() - 1 ? DateUtils.getCalendarField(endDate, Calendar.DAY_OF_MONTH) : DateUtils.daysInMonth(mMonth);
        //开始天数
        int dateTimes = 1;
        if(index==0){
            //如果这个月是第一个月,那这个月的开始时间应是开始时间的天
            dateTimes = DateUtils.getCalendarField(startDate, Calendar.DAY_OF_MONTH);
        }

        List<String> dayArr = new ArrayList<>();
        for (int j = dateTimes; j <= days; j++) {
            String showText = formatDay(j);
            dayArr.add(showText);
            if (selectedDate != null) {
                Date selectedDate1 = selectedDate.date;
                if (selectedDate1!=null&&getSelectedDayLabel().equals(showText)) {
                    selectedDate.selectedTwoIndex = j - dateTimes;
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
        // Computed from new Date(), so builds made in different months give different offsets for
        // the same list position.
        int xCur = DateUtils.monthsBetween(startDate, new Date());//与当前时间相差的月份
        monthLabels = new ArrayList<>();
        for (int i = xM; i >= 0; i--) {
            // i counts down from xM, so the offsets rise. With xM = 3 and xCur = 1, the offsets
            // are -1, 0, 1, 2.
            String showText = DateUtils.formatMonthOffset(xM - i - xCur, monthPattern);
            this.monthLabels.add(showText);
            if (selectedDate != null) {
                Date selectedDate1 = selectedDate.date;
                if (selectedDate1!=null&&DateUtils.formatDate(selectedDate1,monthPattern).equals(showText)) {
                    // xM - i counts up from 0, so each matched label stores its own list position.
                    selectedDate.selectedOneIndex = xM - i;
                }
            }
        }
        return monthLabels;
    }

    private void setupWheels() {
        if(startDate==null){
            //开始默认2010-01
            startDate = DateUtils.parseDate("2010-01","yyyy-MM");
        }
        if(endDate==null){
            //结束时间在现在的时间的往后延30年
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // With no end set, the month list spans from the start month to a point 30 years
            // ahead, which makes it long.
            calendar.add(Calendar.YEAR, 30);
            endDate = calendar.getTime();
        }

        // wheel 月填充数据
        monthWheel.setCyclic(false);
        ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(buildMonthItems());
        monthWheel.setAdapter(monthAdapter);
        // There is no bound check here, unlike the other two-wheel picker, so selectedOneIndex
        // must already be within monthLabels for the lookup below.
        monthWheel.setCurrentItem(selectedDate.selectedOneIndex);

        // wheel 日填充数据
        dayWheel.setCyclic(false);
        int indexT = selectedDate.selectedOneIndex;
        String monthDate = monthLabels.get(indexT);
        List<String> dayData = buildDayItems(indexT, monthDate);
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(dayData);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(selectedDate.selectedTwoIndex);


    }

    private void bindViews() {
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        dayWheel = (WheelView) rootView.findViewById(R.id.mDay);
        hourWheel = (WheelView) rootView.findViewById(R.id.mHour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.mMinute);

        // The user's day position is kept but clamped to the new list. For example, position 30 in
        // a 31-day month becomes position 29 in a 30-day month that lists days from 1.
        monthWheel.setOnItemSelectedListener(index -> {
            String month = monthLabels.get(index);
            int currentDay = dayWheel.getCurrentItem();
            List<String> dayItems = buildDayItems(index, month);
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(dayItems));
            dayWheel.setCurrentItem(Math.min(currentDay, dayItems.size() - 1));
        });

    }

    /**
     * 获取选中的时间
     *
     * @return
     */
    public String getSelectedDate() {
        // The month label and the day label are joined and parsed with yyyy年MM月dd日, so the result
        // is the chosen day as yyyy-MM-dd.
        String mMonthDate = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()).toString() + dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()).toString();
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
        // The month position is found by label and set before the day list is rebuilt for that
        // month and the day looked up in it.
        selectedDate.selectedOneIndex = monthWheel.getAdapter().indexOf(DateUtils.formatDate(selectedDate.date, monthPattern));
        monthWheel.setCurrentItem(selectedDate.selectedOneIndex);
        if (selectedDate.selectedOneIndex >= 0) {
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayItems(selectedDate.selectedOneIndex, monthLabels.get(selectedDate.selectedOneIndex))));
        }

        // Gives -1 when the day is not in the rebuilt list, e.g. a day before startDate's day in
        // the first month.
        selectedDate.selectedTwoIndex = dayWheel.getAdapter().indexOf(getSelectedDayLabel());
        dayWheel.setCurrentItem(selectedDate.selectedTwoIndex);


    }



}
