/*
 * Builds the notice record screen binding from an inflated tree, with one included refresh-list
 * layout and two views found by id. Its dirty bits cover the include (bit 0) and the whole binding
 * (bit 1). Invalidation and pending checks extend to the child, and each rebind clears the bits
 * and then runs the child's pending work.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNoticeRecordBindingImpl extends ActivityNoticeRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the included refresh list, and 2 and 3 come from the id
        // table.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, 
            new String[] {"layout_refresh_list"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 2);
        sViewsWithIds.put(com.sf.mylibrary.R.id.searchInputView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityNoticeRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }
    private ActivityNoticeRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked local field, id 0, which onFieldChange routes to the refresh-list binding.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[1]
            , (com.sf.business.utils.view.SearchInputView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping tag from the root, then setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone marks the whole binding; the child is invalidated on its own next.
                dirtyFlags = 0x2L;
        }
        refreshList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Clear flags here are not enough: pending work in the refresh list still counts as
        // pending.
        if (refreshList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(LayoutRefreshListBinding RefreshList, int fieldId) {
        // Only a notice whose fieldId equals CommonConstants.ZERO sets bit 0, so 0x2 becomes 0x3;
        // others are refused with false.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        refreshList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing first means a change reported while the child executes leaves its bit set
            // for a later pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(refreshList);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): refreshList
        flag 1 (0x2L): null
    flag mapping end*/
}
