/*
 * Connects a filter dialog layout of thirteen mapped views under a LinearLayout root to the fields
 * of DialogRetentionFilterBinding. mapBindings collects the views into fourteen slots, and the
 * private constructor casts each one and hands it to the base constructor. One dirtyFlags value
 * under the object lock drives the binding cycle, and with no variables or observed fields, each
 * pass only clears it.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogRetentionFilterBindingImpl extends DialogRetentionFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 13 in the order listed, from tv_dialog_text at 1 to tvConfirm at 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_text, 1);
        sViewsWithIds.put(R.id.rlvRetentionSelectList, 2);
        sViewsWithIds.put(R.id.tv_custom_time, 3);
        sViewsWithIds.put(R.id.llSelectDateView, 4);
        sViewsWithIds.put(R.id.tvStartDate, 5);
        sViewsWithIds.put(R.id.tvEndDate, 6);
        sViewsWithIds.put(R.id.rlvCompanyList, 7);
        sViewsWithIds.put(R.id.rlvNoticeTypeList, 8);
        sViewsWithIds.put(R.id.rlvNoticeStateList, 9);
        sViewsWithIds.put(R.id.rlvWaybillStateList, 10);
        sViewsWithIds.put(R.id.llBottomView, 11);
        sViewsWithIds.put(R.id.tvReset, 12);
        sViewsWithIds.put(R.id.tvConfirm, 13);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public DialogRetentionFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is slot 0 for the root plus the thirteen ids above, so this count must stay in
        // step with sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogRetentionFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first is
        // llBottomView from slot 11, and slot 0, the root, comes eighth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        // rootLayout is inherited rather than declared here; its tag is cleared before setRootTag
        // stores this binding on the root view.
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
        // Resetting to 0 is what makes hasPendingBindings return false again after a requested
        // rebind.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
