/*
 * Binds the owned-station layout, which declares no includes or bound expressions, only a root
 * LinearLayout and five id-tagged views. The public constructor maps the view tree into a six-slot
 * array in one pass. The private constructor then hands slots 1 to 5 to the parent's fields, using
 * the indices stored in sViewsWithIds. mDirtyFlags, guarded by this object's monitor, is the only
 * mutable state, and executeBindings only clears it.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOwnedStationBindingImpl extends ActivityOwnedStationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // The ids can go in any order; what matters is that each index matches its cast below, for
        // example tvStationName at 4 and btnConfirm at 5.
        android.util.SparseIntArray includedLayouts = new android.util.SparseIntArray();
        includedLayouts.put(com.sf.mylibrary.R.id.tabBarView,1);
        includedLayouts.put(com.sf.mylibrary.R.id.tvStationName,4);
        includedLayouts.put(com.sf.mylibrary.R.id.llOwnedStation,2);
        includedLayouts.put(com.sf.mylibrary.R.id.btnConfirm,5);
        includedLayouts.put(com.sf.mylibrary.R.id.tv1,3);
        sViewsWithIds = includedLayouts;
    }
    /**
     * Every bit stays set until the constructor's invalidateAll replaces them with the single 0x1
     * bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityOwnedStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the root slot plus the five id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityOwnedStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write is made under the lock, so hasPendingBindings and executeBindings,
                // which take the same lock, see it.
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
        // No local fields are observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
