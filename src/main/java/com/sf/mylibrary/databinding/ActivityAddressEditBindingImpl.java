/*
 * Connects the address-edit layout's views and its included bottom layout to
 * ActivityAddressEditBinding and keeps the include's rebinding in step with this binding.
 * mapBindings fills a 14-slot array from the root using sIncludes and sViewsWithIds, and the
 * private constructor casts the slots into the base fields. One long of dirty bits, guarded by the
 * instance lock, records whether the whole binding or the include changed. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this binding's own state
 * and then forward to the include.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityAddressEditBindingImpl extends ActivityAddressEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 contains one include of layout_bottom_one whose binding is stored in
        // slot 1; the 14 slots cover the root, that include and ids 2 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {R.layout.layout_bottom_one});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.etAddressInput, 3);
        sViewsWithIds.put(R.id.imgPhoto, 4);
        sViewsWithIds.put(R.id.tvImageDecode, 5);
        sViewsWithIds.put(R.id.tvClear, 6);
        sViewsWithIds.put(R.id.tvCopyOcr, 7);
        sViewsWithIds.put(R.id.civName, 8);
        sViewsWithIds.put(R.id.civPhone, 9);
        sViewsWithIds.put(R.id.civProvince, 10);
        sViewsWithIds.put(R.id.tvPrompt, 11);
        sViewsWithIds.put(R.id.etAddress, 12);
        sViewsWithIds.put(R.id.tvOnceAddress, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddressEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAddressEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved; its id 0 is what onFieldChange maps to layoutBottomOne.
        super(bindingComponent, root, 1
            , (LayoutBottomOneBinding) bindings[1]
            , (CustomItemView) bindings[8]
            , (CustomInputView) bindings[9]
            , (CustomItemView) bindings[10]
            , (EditText) bindings[12]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (TabBarView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2L marks a full invalidation; assigning instead of OR-ing drops a pending
                // 0x1L because the full pass covers the include anyway.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full refresh reaches its views and not just
        // this layout's.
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
        // This binding's bits are checked first under the lock; the include is only asked when
        // nothing is pending here.
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the include so both observe the same lifecycle.
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottomOne((LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * When fieldId equals CommonConstants.ZERO, sets bit 0x1L and returns true, which makes
     * ViewDataBinding request a rebind; any other fieldId returns false and leaves the flags
     * unchanged.
     */
    private boolean onChangeLayoutBottomOne(LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        if (fieldId == CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so changes arriving during the pass set
            // fresh bits for the next one.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings within this same pass.
        executeBindingsOn(layoutBottomOne);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBottomOne
        flag 1 (0x2L): null
    flag mapping end*/
}
