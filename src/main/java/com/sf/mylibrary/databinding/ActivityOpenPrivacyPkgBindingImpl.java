/*
 * Fills four binding slots from the inflated layout and hands them to
 * ActivityOpenPrivacyPkgBinding: the root in 0, the bottom include in 1, the title in 2 and an
 * image in 3. Rebinding is tracked with a mask where 0x2 means full rebind and 0x1 means the child
 * changed. Each invalidate or execute call is forwarded to the included bottom binding, and the
 * child's changes arrive through onFieldChange.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOpenPrivacyPkgBindingImpl extends ActivityOpenPrivacyPkgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count of 4 matches the count given to mapBindings below. The root in slot 0
        // owns the include placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 2);
        // Ids resolve to slots 2 and 3, the same indices the constructor casts.
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_pic, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityOpenPrivacyPkgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOpenPrivacyPkgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves tracking for the included bottom binding as local field 0.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marking every field dirty ensures the first pass also runs the child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bit and requests a full pass.
                mDirtyFlags = 0x2L;
        }
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This returns true while the child still has work, even with a clear mask.
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottom((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottom(com.sf.mylibrary.databinding.LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        // Only CommonConstants.ZERO as fieldId sets the child-changed bit. Other ids are ignored.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // This keeps the child's observations tied to the same owner as its parent.
        this.layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the child executes, so a change raised mid-pass sets a
            // bit again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBottomOne);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBottomOne
        flag 1 (0x2L): null
    flag mapping end*/
}
