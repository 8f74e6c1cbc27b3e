/*
 * Links the region price screen's inflated views to the fields declared in
 * ActivityRegionPriceBinding, with one included bottom layout. mapBindings fills an 8-slot array
 * from the static tables, and the constructor passes the slots up in the superclass parameter
 * order. The constructor then calls invalidateAll. mDirtyFlags carries pending work between
 * invalidateAll, onBottomOneChanged, hasPendingBindings and executeBindings, and executeBindings
 * only forwards to the included binding.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityRegionPriceBindingImpl extends ActivityRegionPriceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 for a reported include change and 0x2 for a full invalidation. The starting
     * value -1 is replaced by 0x2 during construction.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Eight slots: the root LinearLayout in 0, the layout_bottom_one include in 1, and the
        // five mapped views plus the title in 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_bottom_one"}, new int[]{1}, new int[]{R.layout.layout_bottom_one});
        // The slot numbers here decide where each view lands in the array. For example,
        // R.id.cnvFirstWeight goes to slot 4, which the constructor passes as cnvFirstWeight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.civProvince, 3);
        sViewsWithIds.put(R.id.cnvFirstWeight, 4);
        sViewsWithIds.put(R.id.etFirstWeightPrice, 5);
        sViewsWithIds.put(R.id.cnvContinuedWeight, 6);
        sViewsWithIds.put(R.id.etContinuedWeightPrice, 7);
    }

    public ActivityRegionPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityRegionPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass lists cnvContinuedWeight before cnvFirstWeight, so slot 6 is passed ahead
        // of slot 4. Swapping them would assign each control to the other's field.
        super(bindingComponent, root, 1
                , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
                , (com.sf.business.utils.view.CustomItemView) bindings[3]
                , (com.sf.business.utils.view.CustomNumberOperationView) bindings[6]
                , (com.sf.business.utils.view.CustomNumberOperationView) bindings[4]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[5]
                , (com.sf.business.utils.view.TabBarView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requested after the fields and root tag are in place, so the first pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its bindings also rerun in full.
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds no variables; any id is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only observed field, so every other id returns false.
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomOneChanged(com.sf.mylibrary.databinding.LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        // A whole-object change of the include (BR._all) sets bit 0x1. Narrower field changes are
        // left unhandled.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before the child pass so a change made during it schedules another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBottomOne);
    }
}
