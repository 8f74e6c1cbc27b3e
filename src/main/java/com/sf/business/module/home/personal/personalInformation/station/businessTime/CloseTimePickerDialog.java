/*
 * Hour picker for the close time: each selection is checked with the model and either raises a
 * toast or writes the time, formatted as HH:mm, into the activity's close-time row.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import android.content.Context;

import com.sf.business.utils.dialog.HoursTimePickerDialog;

import app.util2.ToastUtil;
import app.util2.DateUtils;

import java.util.Date;

class CloseTimePickerDialog extends HoursTimePickerDialog {
    final BusinessTimeActivity activity;

    CloseTimePickerDialog(BusinessTimeActivity businessTimeActivity, Context context) {
        super(context);
        this.activity = businessTimeActivity;
    }

    @Override
    public void onTimeSelected(Date date) {
        super.onTimeSelected(date);
        //18点
        if (activity.mPresenter.getModel().isValidCloseTime(date)) {
            ToastUtil.getInstance().showToast("歇业时间不得早于18点");
        } else {
            String time = DateUtils.formatDate(date, "HH:mm");
            activity.setCloseTimeText(time);
        }
    }
}
