/*
 * Binds the flash-lamp switching layout, whose bottom LinearLayout embeds layout_bottom_one as a
 * child binding. The root sits in slot 0, the bottom LinearLayout in slot 1, the child binding in
 * slot 2, and eight id'd views in slots 3 to 10, for eleven slots in all. The child is observed as
 * local field 0: its whole-object change sets bit 0x1, and invalidateAll sets 0x2 and also
 * invalidates the child. Rebinding, pending checks and the lifecycle owner are all passed down to
 * the child.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.business.utils.view.CustomInputNewView;
import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivitySwitchFlashLampBindingImpl extends ActivitySwitchFlashLampBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The view at index 1 hosts the include, and its binding goes into slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_bottom_one"}, new int[]{2}, new int[]{R.layout.layout_bottom_one});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.linearLayoutFlashLight, 5);
        sViewsWithIds.put(R.id.ivFlashLight, 6);
        // The id is v_Scan, and it fills the vScan field through slot 7.
        sViewsWithIds.put(R.id.v_Scan, 7);
        sViewsWithIds.put(R.id.civWaybillCode, 8);
        sViewsWithIds.put(R.id.civFlashLampCode, 9);
        sViewsWithIds.put(R.id.civFlashLampCodeNew, 10);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivitySwitchFlashLampBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 matches the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBottomOne);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The layout counts as pending while the child still has work, even when its own flags are
        // 0.
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLayoutBottomOneChange((LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onLayoutBottomOneChange(LayoutBottomOneBinding LayoutBottomOneBinding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // The OR keeps any 0x2 already set by invalidateAll.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private ActivitySwitchFlashLampBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the include host, is passed as linearLayoutBottom. The count of observed local
        // fields is 1.
        super(bindingComponent, root, 1, (LayoutBottomOneBinding) bindings[2], (CustomInputNewView) bindings[9],
                (CustomInputNewView) bindings[10], (CustomInputNewView) bindings[8], (ImageView) bindings[6],
                (LinearLayout) bindings[3], (LinearLayout) bindings[5], (LinearLayout) bindings[1],
                (TextView) bindings[4], (View) bindings[7]);

        // This uses the field that super just assigned, so it must come after the super call. Its
        // tag is cleared like the root's.
        this.linearLayoutBottom.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets 0x2, invalidates the child and schedules the first executeBindings.
        invalidateAll();
    }

}
