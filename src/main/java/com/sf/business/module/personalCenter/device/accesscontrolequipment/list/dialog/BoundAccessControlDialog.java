/*
 * Shows a non-cancelable, centered dialog that lists access control devices in a RecyclerView and
 * reports the one the user picks. Subclasses supply onEntitySelected. The caller fills the list
 * with setEntities, shows the dialog and closes it itself, because confirming does not dismiss it.
 * Tapping a row stores it as selectedEntity and marks only that row selected. The confirm button
 * refuses to go on until some row has been tapped.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.list.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.list.adapter.BoundAccessControlAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogBountAccessControlItemBinding;

import app.util2.ToastUtil;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BoundAccessControlDialog extends AlertDialog {
    private DialogBountAccessControlItemBinding binding;
    /**
     * This list is owned here and shared by reference with the adapter, so setEntities must change
     * it in place rather than replace it.
     */
    private List<TerminalEquipmentEntity> entities = new ArrayList<>();
    private BoundAccessControlAdapter adapter;
    private TerminalEquipmentEntity selectedEntity;

    protected BoundAccessControlDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_bount_access_control_item, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0.3f, Gravity.CENTER);
        setCancelable(false);
        initListeners();
    }

    private void initListeners() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BoundAccessControlAdapter(getContext(), entities);
        // The click stores the entity and rewrites every row's select flag, and only then redraws,
        // so the adapter always renders one marked row.
        adapter.setItemClickListener((index, type, entity) -> {
            selectedEntity = entity;
            updateSelection(index);
            adapter.notifyDataSetChanged();
        });
        binding.recyclerView.setAdapter(adapter);

        binding.tvFirst.setOnClickListener(v -> dismiss());


        // Confirming keeps the dialog open; the subclass decides when to close it, for example
        // after a successful request.
        binding.tvSecond.setOnClickListener(v -> {
            if (selectedEntity == null) {
                ToastUtil.getInstance().showToast("请选择门禁设备");
                return;
            }
            onEntitySelected(selectedEntity);
        });
    }

    /**
     * Sets the select flag on exactly the tapped row. With four rows and index 2, rows 0, 1 and 3
     * become false and row 2 becomes true.
     */
    private void updateSelection(int index) {
        for (int i = 0; i < entities.size(); i++) {
            if (i == index) {
                entities.get(i).setSelect(true);
            } else {
                entities.get(i).setSelect(false);
            }
        }
    }

    public void close() {
        dismiss();
    }

    protected abstract void onEntitySelected(TerminalEquipmentEntity entity);

    public void setEntities(List<TerminalEquipmentEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        // Clears the pick so confirm cannot act on an entity from the previous list.
        selectedEntity = null;
        adapter.notifyDataSetChanged();
    }
}
