/*
 * Binds the order-cancel-reason layout, which has a root LinearLayout, one included layout with
 * its own binding, and four id-tagged views. The public constructor walks the inflated view tree
 * once through mapBindings into a six-slot array. It then passes the typed slots to the parent
 * class. A single mDirtyFlags word, guarded by this object's monitor, records what still has to be
 * bound; invalidateAll, the change callback for the included binding and executeBindings all read
 * or write it. Each of these calls is also passed on to layoutBottomTwo, so parent and child
 * update in the same pass.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOrderCancelReasonBindingImpl extends ActivityOrderCancelReasonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Six slots: index 0 is the root, 1 is the included layout's binding, and 2 to 5 are the
        // id-tagged views; mapBindings gets the same count.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        // The include is a child of the view in slot 0, and its binding lands in slot 1.
        includes.setIncludes(0, 
            new String[] {"layout_bottom_two_3"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_two_3});
        android.util.SparseIntArray includedLayouts = new android.util.SparseIntArray();
        includedLayouts.put(com.sf.mylibrary.R.id.titleView,2);
        includedLayouts.put(com.sf.mylibrary.R.id.rvList,3);
        includedLayouts.put(com.sf.mylibrary.R.id.tv_reason_name,4);
        includedLayouts.put(com.sf.mylibrary.R.id.etInput,5);
        sViewsWithIds = includedLayouts;
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderCancelReasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityOrderCancelReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for observing the included binding, which
        // onFieldChange routes.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (com.sf.mylibrary.databinding.LayoutBottomTwo3Binding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole binding dirty; bit 0x1 is left for changes reported by
                // the included binding.
                mDirtyFlags = 0x2L;
        }
        layoutBottomTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so the answer can be true even when
        // this object's flags are clear.
        if (layoutBottomTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, so nothing is stored, and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBottomTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottomTwo((com.sf.mylibrary.databinding.LayoutBottomTwo3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottomTwo(com.sf.mylibrary.databinding.LayoutBottomTwo3Binding LayoutBottomTwo, int fieldId) {
        // Only this field id marks the included binding dirty by setting 0x1; any other id returns
        // false and leaves the flags alone.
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
            mDirtyFlags = 0;
        }
        // The flags are cleared before the child pass, so a change reported during it sets a fresh
        // bit for the next pass.
        executeBindingsOn(layoutBottomTwo);
    }
    /* flag mapping
        flag 0 (0x1L): layoutBottomTwo
        flag 1 (0x2L): null
    flag mapping end*/
}
