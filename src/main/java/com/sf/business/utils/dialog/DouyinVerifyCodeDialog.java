/*
 * Non-cancelable code-entry dialog that shows a phone number and opens the keyboard on the code
 * field. It reports to the subclass either closing, through onAction, or a finished code, through
 * onVerified.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogDouYinVerifyCodeBinding;

import app.dialog.BaseDialog;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

/**
 * 抖音获取验证码弹窗
 */
public abstract class DouyinVerifyCodeDialog extends AlertDialog {

    private DialogDouYinVerifyCodeBinding binding;
    private String phoneNumber;

    public DouyinVerifyCodeDialog(Context context, String phone) {
        super(context, R.style.dialog_style);
        setCancelable(false);
        this.phoneNumber = phone;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_dou_yin_verify_code, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.78f, 0, Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        binding.titleView.setText("用户可在抖音平台查看寄件码");
        binding.closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ViewUtils.hideKeyboard(binding.codeInput.getEditText());
                // The close path reports a fixed action string before dismissing, so the subclass
                // can tell closing apart from verification.
                onAction("action_close_verify_dialog");
                dismiss();
            }
        });
        binding.phoneView.setText(StringUtil2.nullToEmpty(phoneNumber));
        binding.codeInput.setOnCompleteListener((complete, code) -> {
            // Partial input is ignored. The dialog is not dismissed here after a complete code, so
            // closing it is left to the subclass.
            if (complete) {
                ViewUtils.hideKeyboard(binding.codeInput.getEditText());
                // The caller receives the code as entered.
                onVerified(code);
            }
        });
        // The keyboard request runs during construction, before show() is called.
        ViewUtils.showKeyboard(binding.codeInput.getEditText());
    }

    public void setCountdownVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the countdown's space in the layout, so hiding it does
        // not shift the other views.
        binding.countdownView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public abstract void onAction(String action);

    public abstract void onVerified(String code);
}
