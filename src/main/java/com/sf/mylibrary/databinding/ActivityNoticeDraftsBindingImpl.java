/*
 * Maps the inflated drafts layout into a fixed slot array and hands those slots to the parent's
 * fields. A three-bit dirty mask drives rebinding: changes from the two included bindings set 0x1
 * and 0x2 through onFieldChange, and invalidateAll sets 0x4. executeBindings clears the mask
 * before rebinding each include in turn. Every read or write of the mask in these methods is made
 * under the instance lock.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityNoticeDraftsBindingImpl extends ActivityNoticeDraftsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 the root LinearLayout, 1 and 2 the includes found under the root, 3 the
        // view with id titleView.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 1 takes the refresh list layout and slot 2 the bottom operation layout, in the
        // order the names are listed.
        sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_list", "layout_warehousing_bottom_operation_new"},
            new int[] {1, 2},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list,
                com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation_new});
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is cast to TabBarView and stored as tabBar; another view type there fails the
        // cast at construction.
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityNoticeDraftsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeDraftsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one observed id per include, matching cases 0 and 1 in
        // onFieldChange; bottomOperation comes from slot 2, refreshList from slot 1.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) bindings[2]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[1]
            , (com.sf.business.utils.view.TabBarView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once resolved; setRootTag then attaches this binding to the root
        // view so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: bits 0x1 and 0x2 are dropped because both includes are
                // invalidated on the next lines.
                mDirtyFlags = 0x4L;
        }
        refreshList.invalidateAll();
        bottomOperation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An include with pending work also counts, so false means the whole tree is bound.
        if (refreshList.hasPendingBindings()) {
            return true;
        }
        if (bottomOperation.hasPendingBindings()) {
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
        refreshList.setLifecycleOwner(lifecycleOwner);
        bottomOperation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeBottomOperation((com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshList, int fieldId) {
        // Any other field id returns false and leaves the mask unchanged.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOperation(com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding BottomOperation, int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the includes rebind, so a bit set while they run is not wiped by this
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshList);
        executeBindingsOn(bottomOperation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshList
        flag 1 (0x2L): bottomOperation
        flag 2 (0x4L): null
    flag mapping end*/
}
