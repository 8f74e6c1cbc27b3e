/*
 * Concrete binding for the retained-parts layout: eleven views and two included layouts, a
 * warehousing bottom-operation layout and a refresh-list layout, are found in one tree walk and
 * passed to the parent constructor. The binding has no data of its own. invalidateAll dirties it
 * and both children. executeBindings clears its flags, then runs each child's pending bindings,
 * bottom operation first. A BR._all change from either child sets that child's bit, so the screen
 * stays pending.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityRetainedPartsNewBindingImpl extends ActivityRetainedPartsNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Fifteen slots. The bottom-operation include sits directly in the root (slot 0) and lands
        // in slot 3; the refresh-list include sits inside the view at slot 1, the footer layout,
        // and lands in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(0, 
            new String[] {"layout_warehousing_bottom_operation"},
            new int[] {3},
            new int[] {R.layout.layout_warehousing_bottom_operation});
        includedLayouts.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_list});
        viewIdMap = new SparseIntArray();
        // Id-marked views take slots 4 to 14; for example R.id.ivFilter maps to slot 13, which the
        // constructor passes as the second image view.
        viewIdMap.put(R.id.titleView, 4);
        viewIdMap.put(R.id.iv_Back, 5);
        viewIdMap.put(R.id.iv_Setting, 6);
        viewIdMap.put(R.id.iv_More, 7);
        viewIdMap.put(R.id.tvAllExpAndDay, 8);
        viewIdMap.put(R.id.tvAllNum, 9);
        viewIdMap.put(R.id.tv_in_warehourse, 10);
        viewIdMap.put(R.id.tv_notice_state, 11);
        viewIdMap.put(R.id.llFilter, 12);
        viewIdMap.put(R.id.ivFilter, 13);
        viewIdMap.put(R.id.tv_filter, 14);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout footerLayout;

    public ActivityRetainedPartsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }
    private ActivityRetainedPartsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the parent constructor's parameter order; slot 2 is the
        // refresh-list binding and slot 3 the bottom-operation binding.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The footer has no entry in viewIdMap, so mapBindings reaches it through its tag, and
        // that tag is cleared here just as the root's is.
        this.footerLayout = (android.widget.LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks only this binding; bits 0x1 and 0x2 are reserved for the refresh
                // list and the bottom operation.
                mDirtyFlags = 0x4L;
        }
        bottomOperationBinding.invalidateAll();
        refreshListBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag, so pending work in either include still counts as
        // pending for the screen.
        if (bottomOperationBinding.hasPendingBindings()) {
            return true;
        }
        if (refreshListBinding.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the refresh list and 1 the bottom operation, the reverse of the order
        // in which executeBindings runs them.
        switch (localFieldId) {
            case 0 :
                return onRefreshListChanged((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onBottomOperationChanged((com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListChanged(LayoutRefreshListBinding refreshListBinding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x2 when every property of the bottom-operation binding has changed (BR._all);
     * other field ids return false and request nothing.
     */
    private boolean onBottomOperationChanged(LayoutWarehousingBottomOperationBinding bottomOperationBinding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both includes so their deferred rebinds follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bottomOperationBinding.setLifecycleOwner(lifecycleOwner);
        refreshListBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the child passes means a BR._all report that arrives during them
            // leaves, for example, 0x1 set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomOperationBinding);
        executeBindingsOn(refreshListBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListBinding
        flag 1 (0x2L): bottomOperationBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
