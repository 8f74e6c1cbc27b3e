/*
 * Binds the recharge-success screen, which has a RelativeLayout root, no includes and no observed
 * fields. mapBindings fills thirteen slots, with the root at 0 and twelve id-tagged views at 1 to
 * 12, and the private constructor passes those twelve to the base binding. The only state is
 * dirtyFlags: invalidateAll sets it to request a rebind, and executeBindings clears it without
 * binding anything.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityRechargeSuccessBindingImpl extends ActivityRechargeSuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so null is passed to mapBindings.
        sIncludes = null;
        // Each id's value is its slot; the 13 given to mapBindings is one more than the highest
        // slot, 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.ivSuccess, 2);
        sViewsWithIds.put(R.id.tvSuccess, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.ll_fee_detail_layout, 5);
        sViewsWithIds.put(R.id.tv_withdraw_fee, 6);
        sViewsWithIds.put(R.id.tv_service_fee, 7);
        sViewsWithIds.put(R.id.tv_tax_fee, 8);
        sViewsWithIds.put(R.id.tv_received_fee, 9);
        sViewsWithIds.put(R.id.tv_bank_card, 10);
        sViewsWithIds.put(R.id.tv_withdraw_time, 11);
        sViewsWithIds.put(R.id.tvConfirm, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * -1 sets all bits, keeping the binding pending until the first executeBindings.
     */
    private long dirtyFlags = -1;
    /**
     * Instantiates a new ActivityRechargeSuccessBindingImpl
     *
     * @param bindingComponent
     *            The binding component
     * @param root
     *            The corresponding {@link android.view.View} root
     */
    public ActivityRechargeSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityRechargeSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 0. Views reach the base constructor in its parameter order, not slot
        // order; for example, slot 2 (the ivSuccess view) comes first and slot 1 (the titleView
        // view) third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit 0x1 and schedules a rebind.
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
        // Keeps no variables: the argument is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind step.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
