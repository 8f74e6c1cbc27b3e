/*
 * Binds a layout whose root LinearLayout itself hosts the embedded layout_bottom_one binding. Slot
 * 0 is the root, slot 1 the child binding, and eleven id'd views fill slots 2 to 12, for thirteen
 * in all. The child is observed as local field 0: its whole-object change sets bit 0x1, while
 * invalidateAll sets 0x2 and invalidates the child. executeBindings, hasPendingBindings and
 * setLifecycleOwner each also act on the child, so the two bindings stay in step.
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

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.business.utils.view.TakeCodeContentView;
import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityTakeCodePrintBindingImpl extends ActivityTakeCodePrintBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Index 0 means the root itself contains the include, so no separate host view is mapped.
        // The child binding takes slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_bottom_one"}, new int[]{1}, new int[]{R.layout.layout_bottom_one});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.llAutoTakeCodeView, 3);
        sViewsWithIds.put(R.id.takeCodeView, 4);
        sViewsWithIds.put(R.id.ctvPrintCount, 5);
        sViewsWithIds.put(R.id.civPrintDevice, 6);
        sViewsWithIds.put(R.id.civLogo, 7);
        sViewsWithIds.put(R.id.civSFYun, 8);
        sViewsWithIds.put(R.id.civPrivace, 9);
        sViewsWithIds.put(R.id.civPrintPageSize, 10);
        sViewsWithIds.put(R.id.ivTemplateIcon, 11);
        sViewsWithIds.put(R.id.tvTemplateName, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityTakeCodePrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root, the child binding and the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flags before running the child's bindings in the same pass.
        executeBindingsOn(layoutBottomOne);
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks this whole binding dirty. The child is invalidated too so its own views
            // refresh.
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
                // Local field 0 is the child binding, the only one, which matches the count of 1
                // passed to super.
                return onLayoutBottomOneChange((LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings use one lifecycle owner.
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onLayoutBottomOneChange(LayoutBottomOneBinding LayoutBottomOneBinding, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the child as changed. Other field ids are ignored and return
            // false.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private ActivityTakeCodePrintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, civLogo is
        // slot 7 while civPrintDevice is slot 6.
        super(bindingComponent, root, 1, (LayoutBottomOneBinding) bindings[1], (CustomCheckItemView) bindings[7],
                (CustomItemView) bindings[6], (CustomItemView) bindings[10], (CustomCheckItemView) bindings[9],
                (CustomCheckItemView) bindings[8], (CustomItemView) bindings[5], (ImageView) bindings[11],
                (LinearLayout) bindings[3], (TakeCodeContentView) bindings[4], (TabBarView) bindings[2],
                (TextView) bindings[12]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

}
