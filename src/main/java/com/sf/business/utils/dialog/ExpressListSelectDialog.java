/*
 * Bottom-docked picker for an express company. showExpressList sets the title, stores a callback
 * key and an attachment, and fills the list. The choice reaches onItemSelected together with that
 * key and attachment. This happens either at once when a row is tapped, or through the confirm
 * button, which reads the selected row. Cancel and the title bar's left button only dismiss.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.adapter.ExpressSingleSelectAdapter;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogExpressListSelectBinding;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递公司选择
 */
public abstract class ExpressListSelectDialog extends AlertDialog {

    private DialogExpressListSelectBinding binding;
    private ExpressSingleSelectAdapter adapter;

    /**
     * While this is false, confirm refuses to continue without a selected row.
     */
    private boolean allowEmpty;
    /**
     * Returned unchanged to onItemSelected so the caller can tell which request a result answers.
     */
    private String callbackKey;
    private Object payload;

    private List<BaseSelectIconItemEntity> items = new ArrayList<>();

    public ExpressListSelectDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_express_list_select, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0.5f, Gravity.BOTTOM);
        bindListeners();
    }

    /**
     * Returns the first row whose selected flag is set, or null when the list is empty or nothing
     * is selected.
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

    private void bindListeners() {
        binding.tabBarView.setLeftClickListener(v -> dismiss());
        binding.bottomLayout.btnCancel.setOnClickListener(v -> dismiss());
        binding.bottomLayout.btnConfirm.setOnClickListener(v -> {
            BaseSelectIconItemEntity selectedItem = getSelectedItem();
            if (!allowEmpty && selectedItem == null) {
                //不允许空
                Toast.makeText(getContext(), "请先选择后再确认", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismisses before calling back. When empty selection is allowed, the callback can
            // receive a null item.
            dismiss();
            onItemSelected(callbackKey, selectedItem, payload);
        });
    }

    protected abstract void onItemSelected(String key, BaseSelectIconItemEntity item, Object attachment);

    public void setHint(String hint) {
        binding.tabBarView.setRightContent(-1, hint);
    }

    public void showExpressList(String title, String callbackKey, List<ExpressInfoBean> items, Object attachment) {
        this.callbackKey = callbackKey;
        this.payload = attachment;
        binding.tabBarView.setTitle(title);
        // The layout manager and adapter are built only on the first call. Later calls reuse them
        // and just refresh the data.
        if (null == adapter) {
            binding.itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new ExpressSingleSelectAdapter(getContext(), items);
            adapter.setOnItemClickListener((type, pos, data) -> {
                // A row tap reports at once and skips the confirm button. It reads the fields, so
                // the key and attachment come from the latest showExpressList call.
                onItemSelected(this.callbackKey, data, payload);
                dismiss();
            });
            binding.itemList.setAdapter(adapter);
        }
        this.items.clear();
        // A null list simply leaves the dialog empty.
        if (items != null) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }
}
