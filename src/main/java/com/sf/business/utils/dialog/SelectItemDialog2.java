/*
 * Shows a bottom-anchored dialog that lists entries and reports the chosen one to onItemSelected,
 * together with the code and extra data given to showWithItems. allItems holds the full set.
 * displayList is the list given to the adapter, and the search listener rebuilds it from allItems.
 * In single mode, a tap dismisses the dialog and reports that entry at once. In multiSelect mode,
 * taps only toggle the selection, and the title's right button or the bottom confirm button
 * reports the selected entry. After a toggle, at most one entry is selected.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SelectCheckAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSelectItemBinding;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于选择列表单项操作的弹框
 */
public abstract class SelectItemDialog2 extends AlertDialog {
    private DialogSelectItemBinding binding;
    private SelectCheckAdapter<BaseSelectItemEntity> adapter;

    // 显示数据列表的集合，是allItems 的筛选数据
    private List<BaseSelectItemEntity> displayList = new ArrayList<>();
    // 完整数据集合
    private List<BaseSelectItemEntity> allItems = new ArrayList<>();
    // 代表操作码,一个弹框能够使用多次时
    private String selectCode;
    // 额外数据，随结果回传
    private Object extraData;
    // 为true时点选只改变选中状态，需点击确认后才回传结果
    private boolean multiSelect;
    //是否在逻辑处理后，弹框继续show
    private boolean keepOpen;

    // 获取选中项
    private BaseSelectItemEntity getSelectedItem() {
        // Scans allItems rather than displayList, so a selected entry that the current search
        // hides still counts. Returns the first selected entry, or null when none is selected.
        if (!CollectionUtils.isEmptyCollection(allItems)) {
            Iterator iterator = allItems.iterator();

            while (iterator.hasNext()) {
                BaseSelectItemEntity e = (BaseSelectItemEntity) iterator.next();
                if (e.isSelected()) {
                    return e;
                }
            }
        }
        return null;
    }

    // 设置常规内容
    private void initListeners() {
        binding.bottomOneLayout.btnConfirm.setText("确定");
        // The left title button closes the dialog without reporting a result.
        binding.titleView.setLeftClickListener(v -> dismiss());
        binding.titleView.setRightClickListener(v -> confirm());
        binding.bottomOneLayout.btnConfirm.setOnClickListener(v -> confirm());
        binding.searchInputView.setSearchTextListener((i, text) -> {
            // With no items loaded, typing changes nothing.
            if (allItems.isEmpty()) {
                return;
            }
            // Empty text restores the full list. Otherwise only entries whose isSatisfyFilter
            // accepts the text are kept, in their original order.
            if (TextUtils.isEmpty(text)) {
                CollectionUtils.replaceList(displayList, allItems);
            } else {
                List<BaseSelectItemEntity> tmpList = new ArrayList<>();
                for (BaseSelectItemEntity entity : allItems) {
                    if (entity.isSatisfyFilter(text)) {
                        tmpList.add(entity);
                    }
                }
                CollectionUtils.replaceList(displayList, tmpList);
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 点击确认
     */
    private void confirm() {
        BaseSelectItemEntity entity = getSelectedItem();
        // With nothing selected, a toast is shown and the dialog stays open.
        if (entity == null) {
            Toast.makeText(getContext(), "请先选择后再确认", Toast.LENGTH_SHORT).show();
            return;
        }
        // keepOpen starts false, so the dialog is dismissed before onItemSelected runs.
        if (!keepOpen) {
            dismiss();
        }
        notifyResult(entity);

    }

    // 通知逻辑
    private void notifyResult(BaseSelectItemEntity entity) {
        onItemSelected(selectCode, entity, extraData);
    }

    // 点选变化
    private void toggleSelect(BaseSelectItemEntity entity) {
        // The new state is read before the clear loop, because that loop would reset the tapped
        // entity too. Example: A is selected and A is tapped, so select is false and nothing ends
        // up selected. A is selected and B is tapped, so A is cleared and B is selected.
        boolean select = !entity.isSelected();
        if (!CollectionUtils.isEmptyCollection(allItems)) {
//               取消其他的选择
            Iterator iterator = allItems.iterator();
            while (iterator.hasNext()) {
                BaseSelectItemEntity e = (BaseSelectItemEntity) iterator.next();
                if (e.isSelected()) {
                    e.setSelected(false);
                }
            }
        }
        entity.setSelected(select);
    }

    public SelectItemDialog2(Context context) {
        this(context,0.6f);
    }

    /**
     * percent is handed to BaseDialog.initDialogWindow; the one-argument constructor passes 0.6f.
     */
    public SelectItemDialog2(Context context, float percent) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_item, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, percent, Gravity.BOTTOM);
        initListeners();
    }

    protected abstract void onItemSelected(String code, BaseSelectItemEntity entity, Object extraData);

    /**
     * 显示弹框
     *
     * @param title 标题
     * @param code 代表操作码,一个弹框能够使用多次时
     * @param items 显示数据列表
     * @param searchable 是否显示搜索框
     * @param multiSelect 为true时点选只改变选中状态，需点击确认后才回传结果
     * @param extraData 额外数据，随结果回传
     */
    public <T extends BaseSelectItemEntity> void showWithItems(String title, String code, List<T> items, boolean searchable, boolean multiSelect, Object extraData) {
        this.selectCode = code;
        this.extraData = extraData;
        this.multiSelect = multiSelect;

        binding.titleView.setTitle(title);
        binding.searchInputView.setVisibility(searchable ? View.VISIBLE : View.GONE);
        // Both lists are refilled from the new items, so any earlier search result is discarded.
        CollectionUtils.replaceList(allItems, items);
        CollectionUtils.replaceList(displayList, items);

        // The adapter is created once and reused by later showWithItems calls. Its click handler reads the
        // multiSelect field at click time, so each call's flag applies.
        if (adapter == null) {
            binding.rlvItemList.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
            adapter = new SelectCheckAdapter<BaseSelectItemEntity>(this.getContext(), displayList) {
                @Override
                protected void onItemAction(int mainPosition, int childPosition, BaseSelectItemEntity data) {
                    if (SelectItemDialog2.this.multiSelect) {
                        // Only a main-position value of 0 toggles the selection; every tap still
                        // refreshes the rows.
                        if (mainPosition == 0) {
                            toggleSelect(data);
                        }
                        notifyDataSetChanged();
                    } else {
                        // Single mode dismisses first and then reports the tapped entry, without
                        // going through confirm.
                        dismiss();
                        notifyResult(data);
                    }
                }

            };
            binding.rlvItemList.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the content and color of the title view's right side, which confirms when tapped.
     */
    public void setRightText(int rightRes, String text, int textColor) {
        binding.titleView.setRightContent(rightRes, text);
        binding.titleView.setRightTextColor(textColor);
    }
}
