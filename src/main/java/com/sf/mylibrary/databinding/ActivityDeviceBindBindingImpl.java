/*
 * Builds the device-bind binding. mapBindings fills a 15-slot array in which slot 2 holds the
 * included bottom-one binding and slots 3 to 14 hold views found by id. The constructor hands
 * those slots to the parent as typed fields and keeps the tagged root and frame layouts. The only
 * observed field is the include: a reported change sets bit 0x1, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to it. mDirtyFlags is
 * accessed only under the instance lock.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityDeviceBindBindingImpl extends ActivityDeviceBindBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are 15 slots: 0 is the root, 1 the frame, 2 the include, and 3 to 14 the views
        // found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The include sits inside slot 1 (frameLayout), and its binding fills slot 2.
        sIncludes.setIncludes(1
                , new String[]{"layout_bottom_one"}
                , new int[]{2}
                , new int[]{R.layout.layout_bottom_one});
        // Maps each id to a slot. For example, R.id.etDeviceSn goes to slot 7 and is cast to
        // EditText, while R.id.etDeviceType goes to slot 14 and is cast to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.row1, 4);
        sViewsWithIds.put(R.id.ll_group1, 5);
        sViewsWithIds.put(R.id.ivHelpHint, 6);
        sViewsWithIds.put(R.id.etDeviceSn, 7);
        sViewsWithIds.put(R.id.ivScan, 8);
        sViewsWithIds.put(R.id.row2, 9);
        sViewsWithIds.put(R.id.llGroup2, 10);
        sViewsWithIds.put(R.id.etDeviceName, 11);
        sViewsWithIds.put(R.id.row3, 12);
        sViewsWithIds.put(R.id.llGroup3, 13);
        sViewsWithIds.put(R.id.etDeviceType, 14);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout frameLayout;

    public ActivityDeviceBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 must exceed the highest index used, which is 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the bottom-one include handled as case 0 in
        // onFieldChange. The parameters follow the parent's order, so slot 11 (etDeviceName) is
        // passed before slot 7 (etDeviceSn).
        super(bindingComponent, root, 1
                , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[2]
                , (android.widget.EditText) bindings[11]
                , (android.widget.EditText) bindings[7]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[13]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[12]
                , (com.sf.business.utils.view.TabBarView) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Slots 0 and 1 were found by tag, and each tag is cleared after it is read.
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 has no field behind it. The include's bit 0 stays clear because the include is
            // invalidated directly on the next line.
            mDirtyFlags = 0x2L;
        }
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
        // A pending pass in the include also counts as pending for this binding.
        if (bottomOneLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the bottom-one include, and any other id returns false. A true result lets the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onBottomOneChange((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }

    private boolean onBottomOneChange(LayoutBottomOneBinding BottomOneLayout, int fieldId) {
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

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner right after this binding does.
        bottomOneLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the child pass, so a change reported during that pass
            // sets its bit again.
            mDirtyFlags = 0;
        }
        // There are no expressions of this layout's own, so the included binding's pass is the
        // only work.
        executeBindingsOn(bottomOneLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomOneLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
