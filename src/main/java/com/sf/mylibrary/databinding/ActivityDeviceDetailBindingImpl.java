/*
 * Builds the device-detail binding from a view tree. mapBindings fills a 9-slot array, and the
 * constructor passes slots 1 to 8 to the parent as typed fields while keeping slot 0 as the root.
 * With no includes, variables or observed fields, a single dirty bit is set by invalidateAll and
 * cleared by executeBindings. Nothing else is bound.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityDeviceDetailBindingImpl extends ActivityDeviceDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The layout has no includes, so no include table is passed.
        sIncludes = null;
        // Maps ids to slots 1 to 8. For example, R.id.civChanelName goes to slot 8, which becomes
        // channelNameItem.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.civDeviceSn, 2);
        sViewsWithIds.put(R.id.civDeviceName, 3);
        sViewsWithIds.put(R.id.civDeviceVersion, 4);
        sViewsWithIds.put(R.id.civOSVersion, 5);
        sViewsWithIds.put(R.id.civAppVersion, 6);
        sViewsWithIds.put(R.id.civBindTime, 7);
        sViewsWithIds.put(R.id.civChanelName, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityDeviceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so slot 6 (appVersionItem) is passed
        // first and slot 1 (titleView) last.
        super(bindingComponent, root, 0
                , (com.sf.business.utils.view.CustomItemView) bindings[6]
                , (com.sf.business.utils.view.CustomItemView) bindings[7]
                , (com.sf.business.utils.view.CustomItemView) bindings[8]
                , (com.sf.business.utils.view.CustomItemView) bindings[3]
                , (com.sf.business.utils.view.CustomItemView) bindings[2]
                , (com.sf.business.utils.view.CustomItemView) bindings[4]
                , (com.sf.business.utils.view.CustomItemView) bindings[5]
                , (com.sf.business.utils.view.TabBarView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root found by its tag, and clearing the tag removes that marker.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no child bindings, this flag word alone decides whether a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change report triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, because nothing in this layout is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
