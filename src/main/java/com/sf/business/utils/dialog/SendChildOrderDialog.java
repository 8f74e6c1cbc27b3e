/*
 * Centered, non-cancelable dialog that lists the given order strings in a vertical RecyclerView
 * together with a waybill number, and closes only through its confirm button.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SendChildOrderAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSendOrderChildBinding;

import app.dialog.BaseDialog;

import java.util.List;

public class SendChildOrderDialog extends AlertDialog {
    private BaseMvpActivity activity;
    private DialogSendOrderChildBinding binding;
    private SendChildOrderAdapter adapter;

    public SendChildOrderDialog(BaseMvpActivity activity) {
        super(activity, R.style.dialog_style_four);
        this.activity = activity;
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_send_order_child, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, -2.0f, Gravity.CENTER, false);
        // Back press and outside taps do not close it; the confirm button's dismiss is the only
        // way out.
        this.setCancelable(false);
        initViews();
    }

    private void initViews() {
        binding.rvChildOrder.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Confirm only dismisses; no result is reported to the caller.
        binding.btnAutoConfirm.setOnClickListener(v -> dismiss());
    }

    /**
     * The first call creates the adapter with the waybill number. Later calls swap the
     * orders and apply waybillNo again.
     */
    public void setData(List<String> orders, String waybillNo) {
        if (adapter == null) {
            adapter = new SendChildOrderAdapter(activity, orders);
            binding.rvChildOrder.setAdapter(adapter);
            adapter.setExpressCode(waybillNo);
        } else {
            adapter.setOrderIds(orders);
            adapter.setExpressCode(waybillNo);
            // Without this the existing adapter keeps showing the old rows after the swap.
            adapter.notifyDataSetChanged();
        }
    }
}
