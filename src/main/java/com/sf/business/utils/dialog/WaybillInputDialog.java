/*
 * Centered dialog for typing a waybill number, using the same manual-input layout as the reason
 * dialog. Confirm accepts the text only when Validator.isCodeNumber passes. It then hides the
 * keyboard, calls onInputConfirmed and onInputConfirmedWithExtra with the upper-cased number and
 * the extra stored by showInput, clears the field and dismisses. Otherwise the field is cleared
 * and a toast asks for a correct number. Both callbacks do nothing by default, so a subclass
 * overrides the one it needs.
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
import app.util2.Validator;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

public class WaybillInputDialog extends AlertDialog {
    private DialogManualInputBinding binding;
    private Object extra;

    /**
     * A protected constructor, so instances come from subclasses or from this package.
     */
    protected WaybillInputDialog(Context context) {
        super(context, R.style.dialog_style_four);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_manual_input, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0, Gravity.CENTER);
        bindListeners();
    }

    private void bindListeners() {
        binding.tvConfirm.setOnClickListener(v -> {
            String inputWaybillNo = binding.civCode.getInputContent();
            if (Validator.isCodeNumber(inputWaybillNo)) {
                ViewUtils.hideKeyboard(binding.civCode.getEtInput());
                onInputConfirmed(inputWaybillNo.toUpperCase());
                onInputConfirmedWithExtra(inputWaybillNo.toUpperCase(), extra);
                binding.civCode.clearInput();
                dismiss();
            } else {
                // Rejected text is wiped entirely, so the user retypes the whole number.
                binding.civCode.getEtInput().getText().clear();
                ToastUtil.getInstance().showToast("请输入正确的运单号");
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

    /**
     * Stores extra for the next confirm, prefills content, and moves the cursor to its end.
     */
    public void showInput(String content, Object extra) {
        this.extra = extra;
        binding.civCode.setInputText(content);
        focusInput();
        if (!TextUtils.isEmpty(content)) {
            binding.civCode.getEtInput().setSelection(content.length());
        }
    }

    protected void onInputConfirmed(String input) {

    }

    protected void onInputConfirmedWithExtra(String input, Object extra) {

    }
}
