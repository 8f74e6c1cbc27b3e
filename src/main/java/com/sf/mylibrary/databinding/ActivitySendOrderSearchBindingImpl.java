/*
 * Binds the search screen by mapping six slots: the root container in slot 0, the included
 * refresh-list binding in slot 1, and four views found by id in slots 2 to 5. mDirtyFlags, locked
 * on this, records a change in the include with bit 0x1 and a full invalidation with bit 0x2.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to that
 * include.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivitySendOrderSearchBindingImpl extends ActivitySendOrderSearchBinding  {

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // Container slot 0 includes layout_refresh_list into slot 1.
        includedLayouts.setIncludes(0, new String[] {"layout_refresh_list"}, new int[] {1}, new int[] {R.layout.layout_refresh_list});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.ivBack, 2);
        viewIds.put(R.id.searchInputView, 3);
        viewIds.put(R.id.tvConfirmSearch, 4);
        viewIds.put(R.id.ivMoreSearch, 5);
    }


    public ActivitySendOrderSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six entries, which the private constructor casts to their view
        // types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    private ActivitySendOrderSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the single include handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[1]
            , (com.sf.business.utils.view.SearchInputView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit only; for example, 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so the next pass rebinds it too.
        refreshListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding still has dirty bits or the include still has work.
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id falls through to false.
                return onRefreshListChanged((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListChanged(com.sf.mylibrary.databinding.LayoutRefreshListBinding ViewModel
            , int fieldId) {
        // A fieldId other than CommonConstants.ZERO is ignored and returns false.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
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
            // Cleared before the include is flushed, so a change raised during the flush is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListLayout);
    }
    /* flag mapping
        flag 0 (0x1L): refreshList
        flag 1 (0x2L): null
    flag mapping end*/
}
