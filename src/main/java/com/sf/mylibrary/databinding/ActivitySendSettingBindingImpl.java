/*
 * Binds the settings screen by mapping three slots, the root container and two views found by id,
 * with no included layouts and no observed fields. The single dirty bit 0x1 only records that a
 * full pass is pending; executeBindings clears it and has nothing else to do.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivitySendSettingBindingImpl extends ActivitySendSettingBinding  {

    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // There are no includes, so mapBindings gets a null include table and only resolves ids.
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.titleView, 1);
        viewIds.put(R.id.civTemporary, 2);
    }


    public ActivitySendSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private ActivitySendSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has no cases to dispatch.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only flag the binding uses; hasPendingBindings stays true until
                // executeBindings resets it.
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
        // Any variable id is reported as set, and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every localFieldId returns false and no change ever requests a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
