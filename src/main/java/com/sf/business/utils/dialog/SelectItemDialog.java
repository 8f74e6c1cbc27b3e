/*
 * Bottom sheet listing selectable entries with at most one marked, which it returns to the
 * subclass. showWithItems loads the entries into the dialog's own list via
 * CollectionUtils.replaceList and keeps only the first pre-marked one. It creates the adapter once
 * over that list, so later calls refill the same list and refresh. Tapping a row moves the mark to
 * it. The title bar's right action confirms: it dismisses and passes key, the entry and the extra
 * data to onItemConfirmed, or shows a toast if nothing is marked. The left action only dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SelectCheckNewAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSelectNewItemBinding;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectItemDialog extends AlertDialog {
    /**
     * List the adapter is bound to; it is refilled rather than replaced, so the adapter keeps
     * seeing the current entries.
     */
    private List<BaseSelectItemEntity> items = new ArrayList<>();
    private DialogSelectNewItemBinding binding;
    private Object extraData;
    /**
     * Caller tag passed back unchanged to onItemConfirmed.
     */
    private String key;
    private SelectCheckNewAdapter<BaseSelectItemEntity> adapter;

    public SelectItemDialog(Context context, boolean canCancel) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_new_item, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0, Gravity.BOTTOM);
        initListeners();
        // Runs after initListeners, so canCancel overrides the setCancelable(true) made there.
        setCancelable(canCancel);
    }

    /**
     * Returns the first marked entry, or null when the list is empty or nothing is marked.
     */
    private BaseSelectItemEntity findSelectedItem() {
        if (!CollectionUtils.isEmptyCollection(items)) {
            for (BaseSelectItemEntity item : items) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }

        return null;
    }

    private void initListeners() {
        binding.titleView.setLeftClickListener(v -> {
            dismiss();
        });

        binding.titleView.setRightClickListener(v -> {
            confirmSelection();
        });

        this.setCancelable(true);
    }

    private void confirmSelection() {
        BaseSelectItemEntity item = findSelectedItem();
        if (item == null) {
            Toast.makeText(getContext(), "请先选择后再确认", Toast.LENGTH_SHORT).show();
        } else {
            dismiss();
            onItemConfirmed(key, item, extraData);
        }
    }

    /**
     * Unmarks every entry, then marks the one at position. A position of -1 (no preselection)
     * leaves all marks as they are.
     */
    private void selectItemAt(int position) {
        if (position == -1) {
            return;
        }

        if (!CollectionUtils.isEmptyCollection(items)) {
            for (BaseSelectItemEntity item : items) {
                if (item.isSelected()) {
                    item.setSelected(false);
                }
            }

            items.get(position).setSelected(true);
        }
    }

    /**
     * Same as selectItemAt but by reference; the given entry is marked even if it is not in the
     * list.
     */
    private void selectItem(BaseSelectItemEntity item) {
        if (!CollectionUtils.isEmptyCollection(items)) {
            for (BaseSelectItemEntity i : items) {
                if (i.isSelected()) {
                    i.setSelected(false);
                }
            }
        }

        item.setSelected(true);
    }

    public <T extends BaseSelectItemEntity> void showWithItems(String title, String key, List<T> items, Object data) {
        this.key = key;
        extraData = data;
        binding.titleView.setTitle(title);
        CollectionUtils.replaceList(this.items, items);


        // Finds the first pre-marked entry so only it stays marked. For example, if entries 1 and
        // 3 arrive marked, selectItemAt(1) clears both and re-marks 1.
        int selected = -1;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).isSelected()) {
                selected = i;
                break;
            }
        }

        selectItemAt(selected);

        extraData = data;

        if (adapter == null) {
            binding.rlvItemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new SelectCheckNewAdapter<BaseSelectItemEntity>(getContext(), this.items) {
                @Override
                protected void onItemAction(int position, int type, BaseSelectItemEntity itemData) {
                    // Moves the mark to the tapped entry and redraws every row so the old mark
                    // disappears.
                    selectItem(itemData);
                    notifyDataSetChanged();
                }
            };

            binding.rlvItemList.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    protected abstract void onItemConfirmed(String key, BaseSelectItemEntity item, Object data);
}
