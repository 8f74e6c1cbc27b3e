/*
 * Connects a sign screen to its views and to an included refresh-list layout, and tracks rebinding
 * with a two-bit mask. mapBindings fills seven slots: the root in 0, an inner LinearLayout in 1
 * that hosts the include, the included binding in 2 and four id'd views in 3 to 6. invalidateAll
 * and executeBindings mark and run passes and pass them on to the included binding. A change
 * reported by that child through onFieldChange sets bit 0x1.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOnlySignBindingImpl extends ActivityOnlySignBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Unlike a root-level include, the include here sits in slot 1, the inner LinearLayout,
        // and its binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        // The ids map to slots 3 to 6, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.tabBarView, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.imgHint, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvText, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvSecondText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public ActivityOnlySignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOnlySignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the included refresh-list binding, handled as local field 0
        // below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The inner container has no public field. It is kept here so its binding tag can be
        // cleared like the root's.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit from the flag mapping. It replaces, rather than adds
                // to, any pending bits.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child makes the included list rebind on the same request.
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
        // The parent stays pending while the included layout still has unexecuted bindings.
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshList, int fieldId) {
        // Only a fieldId equal to CommonConstants.ZERO dirties bit 0x1. For any other id, false is
        // returned and no rebind is requested.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the same owner so that whatever it observes follows this screen's
        // lifecycle.
        this.refreshListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first means a change raised while the child executes leaves a new bit set
            // for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
