/*
 * Binds the detail-modify screen's view tree to a typed holder. The static tables let mapBindings
 * collect views into a 21-slot array, and the private constructor hands those slots to the parent
 * constructor as typed fields. It binds no expressions or variables and only tracks two included
 * layouts, error-empty and bottom-one. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to both child bindings, while onFieldChange sets a dirty bit when a
 * child reports a change. Every read and write of mDirtyFlags happens under the instance lock.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import com.sf.mylibrary.R;

public class ActivityDetailModifyBindingImpl extends ActivityDetailModifyBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 21 matches the slot count given to mapBindings. Slots 0 to 2 are the tagged
        // root, top and bottom layouts, slots 3 and 4 are the two includes, and slots 5 to 20 are
        // the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // The first argument is the parent slot, so slot 1 (topLayout) contains the
        // layout_error_empty include, and that include's binding is stored in slot 3.
        sIncludes.setIncludes(1
                , new String[]{"layout_error_empty"}
                , new int[]{3}
                , new int[]{R.layout.layout_error_empty});
        // Slot 2 (bottomLayout) contains the layout_bottom_one include, whose binding is stored in
        // slot 4.
        sIncludes.setIncludes(2
                , new String[]{"layout_bottom_one"}
                , new int[]{4}
                , new int[]{R.layout.layout_bottom_one});
        // Maps each view id to its slot. For example, R.id.ctvPhone goes to slot 9, which the
        // constructor casts to CustomInputView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vpImages, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.customerInfoView, 7);
        sViewsWithIds.put(R.id.rl_phone, 8);
        sViewsWithIds.put(R.id.ctvPhone, 9);
        sViewsWithIds.put(R.id.vPrivacy, 10);
        sViewsWithIds.put(R.id.tvCustomerName, 11);
        sViewsWithIds.put(R.id.rl_bill, 12);
        sViewsWithIds.put(R.id.cbvExpress, 13);
        sViewsWithIds.put(R.id.civWaybill, 14);
        sViewsWithIds.put(R.id.tvCustomerLabel, 15);
        sViewsWithIds.put(R.id.v_click, 16);
        sViewsWithIds.put(R.id.noticeLayout, 17);
        sViewsWithIds.put(R.id.civAgainNotice, 18);
        sViewsWithIds.put(R.id.civNoticeSendType, 19);
        sViewsWithIds.put(R.id.tvSmsContent, 20);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout topLayout;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout bottomLayout;

    public ActivityDetailModifyBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks root once and returns the array that the private constructor unpacks.
        // The count 21 must exceed every index used in sIncludes and sViewsWithIds, the highest of
        // which is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityDetailModifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching the two cases in onFieldChange. The
        // casts follow the parent's parameter order, not slot order: slot 4 comes first, then slot
        // 13, then slot 18.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[4]
            , (com.sf.business.utils.view.CustomButtonView) bindings[13]
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[18]
            , (com.sf.business.utils.view.CustomItemView) bindings[19]
            , (com.sf.business.utils.view.CustomInputView) bindings[14]
            , (com.sf.business.utils.view.CustomInputView) bindings[9]
            , (com.sf.business.utils.dialog.CustomerInfoView) bindings[7]
            , (com.sf.mylibrary.databinding.LayoutErrorEmptyBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.sf.business.utils.view.TabBarView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (com.sf.business.utils.dialog.CustomerNameTextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[10]
            , (com.sf.business.utils.view.PhotoViewPager) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this tagged view; the
        // same is done for slots 1 and 2.
        this.rootLayout.setTag(null);
        this.topLayout = (android.widget.RelativeLayout) bindings[1];
        this.topLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Field initializers have already run here, so this replaces the all-ones starting value
        // of mDirtyFlags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2, which has no field behind it, is set. The child bits 0x1 and 0x2
                // stay clear because both children are invalidated directly on the next lines.
                mDirtyFlags = 0x4L;
        }
        errorEmptyLayout.invalidateAll();
        bottomOneLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first under the lock. The children are queried
            // outside the lock, so a pending pass in either include also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorEmptyLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomOneLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the error-empty include (bit 0x1) and 1 is the bottom-one include (bit
        // 0x2). Any other id reports no change. A true result lets the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onErrorEmptyChange((com.sf.mylibrary.databinding.LayoutErrorEmptyBinding) object, fieldId);
            case 1 :
                return onBottomOneChange((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onErrorEmptyChange(LayoutErrorEmptyBinding ErrorEmptyLayout, int fieldId) {
        switch (fieldId) {
            // Only the field id given by CommonConstants.ZERO marks the include dirty. Any other
            // field id falls through and returns false.
            case com.sf.mylibrary.CommonConstants.ZERO: {
                synchronized(this) {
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
                synchronized(this) {
                        // Sets bit 1 (0x2), which the flag map assigns to bottomOneLayout.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is set on this binding first and then on each child, so both includes observe
        // under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        errorEmptyLayout.setLifecycleOwner(lifecycleOwner);
        bottomOneLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change reported during a child
            // pass sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        // Error-empty is bound before bottom-one. This layout has no expressions of its own, so
        // the child passes are all the work.
        executeBindingsOn(errorEmptyLayout);
        executeBindingsOn(bottomOneLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorEmptyLayout
        flag 1 (0x2L): bottomOneLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
