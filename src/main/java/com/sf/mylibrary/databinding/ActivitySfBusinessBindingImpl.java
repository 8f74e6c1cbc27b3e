/*
 * Binds the business-status screen by mapping thirteen slots: the root container in slot 0 and
 * twelve views found by id in slots 1 to 12, handed to the base class in its own parameter order.
 * Nothing is included or observed, so the only state is one dirty bit, 0x1, which invalidateAll
 * sets and executeBindings clears.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivitySfBusinessBindingImpl extends ActivitySfBusinessBinding  {

    /**
     * Starts with all bits set, so a pass is pending until invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Null include table: every view comes from viewIds or from the root container's tag.
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.titleView, 1);
        viewIds.put(R.id.llStatusView, 2);
        viewIds.put(R.id.tvStatus, 3);
        viewIds.put(R.id.tvPrompt, 4);
        viewIds.put(R.id.tvTime, 5);
        viewIds.put(R.id.llBusinessView, 6);
        viewIds.put(R.id.civBusinessType, 7);
        viewIds.put(R.id.civBusinessCode, 8);
        viewIds.put(R.id.civBusinessJobNumber, 9);
        viewIds.put(R.id.civBusinessStatus, 10);
        viewIds.put(R.id.rlEmptyView, 11);
        viewIds.put(R.id.tvEmptyData, 12);
    }


    public ActivitySfBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus the twelve ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
    }
    private ActivitySfBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order; for example, slot 8 comes first and slot
        // 7 fourth, and each cast must match the view found at that id.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomItemView) bindings[8]
            , (com.sf.business.utils.view.CustomItemView) bindings[9]
            , (com.sf.business.utils.view.CustomItemView) bindings[10]
            , (com.sf.business.utils.view.CustomItemView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0] ;
        // Clears the tag that mapBindings used to find the root container once it is mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no includes, pending work depends only on this flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every localFieldId returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
