/*
 * Connects a note-template editing screen to its views. mapBindings collects the root
 * LinearLayout, eight views found by id and one included bottom layout into a ten-slot array, and
 * the private constructor hands those slots to the typed fields of
 * ActivityNoticeTemplateDiyBinding. A bit mask, mDirtyFlags, records what needs rebinding.
 * invalidateAll sets the mask and schedules a rebind, and executeBindings clears it and forwards
 * the pass to the included bottom binding. A change in that included binding comes back through
 * onFieldChange and sets bit 0x1, so this class only coordinates the child and binds no data of
 * its own.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNoticeTemplateDiyBindingImpl extends ActivityNoticeTemplateDiyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array is sized to the ten binding slots. Slot 0, the root, holds the include of
        // layout_bottom_one, and its binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        // Each view id is mapped to its slot in the bindings array. Slots 2 to 9 must match the
        // indices cast in the private constructor, or a view gets cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.tabBarView, 2);
        sViewsWithIds.put(com.sf.mylibrary.R.id.etTitle, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvTitleCount, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvFirstTitle, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.etContent, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvContentCount, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rvTag, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvUseHint, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityNoticeTemplateDiyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 10 must equal the size passed to IncludedLayouts, since both describe
        // the same array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeTemplateDiyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single observed child, layoutBottomOne, which is
        // local field 0. Arguments follow the base constructor's parameter order, not slot order;
        // for example, etContent is slot 6, cast to TagEditTextView.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
            , (com.sf.business.utils.view.TagEditTextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find the view. setRootTag then
        // tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marking everything dirty at the end makes the first binding pass run once all fields are
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-rebind bit. Plain assignment replaces any pending bits
                // instead of adding to them.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so it also rebinds on the next pass.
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
        // Bindings are still pending while the child has work, even if this mask is zero.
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
        // Only a fieldId equal to CommonConstants.ZERO sets bit 0x1 and asks for a rebind. Any
        // other id returns false and changes nothing.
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
        // Passing the owner on lets the included binding observe with the same lifecycle as its
        // parent.
        this.layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the child executes, so a change raised during that pass
            // sets fresh bits and is not lost.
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
