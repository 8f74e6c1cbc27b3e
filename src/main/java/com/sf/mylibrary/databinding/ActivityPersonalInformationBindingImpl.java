/*
 * Finds the six views for ActivityPersonalInformationBinding and keeps a dirty flag, with no bound
 * expressions. A static table maps each view id to a slot, mapBindings fills a seven-entry array
 * from the root, and the private constructor casts the slots into the superclass fields.
 * invalidateAll, hasPendingBindings and executeBindings set, read and clear one long flag.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public class ActivityPersonalInformationBindingImpl extends ActivityPersonalInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout and the six ids fill slots 1 through 6, giving the array
        // size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 1);
        sViewsWithIds.put(R.id.civName, 2);
        sViewsWithIds.put(R.id.civPhone, 3);
        sViewsWithIds.put(R.id.civOwnedStation, 4);
        sViewsWithIds.put(R.id.civVerified, 5);
        sViewsWithIds.put(R.id.civBindId, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPersonalInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. civBindId comes first
        // but lives in slot 6, and tabBarView comes last but lives in slot 1.
        super(bindingComponent, root, 0
            , (CustomItemView) bindings[6]
            , (CustomItemView) bindings[2]
            , (CustomItemView) bindings[4]
            , (CustomItemView) bindings[3]
            , (CustomItemView) bindings[5]
            , (TabBarView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Any nonzero value is reported as a pending binding.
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
        // The arguments are ignored and true is always returned.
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
            // Resetting the flag is all the rebind does here, because no view depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
