/*
 * Bottom-anchored single-choice list dialog for icon items, built once in the constructor together
 * with its view binding and listeners. setItems copies new entries into the one items list the
 * adapter holds, so repeated calls refresh the same adapter. A choice reaches onItemSelected in
 * one of two ways. Tapping a row reports that row and closes at once, while confirm reports the
 * first item flagged selected. The title bar's left button only closes, and its right button calls
 * onRightAction before closing.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SelectIconCheckAdapter;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogExpressListSelectBinding;

import app.dialog.BaseDialog;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpressBrandDialog extends AlertDialog {
    private DialogExpressListSelectBinding viewBinding;
    /**
     * Tag and payload come from the latest setItems and are passed back unchanged with every
     * selection callback.
     */
    private String selectionTag;
    private Object payload;
    /**
     * Starts false, so confirm shows a toast and keeps the dialog open until some item is flagged
     * selected.
     */
    private boolean allowNoSelection;
    private SelectIconCheckAdapter<?> adapter;
    private List<BaseSelectIconItemEntity> items = new ArrayList<>();

    public ExpressBrandDialog(Context context) {
        super(context, R.style.dialog_style);
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_express_list_select, null, false);
        BaseDialog.initDialogWindow(this, viewBinding.getRoot(), 1f, 0.6f, Gravity.BOTTOM);
        bindEvent();
    }

    /**
     * Returns the first item whose isSelected is true, or null when the list is empty or nothing
     * is flagged.
     */
    private BaseSelectIconItemEntity getSelectedItem() {
        if (!CollectionUtils.isEmptyCollection(items)) {
            for (BaseSelectIconItemEntity item : items) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    private void bindEvent() {
        viewBinding.bottomLayout.confirmButton.setText("确定");
        viewBinding.tabBarView.setLeftClickListener(v -> {
            dismiss();
        });

        viewBinding.tabBarView.setRightClickListener(v -> {
            onRightAction(selectionTag);
            dismiss();
        });

        viewBinding.bottomLayout.cancelButton.setOnClickListener(v -> {
            dismiss();//关闭弹框
        });
        viewBinding.bottomLayout.confirmButton.setOnClickListener(v -> {
            BaseSelectIconItemEntity selectedItem = getSelectedItem();
            if (!allowNoSelection && selectedItem == null) {
                Toast.makeText(getContext(), "请先选择后再确认", Toast.LENGTH_SHORT).show();
                return;
            }
            // Confirm closes the dialog before calling back; the row-tap path below calls back
            // first and then closes.
            this.dismiss();//关闭弹框
            onItemSelected(selectionTag, selectedItem, payload);
        });
    }

    public void setRightButton(int id, String text) {
        viewBinding.tabBarView.setRightContent(id, text);
    }

    public void setRightButton(String text) {
        // Passes -1 as the id.
        viewBinding.tabBarView.setRightContent(-1, text);
    }

    public <T extends BaseSelectIconItemEntity> void setItems(String headerText, String type, List<T> iconItems, Object args) {
        this.selectionTag = type;
        this.payload = args;
        // Contents are replaced in place rather than by assigning a new list, because the adapter
        // was built around this exact list instance.
        CollectionUtils.replaceList(items, iconItems);
        viewBinding.tabBarView.setTitle(headerText);
        // The layout manager and adapter are made only on the first call; later calls rely on
        // notifyDataSetChanged below.
        if (adapter == null) {
            viewBinding.itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new SelectIconCheckAdapter<BaseSelectIconItemEntity>(getContext(), items) {
                @Override
                protected void onItemAction(int position, BaseSelectIconItemEntity item) {
                    onItemSelected(selectionTag, item, payload);
                    dismiss();
                }
            };
            viewBinding.itemList.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择确认回调
     *
     * @param type
     * @param data
     */
    protected abstract void onItemSelected(String type, BaseSelectIconItemEntity data, Object args);

    /**
     * 销毁前回调
     *
     * @param type
     */
    protected void onRightAction(String type) {

    }
}
