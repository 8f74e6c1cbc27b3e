/*
 * A centered dialog that shows a shelf barcode image and its number, with a print button and a
 * cancel button. showBarcode stores the barcode string that the print button later passes to the
 * abstract onPrintClick. Printing before showBarcode passes null. The print button does not close
 * the dialog; only cancel does.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogShelfBarcodeBinding;

import app.util2.ViewUtils;
import app.dialog.BaseDialog;

public abstract class ShelfBarcodeDialog extends AlertDialog {
    private DialogShelfBarcodeBinding binding;
    private String barcode;

    /**
     * Instantiates a new Shelf barcode dialog.
     *
     * @param context the context
     */
    protected ShelfBarcodeDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_shelf_barcode, null, false);
        // Width factor 0.8, centered.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.8f, 0, Gravity.CENTER);
        bindButtons();
    }

    private void bindButtons() {
        // Restyles the shared bottom button bar: grey cancel, and a sky-blue confirm relabelled as
        // the print action.
        binding.autoDialogLayoutBottom.tvCancel.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
        binding.autoDialogLayoutBottom.tvConfirm.setText("打印货架号");
        binding.autoDialogLayoutBottom.tvConfirm.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
        binding.autoDialogLayoutBottom.tvCancel.setOnClickListener(v -> dismiss());
        // Reads the field at click time, so the most recent showBarcode call decides what is
        // printed.
        binding.autoDialogLayoutBottom.tvConfirm.setOnClickListener(v -> onPrintClick(barcode));
    }

    public void showBarcode(String barcode, Bitmap barcodeBmp) {
        // The string and the bitmap are supplied separately, so the caller must keep them matched.
        this.barcode = barcode;
        binding.ivBarcodeIcon.setImageBitmap(barcodeBmp);
        binding.tvShelfNum.setText(barcode);
    }

    public abstract void onPrintClick(String barcode);
}
