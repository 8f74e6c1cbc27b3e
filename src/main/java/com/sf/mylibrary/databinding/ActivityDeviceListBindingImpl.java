/*
 * Builds the device-list binding. mapBindings fills a 6-slot array: the refresh-list include is
 * bound into slot 2 under the root, the bottom-one include into slot 3 under the frame, and slots
 * 4 and 5 hold the title bar and hint view found by id. Both includes are observed fields. A
 * change in refresh-list sets bit 0x1 and one in bottom-one sets bit 0x2. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings forward to both includes, with
 * refresh-list handled first each time.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityDeviceListBindingImpl extends ActivityDeviceListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are 6 slots: 0 is the root, 1 the frame, 2 and 3 the includes, 4 the title bar and
        // 5 the hint.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // Parent index 0 places the refresh-list include directly under the root, and its binding
        // fills slot 2.
        sIncludes.setIncludes(0
                , new String[]{"layout_refresh_list"}
                , new int[]{2}
                , new int[]{R.layout.layout_refresh_list});
        // The bottom-one include sits inside slot 1, the FrameLayout, and is bound into slot 3.
        sIncludes.setIncludes(1
                , new String[]{"layout_bottom_one"}
                , new int[]{3}
                , new int[]{R.layout.layout_bottom_one});
        // R.id.titleView goes to slot 4, which becomes tabBarView, and R.id.tvDeviceHint goes to
        // slot 5, which becomes deviceHintText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.tvDeviceHint, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout frameLayout;

    public ActivityDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields. Their numbering (0 refresh-list, 1 bottom-one)
        // differs from the parameter order, where bottom-one from slot 3 comes first.
        super(bindingComponent, root, 2
                , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[3]
                , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
                , (com.sf.business.utils.view.TabBarView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Slots 0 and 1 were found by tag, and each tag is cleared after it is read.
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 has no field behind it. Both include bits stay clear because each include is
            // invalidated directly below.
            mDirtyFlags = 0x4L;
        }
        refreshListLayout.invalidateAll();
        bottomOneLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in either include also makes this binding report pending work.
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomOneLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as set without storing
        // anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is refresh-list and case 1 is bottom-one; any other id returns false. A true
        // result lets the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onRefreshListChange((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1:
                return onBottomOneChange((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }

    private boolean onRefreshListChange(LayoutRefreshListBinding RefreshListLayout, int fieldId) {
        switch (fieldId) {
            // Only the field id given by CommonConstants.ZERO sets bit 0x1. Any other field id
            // returns false.
            case com.sf.mylibrary.CommonConstants.ZERO: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBottomOneChange(LayoutBottomOneBinding BottomOneLayout, int fieldId) {
        switch (fieldId) {
            case com.sf.mylibrary.CommonConstants.ZERO: {
                synchronized (this) {
                    // Sets bit 1 (0x2), which the flag map assigns to bottomOneLayout.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes receive the same owner right after this binding, refresh-list first.
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
        bottomOneLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the child passes, so a change reported while they run
            // sets its bit again.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the two include passes, refresh-list then
        // bottom-one, are all the work.
        executeBindingsOn(refreshListLayout);
        executeBindingsOn(bottomOneLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListLayout
        flag 1 (0x2L): bottomOneLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
