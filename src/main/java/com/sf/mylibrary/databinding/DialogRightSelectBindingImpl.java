/*
 * Binds a dialog layout with a RelativeLayout root and fifteen mapped views, among them three
 * RecyclerViews and ten TextViews, to DialogRightSelectBinding. mapBindings gathers them into
 * sixteen slots, and the private constructor casts each slot to its view type and passes them in
 * the base constructor's order, keeping slot 0 here as rootLayout. dirtyFlags is set to 0x1 on
 * invalidation and cleared by executeBindings.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogRightSelectBindingImpl extends DialogRightSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this listing, from 1 for llBottomView to 15 for rlvBelongList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llBottomView, 1);
        sViewsWithIds.put(R.id.tvReset, 2);
        sViewsWithIds.put(R.id.tvConfirm, 3);
        sViewsWithIds.put(R.id.rlvDateSelectList, 4);
        sViewsWithIds.put(R.id.llCustomDateView, 5);
        sViewsWithIds.put(R.id.tvStartDateTag, 6);
        sViewsWithIds.put(R.id.tvStartDate, 7);
        sViewsWithIds.put(R.id.tvEndDateTag, 8);
        sViewsWithIds.put(R.id.tvEndDate, 9);
        sViewsWithIds.put(R.id.rlvCompanyList, 10);
        sViewsWithIds.put(R.id.tvNoticeFail, 11);
        sViewsWithIds.put(R.id.tvNoticeSuccess, 12);
        sViewsWithIds.put(R.id.tvNoNotice, 13);
        sViewsWithIds.put(R.id.tvNetworkNameTag, 14);
        sViewsWithIds.put(R.id.rlvBelongList, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Returns true for every id without storing a value, because the class has no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public DialogRightSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogRightSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (llCustomDateView) is cast to RelativeLayout, so the view with that id must be a
        // RelativeLayout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The root is kept in a private field declared here, apart from the view fields passed to
        // the base class.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while dirtyFlags is nonzero; there is no child binding, so nothing else is checked.
     */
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
