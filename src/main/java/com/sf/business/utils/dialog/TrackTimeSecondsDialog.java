/*
 * Bottom dialog with two non-cyclic wheels, each offering 1 to 30 seconds in 1-second steps, that
 * passes the chosen pair to onRangeConfirmed. No title text is set here.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogPlaybackTimeSettingBinding;

import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackTimeSecondsDialog extends AlertDialog {

    private DialogPlaybackTimeSettingBinding binding;
    private List<String> timeOptions = new ArrayList<>();

    protected TrackTimeSecondsDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_playback_time_setting, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0.35f, Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> dismiss());
        binding.titleView.setRightClickListener(v -> {
            // Each label is parsed back by stripping its "s" suffix, so "12s" gives 12, and
            // confirmed values stay within 1 to 30.
            int input1 = Integer.parseInt(((String) binding.beforeTimeWheel.getAdapter().getItem(binding.beforeTimeWheel.getCurrentItem())).replace("s", ""));
            int input2 = Integer.parseInt(((String) binding.afterTimeWheel.getAdapter().getItem(binding.afterTimeWheel.getCurrentItem())).replace("s", ""));
            onRangeConfirmed(input1, input2);
            dismiss();
        });
        // Starting at 1 leaves no zero option, which is why setSelectedRange subtracts one.
        for (int i = 1; i <= 30; i++) {
            timeOptions.add(i + "s");
        }
        binding.beforeTimeWheel.setCyclic(false);
        binding.afterTimeWheel.setCyclic(false);
        binding.beforeTimeWheel.setAdapter(new ArrayWheelAdapter<>(timeOptions));
        binding.afterTimeWheel.setAdapter(new ArrayWheelAdapter<>(timeOptions));
    }

    public void setSelectedRange(int input1, int input2) {
        // The index is seconds minus one because the options start at 1s: 5 selects index 4, the
        // "5s" entry.
        binding.beforeTimeWheel.setCurrentItem(input1 - 1);
        binding.afterTimeWheel.setCurrentItem(input2 - 1);
    }

    public abstract void onRangeConfirmed(int input1, int input2);
}
