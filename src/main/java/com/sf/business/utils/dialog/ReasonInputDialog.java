/*
 * Centered dialog that asks for the reason an order was not sent. showInput stores an extra object
 * and prefills the field, putting focus and the keyboard on it. Confirming non-empty text hides
 * the keyboard, passes the upper-cased text to onInputConfirmed and then to
 * onInputConfirmedWithExtra with the stored extra, clears the field and dismisses. Empty text
 * clears the field and shows a toast instead; cancel hides the keyboard and dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogManualInputBinding;

import app.dialog.BaseDialog;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

public abstract class ReasonInputDialog extends AlertDialog {
    private DialogManualInputBinding binding;
    /**
     * Caller data set in showInput and handed back unchanged on confirm; it is null until
     * showInput runs.
     */
    private Object extra;

    protected ReasonInputDialog(Context context) {
        super(context, R.style.dialog_style_four);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_manual_input, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0, Gravity.CENTER);
        bindListeners();
    }

    private void bindListeners() {
        binding.tvTitle.setText("请填写原因");
        binding.civCode.setInputHint("请填写订单未寄出原因");
        binding.tvConfirm.setOnClickListener(v -> {
            String inputReasonText = binding.civCode.getInputContent();
            if (!TextUtils.isEmpty(inputReasonText)) {
                ViewUtils.hideKeyboard(binding.civCode.getEtInput());
                onInputConfirmed(inputReasonText.toUpperCase());
                onInputConfirmedWithExtra(inputReasonText.toUpperCase(), extra);
                binding.civCode.clearInput();
                dismiss();
            } else {
                binding.civCode.getEtInput().getText().clear();
                ToastUtil.getInstance().showToast("请填写订单未寄出原因");
            }
        });

        binding.tvCancel.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(binding.civCode.getEtInput());
            dismiss();
        });
    }

    public void focusInput() {
        binding.civCode.getEtInput().requestFocus();
        ViewUtils.showKeyboard(binding.civCode.getEtInput());
    }

    public void showInput(String content, Object extra) {
        this.extra = extra;
        binding.civCode.setInputText(content);
        focusInput();
        if (!TextUtils.isEmpty(content)) {
            // Puts the cursor after the prefilled text so typing continues from the end.
            binding.civCode.getEtInput().setSelection(content.length());
        }
    }

    /**
     * Optional hook that does nothing by default. It runs before the abstract callback that also
     * receives the extra.
     */
    protected void onInputConfirmed(String input) {

    }

    protected abstract void onInputConfirmedWithExtra(String input, Object extra);
}
