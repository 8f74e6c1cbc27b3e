/*
 * Narrows the parent statistics search dialog's date wheel to the 30 days ending at the current
 * moment. Preset dates are handled entirely by the parent.
 */
package com.sf.business.utils.dialog;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public abstract class LastMonthDialog extends StatisticsSearchDialog {
    public LastMonthDialog(Context context) {
        super(context);
    }


    @Override
    protected void loadWheelData(String type) {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar.add rolls across month and year boundaries, so the lower bound is exactly 30
        // days before now, at the same time of day.
        cal.add(Calendar.DATE, -30);
        Date date = cal.getTime(); // 获取30天前的日期
        wheelDateDialog.setDateRange(type, date, now);
    }

    @Override
    protected void addPresetDates(int type) {
        super.addPresetDates(type);
    }
}
