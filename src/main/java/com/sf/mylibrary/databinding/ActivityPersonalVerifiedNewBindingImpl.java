/*
 * Builds ActivityPersonalVerifiedNewBinding from an inflated root. The root itself hosts one
 * included layout, which becomes a nested LayoutBottomOneBinding, and fifteen other views are
 * found by id. mapBindings returns a 16-entry array, and the private constructor casts it into the
 * superclass fields. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * handle this binding and then the nested one. The dirty long uses bit 0 for a change in the
 * nested binding and bit 1 for a full invalidation.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityPersonalVerifiedNewBindingImpl extends ActivityPersonalVerifiedNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 entries cover slots 0 through 15 and must equal the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Index 0 means the include sits directly in the root view. Its binding takes slot 1, so
        // the id table starts at 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        sViewsWithIds = new SparseIntArray();
        // Ids run from slot 2 to slot 15. Adding a view means raising both 16s by one.
        sViewsWithIds.put(R.id.tabBarView, 2);
        sViewsWithIds.put(R.id.picTitle, 3);
        sViewsWithIds.put(R.id.picTitleContent, 4);
        sViewsWithIds.put(R.id.ivIdCardFront, 5);
        sViewsWithIds.put(R.id.imgFrontReload, 6);
        sViewsWithIds.put(R.id.ivIdCardReverse, 7);
        sViewsWithIds.put(R.id.imgReserveReload, 8);
        sViewsWithIds.put(R.id.civName, 9);
        sViewsWithIds.put(R.id.v_line1, 10);
        sViewsWithIds.put(R.id.civIdCard, 11);
        sViewsWithIds.put(R.id.tvCurrPhone, 12);
        sViewsWithIds.put(R.id.llCheck, 13);
        sViewsWithIds.put(R.id.ivCheck, 14);
        sViewsWithIds.put(R.id.tvCheckText, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPersonalVerifiedNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slot 1 the layout_bottom_one binding, and slots 2 to 15 the id'd
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalVerifiedNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 gives the nested binding observed field 0. Casts follow the
        // superclass order, so civIdCard from slot 11 comes before civName from slot 9.
        super(bindingComponent, root, 1
            , (CustomInputView) bindings[11]
            , (CustomInputView) bindings[9]
            , (LayoutBottomOneBinding) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[14]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TabBarView) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (View) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared here, because the root also holds the include.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full invalidation, and bit 0 is kept for the nested binding's
                // field. Either bit makes the binding pending.
                mDirtyFlags = 0x2L;
        }
        // The included layout is marked for a full rebind in the same call.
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
        // Pending work inside the included layout also counts as pending here.
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The arguments are ignored and true is always returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout is given the same lifecycle owner as this binding.
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the nested binding, is handled. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottomOne((LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottomOne(LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        // A BR._all change sets bit 0 and returns true to ask for a rebind. Other field ids leave
        // the flags untouched.
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        // The nested binding's pending work runs inside this pass, after the flags are cleared
        // under lock.
        executeBindingsOn(layoutBottomOne);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBottomOne
    flag mapping end*/
}
