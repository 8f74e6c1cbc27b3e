/*
 * Binds the statistics layout, which embeds layout_refresh_list as a child binding inside an inner
 * LinearLayout. Slot 0 is the root, 1 that inner layout, 2 the child binding, and 3 and 4 the
 * title bar and count text. The child is watched as local field 0: a change in it sets bit 0x1,
 * while invalidateAll sets bit 0x2 and also invalidates the child. executeBindings,
 * hasPendingBindings and setLifecycleOwner all forward to the child so both rebind together.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityStatisticsDataBindingImpl extends ActivityStatisticsDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Index 1 (the inner LinearLayout) hosts the include. Its binding goes into slot 2 and is
        // inflated from layout_refresh_list.
        sIncludes.setIncludes(1, new String[]{"layout_refresh_list"}, new int[]{2}, new
                int[]{R.layout.layout_refresh_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    private long mDirtyFlags = -1L;

    public ActivityStatisticsDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first, then the child's bindings run in the same pass.
        executeBindingsOn(layoutRefreshList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts even when this binding's own flags are clear.
        if (layoutRefreshList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is this binding's whole-layout bit. Bit 0x1 is kept for changes reported by
            // the child.
            mDirtyFlags = 2;
        }
        layoutRefreshList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLayoutRefreshListChange((LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onLayoutRefreshListChange(LayoutRefreshListBinding LayoutRefreshListBinding, int fieldId) {
        switch (fieldId) {
            // Only BR._all counts. Any other field id returns false, so no rebind is requested.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private ActivityStatisticsDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 for the child binding, which is watched as field 0.
        super(bindingComponent, root, 1, (LayoutRefreshListBinding) bindings[2], (TabBarView) bindings[3],
                (TextView) bindings[4]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

}
