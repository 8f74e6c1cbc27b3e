/*
 * Binds a dispatch search screen's view tree to typed references and keeps three included layouts
 * in step with it. The constructor walks the root into a 12-slot array, passes the slots to the
 * superclass, clears tags on the root and its RelativeLayout container, then schedules a first
 * bind. A whole-object change in any include sets that include's bit in mDirtyFlags.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each reach all three
 * includes.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityDispatchOrderChildSearchBindingImpl extends ActivityDispatchOrderChildSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 12 slots: 0 is the root, 1 is the RelativeLayout that holds the includes, 2 to
        // 4 are the includes and 5 to 11 are the id-tagged views. mapBindings must be given the
        // same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The three arrays line up by position under parent slot 1, so layout_refresh_list fills
        // slot 2, the station-name title fills slot 3 and the head title fills slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list", "layout_dispatch_head_station_name_title", "layout_dispatch_head_title"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_refresh_list, R.layout.layout_dispatch_head_station_name_title,
                R.layout.layout_dispatch_head_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.searchInputView, 6);
        sViewsWithIds.put(R.id.tvConfirmSearch, 7);
        sViewsWithIds.put(R.id.ivMoreSearch, 8);
        sViewsWithIds.put(R.id.tv_tel, 9);
        sViewsWithIds.put(R.id.tv_order, 10);
        sViewsWithIds.put(R.id.tv_code, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout relativeContainer;

    public ActivityDispatchOrderChildSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDispatchOrderChildSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, one per include, matching the three cases
        // in onFieldChange. Each cast reads the slot fixed in the static tables, e.g. bindings[9]
        // is the view with id tv_tel.
        super(bindingComponent, root, 3
            , (com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding) bindings[4]
            , (com.sf.mylibrary.databinding.LayoutDispatchHeadStationNameTitleBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (com.sf.business.utils.view.SearchInputView) bindings[6]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[10]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relativeContainer = (android.widget.RelativeLayout) bindings[1];
        this.relativeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed, because bit 3 alone stands for a full
                // rebind. Each include is also invalidated so that it has pending work of its own
                // when executeBindings reaches it.
                mDirtyFlags = 0x8L;
        }
        refreshListBinding.invalidateAll();
        stationNameTitleBinding.invalidateAll();
        headTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then each include in turn. The first pending one
            // returns true, and false needs all four to be clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListBinding.hasPendingBindings()) {
            return true;
        }
        if (stationNameTitleBinding.hasPendingBindings()) {
            return true;
        }
        if (headTitleBinding.hasPendingBindings()) {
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
        // Ids 0, 1 and 2 are the refresh list, the station-name title and the head title; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshListBinding((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeStationNameTitleBinding((com.sf.mylibrary.databinding.LayoutDispatchHeadStationNameTitleBinding) object, fieldId);
            case 2 :
                return onChangeHeadTitleBinding((com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshListBinding(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshListBinding, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
        // property returns false and leaves the flags unchanged.
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStationNameTitleBinding(com.sf.mylibrary.databinding.LayoutDispatchHeadStationNameTitleBinding StationNameTitleBinding, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeadTitleBinding(com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding HeadTitleBinding, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed to each include, so all four share one lifecycle.
        refreshListBinding.setLifecycleOwner(lifecycleOwner);
        stationNameTitleBinding.setLifecycleOwner(lifecycleOwner);
        headTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the includes run, so a change raised while they bind sets a
            // fresh bit and is pending again. This pass only drives the includes, in the same
            // order as invalidateAll.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListBinding);
        executeBindingsOn(stationNameTitleBinding);
        executeBindingsOn(headTitleBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListBinding
        flag 1 (0x2L): stationNameTitleBinding
        flag 2 (0x4L): headTitleBinding
        flag 3 (0x8L): null
    flag mapping end*/
}
