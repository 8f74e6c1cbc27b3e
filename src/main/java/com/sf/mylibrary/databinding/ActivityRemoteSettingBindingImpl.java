/*
 * Concrete binding for the remote-setting layout: it finds the tagged root and five id-marked
 * views in one tree walk and passes them to the parent constructor. A single dirty bit records
 * whether a pass is due, and since no data is bound, a rebind only clears that bit.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityRemoteSettingBindingImpl extends ActivityRemoteSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array that mapBindings fills; for example
        // R.id.civAllPhoneNum goes to slot 5, which the private constructor casts to
        // allPhoneNumView.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tabBarView, 1);
        viewIdMap.put(R.id.civPhoneNum, 2);
        viewIdMap.put(R.id.civWaybill, 3);
        viewIdMap.put(R.id.civTakeCode, 4);
        viewIdMap.put(R.id.civAllPhoneNum, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityRemoteSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers slot 0 for the root plus the five mapped ids; no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ActivityRemoteSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[5]
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[2]
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[4]
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag stores this
        // binding on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a pending pass after construction or invalidation;
                // hasPendingBindings reads it and executeBindings resets it to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
