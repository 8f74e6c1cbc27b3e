/*
 * Displays an authorization code one character per child view of a code layout and copies the
 * whole code to the clipboard on request. setAuthCode stores the string and fills the views
 * immediately. The copy button uses whatever string was stored last.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogChildAuthCodeBinding;

import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.dialog.BaseDialog;

/**
 * 授权码弹窗
 */
public class ChildAuthCodeDialog extends AlertDialog {

    private String authCode;
    private DialogChildAuthCodeBinding binding;

    public ChildAuthCodeDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_child_auth_code, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.8f, 0.0f, Gravity.CENTER);
        setupListeners();
    }

    private void setupListeners() {
        binding.closeView.setOnClickListener(v -> dismiss());
        binding.copyView.setOnClickListener(v -> {
            // Copies the last value passed to setAuthCode, not the text currently in the views.
            SystemUtil.copyToClipboard(getContext(), authCode);
            ToastUtil.getInstance().showToast("已复制到粘贴板");
        });
    }

    private void fillCodeViews() {
        // Character i goes into child i of codeLayout. The layout must have at least as many
        // children as the code has characters, and each of those children must be a TextView. A
        // shorter code leaves the extra children with their previous text.
        char[] chars = authCode.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            TextView textView = (TextView) binding.codeLayout.getChildAt(i);
            textView.setText(String.valueOf(chars[i]));
        }
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
        fillCodeViews();
    }
}
