/*
 * Resolves the notice fail layout into five slots and passes them to the parent's fields.
 * Rebinding is tracked with a three-bit mask: 0x1 for refreshList, 0x2 for bottomOperation, 0x4
 * for a full invalidation. Include changes reach the mask through onFieldChange, and
 * executeBindings clears it before rebinding both includes in turn. Every access to the mask in
 * these methods is made under the instance lock.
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

public class ActivityNoticeFailBindingImpl extends ActivityNoticeFailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 and 1 are LinearLayouts, 2 and 3 the includes, 4 the titleView.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Includes are listed per containing view: the bottom operation layout sits directly under
        // the root (slot 0) and fills slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_warehousing_bottom_operation"},
            new int[] {3},
            new int[] {com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation});
        // The refresh list sits inside the inner LinearLayout at slot 1 and fills slot 2, so
        // moving it in the layout means this entry must move too.
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityNoticeFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor takes bottomOperation before refreshList, so the slots go 3 then 2; the
        // 2 is the local field count, one observed id per include.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBinding) bindings[3]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both LinearLayouts drop their tags once resolved; setRootTag then attaches this binding
        // to the root view.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping 0x1 and 0x2 because both includes are
                // invalidated directly.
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
        // An include with pending work counts too, so true means some part of this tree needs a
        // pass.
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
        // Passes the same owner to both includes so they observe with it, not only this binding.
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
                return onChangeBottomOperation((com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshList, int fieldId) {
        // Only this field id marks the include dirty; any other id returns false and leaves the
        // mask as is.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOperation(com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBinding BottomOperation, int fieldId) {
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
            // Cleared before the includes run, so a bit set while they rebind is not lost.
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
