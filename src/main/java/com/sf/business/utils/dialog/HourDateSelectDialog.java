/*
 * Bottom-anchored dialog that keeps one date wheel picker per string key and reports the confirmed
 * date to a subclass. Pickers are built over the shared dialogView on first use and cached in
 * pickerMap, so initChildView must run first. setRangeMode sets an optional check applied on
 * confirm. showPicker and showPickerWithVisibility set the active key, store its bean and move the
 * wheels. On confirm, the active picker's string is checked, written back as a Date into that
 * key's bean and passed to onDateConfirmed.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.View;

import com.sf.business.utils.dateSelect.date.DateWheelPicker;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.mylibrary.R;

import app.dialog.BaseDialog;
import app.util2.DateUtils;
import app.util2.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class HourDateSelectDialog extends BaseDialog {

    public Map<String, SelectedWheelDateBean> beanMap = new HashMap<>();
    public Map<String, DateWheelPicker> pickerMap = new HashMap<>();
    private DateWheelPicker currentPicker;

    private String dateKey;
    public View dialogView;
    /**
     * 1 limits confirmed dates to 30 days either side of server time, 3 to 90 days, and any other
     * value, including the default 0, disables the check.
     */
    private int mode;
    private String rangeErrorMsg;

    public DateWheelPicker getPicker(SelectedWheelDateBean bean) {
        currentPicker = pickerOf(dateKey, bean);
        return currentPicker;
    }

    /**
     * Get-or-create by key. The bean is used only when the picker is first built and is ignored
     * when the picker is already cached.
     */
    private DateWheelPicker pickerOf(String key, SelectedWheelDateBean bean) {
        DateWheelPicker picker = pickerMap.get(key);
        if (picker == null) {
            picker = new DateWheelPicker(dialogView, bean);
            pickerMap.put(key, picker);
        }
        return picker;
    }

    /**
     * The picker is chosen by the given key, and is created for that key if it was not shown yet.
     */
    public void setDateRange(String key, Date startTime, Date endTime) {
        // Passes the key's stored bean, so a picker first created here starts from that key's last
        // shown date, or from null if the key was never shown.
        pickerOf(key, beanMap.get(key)).setDateRange(startTime, endTime);
    }

    /**
     * Takes effect on the next confirm press. rangeErrorMsg is the toast text shown when a date
     * falls outside the window.
     */
    public void setRangeMode(int mode, String rangeErrorMsg) {
        this.mode = mode;
        this.rangeErrorMsg = rangeErrorMsg;
    }

    /**
     * dateKey must be set before getPicker, which reads it. The bean goes into beanMap before the
     * wheels move so the confirm handler can update it.
     */
    public void showPicker(String key, SelectedWheelDateBean bean) {
        this.dateKey = key;
        currentPicker = getPicker(bean);
        beanMap.put(key, bean);
        currentPicker.setSelectedDate(bean);
    }

    public HourDateSelectDialog(Context context) {
        super(context, 1f, 0f, 80, false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_date_select;
    }

    @Override
    protected void onItemClick(int position) {

    }

    /**
     * Assigned in initChildView; showPickerWithVisibility dereferences it, so that method needs
     * initChildView to have run.
     */
    private View hourView;

    /**
     * Sets dateKey and the hour wheel's visibility, then delegates to showPicker for picker lookup
     * and bean storage.
     */
    public void showPickerWithVisibility(String key, boolean isHourVisible, SelectedWheelDateBean bean) {
        this.dateKey = key;
        hourView.setVisibility(isHourVisible ? View.GONE : View.VISIBLE); // 根据传入的参数控制小时滚轮可见性
        showPicker(key, bean);
    }

    @Override
    protected void initChildView(View dialogView) {
        this.dialogView = dialogView;
        dialogView.findViewById(R.id.btnAutoCancel).setOnClickListener(v -> this.dismiss());
        dialogView.findViewById(R.id.btnAutoConfirm).setOnClickListener(v -> {
            //点击年月日 确认
            String dateStr = pickerMap.get(dateKey).getSelectedDate();
            // Parses the picked day as yyyy-MM-dd and compares it with server time shifted 30 days
            // (mode 1) or 90 days (mode 3) each way. Out-of-range dates show rangeErrorMsg and
            // return, so onDateConfirmed is not called.
            if (mode == 1) {
                long dayStartTimeStamp = DateUtils.parseMillis(dateStr, "yyyy-MM-dd");
                long min = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), -30);
                long max = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 30);
                if (dayStartTimeStamp < min || dayStartTimeStamp > max) {
                    ToastUtil.getInstance().showToast(rangeErrorMsg);
                    return;
                }
            } else if (mode == 3) {
                long dayStartTimeStamp = DateUtils.parseMillis(dateStr, "yyyy-MM-dd");
                long min = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), -90);
                long max = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 90);
                if (dayStartTimeStamp < min || dayStartTimeStamp > max) {
                    ToastUtil.getInstance().showToast(rangeErrorMsg);
                    return;
                }
            }


            // Assumes showPicker stored a bean for dateKey. The bean is changed in place, so
            // callers sharing that instance see the new date.
            SelectedWheelDateBean bean = beanMap.get(dateKey);
            bean.date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
            beanMap.put(dateKey, bean);
            onDateConfirmed(dateKey, dateStr);
        });


        dialogView.findViewById(R.id.ll_date_dateView);
        hourView = dialogView.findViewById(R.id.hour);


    }

    /**
     * Receives the active key and the picker's string exactly as read, after any range check has
     * passed.
     */
    protected abstract void onDateConfirmed(String key, String time);


}
