/*
 * Shows one customer address (region, street, phone and name) and hands it to the subclass when
 * confirmed. showAddress fills the views and stores the bean. Confirm dismisses and passes that
 * same bean to onAddressSelected; cancel only dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AutoDialogCustomerAddressBinding;

import app.dialog.BaseDialog;
import app.util2.StringUtil2;

public abstract class CustomerAddressDialog extends AlertDialog {
    private AutoDialogCustomerAddressBinding binding;
    private CustomerAddressBean address;

    protected CustomerAddressDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.auto_dialog_customer_address, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.8f, 0, Gravity.CENTER);
        bindListeners();
    }

    private void bindListeners() {
        binding.layoutButtons.tvConfirm.setText("使用并填入");
        binding.layoutButtons.tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        binding.layoutButtons.tvConfirm.setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before the callback runs. If showAddress was never called,
            // the callback receives null.
            onAddressSelected(address);
        });
    }

    public void showAddress(String address_type, CustomerAddressBean address) {
        binding.layoutTitle.tvTitle.setText(address_type);
        this.address = address;
        // Null fields show as empty text, but address itself must be non-null because its getter
        // is called directly.
        binding.tvCountyAddress.setText(StringUtil2.nullToEmpty(address.getCountyAddress()));
        binding.tvAddress.setText(StringUtil2.nullToEmpty(address.address));
        binding.tvMobile.setText(StringUtil2.nullToEmpty(address.mobile));
        binding.tvName.setText(StringUtil2.nullToEmpty(address.name));
    }

    protected abstract void onAddressSelected(CustomerAddressBean customerAddressBean);
}
