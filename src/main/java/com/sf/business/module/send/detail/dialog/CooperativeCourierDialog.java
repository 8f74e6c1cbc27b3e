/*
 * Bottom dialog that lets the user pick one courier and hands it to the subclass through
 * onCourierSelected. Selection is held in each bean's selected flag, not in the dialog.
 * setCouriers fills an internal list, reduces any preset selection to a single entry, and creates
 * the adapter over that same list on the first call. Row clicks move the flag and redraw. Confirm
 * needs a selected entry and shows a toast otherwise; on success the dialog closes and then the
 * callback runs.
 */
package com.sf.business.module.send.detail.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.send.detail.adapter.CooperativeCourierAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogCooperativeCourierBinding;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class CooperativeCourierDialog extends AlertDialog {
    private DialogCooperativeCourierBinding binding;
    private List<CourierInfoBean> couriers = new ArrayList<>();
    private CooperativeCourierAdapter adapter;

    public CooperativeCourierDialog(Context context) {
        // Caps the dialog height at 0.6 by default.
        this(context, 0.6f);
    }

    public CooperativeCourierDialog(Context context, float maxHeightPercent) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_cooperative_courier, null, false);
        // Full width, pinned to the bottom, with height limited by maxHeightPercent.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, maxHeightPercent, Gravity.BOTTOM);
        bindListeners();
    }

    /**
     * Returns the first selected entry, or null when the list is empty or nothing is selected.
     */
    private CourierInfoBean getSelectedCourier() {
        if (!CollectionUtils.isEmptyCollection(couriers)) {
            for (CourierInfoBean courier : couriers) {
                if (courier.isSelected()) {
                    return courier;
                }
            }
        }
        return null;
    }

    private void bindListeners() {
        binding.closeLayout.setOnClickListener(v -> dismiss());
        binding.cancelView.setOnClickListener(v -> dismiss());
        binding.commitView.setOnClickListener(v -> onConfirmClicked());
        setCancelable(true);
    }

    private void onConfirmClicked() {
        CourierInfoBean courier = getSelectedCourier();
        if (courier == null) {
            Toast.makeText(getContext(), "请先选择后再确认", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the subclass callback runs, so the callback sees it
        // already closed.
        dismiss();
        onCourierSelected(courier);
    }

    /**
     * A position of -1 means nothing was preselected, and the flags are left as they are.
     * Otherwise every flag is cleared and only the given entry is set.
     */
    private void selectCourierAt(int position) {
        if (position == -1) {
            return;
        }

        if (!CollectionUtils.isEmptyCollection(couriers)) {
            for (CourierInfoBean it: couriers) {
                if (it.isSelected()) {
                    it.setSelected(false);
                }
            }

            couriers.get(position).setSelected(true);
        }
    }

    /**
     * The target is the bean from the clicked row. The adapter was built on this same list, so
     * target is one of these entries.
     */
    private void selectCourier(final CourierInfoBean target) {
        if (!CollectionUtils.isEmptyCollection(couriers)) {
            for (CourierInfoBean it: couriers) {
                if (it.isSelected()) {
                    it.setSelected(false);
                }
            }
        }

        target.setSelected(true);
    }

    protected abstract void onCourierSelected(CourierInfoBean courier);


    public void setCouriers(List<CourierInfoBean> list) {
        // The contents are replaced rather than the reference, so an adapter created on an earlier
        // call keeps showing this list.
        CollectionUtils.replaceList(this.couriers, list);

        // Only the first preselected entry survives. For example, [A, B selected, C selected]
        // gives position 1, so C is cleared and only B stays selected.
        int selectPosition = -1;
        for (int i = 0; i < couriers.size(); i++) {
            if (couriers.get(i).isSelected()) {
                selectPosition = i;
                break;
            }
        }
        selectCourierAt(selectPosition);

        // The layout manager, adapter and click handling are set up once. Later calls only notify.
        if (adapter == null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            adapter = new CooperativeCourierAdapter(getContext(), couriers);
            adapter.setOnItemClickListener((position, tabIndex, data) -> {
                selectCourier(data);
                adapter.notifyDataSetChanged();
            });
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

}
