/*
 * Connects a four-slot layout to its views: the root LinearLayout in slot 0, the included bottom
 * binding in slot 1, the title in slot 2 and an image in slot 3. A mask with a full-rebind bit
 * (0x2) and a child-changed bit (0x1) records pending work. invalidateAll and executeBindings pass
 * each pass on to the included binding, and changes from that child come back through
 * onFieldChange.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOpenHomeDeliverBindingImpl extends ActivityOpenHomeDeliverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots. The include belongs to the root at slot 0, and its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 2);
        // Slots 2 and 3 must match the casts of titleView and imgPic in the private constructor.
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_pic, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityOpenHomeDeliverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOpenHomeDeliverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included bottom binding, seen as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Scheduling a full pass once every field exists makes the first frame bind the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending child bit, since a full rebind covers it.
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
        // Work still pending in the child counts as pending here.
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
        // A fieldId other than CommonConstants.ZERO is ignored, with false returned.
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
        // The owner is handed to the child so both observe under the same lifecycle.
        this.layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is reset before the child runs, so changes during its pass are kept for the
            // next one.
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
