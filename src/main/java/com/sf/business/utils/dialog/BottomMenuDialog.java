/*
 * A bottom menu dialog built with data binding. setItems fills the list. Tapping a row dismisses
 * the dialog and then passes the row's index, its DialogItemInfo and the extraValue from the
 * latest setItems call to the subclass's onItemSelected. extraData is a separate slot the caller
 * can store and read back; the dialog itself never reads it.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.MenuAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogButtomMenuBinding;

import app.dialog.BaseDialog;

import java.util.List;

public abstract class BottomMenuDialog extends AlertDialog {
    private MenuAdapter adapter;
    private Integer extraValue;
    private Object extraData;

    private DialogButtomMenuBinding binding;

    protected BottomMenuDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_buttom_menu, null, false);
        // The window is sized to full width and attached at the bottom before any listener is
        // wired.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0f, Gravity.BOTTOM);
        initListeners();
    }

    private void initListeners() {
        // The adapter only exists after setItems, so rows must be supplied before the dialog is
        // shown. The dialog dismisses before the callback runs, so a callback that opens another
        // dialog does not stack on this one.
        binding.autoMenuList.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            onItemSelected(position, adapter.getItem(position), extraValue);
        });
        binding.cancelView.setOnClickListener(view -> dismiss());
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }


    /**
     * extraValue is overwritten on every call, even with null. The first call creates the adapter;
     * later calls clear and refill that same adapter.
     */
    public void setItems(List<DialogItemInfo> dataList, Integer extraValue) {
        this.extraValue = extraValue;
        if (adapter == null) {
            adapter = new MenuAdapter(binding.autoMenuList, dataList);
            binding.autoMenuList.setAdapter(adapter);
        } else {
            adapter.clearItems();
            adapter.addItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void onItemSelected(int position, DialogItemInfo data, Integer extraValue);
}
