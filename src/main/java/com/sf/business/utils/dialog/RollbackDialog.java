/*
 * Non-cancelable centered alert dialog that shows a scrollable message, an optional progress bar
 * and two buttons. Each click is reported to the subclass together with the key from the latest
 * showDetail or showProgress call. Confirm only reports the click and leaves the dialog open.
 * Cancel reports the click, calls onCancelClick, then dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogRollbackBinding;

import app.dialog.BaseDialog;

public abstract class RollbackDialog extends AlertDialog {


    public RollbackDialog(Context context) {
        super(context, R.style.dialog_style);
        // Back press and outside touches do not close it; the cancel button or the caller must
        // dismiss it.
        setCancelable(false);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_rollback, null, false);

        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.75f, 0f, Gravity.CENTER);
        bindListeners();
    }

    private DialogRollbackBinding binding;
    /**
     * Key from the latest showDetail or showProgress call, passed back with each click; it is null
     * before either is called.
     */
    private String dialogKey;

    private void bindListeners() {
        // Lets long content scroll inside the text view instead of being clipped.
        binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        //确定
        binding.btnConfirm.setOnClickListener(v -> onButtonClick(true, dialogKey));

        //取消
        binding.btnCancel.setOnClickListener(v -> {
            // Order: onButtonClick first, then onCancelClick, then dismiss, so both callbacks run
            // while the dialog is still showing.
            onButtonClick(false, dialogKey);
            onCancelClick();
            dismiss();
        });
    }

    /**
     * Semicolons in content become line breaks, so "a;b" shows on two lines. Null or empty content
     * is set as is.
     */
    public void showDetail(String key, String progressText, String content, String conText, String canText, boolean isShowPrgress, boolean Lock) {

        dialogKey = key;
        if (!TextUtils.isEmpty(content)) {
            content = content.replace(";", "\n");
        }

        binding.tvContent.setText(content);
        // The bar and its label are shown or hidden together; progressText is applied only when
        // they are shown.
        if (isShowPrgress) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.tvProgress.setVisibility(View.VISIBLE);
            binding.tvProgress.setText(progressText);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.tvProgress.setVisibility(View.GONE);
        }

        binding.btnConfirm.setText(conText);
    }

    /**
     * Forces the progress views visible and sets the bar value. Here the confirm button gets
     * canText, while showDetail gives it conText.
     */
    public void showProgress(String key, String progressText, int progress, String canText) {
        dialogKey = key;
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.tvProgress.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(progress);
        binding.tvProgress.setText(progressText);
        binding.btnConfirm.setText(canText);
    }

    public abstract void onButtonClick(boolean isConfirmed, String key);

    public abstract void onCancelClick();
}
