/*
 * Binds a layout whose root LinearLayout holds an included refresh-list layout and a TabBarView
 * found by id. mapBindings fills a three-slot array from the two static tables, the private
 * constructor casts the slots into the parent's fields, and invalidateAll queues the first pass. A
 * change reported by the included binding sets a bit in mDirtyFlags, hasPendingBindings reads
 * those bits and then asks the child, and executeBindings clears them and rebinds the child. The
 * methods touch the flags only inside synchronized(this).
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySelectCourierBindingImpl extends ActivitySelectCourierBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 3 is the slot count; every slot index in both tables must be below it, and it must
        // equal the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view in slot 0 (the root) and its binding lands in slot 1,
        // which the constructor casts to LayoutRefreshListBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_list"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // titleView is found by id and stored in slot 2, which becomes the TabBarView field.
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySelectCourierBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySelectCourierBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the included binding is local field 0, the
        // only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[1]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 marks a full rebind, and the child is
                // invalidated directly on the next line, so bit 0x1 is not needed.
                mDirtyFlags = 0x2L;
        }
        refreshListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshListLayout((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshListLayout(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshListLayout, int fieldId) {
        // Only a change whose fieldId equals CommonConstants.ZERO dirties this binding; for
        // example, flags at 0 become 0x1 and hasPendingBindings turns true.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change reported while it rebinds sets
            // its bit again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
