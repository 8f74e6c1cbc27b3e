/*
 * Builds the working binding for the wait-stock screen by having mapBindings sort the view tree
 * into a 10-slot array and casting each slot into a base field. A long bit set, dirtyFlags, tracks
 * pending work: 0x1 marks a whole-object change from the refresh list binding, 0x2 one from the
 * bottom operation binding, 0x4 a full invalidation, and the starting -1 sets every bit.
 * invalidateAll and the change handlers set bits, hasPendingBindings reads them, and
 * executeBindings clears them and runs the two included bindings, which is all the binding work
 * done here.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;
import com.sf.mylibrary.BR;

public class ActivityScanWaitStockBindingImpl extends ActivityScanWaitStockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    private final @NonNull LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        // Both includes sit directly under slot 0, the root: the refresh list goes to slot 1 and
        // the bottom operation bar to slot 2; the size 10 must match the one passed to
        // mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0, new String[]{"layout_refresh_list", "layout_warehousing_bottom_operation_new"}, new int[]{1, 2}, new int[]{R.layout.layout_refresh_list, R.layout.layout_warehousing_bottom_operation_new});
        // Slots 3 to 9 are found by view id; only slot 0 comes from a tag, which is why the root
        // is the only view whose tag is cleared.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.titleView, 3);
        viewIdMap.put(R.id.ivTabBarLeftIcon, 4);
        viewIdMap.put(R.id.tvTitle, 5);
        viewIdMap.put(R.id.linearLayoutFilter, 6);
        viewIdMap.put(R.id.ivFilter, 7);
        viewIdMap.put(R.id.viewPoint, 8);
        viewIdMap.put(R.id.tv_filter, 9);
    }

    public ActivityScanWaitStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private ActivityScanWaitStockBindingImpl(DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        // Slots are cast in base constructor parameter order: slot 7 is filterIcon, slot 4
        // tabBarLeftIcon, slot 2 the bottom operation binding and slot 1 the refresh list binding;
        // a mismatched type throws ClassCastException. The 2 matches the two cases in
        // onFieldChange.
        super(bindingComponent
                , root
                , 2, (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[6], (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) bindings[2]
                , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[1], (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[8]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, then requests the first full rebind once every
        // field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting the flags with 0x4 drops any pending child bits, which are covered because
        // both included bindings are invalidated next.
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        refreshListLayout.invalidateAll();
        bottomOperationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding's flags are nonzero or either included binding reports pending
        // work; the flags are read under the same lock used to write them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomOperationLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both included bindings receive the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
        bottomOperationLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 routes to the refresh list handler and 1 to the bottom operation handler;
        // any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onRefreshListChanged((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onBottomOperationChanged((com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListChanged(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshListLayout, int fieldId) {
        // Only BR._all, a whole-object change, sets bit 0x1; from 0 the flags become 0x1 and true
        // requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBottomOperationChanged(com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding BottomOperationLayout, int fieldId) {
        // Same rule with bit 0x2; with 0x4 pending the flags become 0x6.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing first means a change reported during the children's execution leaves a new bit
        // set instead of being wiped; the refresh list binding runs before the bottom operation
        // binding.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(refreshListLayout);
        executeBindingsOn(bottomOperationLayout);
    }
}
