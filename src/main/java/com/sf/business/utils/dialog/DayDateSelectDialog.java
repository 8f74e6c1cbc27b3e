/*
 * Bottom-anchored dialog that shows one month-day wheel picker for each string key and hands the
 * confirmed date to a subclass. Pickers are created on first request, cached in pickerMap and
 * reused for their key. Every picker is built over the same dialogView, so initChildView must run
 * before any picker is requested. showPicker records the active key and its bean. The confirm
 * button reads that key's picker, may reject dates outside a window around server time, writes the
 * parsed date back into the key's bean and then calls onDateConfirmed.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.View;

import com.sf.business.utils.dateSelect.date.MonthDayWheelPicker;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.mylibrary.R;

import app.dialog.BaseDialog;
import app.util2.DateUtils;
import app.util2.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class DayDateSelectDialog extends BaseDialog {

    /**
     * Holds the last bean shown for each key. The confirm handler reads the active key's bean and
     * changes its date, so that key must have gone through showPicker before confirm is pressed.
     */
    public Map<String, SelectedWheelDateBean> beanMap = new HashMap<>();
    public Map<String, MonthDayWheelPicker> pickerMap = new HashMap<>();
    private MonthDayWheelPicker currentPicker;

    private String dateKey;
    public View dialogView;
    /**
     * Chooses the confirm-time range check: 1 allows 30 days either side of server time, 3 allows
     * 90 days, and any other value skips the check.
     */
    private int mode = 0;
    private String rangeErrorMsg;

    /**
     * Uses the key set by the last showPicker call. The bean matters only when no picker exists
     * yet for that key.
     */
    public MonthDayWheelPicker getPicker(SelectedWheelDateBean bean) {
        currentPicker = pickerOf(dateKey, bean);
        return currentPicker;
    }

    /**
     * Get-or-create: the first call for a key builds a picker over dialogView from the given bean
     * and caches it. Later calls return the cached picker and ignore the bean.
     */
    private MonthDayWheelPicker pickerOf(String key, SelectedWheelDateBean bean) {
        MonthDayWheelPicker picker = pickerMap.get(key);
        if (picker == null) {
            picker = new MonthDayWheelPicker(dialogView, bean);

            pickerMap.put(key, picker);
        }
        return picker;
    }

    //输入数据
    public void setDateRange(String key, Date startTime, Date endTime) {
        // Applies the range to the picker of key, creating it on first use.
        pickerOf(key, null).setDateRange(startTime, endTime);
    }

    /**
     * dateKey is set first because getPicker reads it. The bean is stored before the wheels are
     * moved so that the confirm handler can find it.
     */
    public void showPicker(String key, SelectedWheelDateBean bean) {
        this.dateKey = key;
        currentPicker = getPicker(bean);
        beanMap.put(key, bean);
        currentPicker.setSelectedDate(bean);
    }

    public DayDateSelectDialog(Context context) {
        // 80 equals Gravity.BOTTOM.
        super(context, 1f, 0f, 80, false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_date_select;
    }

    @Override
    protected void onItemClick(int position) {

    }

    private View dayView;

    @Override
    protected void initChildView(View dialogView) {
        this.dialogView = dialogView;
        dialogView.findViewById(R.id.btnAutoCancel).setOnClickListener(v -> this.dismiss());
        dialogView.findViewById(R.id.btnAutoConfirm).setOnClickListener(v -> {
            //点击年月日 确认
            String dateStr = pickerMap.get(dateKey).getSelectedDate();
            // The picked day is parsed as yyyy-MM-dd and compared with server time shifted back
            // and forward. A rejected date shows rangeErrorMsg and returns, leaving the dialog
            // open and the bean unchanged.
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


            // The bean is changed in place, so any caller holding the same instance sees the new
            // date; the put stores the same object again.
            SelectedWheelDateBean bean = beanMap.get(dateKey);
            bean.date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
            beanMap.put(dateKey, bean);
            onDateConfirmed(dateKey, dateStr);
        });

        dialogView.findViewById(R.id.ll_date_dateView);
        dayView = dialogView.findViewById(R.id.mDay);

    }

    /**
     * Called only after the range check passes. It receives the active key and the picker's date
     * string, which the handler also parses as yyyy-MM-dd.
     */
    protected abstract void onDateConfirmed(String key, String time);
}
