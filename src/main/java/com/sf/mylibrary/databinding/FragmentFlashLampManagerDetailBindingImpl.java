/*
 * Finds the views of a layout once and keeps one included child binding in step with it. The
 * layout has a root linear layout, a nested linear layout holding the include, and two views found
 * by id, all placed in a 5-slot array by mapBindings. The private constructor passes slots 2 to 4
 * to the superclass, and each rebind pass clears the dirty bits and runs the child binding; no
 * values are bound here directly.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFlashLampManagerDetailBindingImpl extends FragmentFlashLampManagerDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots: 0 is the root, 1 the nested layout, 2 the include under slot 1, and 3 and 4 the
        // switch layout and its text view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[] {"layout_refresh_list_top"}, new int[] {2}, new int[] {com.sf.mylibrary.R.layout.layout_refresh_list_top});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.linearLayoutSwitch, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.textViewSwitch, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The linear layout in slot 1, the parent of the include in slot 2.
     */
    @NonNull
    private final android.widget.LinearLayout containerLayout;

    public FragmentFlashLampManagerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFlashLampManagerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, for the single included binding.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutRefreshListTopBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read to find this layout; the nested layout is treated the
        // same way next.
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Runs after the super call has assigned refreshListTop; it narrows the all-ones initial
        // flags to 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit no child change sets; the child bit 0x1 stays clear because the
                // child is invalidated directly.
                mDirtyFlags = 0x2L;
        }
        refreshListTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRefreshListTopChanged((com.sf.mylibrary.databinding.LayoutRefreshListTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListTopChanged(com.sf.mylibrary.databinding.LayoutRefreshListTopBinding RefreshListTop, int fieldId) {
        // Only a BR._all change from the child sets 0x1, turning flags of 0x2 into 0x3; other
        // fields return false.
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        refreshListTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the child runs, so a change it reports during the pass is kept
        // for a later pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(refreshListTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListTop
        flag 1 (0x2L): null
    flag mapping end*/
}
