/*
 * Hour picker for the open time: each selection is checked with the model and either raises a
 * toast or writes the time, formatted as HH:mm, into the activity's open-time row.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import android.content.Context;

import com.sf.business.utils.dialog.HoursTimePickerDialog;

import app.util2.ToastUtil;
import app.util2.DateUtils;

import java.util.Date;

class OpenTimePickerDialog extends HoursTimePickerDialog {
    final BusinessTimeActivity activity;

    OpenTimePickerDialog(BusinessTimeActivity businessTimeActivity, Context context) {
        super(context);
        this.activity = businessTimeActivity;
    }


    @Override
    public void onTimeSelected(Date date) {
        super.onTimeSelected(date);
        // When isValidOpenTime is true (strictly after 10:00), the toast shows and the row is
        // unchanged. For example, 10:01 shows the toast and 09:30 becomes "09:30".
        if (activity.mPresenter.getModel().isValidOpenTime(date)) {
            ToastUtil.getInstance().showToast("开张时间不得晚于10点");
        } else {
            String time = DateUtils.formatDate(date, "HH:mm");
            activity.setOpenTimeText(time);
        }
    }
}
