/*
 * Binds the register-modify screen's views, which include input rows, ID card images, divider
 * views and check controls, to typed fields, together with one included bottom layout. The static
 * tables lay out a 25-slot array for mapBindings, and the constructor casts each slot into the
 * superclass field at the matching parameter position before invalidating. mDirtyFlags links
 * invalidateAll, onBottomOneChanged, hasPendingBindings and executeBindings. A rebind only
 * executes the included bottom binding.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityRegisterModifyBindingImpl extends ActivityRegisterModifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 records a whole-object change of the included bottom layout and 0x2 a full invalidation.
     * The -1 start value is overwritten with 0x2 by the constructor.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Twenty-five slots: 0 for the root LinearLayout, 1 for layout_bottom_one, and 2 to 24 for
        // the 23 ids mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"layout_bottom_one"}, new int[]{1}, new int[]{R.layout.layout_bottom_one});
        // Each id gets one slot. For example, R.id.tabBarView takes slot 2, and R.id.ivIdCardFront
        // takes slot 11, which becomes the second ImageView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 2);
        sViewsWithIds.put(R.id.civAccount, 3);
        sViewsWithIds.put(R.id.v_line3, 4);
        sViewsWithIds.put(R.id.rlPwdClick, 5);
        sViewsWithIds.put(R.id.ll_pwd, 6);
        sViewsWithIds.put(R.id.civPassword, 7);
        sViewsWithIds.put(R.id.tvPwdHint, 8);
        sViewsWithIds.put(R.id.picTitle, 9);
        sViewsWithIds.put(R.id.picTitleContent, 10);
        sViewsWithIds.put(R.id.ivIdCardFront, 11);
        sViewsWithIds.put(R.id.ivIdCardReverse, 12);
        sViewsWithIds.put(R.id.v_line, 13);
        sViewsWithIds.put(R.id.civName, 14);
        sViewsWithIds.put(R.id.v_line1, 15);
        sViewsWithIds.put(R.id.civIdCard, 16);
        sViewsWithIds.put(R.id.v_line2, 17);
        sViewsWithIds.put(R.id.llCaptcha, 18);
        sViewsWithIds.put(R.id.civCaptcha, 19);
        sViewsWithIds.put(R.id.tvGetCode, 20);
        sViewsWithIds.put(R.id.v_line4, 21);
        sViewsWithIds.put(R.id.llCheck, 22);
        sViewsWithIds.put(R.id.ivCheck, 23);
        sViewsWithIds.put(R.id.tv_agreementAndPolicy, 24);
    }

    public ActivityRegisterModifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 must stay one more than the highest slot, 24, or tv_agreementAndPolicy would have no
        // room.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterModifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the bottom include. The arguments follow the superclass order,
        // so slot 3 (civAccount) comes first and the include in slot 1 is sixth. The five divider
        // views are passed as slots 13, 15, 17, 4 and 21.
        super(bindingComponent, root, 1
                , (com.sf.business.utils.view.CustomInputView) bindings[3]
                , (com.sf.business.utils.view.CustomInputView) bindings[19]
                , (com.sf.business.utils.view.CustomInputView) bindings[16]
                , (com.sf.business.utils.view.CustomInputView) bindings[14]
                , (com.sf.business.utils.view.CustomInputView) bindings[7]
                , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.sf.business.utils.view.TabBarView) bindings[2]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[21]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view once its own tag has been emptied.
        setRootTag(root);
        // Only called once all fields are assigned, so the first rebind runs on a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the bottom include first so the scheduled pass redoes its bindings as well.
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 start value, means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child also counts, even when this parent has no bits set.
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist to assign; the arguments are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId 0 is the bottom include; nothing else is tracked, so other ids give
                // false.
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomOneChanged(com.sf.mylibrary.databinding.LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        // Only a BR._all notification marks bit 0x1; other field ids return false without marking
        // anything.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding under the same lifecycle owner as this one.
        this.layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the child executes, so a change raised meanwhile is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBottomOne);
    }
}
