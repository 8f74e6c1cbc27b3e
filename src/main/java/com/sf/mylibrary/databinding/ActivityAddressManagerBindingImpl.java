/*
 * Binds the address-manager layout and its two included layouts to ActivityAddressManagerBinding.
 * mapBindings fills eight slots from the root, and the private constructor casts them into the
 * base fields. mDirtyFlags uses bit 0x1L for the refresh list, 0x2L for the bottom layout and 0x4L
 * for a full invalidation, all under the instance lock. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each deal with this binding first, then the refresh list,
 * then the bottom layout.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.business.utils.view.SearchInputView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityAddressManagerBindingImpl extends ActivityAddressManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 holds the bottom-layout include, stored in slot 3, and the inner
        // LinearLayout in slot 1 holds the refresh-list include, stored in slot 2; the ids take
        // slots 4 to 7, so eight slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {3},
            new int[] {R.layout.layout_bottom_one});
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.searchInputView, 5);
        sViewsWithIds.put(R.id.tvCount, 6);
        sViewsWithIds.put(R.id.tvUpdateData, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityAddressManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddressManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 is layoutRefreshList and id 1 is layoutBottomOne, which is the
        // order the onFieldChange switch uses.
        super(bindingComponent, root, 2
            , (LayoutBottomOneBinding) bindings[3]
            , (LayoutRefreshListBinding) bindings[2]
            , (SearchInputView) bindings[5]
            , (TabBarView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the LinearLayout that holds the refresh-list include; its binding tag is
        // cleared like the root's.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4L, replacing any pending include bits, since a full pass covers
                // both includes.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated so the full refresh reaches their views.
        layoutRefreshList.invalidateAll();
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Stops at the first include with pending work; the bottom layout is asked only when the
        // refresh list has none.
        if (layoutRefreshList.hasPendingBindings()) {
            return true;
        }
        if (layoutBottomOne.hasPendingBindings()) {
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
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which include changed; an id other than 0 or 1 returns false and
        // leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutRefreshList((LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBottomOne((LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For a fieldId equal to CommonConstants.ZERO, sets bit 0x1L and returns true so a rebind is
     * requested; other field ids are ignored.
     */
    private boolean onChangeLayoutRefreshList(LayoutRefreshListBinding LayoutRefreshList, int fieldId) {
        if (fieldId == CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x2L, e.g. flags 0x1L become 0x3L when both includes change before the
     * next pass.
     */
    private boolean onChangeLayoutBottomOne(LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        if (fieldId == CommonConstants.ZERO) {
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
            // Cleared before the includes run, so changes that arrive meanwhile stay set for the
            // next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutRefreshList);
        executeBindingsOn(layoutBottomOne);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutRefreshList
        flag 1 (0x2L): layoutBottomOne
        flag 2 (0x4L): null
    flag mapping end*/
}
