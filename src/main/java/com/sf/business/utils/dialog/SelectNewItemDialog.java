/*
 * Shows a bottom-anchored single-choice list that reports an entry as soon as it is tapped and
 * then closes. show copies the items and finds the first entry already marked selected. It clears
 * every other mark so that only that entry stays selected, and it stores that entry's index in
 * place of extraData. onItemSelected therefore receives that index (or -1) instead of the caller's
 * object. A tap selects only the tapped entry, refreshes the rows, reports it and dismisses. The
 * left title button dismisses without a result.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SelectCheckNewAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSelectNewItemBinding;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于选择列表单项操作的弹框
 */
public abstract class SelectNewItemDialog extends AlertDialog {
    private DialogSelectNewItemBinding binding;
    private SelectCheckNewAdapter<BaseSelectItemEntity> adapter;

    // 显示数据列表的集合
    private List<BaseSelectItemEntity> items = new ArrayList<>();
    // 代表操作码,一个弹框能够使用多次时
    private String selectCode;
    // 额外数据，随结果回传
    private Object extraData;

    // 设置常规内容
    private void initListeners() {
        binding.titleView.setLeftClickListener(v -> dismiss());

        setCancelable(true);
    }

    // 通知逻辑
    private void notifyResult(BaseSelectItemEntity entity) {
        onItemSelected(selectCode, entity, extraData);
    }

    // 点选变化
    private void toggleSelect(BaseSelectItemEntity entity) {
        // Unlike a toggle, this always ends with the tapped entity selected, even when it was
        // already selected.
        if (!CollectionUtils.isEmptyCollection(items)) {
//               取消其他的选择
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                BaseSelectItemEntity e = (BaseSelectItemEntity) iterator.next();
                if (e.isSelected()) {
                    e.setSelected(false);
                }
            }
        }
        entity.setSelected(true);
    }

    public SelectNewItemDialog(Context context) {
        this(context, 0.6f);
    }

    /**
     * Passes 0 instead of a percent to initDialogWindow.
     */
    public SelectNewItemDialog(Context context, boolean show) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_new_item, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0, Gravity.BOTTOM);
        initListeners();
    }

    public SelectNewItemDialog(Context context, float percent) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_new_item, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, percent, Gravity.BOTTOM);
        initListeners();
    }


    /**
     * -1 means no entry was marked selected, so there is nothing to clear.
     */
    private void selectAt(int position) {
        if (position == -1) {//说明未匹配到
            return;
        }
        if (!CollectionUtils.isEmptyCollection(items)) {
//               取消其他的选择
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                BaseSelectItemEntity e = (BaseSelectItemEntity) iterator.next();
                if (e.isSelected()) {
                    e.setSelected(false);
                }
            }
            // position comes from a scan of this same list in show, so it is within range.
            items.get(position).setSelected(true);
        }
    }

    protected abstract void onItemSelected(String code, BaseSelectItemEntity entity, Object extraData);

    /**
     * 显示弹框
     *
     * @param title     标题
     * @param code      代表操作码,一个弹框能够使用多次时
     * @param items     显示数据列表
     * @param extraData 额外数据，随后会被默认选中项的位置替换
     */

    public <T extends BaseSelectItemEntity> void show(String title, String code, List<T> items, Object extraData) {
        this.selectCode = code;
        this.extraData = extraData;

        binding.titleView.setTitle(title);
        CollectionUtils.replaceList(this.items, items);

//        计算出当前默认匹配
        int selectPosition = -1;
        for (int i = 0; i < this.items.size(); i++) {
            BaseSelectItemEntity e = this.items.get(i);
            if (e.isSelected()) {
                selectPosition = i;
                break;
            }
        }
        selectAt(selectPosition);
        // Stored as a boxed Integer; it is -1 when no entry was marked selected.
        this.extraData = selectPosition;

        if (adapter == null) {
            binding.rlvItemList.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
            adapter = new SelectCheckNewAdapter<BaseSelectItemEntity>(this.getContext(), this.items) {
                @Override
                protected void onItemAction(int mainPosition, int childPosition, BaseSelectItemEntity data) {

                    // The order is: mark the entity, redraw, report to onItemSelected, then
                    // dismiss.
                    toggleSelect(data);
                    notifyDataSetChanged();
                    notifyResult(data);
                    dismiss();
                }

            };
            binding.rlvItemList.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
