/*
 * Centered dialog that shows a title, a QR bitmap and up to two info lines. When the action button
 * is pressed, it closes and hands the code stored by showPayInfo to onActionClick.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogScanQrCodePayBinding;

import app.dialog.BaseDialog;

public abstract class ScanQrCodePayDialog extends AlertDialog {

    private DialogScanQrCodePayBinding viewBinding;
    /**
     * Stays null until showPayInfo runs, and onActionClick then receives null.
     */
    private String code;

    protected ScanQrCodePayDialog(Context context) {
        super(context, R.style.dialog_style);
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_scan_qr_code_pay, null, false);
        BaseDialog.initDialogWindow(this, viewBinding.getRoot(), 0.8f, 0f, Gravity.CENTER);
        bindEvent();
    }

    private void bindEvent() {
        viewBinding.actionButton.setOnClickListener(v -> {
            this.dismiss();
            onActionClick(code);
        });
    }

    public void showPayInfo(String title, String msg1, String msg2, Bitmap qr, String code) {
        this.code = code;
        viewBinding.titleText.setText(title);
        viewBinding.qrImage.setImageBitmap(qr);
        // Each info line is hidden when its text is null or empty, so text from an earlier call
        // does not stay visible.
        if (!TextUtils.isEmpty(msg1)) {
            viewBinding.infoText1.setText(msg1);
            viewBinding.infoText1.setVisibility(View.VISIBLE);
        } else {
            viewBinding.infoText1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg2)) {
            viewBinding.infoText2.setText(msg2);
            viewBinding.infoText2.setVisibility(View.VISIBLE);
        } else {
            viewBinding.infoText2.setVisibility(View.GONE);
        }
    }

    /**
     * 点击操作回调
     *
     * @param code
     */
    public abstract void onActionClick(String code);
}
