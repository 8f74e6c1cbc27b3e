package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView): told
 * the time the user confirmed.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
