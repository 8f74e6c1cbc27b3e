/*
 * Binds the statistics detail layout: a title bar, a tab strip and a ViewPager in slots 1, 2 and
 * 3, with the root LinearLayout in slot 0. There are no includes, variables or observed fields.
 * The single dirty bit only records that a rebind was requested, and executeBindings just clears
 * it.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public class ActivityStatisticsExpDetailBindingImpl extends ActivityStatisticsExpDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.vp_content, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityStatisticsExpDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit and schedules executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ActivityStatisticsExpDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: tab strip (slot 2), title bar (slot 1), then
        // pager (slot 3). No local fields are observed.
        super(bindingComponent, root, 0, (CommonTabLayout) bindings[2], (TabBarView) bindings[1],
                (ViewPager) bindings[3]);

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

}
