/*
 * A centred dialog for editing the fresh-parcel warning duration in hours. It prefills the input
 * from StationSettingManager and falls back to "24" when nothing is stored. The title's right
 * button and the commit text both run the same validation. A value reaches onDurationConfirmed,
 * and the dialog closes, only when neither bound check rejects it; storing the value is left to
 * the subclass.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogFreshPackageDurationBinding;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.dialog.BaseDialog;

public abstract class FreshPackageDurationDialog extends AlertDialog {

    private DialogFreshPackageDurationBinding binding;


    public FreshPackageDurationDialog(Context context) {
        // Without a width ratio, the dialog uses 0.6.
        this(context, 0.6f);
    }
    public FreshPackageDurationDialog(Context context, float scaleWidth) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_fresh_package_duration, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), scaleWidth, 0f, Gravity.CENTER);
        initContent();
    }

    private void initContent() {
        binding.titleView.setLeftClickListener(v -> dismiss());
        binding.titleView.setRightClickListener(v -> confirmDuration());
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.commitText.setOnClickListener(v -> confirmDuration());
        String timeStr = StationSettingManager.getInstance().getFreshPackageWarnDuration();
        binding.timeInput.setText(TextUtils.isEmpty(timeStr) ? "24" : timeStr);
        setCancelable(true);
    }

    /**
     * 校验时间
     */
    private void confirmDuration() {
        // The input is trimmed, so an all-space entry counts as empty and is rejected with a
        // toast.
        String timeStr = binding.timeInput.getText().toString().trim();
        if (TextUtils.isEmpty(timeStr)) {
            ToastUtil.getInstance().showToast("请填写时间");
            return;
        }
        // Only -1 against 12 or 1 against 72 rejects, so any other result passes. For example,
        // "30" is accepted and "8" is refused with the 12-hour toast. Each rejection returns with
        // the dialog still open so the user can correct the value.
        int startResult = StringUtil2.compareNumbers(timeStr, "12");
        int endResult = StringUtil2.compareNumbers(timeStr, "72");
        if (startResult == -1) {
            ToastUtil.getInstance().showToast("最小时间为12小时");
            return;
        }
        if (endResult == 1) {
            ToastUtil.getInstance().showToast("最大时间为72小时");
            return;
        }
        // The callback receives the trimmed text, not a parsed number, and runs before the dialog
        // is dismissed.
        onDurationConfirmed(timeStr);
        dismiss();
    }

    protected abstract void onDurationConfirmed(String timeStr);
}
