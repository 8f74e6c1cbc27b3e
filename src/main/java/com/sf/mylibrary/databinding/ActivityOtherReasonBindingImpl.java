/*
 * Binds the other-reason layout, which declares no includes and no bound expressions, only a root
 * LinearLayout and three id-tagged views. mapBindings fills a four-slot array once, and the
 * private constructor casts slots 1 to 3 into the parent's fields. It then calls invalidateAll to
 * schedule the first pass. mDirtyFlags, guarded by this object's monitor, is the only mutable
 * state, and executeBindings only clears it.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOtherReasonBindingImpl extends ActivityOtherReasonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // This layout has no include tags, so mapBindings is given null for includes.
        sIncludes = null;
        android.util.SparseIntArray includedLayouts = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 1 is the TabBarView,
        // 2 is etReason, 3 is btnConfirm, and slot 0 is the root.
        includedLayouts.put(com.sf.mylibrary.R.id.tabBarView,1);
        includedLayouts.put(com.sf.mylibrary.R.id.etReason,2);
        includedLayouts.put(com.sf.mylibrary.R.id.btnConfirm,3);
        sViewsWithIds = includedLayouts;
    }
    private long mDirtyFlags = -1L;

    public ActivityOtherReasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOtherReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions there is nothing to apply, and clearing the flags is what makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
