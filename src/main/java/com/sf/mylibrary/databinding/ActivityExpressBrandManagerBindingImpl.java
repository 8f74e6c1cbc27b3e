/*
 * Binds the express brand manager screen by mapping its tree into 5 slots and filling the base
 * fields from them. Slot 1 is the bottom bar include, slot 2 the title bar, slot 3 the child
 * prompt text and slot 4 the list. mDirtyFlags, guarded by this object's monitor, gets bit 0 when
 * the include reports a full change and bit 1 from invalidateAll; executeBindings clears the flags
 * and rebinds the include.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityExpressBrandManagerBindingImpl extends ActivityExpressBrandManagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The bottom bar is included directly in the root (slot 0) and lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 2);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvChildPrompt, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlvList, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityExpressBrandManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityExpressBrandManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single case in onFieldChange. Slot 4 (rlvList) becomes
        // listView and slot 3 (tvChildPrompt) becomes childPromptView, following the base
        // parameter order.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after bottomLayout is set, since invalidateAll calls into it.
        invalidateAll();
    }

    /**
     * Sets only bit 1 (0x2) and invalidates the include before requesting a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Holds no variables, so it returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBottomOneChange((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 and returns true only for BR._all; other field ids return false.
     */
    private boolean onBottomOneChange(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOne, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared without being read, then the include is rebound.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): BottomOne
        flag 1 (0x2L): null
    flag mapping end*/
}
