/*
 * Lists print labels in a non-cancelable dialog and reports which ones to print through a
 * SelectListener. The print-selected button collects the entities whose selected flag is set and
 * refuses an empty result with a toast, keeping the dialog open. The print-all button marks every
 * entity selected and reports the adapter's whole list. Both buttons read the adapter, so
 * setPrintLabels must be called before either is tapped.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.SendChildOrderPrintAdapter;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSendOrderChildPrintBinding;

import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择子母件的打印条码弹框.
 */
public class SendChildOrderPrintDialog extends AlertDialog {
    private BaseMvpActivity activity;
    private DialogSendOrderChildPrintBinding binding;
    private SendChildOrderPrintAdapter adapter;
    /**
     * Optional; when it is null, both print buttons still close the dialog but report nothing.
     */
    private SendChildOrderPrintDialog.SelectListener listener;

    public SendChildOrderPrintDialog(@NonNull BaseMvpActivity context) {
        super(context, R.style.dialog_style_four);
        activity = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_send_order_child_print, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, false);
        setCancelable(false);

        setupListeners();
    }

    private void setupListeners() {
        binding.rvChildOrder.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.tvPrintSelect.setOnClickListener(v -> {
            //打印
            List<PrintLabelEntity> selectedList = new ArrayList<>();
            // Builds a new list, in adapter order, from the flags currently set on the adapter's
            // entities.
            for (PrintLabelEntity entity : adapter.getData()) {
                if (entity.selected) {
                    selectedList.add(entity);
                }
            }
            if (CollectionUtils.isEmptyCollection(selectedList)) {
                ToastUtil.getInstance().showToast("请选择要打印的运单");
                return;
            } else if (listener != null) {
                listener.onSelected(selectedList);
            }
            dismiss();
        });
        binding.tvPrintAll.setOnClickListener(v -> {
            //全部打印
            for (PrintLabelEntity entity : adapter.getData()) {
                // The flag is set on the entities themselves, so they stay marked if the same
                // objects are shown again.
                entity.selected = true;
            }
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // Hands over the adapter's own list, not a newly built one as print-selected does.
                listener.onSelected(adapter.getData());
            }
            dismiss();
        });
        binding.rlClose.setOnClickListener(v -> dismiss());
    }

    public void setOnSelectListener(SendChildOrderPrintDialog.SelectListener listener) {
        this.listener = listener;
    }

    public void setPrintLabels(List<PrintLabelEntity> list) {
        // The first call creates and attaches the adapter; later calls give the new list to that
        // same adapter and redraw it.
        if (adapter == null) {
            adapter = new SendChildOrderPrintAdapter(activity, list);
            binding.rvChildOrder.setAdapter(adapter);
        } else {
            adapter.setPrintLabels(list);
            adapter.notifyDataSetChanged();
        }
    }

    public interface SelectListener {
        /**
         * 选中结果
         */
        void onSelected(List<PrintLabelEntity> list);
    }
}
