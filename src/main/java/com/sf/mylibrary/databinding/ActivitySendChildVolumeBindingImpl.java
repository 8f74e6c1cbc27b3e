/*
 * Binds a layout with no includes and nine views found by id under a root LinearLayout.
 * mapBindings fills ten slots and the private constructor casts them into the parent's fields.
 * Nothing is observed, so there are no local fields and only one dirty bit, 0x1, which
 * invalidateAll sets and executeBindings clears; executeBindings writes nothing to the views.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySendChildVolumeBindingImpl extends ActivitySendChildVolumeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes, so mapBindings gets null here and only the id table below.
        sIncludes = null;
        // Slot 0 is the root and the ids fill slots 1 to 9, so the count passed to mapBindings is
        // 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 1);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvBlackHint, 2);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llCountLayout, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvChildGoodsWeightTag, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cpvChildGoodsNumber, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llModelLayout, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rvModel, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvAddModel, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvSave, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySendChildVolumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySendChildVolumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is observed, which is why onFieldChange returns false for
        // every change. Casts follow the parent's parameter order, so bindings[5] comes first.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomNumberOperationView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; requestRebind then schedules executeBindings, which just
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since there are no
            // child bindings to ask.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
