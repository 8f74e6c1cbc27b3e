/*
 * Bottom-anchored date-time dialog that keeps one wheel picker and one selected-date bean per
 * string key, so a single dialog can edit several dates. A caller binds a key and bean with
 * bindDateBean, and can narrow the picker with setPickerRange and set a check with setRangeRule.
 * On confirm, the active key's picker text is checked against that rule, written back into that
 * key's bean and passed to onDateConfirmed. Pickers are created lazily and reused, and all share
 * contentView, which is set only when the layout is inflated, so picker calls must come after
 * initChildView.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.sf.business.utils.dateSelect.date.DateTimeWheelPicker;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.mylibrary.R;

import app.dialog.BaseDialog;
import app.util2.DateUtils;
import app.util2.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class CustomDateDispatchDialog extends BaseDialog {
    /**
     * Keyed by the same strings as pickerMap; confirm reads and updates the entry for the selected
     * key, so that key must have been bound with bindDateBean first.
     */
    public Map<String, SelectedWheelDateBean> beanMap = new HashMap<>();
    public Map<String, DateTimeWheelPicker> pickerMap = new HashMap<>();
    public View contentView;
    private String selectedKey;
    private DateTimeWheelPicker currentPicker;
    private View dayPicker;
    private View hourPicker;
    private View minutePicker;
    /**
     * 1 requires the date to be within 30 days either side of server time, 3 within 90; any other
     * value skips the check.
     */
    private int rangeType;
    private String rangeError;

    public CustomDateDispatchDialog(Context context) {
        super(context, 1.0f, 0f, Gravity.BOTTOM, false, false);
    }

    public DateTimeWheelPicker getPicker(SelectedWheelDateBean initDateBean) {
        // The bean is used only when no picker exists yet for the key; an existing picker is
        // returned as it is.
        currentPicker = pickerOf(selectedKey, initDateBean);
        return currentPicker;
    }

    private DateTimeWheelPicker pickerOf(String key, SelectedWheelDateBean initDateBean) {
        DateTimeWheelPicker picker = pickerMap.get(key);
        if (picker == null) {
            picker = new DateTimeWheelPicker(contentView, initDateBean);
            pickerMap.put(key, picker);
        }
        return picker;
    }

    public void setPickerRange(String key, Date endDate, Date startDate) {
        // This acts on the picker for the given key. If none exists yet, one is created under
        // that key with a null initial bean.
        pickerOf(key, null).setDateRange(endDate, startDate);
    }

    public void setRangeRule(int type, String errorMsg) {
        rangeType = type;
        rangeError = errorMsg;
    }


    public void bindDateBean(String key, SelectedWheelDateBean dateBean) {
        // Set before getPicker, because getPicker looks the picker up by this key.
        this.selectedKey = key;
        currentPicker = getPicker(dateBean);
        beanMap.put(key, dateBean);
        currentPicker.setSelectedDate(dateBean);
    }

    @Override
    protected void onItemClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_date_dispatch_select;
    }

    @Override
    protected void initChildView(View inflatedView) {

        contentView = inflatedView;
        //取消按钮-点击事件
        inflatedView.findViewById(R.id.btnAutoCancel).setOnClickListener(v -> {
            dismiss();
        });

        //确认按钮-点击事件
        inflatedView.findViewById(R.id.btnAutoConfirm).setOnClickListener(v -> {
            // The text is parsed below with the "yyyy-MM-dd HH:mm" pattern, so the picker must
            // produce that format for the range check and the saved date to be right.
            String selectDate = pickerMap.get(selectedKey).getSelectedDateTime();
            if (rangeType == 1) {
                long currentTime = DateUtils.parseMillis(selectDate, "yyyy-MM-dd HH:mm");
                long beforeTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), -30);
                long afterTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 30);
                // Bounds are inclusive. Under rule 1, a time 45 days past server time is rejected
                // and the dialog stays open, while under rule 3 the same time passes.
                if (currentTime < beforeTime || currentTime > afterTime) {
                    ToastUtil.getInstance().showToast(rangeError);
                    return;
                }
            } else if (rangeType == 3) {
                long currentTime = DateUtils.parseMillis(selectDate, "yyyy-MM-dd HH:mm");
                long beforeTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), -90);
                long afterTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 90);
                if (currentTime < beforeTime || currentTime > afterTime) {
                    ToastUtil.getInstance().showToast(rangeError);
                    return;
                }
            }
            SelectedWheelDateBean selectedWheelDateBean = beanMap.get(selectedKey);
            selectedWheelDateBean.date = DateUtils.parseDate(selectDate, "yyyy-MM-dd HH:mm");
            beanMap.put(selectedKey, selectedWheelDateBean);

            // The dialog is not dismissed here; closing after a confirmed date is left to the
            // subclass.
            onDateConfirmed(selectedKey, selectDate);
        });


        //选择时间控件
        inflatedView.findViewById(R.id.ll_date_dateView);

        //初始化选择-日期控件
        dayPicker = inflatedView.findViewById(R.id.mDay);

        //初始化选择-小时控件
        hourPicker = inflatedView.findViewById(R.id.mHour);

        //初始化选择-分钟控件
        minutePicker = inflatedView.findViewById(R.id.mMinute);
    }

    protected abstract void onDateConfirmed(String selectedKey, String time);
}
