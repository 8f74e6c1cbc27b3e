/*
 * A centered dialog, styled by dialog_style, that inflates the QR-code download layout through
 * data binding, lets BaseDialog.initDialogWindow place that view in its window, and closes itself
 * when the close image is tapped.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogDownloadQrCodeBinding;

import app.dialog.BaseDialog;

public class DownloadQrCodeDialog extends AlertDialog {
    private DialogDownloadQrCodeBinding binding;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public DownloadQrCodeDialog(Context context) {
        super(context, R.style.dialog_style);
        {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_download_qr_code, null, false);
            BaseDialog.initDialogWindow(this, binding.getRoot(), 0, 0, Gravity.CENTER);
            // Runs only after binding is assigned, because the listener attaches to a view that
            // the binding holds.
            bindCloseButton();
        }
    }

    private void bindCloseButton() {
        binding.closeImage.setOnClickListener(v -> dismiss());
    }
}
