/*
 * Binds the recharge screen, whose ten named views are all found by id, with no included layouts
 * and no observed data. The constructor maps the view tree into an 11-slot array, passes each slot
 * to the parent's view fields, and marks the binding dirty. A rebind then only clears that single
 * flag, because nothing else is bound.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
* 充值
*/
public class ActivityNoticeRechargeBindingImpl extends ActivityNoticeRechargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes, mapBindings resolves views only through the id table, slots 1 to 10;
        // slot 0 is the root.
        includedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 1);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rvList, 2);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civWeChatPay, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.imageViewSelect, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.textViewReadAndAgrees, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.textViewRechargeAgreement, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvNeedPayTag, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvDiscountAmount, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvActualAmount, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvConfirmPay, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityNoticeRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, sViewsWithIds));
    }
    private ActivityNoticeRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked local fields. Slots are passed in the parent's parameter order, not slot
        // order; for example, the first view argument is slot 3 (civWeChatPay).
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomItemView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root was matched by, then setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; setting it keeps hasPendingBindings true until the next
                // executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notice is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind; there are no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
