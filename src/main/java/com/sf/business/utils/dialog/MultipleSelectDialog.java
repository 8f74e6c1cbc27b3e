/*
 * Non-cancelable bottom dialog that shows ReceiptTypeEntity items in a two-column grid and toggles
 * each item's selected flag when it is tapped. Pressing the tab bar's right button dismisses the
 * dialog, then passes the stored key, the selected items and the extra object to the subclass's
 * onConfirm. setData refills the dialog's own list, which the adapter reads, and builds the grid
 * on its first call.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.ReceiptTypeEntity;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogMultipleSelectItemBinding;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleSelectDialog extends AlertDialog {

    private DialogMultipleSelectItemBinding binding;
    private SelectTextAdapter<ReceiptTypeEntity> adapter;
    private String key;

    private Object extra;

    /**
     * Handed to the adapter once. setData refills it through CollectionUtils.replaceList and never
     * reassigns the field.
     */
    private List<ReceiptTypeEntity> items = new ArrayList<>();

    public MultipleSelectDialog(Context context, float maxHeightRatio) {
        super(context, R.style.dialog_style);
        setCancelable(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_multiple_select_item, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, maxHeightRatio, Gravity.BOTTOM);
        bindListeners();
    }

    private void bindListeners() {
        binding.tabBarView.setRightClickListener(v -> {
            // Dismisses first, so onConfirm runs after the dialog has closed.
            dismiss();
            onConfirm(key, getSelectedItems(), extra);
        });
    }

    /**
     * Reads each entity's own flag, so entities that were already selected when passed to setData
     * count as selected. Returns an empty list when nothing is set.
     */
    public List<ReceiptTypeEntity> getSelectedItems() {
        List<ReceiptTypeEntity> selectedItems = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(items)) {
            for (ReceiptTypeEntity typeEntity : items) {
                if (typeEntity.isSelected()) {
                    selectedItems.add(typeEntity);
                }
            }
        }
        return selectedItems;
    }

    public void setData(String title, String key, List<ReceiptTypeEntity> data, Object extra) {
        this.key = key;
        this.extra = extra;
        CollectionUtils.replaceList(items, data);
        binding.tabBarView.setTitle(title);

        // The layout manager, the decoration and the adapter are created only on the first call.
        // Adding the decoration again on later calls would stack the spacing.
        if (adapter == null) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            binding.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            adapter = new SelectTextAdapter<ReceiptTypeEntity>(getContext(), items, true, true) {
                @Override
                public void onItemClick(ReceiptTypeEntity item) {
                    // Flips the flag on the shared entity object, so the caller's instance sees
                    // the change too.
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                }
            };
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击确认后回调已选中的条目
     *
     * @param type 外部的标志
     */
    protected abstract void onConfirm(String type, List<ReceiptTypeEntity> data, Object extra);
}
