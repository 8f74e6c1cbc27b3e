/*
 * Binds the recharge record detail screen: sixteen views found by id under a LinearLayout root,
 * with no included layouts and no bound expressions. The constructor maps the hierarchy into a
 * 17-slot array, hands the slots to the parent in its parameter order, and sets the one dirty
 * flag. invalidateAll, hasPendingBindings and executeBindings then only set, test and clear that
 * flag.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
* 充值记录详情
*/
public class ActivityNoticeRechargeRecordDetailBindingImpl extends ActivityNoticeRechargeRecordDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots come only from this table, 1 to 16; slot 0 is the root, which is why mapBindings
        // is asked for 17.
        includedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 1);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCountTag, 2);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCount, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvStatus, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvNameTag, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvName, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvOperationTimeTag, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvOperationTime, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvConfirmedTimeTag, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvConfirmedTime, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvPayMoneyTag, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvPayMoney, 12);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvOrderIdTag, 13);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvOrderId, 14);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvRemarkTag, 15);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvRemark, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityNoticeRechargeRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, sViewsWithIds));
    }
    private ActivityNoticeRechargeRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: after the title at slot
        // 1, the next two are slots 10 and 9. Editing either table therefore means rechecking each
        // cast here.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used to match the root during mapping, then setRootTag ties this binding
        // to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit (0x1) represents the whole binding being stale.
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
        // Returns true for any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no change notice can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, since no view here takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
