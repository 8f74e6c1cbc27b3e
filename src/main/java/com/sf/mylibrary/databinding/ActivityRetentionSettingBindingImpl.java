/*
 * Concrete binding for the retention-setting layout: mapBindings finds the root and four id-marked
 * views, and the constructor hands them to the parent. A single dirty bit tracks whether a pass is
 * due; no data is bound, so executeBindings only clears that bit.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityRetentionSettingBindingImpl extends ActivityRetentionSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // For example, R.id.batchNotice maps to slot 4, which the constructor passes as
        // batchNoticeView, and R.id.linearLayout maps to slot 2, passed as contentLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.titleView, 1);
        viewIdMap.put(R.id.linearLayout, 2);
        viewIdMap.put(R.id.retentionTimeSetting, 3);
        viewIdMap.put(R.id.batchNotice, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityRetentionSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ActivityRetentionSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomItemView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.sf.business.utils.view.CustomItemView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidating in the constructor makes hasPendingBindings true until the first pass runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no fields are observed and no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is the whole pass; the next invalidateAll sets 0x1 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
