/*
 * Binds a LinearLayout root holding a title, a content frame and one included refresh list to
 * ActivityAppointmentTakePartsBinding. mapBindings fills four slots, and the private constructor
 * casts them into the base fields. mDirtyFlags uses 0x1L for a change in the include and 0x2L for
 * a full invalidation, guarded by the instance lock. Each rebind and lifecycle method handles this
 * binding and then passes the call on to layoutRefreshList.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityAppointmentTakePartsBindingImpl extends ActivityAppointmentTakePartsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 holds the refresh-list include, stored in slot 1; titleView and
        // fl_content take slots 2 and 3, so four slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_refresh_list"},
            new int[] {1},
            new int[] {R.layout.layout_refresh_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAppointmentTakePartsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAppointmentTakePartsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved; id 0 is the refresh list.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[3]
            , (LayoutRefreshListBinding) bindings[1]
            , (TabBarView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2L, dropping a pending 0x1L, because the full pass also covers the
                // include.
                mDirtyFlags = 0x2L;
        }
        layoutRefreshList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only after this binding's own bits are found clear.
        if (layoutRefreshList.hasPendingBindings()) {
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
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutRefreshList((LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutRefreshList(LayoutRefreshListBinding LayoutRefreshList, int fieldId) {
        // When fieldId equals CommonConstants.ZERO, flags go from 0 to 0x1L and true is returned
        // so a rebind is requested; other field ids return false.
        if (fieldId == CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the include runs, so changes arriving during the pass are kept for
            // the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutRefreshList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutRefreshList
        flag 1 (0x2L): null
    flag mapping end*/
}
