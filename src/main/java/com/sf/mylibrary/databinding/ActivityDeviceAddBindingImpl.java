/*
 * Builds the device-add binding from an inflated view tree. mapBindings fills an 11-slot array
 * from the id table, and the constructor passes slots 1 to 10 to the parent as typed fields while
 * keeping slot 0 as the root. There are no includes, variables or observed fields, so the dirty
 * flag uses a single bit. invalidateAll sets that bit and schedules a pass, and executeBindings
 * only clears it.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityDeviceAddBindingImpl extends ActivityDeviceAddBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The layout has no include tags, so mapBindings receives no include table.
        sIncludes = null;
        // Maps each id to slots 1 to 10. For example, R.id.civBluetoothPrinter goes to slot 3,
        // which becomes bluetoothPrinterView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.civBluetoothPrinter, 3);
        sViewsWithIds.put(R.id.civCamera, 4);
        sViewsWithIds.put(R.id.civAccessControlEquipment, 5);
        sViewsWithIds.put(R.id.civCheckPackageDevice, 6);
        sViewsWithIds.put(R.id.civFlashLampStation, 7);
        sViewsWithIds.put(R.id.civFlashLamp, 8);
        sViewsWithIds.put(R.id.civExpressCabinet, 9);
        sViewsWithIds.put(R.id.tvSupportDevice, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityDeviceAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot index, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order: slot 5 comes first as
        // accessControlEquipmentView, then slot 3 as bluetoothPrinterView.
        super(bindingComponent, root, 0
                , (com.sf.business.utils.view.CustomItemView) bindings[5]
                , (com.sf.business.utils.view.CustomItemView) bindings[3]
                , (com.sf.business.utils.view.CustomItemView) bindings[4]
                , (com.sf.business.utils.view.CustomItemView) bindings[6]
                , (com.sf.business.utils.view.CustomItemView) bindings[9]
                , (com.sf.business.utils.view.CustomItemView) bindings[8]
                , (com.sf.business.utils.view.CustomItemView) bindings[7]
                , (android.widget.LinearLayout) bindings[2]
                , (com.sf.business.utils.view.TabBarView) bindings[1]
                , (android.widget.TextView) bindings[10]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root found by its tag, and clearing the tag removes that marker.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, the only bit in the flag map, which has no field behind it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no child bindings, the pending state depends only on this flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report returns false and no rebind is requested.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate; clearing the flags ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
