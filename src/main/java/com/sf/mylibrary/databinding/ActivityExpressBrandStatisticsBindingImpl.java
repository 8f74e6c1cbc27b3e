/*
 * Binds the brand-statistics screen, which has no layout variables, to a five-slot array built by
 * mapBindings. Slot 0 is the root LinearLayout, 1 the LinearLayout holding the refresh-list
 * include, 2 that include's binding, 3 the TabBarView and 4 the count TextView. Each pass clears
 * dirtyFlags and then runs the nested refresh-list binding. Bit 0x1 marks a change that binding
 * reported and 0x2 a full invalidation.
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
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityExpressBrandStatisticsBindingImpl extends ActivityExpressBrandStatisticsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Every bit is set until the constructor calls invalidateAll, which narrows the value to 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout refreshListContainer;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the view at slot 1, not in the root, and its binding goes to
        // slot 2.
        includedLayouts.setIncludes(1, new String[] {"layout_refresh_list"}, new int[] {2}, new int[] {R.layout.layout_refresh_list});
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.titleView, 3);
        viewIdMap.put(R.id.tvCount, 4);
    }

    public ActivityExpressBrandStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ActivityExpressBrandStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the nested refresh-list binding, which is reported to
        // onFieldChange as local field 0.
        super(bindingComponent, root, 1
            , (LayoutRefreshListBinding) bindings[2]
            , (TabBarView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshListContainer = (LinearLayout) bindings[1];
        // As with the root above, the container's binding tag is cleared once it is mapped;
        // setRootTag then attaches this binding to the root view.
        this.refreshListContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full refresh also reaches the list layout.
        refreshListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when this binding's flags are nonzero or when the nested binding
        // still has a pending pass of its own.
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A field id equal to CommonConstants.ZERO sets bit 0x1. For example, flags at 0x0 become 0x1
     * and hasPendingBindings turns true. Other ids are ignored.
     */
    private boolean onChangeRefreshList(LayoutRefreshListBinding RefreshList, int fieldId) {
        switch (fieldId) {
            case CommonConstants.ZERO : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock before the nested pass keeps any change that is reported
            // during that pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(refreshListLayout);
    }
}
