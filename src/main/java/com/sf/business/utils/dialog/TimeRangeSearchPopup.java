/*
 * A drop-down popup for choosing a start date and an end date, using one shared
 * HourDateSelectDialog picker. setRange seeds the range and fills the two date views. Tapping
 * either view saves that view's date into the picker's beanMap and opens the picker on it. When a
 * date is picked, the other end is moved as needed to keep the two ends in order and within
 * maxDays. Confirm turns the shown yyyy-MM-dd text back into day-bound milliseconds and passes it
 * to onRangeSelected. Text containing "--" in a view counts as no date chosen.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.mylibrary.R;

import app.util2.DateUtils;

import java.util.Calendar;
import java.util.Date;

/***********************************************************
 * 主要用于时间筛选弹窗：选择开始时间，选择结束时间
 *
 ********************************************************/
public abstract class TimeRangeSearchPopup  {
    public static class TimeRange{
        /**
         * A null startMillis marks the range as empty; endMillis is not checked.
         */
        public Long startMillis;
        public Long endMillis;
        public boolean isEmpty() {
            return startMillis == null;
        }
    }

    private TextView startDateView;
    private TextView endDateView;
    private TextView resetView;
    private TextView confirmView;
    private View bgClickView;
    private PopupWindow popupWindow;
    private final Context context;
    private HourDateSelectDialog dateDialog;
    /**
     * Receives the same yyyy-MM-dd strings that are written to the date views.
     */
    private final SelectDateEntity customDateEntity = new SelectDateEntity(4, "自定义");
    private TimeRange range;
    /**
     * The number of days used to shift the other end when a picked date makes the range too long
     * or leaves one end unset.
     */
    private int  maxDays = 30;

    public TimeRangeSearchPopup(Context context){
        this.context = context;
        initView(context);
    }

    public TimeRangeSearchPopup(Context context,int maxDays){
        this.context = context;
        initView(context);
        // maxDays is set after initView, which is fine because the listeners read it only when a
        // date is picked.
        this.maxDays = maxDays;
    }

    /**
     * When both views show a date, the bounds are rebuilt from the shown yyyy-MM-dd text:
     * start of that day for the start and end of that day for the end. A range with a null start
     * is passed on as null. The popup is dismissed before the callback runs.
     */
    private  void onConfirm(){
        if(range!=null){
            String startDate = startDateView.getText().toString().trim();
            String endDate = endDateView.getText().toString().trim();
            if(!startDate.isEmpty() && !endDate.isEmpty()
                    && !startDate.contains("--") && !endDate.contains("--")){
                range.startMillis = DateUtils.startOfDayMillis(DateUtils.parseDate(startDate,"yyyy-MM-dd"),0);
                range.endMillis = DateUtils.endOfDayMillis(DateUtils.parseDate(endDate,"yyyy-MM-dd"),0);
            }
            // The start is null here only if neither view held two real dates and the seeded range
            // had no start.
            if (range.isEmpty()) {
                range = null;
            }
        }
        // Only confirm reaches onRangeSelected. Tapping the background closes the popup without a
        // callback.
        popupWindow.dismiss();
        onRangeSelected(range);
    }

    private void initView(Context context){
        View contentView = View.inflate(context, R.layout.pop_only_time_search, null);
        startDateView = contentView.findViewById(R.id.tvStartDate);
        endDateView = contentView.findViewById(R.id.tvEndDate);
        resetView = contentView.findViewById(R.id.tvReset);
        confirmView = contentView.findViewById(R.id.tvConfirm);
        bgClickView = contentView.findViewById(R.id.vBgClick);
        // The window is not focusable and spans the full width. Its height follows the content.
        popupWindow = new PopupWindow(contentView , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        startDateView.setOnClickListener(v -> showDatePicker("startTime"));
        endDateView.setOnClickListener(v -> showDatePicker("endTime"));
        confirmView.setOnClickListener(v -> onConfirm());
        bgClickView.setOnClickListener(v -> popupWindow.dismiss());
    }


    /**
     * The picker dialog is created once and reused. The date range of both ends is set only at
     * creation, from 90 days before the device's current date up to that date.
     */
    private void showDatePicker(String action){
        if(dateDialog==null){
            dateDialog = new HourDateSelectDialog(context) {
                @Override
                protected void onDateConfirmed(String action, String date) {
                    // Today by server time, unless a start date is shown. This value anchors the
                    // end-date branch below.
                    long serverTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 0);
                    if (!startDateView.getText().toString().contains("--")) {
                        serverTime = DateUtils.parseMillis(startDateView.getText().toString(), "yyyy-MM-dd");
                    }
                    // Today by server time, unless an end date is shown. This value anchors the
                    // start-date branch below.
                    long serverTimeDisplay = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 0);
                    if (!endDateView.getText().toString().contains("--")) {
                        serverTimeDisplay = DateUtils.parseMillis(endDateView.getText().toString(), "yyyy-MM-dd");
                    }
                    long dateMillis = DateUtils.parseMillis(date, "yyyy-MM-dd");
                    // Start picked. If no end is shown yet, or the new start is more than maxDays
                    // days before it, the end becomes start plus maxDays days. Otherwise, if an
                    // end exists and the new start is not after it, only the start
                    // changes. Otherwise both ends collapse to the picked day.
                    if (action.equals("startTime")) {
                        // Example with maxDays 30 and the end on day 40: defaultDateMillis is day
                        // 10. Picking day 5 moves the end to day 35. Picking day 20 changes only
                        // the start. Picking day 45 sets both ends to day 45.
                        long defaultDateMillis = DateUtils.addDaysFromNowMillis(serverTimeDisplay, -maxDays);
                        if ((dateMillis < serverTimeDisplay && dateMillis < defaultDateMillis) || endDateView.getText().toString().contains("--")) {
                            startDateView.setText(date);
                            Date linqdate = DateUtils.parseDate(date, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.setTime(linqdate);
                            calendar.add(Calendar.DAY_OF_MONTH, maxDays);
                            Date endDate = calendar.getTime();
                            endDateView.setText(DateUtils.formatDate(endDate, "yyyy-MM-dd"));
                            customDateEntity.startDate = date;
                            customDateEntity.endDate = DateUtils.formatDate(endDate, "yyyy-MM-dd");
                        } else if (dateMillis <= serverTimeDisplay && !endDateView.getText().toString().contains("--")) {
                            startDateView.setText(date);
                            customDateEntity.startDate = date;
                        } else {
                            startDateView.setText(date);
                            endDateView.setText(date);
                            customDateEntity.startDate = date;
                            customDateEntity.endDate = date;
                        }
                    } else {
                        customDateEntity.endDate = date;
                        endDateView.setText(date);
                        // Example with maxDays 30 and the start on day 10: defaultDateDisplay is
                        // day 40. Picking day 50 moves the start to day 20. Picking day 25 leaves
                        // the start alone. Picking day 5 sets both ends to day 5. If no start is
                        // shown, the start becomes the end minus maxDays.
                        long defaultDateDisplay = DateUtils.addDaysToDateTime(serverTime, maxDays);
                        if ((dateMillis > serverTime && dateMillis > defaultDateDisplay) || startDateView.getText().toString().contains("--")) {
                            Date linqdate = DateUtils.parseDate(date, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.setTime(linqdate);
                            calendar.add(Calendar.DAY_OF_MONTH, -maxDays);
                            Date startDate = calendar.getTime();
                            startDateView.setText(DateUtils.formatDate(startDate, "yyyy-MM-dd"));
                            customDateEntity.startDate = DateUtils.formatDate(startDate, "yyyy-MM-dd");
                        } else if (dateMillis >= serverTime && !startDateView.getText().toString().contains("--")) {
                            endDateView.setText(date);
                        } else {
                            startDateView.setText(date);
                            endDateView.setText(date);
                            customDateEntity.startDate = date;
                        }
                    }
                    // This closes only the picker dialog; the popup stays open.
                    dismiss();
                }
            };

            // The picker's bounds use the device clock rather than server time. They are fixed at
            // 90 days whatever maxDays is, and they are set only once, when the dialog is created.
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DAY_OF_MONTH, -90);
            Date defaultDate = calendar.getTime();
            dateDialog.setDateRange("startTime", defaultDate, currentDate);
            dateDialog.setDateRange("endTime", defaultDate, currentDate);
        }
        // Must run before showPicker so that the picker opens on the date currently shown in that
        // view.
        saveSelection(action);
        dateDialog.showPicker(action, dateDialog.beanMap.get(action));
        dateDialog.show();
    }

    private void fillRange(){
        // The views are filled only when both bounds are non-null and non-zero. Otherwise they
        // keep their old text, and onConfirm will read that old text back into the range.
        if(range.startMillis != null && range.endMillis != null
                && range.startMillis != 0 && range.endMillis != 0){
            startDateView.setText(DateUtils.formatMillis(range.startMillis,"yyyy-MM-dd"));
            endDateView.setText(DateUtils.formatMillis(range.endMillis,"yyyy-MM-dd"));
        }
    }




    public abstract void onRangeSelected(TimeRange range);



    public SelectedWheelDateBean markEndTime(SelectedWheelDateBean wheelDateBean,Date date) {
        wheelDateBean.action = "endTime";
        wheelDateBean.date = date;
        return wheelDateBean;
    }
    public SelectedWheelDateBean markStartTime(SelectedWheelDateBean wheelDateBean,Date date) {
        wheelDateBean.action = "startTime";
        wheelDateBean.date = date;
        return wheelDateBean;
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void saveSelection(String action) {
        SelectedWheelDateBean wheelDateBean = dateDialog.beanMap.get(action);
        // A new bean replaces a missing one or one without a date. This method uses dateDialog, so
        // it works only after showDatePicker has created it.
        if(wheelDateBean==null || (wheelDateBean!=null && wheelDateBean.date == null)){
            wheelDateBean = new SelectedWheelDateBean();
        }
        switch (action) {
            case "startTime":
                markStartTime(wheelDateBean,DateUtils.parseDate(startDateView.getText().toString(),"yyyy-MM-dd"));
                break;
            case "endTime":
                markEndTime(wheelDateBean,DateUtils.parseDate(endDateView.getText().toString(),"yyyy-MM-dd"));
                break;
        }
        dateDialog.beanMap.put(action, wheelDateBean);
    }


    public void showAsDropDown(View anchor) {
        // Shown directly below the anchor with no offset.
        popupWindow.showAsDropDown(anchor, 0, 0, 0);
    }

    /**
     * A null range is replaced by an empty TimeRange, so onConfirm always has an object to work
     * on. On confirm that object turns back into null unless dates were picked.
     */
    public void setRange(TimeRange range) {
        if(range != null){
            this.range = range;
        }else{
            this.range = new TimeRange();
        }
        fillRange();
    }

}
