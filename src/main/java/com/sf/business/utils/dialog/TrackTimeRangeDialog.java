/*
 * Bottom dialog with two non-cyclic wheels, beforeTimeWheel and afterTimeWheel, each offering 0 to
 * 180 seconds in 30-second steps. It passes the chosen pair of second counts to onRangeConfirmed,
 * and setSelectedRange preselects the wheels by turning seconds into option indexes.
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

public abstract class TrackTimeRangeDialog extends AlertDialog {

    private DialogPlaybackTimeSettingBinding binding;
    private List<String> timeOptions = new ArrayList<>();

    protected TrackTimeRangeDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_playback_time_setting, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0.35f, Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        binding.titleView.setTitle("选择跟踪的时间范围");
        binding.titleView.setLeftClickListener(v -> dismiss());
        binding.titleView.setRightClickListener(v -> {
            // Each label is parsed back to a number by stripping its "s" suffix, so "90s" gives
            // 90.
            int input1 = Integer.parseInt(((String) binding.beforeTimeWheel.getAdapter().getItem(binding.beforeTimeWheel.getCurrentItem())).replace("s", ""));
            int input2 = Integer.parseInt(((String) binding.afterTimeWheel.getAdapter().getItem(binding.afterTimeWheel.getCurrentItem())).replace("s", ""));
            onRangeConfirmed(input1, input2);
            dismiss();
        });
        // Keeps only multiples of 30, which gives seven options: 0s, 30s, 60s, 90s, 120s, 150s and
        // 180s.
        for (int i = 0; i <= 180; i++) {
            if (i % 30 != 0) {
                continue;
            }
            timeOptions.add(i + "s");
        }
        binding.beforeTimeWheel.setCyclic(false);
        binding.afterTimeWheel.setCyclic(false);
        binding.beforeTimeWheel.setAdapter(new ArrayWheelAdapter<>(timeOptions));
        binding.afterTimeWheel.setAdapter(new ArrayWheelAdapter<>(timeOptions));
    }

    public void setSelectedRange(int input1, int input2) {
        // The index is seconds divided by 30, so 90 selects index 3 ("90s"). Values that are not
        // on a 30-second step round down: 100 also selects 90s.
        binding.beforeTimeWheel.setCurrentItem(input1 / 30);
        binding.afterTimeWheel.setCurrentItem(input2 / 30);
    }

    public abstract void onRangeConfirmed(int input1, int input2);
}
