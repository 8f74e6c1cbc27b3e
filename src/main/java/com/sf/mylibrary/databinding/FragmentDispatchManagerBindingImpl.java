/*
 * Finds the views of a screen layout once and keeps two included child bindings in step with it.
 * The layout has a root linear layout, a nested linear layout, two included layouts and twenty-one
 * views found by id. The static tables tell the base class's mapBindings where each view and
 * include goes in a 25-slot array. The private constructor passes those slots to the superclass
 * and keeps the two container layouts itself. A long of dirty bits records which child reported a
 * change, and each rebind pass clears it and runs the two child bindings, since this class binds
 * no values of its own.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDispatchManagerBindingImpl extends FragmentDispatchManagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 is the slot count: slots 0 and 1 are the two container layouts, 2 and 3 are the
        // includes, and 4 through 24 are the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // The first argument is the slot of the parent view. The include under the root (slot 0)
        // is stored in slot 3, and the next line puts the one under the nested layout (slot 1) in
        // slot 2; the constructor's casts expect exactly this.
        sIncludes.setIncludes(0, new String[] {"layout_warehousing_bottom_operation_new"}, new int[] {3}, new int[] {com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation_new});
        sIncludes.setIncludes(1, new String[] {"layout_refresh_list"}, new int[] {2}, new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        // Maps each resource id to the array slot where mapBindings stores the matching view; for
        // example tvTitle goes to slot 7 and tv_filter to slot 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.v_statusBar, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivBack, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvTitle, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llOperationView, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivSearch, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvStayOutWarehousing, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyOutWarehousing, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyReturn, 12);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlMoreOperation, 13);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivMoreOperation, 14);
        sViewsWithIds.put(com.sf.mylibrary.R.id.v_read_status, 15);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llSearchView, 16);
        sViewsWithIds.put(com.sf.mylibrary.R.id.labScroll, 17);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvMultiPackageUser, 18);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvNotifyError, 19);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvWait, 20);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvVirtual, 21);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvScreenTab, 22);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivFilter, 23);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_filter, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout bottomOperationRoot;
    /**
     * This layout in slot 1 and the root in slot 0 are the parents of the two includes; they are
     * kept in this class, not passed to the superclass.
     */
    @NonNull
    private final android.widget.LinearLayout refreshListRoot;

    /**
     * Walks the inflated root once through mapBindings, which fills a 25-entry array from the two
     * static tables, and then delegates to the private constructor.
     */
    public FragmentDispatchManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass's parameter order, not slot order; for example the first one
     * is slot 11, the view with id ctvAlreadyOutWarehousing. The 2 is the local field count, one
     * per include, matching the ids 0 and 1 handled in onFieldChange.
     */
    private FragmentDispatchManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.sf.business.utils.view.CustomTopBarView) bindings[11]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[12]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[17]
            , (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[4]
            );
        this.bottomOperationRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find this layout; the same is done for the
        // nested layout below.
        this.bottomOperationRoot.setTag(null);
        this.refreshListRoot = (android.widget.LinearLayout) bindings[1];
        this.refreshListRoot.setTag(null);
        // Stores this binding as the root view's tag, which is how the data binding library finds
        // the binding from the view later.
        setRootTag(root);
        // Runs last because it uses the included bindings assigned by the super call. By now the
        // field initializer has set every bit of mDirtyFlags, and this call narrows the flags to
        // 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only 0x4, the bit that no child change sets; the child bits 0x1 and 0x2 stay clear
        // because the children are invalidated directly on the next lines.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        refreshList.invalidateAll();
        bottomOperation.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first, then each child in turn; one pending source
        // is enough for true, and false comes only when all three are clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Ignores both arguments and returns true for any id, so nothing is stored and no rebind
        // is requested.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observed child is registered under: 0 is the refresh list
        // and 1 the bottom operation, matching bits 0x1 and 0x2; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onRefreshListChanged((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onBottomOperationChanged((com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListChanged(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshList, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit and returns true. A change to one
        // named field of the child returns false and leaves the flags as they are. For example,
        // flags of 0x4 become 0x5 here.
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBottomOperationChanged(com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding BottomOperation, int fieldId) {
        // Same rule for the bottom operation child, using bit 0x2, so 0x4 becomes 0x6.
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to each child on the next lines, so their own observers follow
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        refreshList.setLifecycleOwner(lifecycleOwner);
        bottomOperation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the children run, so a change reported while
        // they execute sets a new bit that a later pass handles instead of being wiped out.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(refreshList);
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomOperation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RefreshList
        flag 1 (0x2L): BottomOperation
        flag 2 (0x4L): null
    flag mapping end*/
}
