/*
 * Builds and binds the notice new-record screen from an inflated view tree. The public constructor
 * resolves tagged and id-bearing views into an array, the private one hands its slots to the
 * parent fields, and the binding then starts dirty. Only the two included layouts are bound, so
 * each rebind clears the dirty bits and forwards execution to those child bindings.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNoticeNewRecordBindingImpl extends ActivityNoticeNewRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 and 2 are the included layouts' bindings, and 3 to 7 come
        // from the id table below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, 
            new String[] {"layout_top_day", "layout_refresh_list"},
            new int[] {1, 2},
            new int[] {com.sf.mylibrary.R.layout.layout_top_day,
                com.sf.mylibrary.R.layout.layout_refresh_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlvNoticeStateList, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llRecordTag, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_error, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvSmsStatus, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityNoticeNewRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    private ActivityNoticeNewRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked local fields; onFieldChange routes id 0 to the refresh-list binding and id 1
        // to the top-day binding.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutTopDayBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.sf.business.utils.view.TabBarView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root was matched by, then setRootTag links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) alone marks the whole binding; the children are invalidated
                // separately just below.
                dirtyFlags = 0x4L;
        }
        layoutTopDay.invalidateAll();
        refreshList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending here.
        if (layoutTopDay.hasPendingBindings()) {
            return true;
        }
        if (refreshList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Answers true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTopDay((com.sf.mylibrary.databinding.LayoutTopDayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(LayoutRefreshListBinding RefreshList, int fieldId) {
        // Example: when fieldId equals CommonConstants.ZERO, bit 0 is set, so 0x4 becomes 0x5 and
        // hasPendingBindings stays true until executeBindings resets it. Any other id returns
        // false.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTopDay(LayoutTopDayBinding LayoutTopDay, int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    // Bit 1 records a change reported by the top-day include.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so both includes share the host's lifecycle.
        layoutTopDay.setLifecycleOwner(lifecycleOwner);
        refreshList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing before the children run means a change reported during their pass leaves a
            // fresh bit set instead of being wiped.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutTopDay);
        executeBindingsOn(refreshList);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): refreshList
        flag 1 (0x2L): layoutTopDay
        flag 2 (0x4L): null
    flag mapping end*/
}
