/*
 * Resolves the notice fail new layout into twelve slots and hands them to the parent's fields.
 * Rebinding is tracked with a three-bit mask: 0x1 refreshList, 0x2 bottomOperation, 0x4 full
 * invalidation. The two includes report changes through onFieldChange, and executeBindings clears
 * the mask before rebinding each include. None of the title bar views takes a bound value.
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

public class ActivityNoticeFailNewBindingImpl extends ActivityNoticeFailNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 and 1 are LinearLayouts, 2 and 3 the includes, 4 to 11 the views listed
        // by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The bottom operation include sits under the root and fills slot 3; the refresh list
        // include sits under the inner LinearLayout at slot 1 and fills slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_warehousing_bottom_operation"},
            new int[] {3},
            new int[] {com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation});
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        sViewsWithIds = new SparseIntArray();
        // Slot to field: 4 titleBar, 5 backButton, 6 filterButton, 7 moreButton, 8 warehouseText,
        // 9 noticeStateText, 10 filterText, 11 filterIcon; iv_Filter and ivFilter are different
        // ids.
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.iv_Back, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.iv_Filter, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.iv_More, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_in_warehourse, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_notice_state, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_filter, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivFilter, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityNoticeFailNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 equals the IncludedLayouts size and the highest slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeFailNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: for example the third
        // ImageView, filterIcon, comes from slot 11. A view of another type in any slot fails its
        // cast here.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBinding) bindings[3]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner LinearLayout's tag is cleared like the root's; setRootTag then attaches this
        // binding to the root view.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: bits 0x1 and 0x2 are dropped since both includes are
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
        // Pending work in either include also counts, so false means the whole tree is bound.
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
        // Each include gets the same owner as this binding.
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
        // Any other field id returns false and leaves the mask unchanged.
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
            // Mask cleared before the includes rebind, so a bit set meanwhile is not wiped by this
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
