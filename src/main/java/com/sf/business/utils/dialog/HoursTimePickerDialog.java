/*
 * Bottom-sheet picker for a time of day in half-hour steps, with an hour wheel for 0–23 and a
 * minute wheel for 00 and 30. showWithTime rebuilds both option lists, preselects the hour of the
 * given Calendar and the first minute. The title bar's right button turns the wheel positions into
 * a Date on today's date, passes it to the onTimeSelected hook, then dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogHoursTimeBinding;

import app.util2.StringUtil2;
import app.util2.DateUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择
 */
public class HoursTimePickerDialog extends AlertDialog {
    private final DialogHoursTimeBinding binding;

    private List<DictTypeBean> hourOptions = new ArrayList<>();
    private List<DictTypeBean> minuteOptions = new ArrayList<>();

    public HoursTimePickerDialog(Context context) {
        super(context, R.style.dialog_style);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_hours_time, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0.4f, Gravity.BOTTOM);

        initListeners();
    }

    private void addHours(int starter) {
        // Adds one option per hour from starter up to 23, keeping the numeric hour in indexValue;
        // the label must equal DateUtils' "HH时" output for showWithTime to find the default.
        for (int i = starter; i < 24; i++) {
            DictTypeBean item2 = new DictTypeBean(StringUtil2.formatInt(i, "00时"));
            item2.indexValue = i;
            hourOptions.add(item2);
        }
    }

    private void addMinutes(int starter) {
        // j runs from starter to 1 and is multiplied by 30, so starter 0 yields minutes 0 and 30.
        for (int j = starter; j < 2; j++) {
            int minute = j * 30;
            DictTypeBean item2 = new DictTypeBean(StringUtil2.formatInt(minute, "00分"));
            item2.indexValue = minute;
            minuteOptions.add(item2);
        }
    }

    private void initListeners() {
        binding.titleView.setRightClickListener(v -> {
            DictTypeBean hour = (DictTypeBean) binding.wvHour.getAdapter().getItem(binding.wvHour.getCurrentItem());
            DictTypeBean minute = (DictTypeBean) binding.wvMinute.getAdapter().getItem(binding.wvMinute.getCurrentItem());
            Calendar calendar = Calendar.getInstance();
            // Starts from the current moment, so the date, seconds and milliseconds come from now;
            // without a usable hour item the current hour is kept.
            calendar.setTime(new Date());
            if (hour != null && hour.indexValue != null) {
                calendar.set(Calendar.HOUR_OF_DAY, hour.indexValue);
            }
            calendar.set(Calendar.MINUTE, minute.indexValue);
            onTimeSelected(calendar.getTime());
            dismiss();
        });
        binding.wvHour.setCyclic(false);
        binding.wvMinute.setCyclic(false);
        binding.wvHour.setOnItemSelectedListener(index -> {
            // Changing the hour snaps the minute wheel back to 00.
            binding.wvMinute.setCurrentItem(0);
        });
    }

    private void resetOptions() {
        // Clearing first keeps repeated showWithTime calls from stacking duplicate options.
        hourOptions.clear();
        minuteOptions.clear();

        addHours(0);
        addMinutes(0);
    }

    /**
     * @param title       配置标题
     * @param defaultTime 配置选中时间
     */
    public void showWithTime(String title, Calendar defaultTime) {
        binding.titleView.setTitle(title);
        resetOptions();
        // Stays 0 (hour 00) when no label matches; the minute part of defaultTime is not used, as
        // the minute wheel always starts at 00.
        int defaultHourPosition = 0;
        String defaultHour = DateUtils.formatMillis(defaultTime.getTimeInMillis(), "HH时");
        for (int i = 0; i < hourOptions.size(); i++) {
            if (defaultHour.equals(hourOptions.get(i).dictLabel)) {
                defaultHourPosition = i;
                break;
            }
        }
        binding.wvHour.setAdapter(new ArrayWheelAdapter<>(hourOptions));
        binding.wvMinute.setAdapter(new ArrayWheelAdapter<>(minuteOptions));

        binding.wvMinute.setCurrentItem(0);
        binding.wvHour.setCurrentItem(defaultHourPosition);
    }

    public void onTimeSelected(Date date) {

    }
}
