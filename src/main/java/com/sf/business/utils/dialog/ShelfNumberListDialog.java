/*
 * Bottom-sheet dialog that lists shelf numbers in named groups and lets the user narrow them with
 * a search box. It reports to the subclass through onResult with "确认货架" when a shelf is chosen, or
 * "编辑货架" with a null entity when the title is tapped. The full group list comes from
 * InWarehousingManager, whose entries also carry the selection flags that syncSelectionState
 * rewrites from selectedGroup. resetData loads allGroups from that manager. The list view itself
 * is filled only through filterGroups, which the search input listener calls. While the list
 * scrolls, a floating label shows the group name looked up from shownGroups at the first visible
 * position.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.ShelfGroupAdapter;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.TakeNumRuleEntity.GroupShelfEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogShelfNumberListBinding;

import app.dialog.BaseDialog;
import app.shared.CollectionUtils;
import app.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ShelfNumberListDialog extends AlertDialog {

    private DialogShelfNumberListBinding binding;
    private ShelfGroupAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the caller's listener, because setOnDismissListener is overridden to store it here
     * instead of replacing the forwarding listener installed in bindListeners.
     */
    private OnDismissListener dismissListener;
    /**
     * Reused buffer for search results; it is cleared on every non-empty search.
     */
    private List<GroupShelfEntity> filteredGroups = new ArrayList<>();
    /**
     * Source for keyword filtering, refilled by resetData.
     */
    private List<GroupShelfEntity> allGroups = new ArrayList<>();
    /**
     * The list last handed to the adapter; the scroll label reads group names from it by position.
     */
    private List<GroupShelfEntity> shownGroups = new ArrayList<>();
    private TakeNumRuleEntity selectedGroup;
    private boolean selectionRequired;

    protected ShelfNumberListDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_shelf_number_list, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0.6f, Gravity.BOTTOM);
        bindListeners();
    }

    /**
     * 过滤货架分组列表
     *
     * @param keyword 过滤关键字
     */
    private void filterGroups(String keyword) {
        // An empty keyword skips filtering and shows the manager's full list directly, not
        // allGroups.
        if (TextUtils.isEmpty(keyword)) {
            showGroups(InWarehousingManager.getDefault().getShelfGroupNumberList());
            return;
        }
        filteredGroups.clear();
        if (!CollectionUtils.isEmptyCollection(allGroups)) {
            if (!TextUtils.isEmpty(keyword)) {
                for (GroupShelfEntity group : allGroups) {
                    // Each group gets a new object holding only its matching shelves, so the
                    // source groups stay unchanged, and groups with no match are dropped. For
                    // example, groups A [A1, A2] and B [B1] with only A2 matching give one group A
                    // [A2].
                    GroupShelfEntity newGroup = new GroupShelfEntity();
                    List<TakeNumRuleEntity> list = new ArrayList<>();
                    for (TakeNumRuleEntity item : group.shelfCodeList) {
                        if (item.isSatisfyFilter(keyword)) {
                            list.add(item);
                        }
                    }
                    // 分组有货架满足搜索要求
                    if (!CollectionUtils.isEmptyCollection(list)) {
                        newGroup.groupName = group.groupName;
                        newGroup.shelfCodeList = list;
                        filteredGroups.add(newGroup);
                    }
                }
            } else {
                filteredGroups.addAll(allGroups);
            }
        }
        showGroups(filteredGroups);
    }

    /** 获取选中的货架 */
    private TakeNumRuleEntity getSelectedGroup() {
        return selectedGroup;
    }

    private void bindListeners() {
        // 取消
        binding.autoDialogLayoutBottom2.cancelButton.setOnClickListener(v -> dismiss());
        // 确定
        binding.autoDialogLayoutBottom2.confirmButton.setOnClickListener(v -> {
            confirmSelection();
        });
        // 编辑货架
        binding.tvTitle.setOnClickListener(v -> {
            onResult("编辑货架", null);
            dismiss();
        });
        // 搜索
        binding.searchInputView.setSearchTextListener((actionId, text) -> {
            filterGroups(text);
        });
        // This listener is registered on the superclass once, so a listener the caller sets later
        // through the override still gets called.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // 滚动时标题跟随变换
        binding.rvShelfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = getScrollOffset(layoutManager);
                // 显示或隐藏标题
                if (offset <= 0) {
                    setGroupLabelVisible(false);
                } else {
                    setGroupLabelVisible(true);
                }
                // Any exception from the lookup, such as a position beyond the size of
                // shownGroups, is printed and ignored, so scrolling carries on.
                try {
                    // 第一个可见项的位置
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position < 0) return;
                    // 根据位置切换标题
                    updateGroupName(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void confirmSelection() {
        TakeNumRuleEntity group = getSelectedGroup();
        // When selectionRequired is true, the result is sent even with no shelf chosen, so
        // onResult can receive null. Otherwise a missing selection only shows a toast and keeps
        // the dialog open.
        if (selectionRequired || group != null) {
            onResult("确认货架", group);
            dismiss();
        } else {
            ToastUtil.getInstance().showToast("请选择货架号");
        }
    }

    /**
     * Takes the group name from the currently shown group list by adapter position.
     */
    private void updateGroupName(int position) {
        TakeNumRuleEntity.GroupShelfEntity item = shownGroups.get(position);
        binding.tvHint.setText(item.groupName);
    }

    private void showGroups(List<GroupShelfEntity> groups) {
        shownGroups = groups;
        setGroupLabelVisible(!CollectionUtils.isEmptyCollection(groups));
        setListVisible(!CollectionUtils.isEmptyCollection(groups));
        // Selection flags are synced before the adapter is created or given new groups, so rows
        // bind with the current state.
        if (adapter == null) {
            syncSelectionState();
            adapter = new ShelfGroupAdapter(getContext(), groups);
            adapter.setItemListener((position, item) -> {
                // A row tap both chooses and confirms: it stores the item, closes the dialog and
                // reports the item without the confirm button being pressed.
                selectedGroup = item;
                // 关闭弹窗
                dismiss();
                // 回调结果
                onResult("确认货架", item);
                // 同步选中状态
                syncSelectionState();
            });
            binding.rvShelfList.setLayoutManager(layoutManager);
        } else {
            // 同步选中状态
            syncSelectionState();
            adapter.setGroups(groups);
            adapter.notifyDataSetChanged();
        }
        binding.rvShelfList.setAdapter(adapter);
    }

    /** 同步选中状态 */
    private void syncSelectionState() {
        // Matches by describe text rather than by object, so every shelf whose describe equals
        // selectedGroup's is flagged and all others are cleared. With no selection, every flag is
        // cleared.
        for (GroupShelfEntity group : InWarehousingManager.getDefault().getShelfGroupNumberList()) {
            if (!CollectionUtils.isEmptyCollection(group.shelfCodeList)) {
                for (TakeNumRuleEntity item : group.shelfCodeList) {
                    if (selectedGroup != null && selectedGroup.describe.equals(item.describe)) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 设置列表可见性
     *
     * @param visible {@code true} 可见
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            binding.rvShelfList.setVisibility(View.VISIBLE);
            // The list and rlContent are shown in turn, never both at once.
            binding.rlContent.setVisibility(View.GONE);
        } else {
            binding.rvShelfList.setVisibility(View.GONE);
            binding.rlContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置组名可见性
     *
     * @param visible {@code true} 可见
     */
    private void setGroupLabelVisible(boolean visible) {
        if (visible) {
            binding.tvHint.setVisibility(View.VISIBLE);
        } else {
            binding.tvHint.setVisibility(View.GONE);
        }
    }

    public int getScrollOffset(LinearLayoutManager layoutManager) {
        int index = layoutManager.findFirstVisibleItemPosition();
        View item = layoutManager.findViewByPosition(index);
        if (item != null) {
            // Estimates how far the list has scrolled, assuming every row has the first visible
            // row's height. For example, first visible index 2, height 100 px and top -30 give
            // 2*100+30 = 230; at the very top, index 0 and top 0 give 0.
            return index * item.getHeight() - item.getTop();
        }
        return 0;
    }

    /**
     * 设置选中的货架
     */
    public void setSelectedGroup(TakeNumRuleEntity group) {
        // Only stores the value; the flags follow at the next syncSelectionState, run from
        // showGroups or a row tap.
        this.selectedGroup = group;
    }

    /**
     * 重置列表数据
     */
    public void resetData(List<TakeNumRuleEntity> list) {
        CollectionUtils.replaceList(filteredGroups, InWarehousingManager.getDefault().getShelfGroupNumberList());
        CollectionUtils.replaceList(allGroups, InWarehousingManager.getDefault().getShelfGroupNumberList());
        // Clears the search box after both lists are refilled from the manager.
        binding.searchInputView.setText("");
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    protected abstract void onResult(String action, TakeNumRuleEntity entity);
}
