/*
 * Maps the remote door-opening screen's views into the four fields of
 * ActivityRemoteDoorOpeningBinding, with a ConstraintLayout root. A 5-slot array is filled from
 * the static id table, and the constructor passes slots 2, 1, 4 and 3 to the superclass before
 * invalidating. There are no includes, variables or observed fields, so mDirtyFlags only flips
 * between the invalidation bit and zero.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityRemoteDoorOpeningBindingImpl extends ActivityRemoteDoorOpeningBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to 0x1 by invalidateAll and reset to 0 by executeBindings; -1 counts as dirty until
     * construction finishes.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 4. For example, textViewRemoteDoorOpen
        // lands in slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 1);
        sViewsWithIds.put(R.id.imageRemoteDoorIcon, 2);
        sViewsWithIds.put(R.id.textViewRemoteDoorOpenStatus, 3);
        sViewsWithIds.put(R.id.textViewRemoteDoorOpen, 4);
    }

    public ActivityRemoteDoorOpeningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityRemoteDoorOpeningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Arguments follow the superclass order, icon, tab bar, open text
        // and status text, not slot order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.sf.business.utils.view.TabBarView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Cast to ConstraintLayout because that is the root type of this layout, unlike the
        // LinearLayout roots of the other screens.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notification returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so resetting the flag completes the pass.
            mDirtyFlags = 0x0L;
        }
    }
}
