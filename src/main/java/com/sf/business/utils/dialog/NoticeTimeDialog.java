/*
 * Lets the user pick when a notice is sent, using three linked wheels: send type, hour and minute.
 * Changing the type refills the hour and minute lists. Changing the hour refills the minute list,
 * so today only offers ten-minute slots at least ten minutes ahead. setInitialSelection must run
 * before the user can confirm, because it is the only place the hour and minute wheels get
 * adapters. Confirming turns the wheel positions into the DictTypeBean returned by
 * InWarehousingManager and passes it to onConfirm.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogNoticeTimeBinding;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class NoticeTimeDialog extends AlertDialog {
    /**
     * Five fixed send types: indexes 0 and 1 carry no time, while indexes 2 to 4 share the
     * send_delay value and differ only by their day offset.
     */
    private List<DictTypeBean> sendTypeList = new ArrayList<>();
    /**
     * hourList and minuteList are the list instances handed to the wheel adapters in
     * setInitialSelection; updateHours and updateMinutes clear and refill them in place.
     */
    private List<DictTypeBean> hourList = new ArrayList<>();
    private List<DictTypeBean> minuteList = new ArrayList<>();
    private DialogNoticeTimeBinding binding;

    protected NoticeTimeDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_notice_time, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1.0f, 0.4f, Gravity.BOTTOM);
        initViews();
    }

    /**
     * Adds one entry per hour from start through 23, with indexValue holding the hour; a start of
     * 24 leaves the list empty, which the confirm handler reports as no time left today.
     */
    private void fillHours(int start) {
        for (int i = start; i < 24; i++) {
            DictTypeBean hour = new DictTypeBean(StringUtil2.formatInt(i, "00时"));
            hour.indexValue = i;
            hourList.add(hour);
        }
    }

    /**
     * Slot i stands for minute i*10, so start 0 yields 0, 10 … 50 and start 4 yields only 40 and
     * 50.
     */
    private void fillMinutes(int start) {
        for (int i = start; i < 6; i++) {
            DictTypeBean min = new DictTypeBean(StringUtil2.formatInt(i * 10, "00分"));
            min.indexValue = i * 10;
            minuteList.add(min);
        }
    }

    private void initViews() {
        // Reads all three wheels, so it depends on the hour and minute adapters installed by
        // setInitialSelection.
        binding.titleView.setRightClickListener(v -> {
            int selectedType = binding.typeWheel.getCurrentItem(); // 选择的类型
            DictTypeBean type = (DictTypeBean) binding.typeWheel.getAdapter().getItem(selectedType);
            DictTypeBean selectedTime = InWarehousingManager.getDefault().getNoticeTime(type.dictValue);
            // A null bean aborts with a toast and leaves the dialog open.
            if (selectedTime == null) {
                ToastUtil.getInstance().showToast("未知异常，请退出页面重试");
                return;
            }
            // Send later and send now carry no timestamp; only the three day types need one.
            if (selectedType == 0 || selectedType == 1) {
                selectedTime.time = null;
            } else {
                // For today after 23:40, fillHours starts at 24 and yields no hours, so confirming
                // is refused.
                if (hourList.isEmpty()) {
                    ToastUtil.getInstance().showToast("今天已无可选时间，请选择其他日期");
                    return;
                }
                int selectedHour = binding.hourWheel.getCurrentItem(); // 选择的小时
                DictTypeBean time = (DictTypeBean) binding.hourWheel.getAdapter().getItem(selectedHour);
                // 时间
                Calendar selectedCalendar = Calendar.getInstance();
                // Only day, hour and minute are changed below, so seconds and milliseconds keep
                // the current values.
                selectedCalendar.setTime(new Date());
                // Only types 2 to 4 reach this line, so the offset is type minus 2: today adds 0
                // days, tomorrow 1 and the day after 2.
                selectedCalendar.add(Calendar.DATE, selectedType >= 2 ? selectedType - 2 : selectedType); // 距今天的天数
                if (time != null && time.indexValue != null) {
                    selectedCalendar.set(Calendar.HOUR_OF_DAY, time.indexValue);
                }
                int selectedMinute = binding.minuteWheel.getCurrentItem(); // 选择的分钟
                DictTypeBean min = (DictTypeBean) binding.minuteWheel.getAdapter().getItem(selectedMinute);
                if (min != null && min.indexValue != null) {
                    selectedCalendar.set(Calendar.MINUTE, min.indexValue);
                }
                selectedTime.time = selectedCalendar.getTimeInMillis();
            }
            // onConfirm runs before dismiss, with time either null or the chosen millis.
            onConfirm(selectedTime);
            dismiss();
        });
        DictTypeBean t = new DictTypeBean("稍后发送");
        t.dictValue = "send_late";
        sendTypeList.add(t);
        t = new DictTypeBean("立即发送");
        t.dictValue = "send_now";
        sendTypeList.add(t);
        t = new DictTypeBean("今天");
        t.dictValue = "send_delay";
        sendTypeList.add(t);
        t = new DictTypeBean("明天");
        t.dictValue = "send_delay";
        sendTypeList.add(t);
        t = new DictTypeBean("后天");
        t.dictValue = "send_delay";
        sendTypeList.add(t);
        binding.typeWheel.setCyclic(false);
        binding.hourWheel.setCyclic(false);
        binding.minuteWheel.setCyclic(false);
        binding.typeWheel.setAdapter(new ArrayWheelAdapter<>(sendTypeList));

        // A new type rebuilds both lists for hour index 0 and moves both wheels back to their
        // first item, so positions stay inside the new lists.
        binding.typeWheel.setOnItemSelectedListener(index -> {
            updateHours(index);
            updateMinutes(index, 0);
            binding.minuteWheel.setCurrentItem(0);
            binding.hourWheel.setCurrentItem(0);
        });

        // Only the first hour of today has a shortened minute list, so the minutes are rebuilt for
        // the new hour index and the minute wheel is reset.
        binding.hourWheel.setOnItemSelectedListener(index -> {
            updateMinutes(binding.typeWheel.getCurrentItem(), index);
            binding.minuteWheel.setCurrentItem(0);
        });
    }

    public abstract void onConfirm(DictTypeBean noticeTime);

    /**
     * Types 0 and 1 get a single text-only placeholder with no indexValue; confirm never reads the
     * wheels for them.
     */
    private void updateHours(int typeIndex) {
        hourList.clear();
        switch (typeIndex) {
            case 0: // 稍后发送
                hourList.add(new DictTypeBean("请48小时内"));
                break;
            case 1: // 立即发送
                hourList.add(new DictTypeBean("--"));
                break;
            case 2: // 今天
                int min = DateUtils.getCalendarField(new Date(), Calendar.MINUTE);
                int hour = DateUtils.getCalendarField(new Date(), Calendar.HOUR_OF_DAY);
                // Example: at 14:45, 45+10 exceeds 50, so hours start at 15; at 14:40, 50 does not
                // exceed 50, so they start at 14.
                int start = min + 10 > 50 ? hour + 1 : hour;
                fillHours(start);
                break;
            case 3: // 明天
            case 4: // 后天
                fillHours(0);
                break;
        }
    }

    private void updateMinutes(int typeIndex, int hourIndex) {
        minuteList.clear();
        switch (typeIndex) {
            case 0: // 稍后发送
                minuteList.add(new DictTypeBean("在草稿箱中发送"));
                break;
            case 1: // 立即发送
                minuteList.add(new DictTypeBean("--"));
                break;
            case 2: // 今天
                if (hourIndex == 0) {
                    // The current minute plus a ten-minute lead is rounded up to a slot index: at
                    // 14:23 it is 33, giving slot 4 (14:40); at 14:30 it is 40, giving slot 4
                    // exactly.
                    int minute = DateUtils.getCalendarField(new Date(), Calendar.MINUTE) + 10;
                    int minStart;
                    // Past 50, updateHours has already moved the first hour forward, so the slot
                    // restarts near the top of that hour: at 14:45 the value is 55, giving slot 1,
                    // which is 15:10.
                    if (minute > 50) {
                        minStart = minute % 10 == 0 ? 0 : 1;
                    } else {
                        minStart = (minute % 10 == 0 ? minute / 10 : (minute / 10 + 1));
                    }
                    fillMinutes(minStart);
                } else {
                    fillMinutes(0);
                }
                break;
            case 3: // 明天
            case 4: // 后天
                fillMinutes(0);
                break;

        }
    }

    /**
     * Defaults to index 1 (send now) when selected is null or unmatched; because the loop stops at
     * the first match, any send_delay value selects today (index 2).
     */
    public void setInitialSelection(DictTypeBean selected) {
        int defaultType = 1;
        if (selected != null) {
            for (int i = 0; i < sendTypeList.size(); i++) {
                if (sendTypeList.get(i).dictValue.equals(selected.dictValue)) {
                    defaultType = i;
                    break;
                }
            }
        }
        updateHours(defaultType);
        updateMinutes(defaultType, 0);

        // New adapters are created on every call, while later wheel changes only refill these same
        // lists.
        binding.hourWheel.setAdapter(new ArrayWheelAdapter<>(hourList));
        binding.minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteList));


        binding.typeWheel.setCurrentItem(defaultType);
        // Both lists were built for hour index 0, so both wheels start at their first entry.
        binding.minuteWheel.setCurrentItem(0);
        binding.hourWheel.setCurrentItem(0);
    }
}
