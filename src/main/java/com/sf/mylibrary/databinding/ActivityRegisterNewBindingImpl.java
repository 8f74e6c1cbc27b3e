/*
 * Maps the new-registration screen's views into typed fields with no includes and no observed
 * fields. The static table assigns slots 1 to 20 in a 21-slot array, with the root in slot 0. The
 * constructor hands each slot to the superclass in its parameter order and then invalidates.
 * mDirtyFlags has a single meaningful bit: invalidateAll sets it and executeBindings clears it,
 * and there is no binding work in between.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityRegisterNewBindingImpl extends ActivityRegisterNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 0x1, the full invalidation bit, is ever set by this class; the initial -1 counts as
     * dirty until the constructor sets 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // No include tags exist, so mapBindings gets null here and only the id table below decides
        // the slots.
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root. For example, R.id.btnConfirm goes to
        // slot 17, which the constructor passes first, cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.rlAccountClick, 4);
        sViewsWithIds.put(R.id.ll_account, 5);
        sViewsWithIds.put(R.id.civAccount, 6);
        sViewsWithIds.put(R.id.v_line1, 7);
        sViewsWithIds.put(R.id.llCaptcha, 8);
        sViewsWithIds.put(R.id.civCaptcha, 9);
        sViewsWithIds.put(R.id.tvGetCode, 10);
        sViewsWithIds.put(R.id.line1, 11);
        sViewsWithIds.put(R.id.rlPwdClick, 12);
        sViewsWithIds.put(R.id.ll_pwd, 13);
        sViewsWithIds.put(R.id.civPassword, 14);
        sViewsWithIds.put(R.id.tvPwdHint, 15);
        sViewsWithIds.put(R.id.v_line2, 16);
        sViewsWithIds.put(R.id.btnConfirm, 17);
        sViewsWithIds.put(R.id.llCheck, 18);
        sViewsWithIds.put(R.id.ivCheck, 19);
        sViewsWithIds.put(R.id.tv_agreementAndPolicy, 20);
    }

    public ActivityRegisterNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 covers slot 0 plus the 20 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed. Arguments are ordered by the superclass
        // parameters, so slot 17 comes before slot 6, and the views in slots 11, 7 and 16 are
        // passed as plain View.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[17]
                , (com.sf.business.utils.view.CustomInputView) bindings[6]
                , (com.sf.business.utils.view.CustomInputView) bindings[9]
                , (com.sf.business.utils.view.CustomInputView) bindings[14]
                , (android.widget.ImageView) bindings[19]
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[12]
                , (com.sf.business.utils.view.TabBarView) bindings[1]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[16]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests the first pass once all fields exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no include to forward to, invalidating only sets the one local bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Without a child binding, pending work depends on this flag alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are bound; every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since no view values are bound by expressions.
            mDirtyFlags = 0x0L;
        }
    }
}
