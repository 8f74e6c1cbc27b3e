/*
 * Binds the phone search detail view tree. The constructor walks the root into 12 slots, casts
 * them into the superclass's views and its single included refresh list binding, clears tags on
 * the root and its RelativeLayout, and schedules a first bind. The refresh list is local field 0,
 * and its whole-object changes set bit 0x1. The lifecycle, invalidate, pending and execute calls
 * also reach the refresh list.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityDispatchSearchPhoneDetailBindingImpl extends ActivityDispatchSearchPhoneDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slots are root 0, RelativeLayout 1, the refresh list include 2, and nine id-tagged
        // views at 3 to 11, for 12 in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_list});
        sViewsWithIds = new SparseIntArray();
        // For example, ctvStayOutWarehousing is stored in slot 7, which the constructor casts to
        // the stay-out top bar, and tvCount in slot 11 becomes countText.
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvNameAndPhone, 4);
        sViewsWithIds.put(R.id.tvPriceTag, 5);
        sViewsWithIds.put(R.id.ivMoreSearch, 6);
        sViewsWithIds.put(R.id.ctvStayOutWarehousing, 7);
        sViewsWithIds.put(R.id.ctvAlreadyOutWarehousing, 8);
        sViewsWithIds.put(R.id.ctvAlreadyReturn, 9);
        sViewsWithIds.put(R.id.tvTagText, 10);
        sViewsWithIds.put(R.id.tvCount, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout relativeContainer;

    public ActivityDispatchSearchPhoneDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDispatchSearchPhoneDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the refresh list. The arguments come in
        // superclass order, so the slots are read out of order, e.g. 8, 9 and 7 for the three
        // bars.
        super(bindingComponent, root, 1
            , (com.sf.business.utils.view.CustomTopBarView) bindings[8]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[9]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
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
                // Bit 1 (0x2) alone means a full rebind and replaces any set bit 0. The refresh
                // list is invalidated so it also rebinds when executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        refreshList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while the own flags are set or the refresh list still has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshList.hasPendingBindings()) {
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
        // Only field 0, the refresh list, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshList, int fieldId) {
        // A whole-object change sets bit 0x1 and returns true; any other change leaves the flags
        // unchanged.
        if (fieldId == com.sf.mylibrary.BR._all) {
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
        refreshList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the refresh list runs, so a change raised during its
            // bind is pending again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshList
        flag 1 (0x2L): null
    flag mapping end*/
}
