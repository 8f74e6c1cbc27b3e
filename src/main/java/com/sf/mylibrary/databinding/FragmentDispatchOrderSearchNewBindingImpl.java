/*
 * Finds the views of a search screen layout once and keeps three included child bindings in step
 * with it. The layout has a root linear layout, a relative content layout that holds all three
 * includes, and eight views found by id. The static tables tell mapBindings where each goes in a
 * 13-slot array, which the private constructor passes to the superclass. A long of dirty bits
 * records which child reported a change, and each rebind pass clears it and runs the three
 * children; this class binds no values of its own.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDispatchOrderSearchNewBindingImpl extends FragmentDispatchOrderSearchNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots: 0 is the root layout, 1 the content layout, 2 to 4 the three includes, and 5
        // to 12 the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // All three includes are children of the view in slot 1 and go to slots 2, 3 and 4 in the
        // order listed, so the refresh list top lands in slot 2.
        sIncludes.setIncludes(1, new String[] {"layout_refresh_list_top", "layout_dispatch_head_title", "layout_dispatch_search_phone_title"}, new int[] {2, 3, 4}, new int[] {com.sf.mylibrary.R.layout.layout_refresh_list_top, com.sf.mylibrary.R.layout.layout_dispatch_head_title, com.sf.mylibrary.R.layout.layout_dispatch_search_phone_title});
        // Maps each view id to its slot; for example tv_tel goes to slot 9 and tv_name to slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivBack, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.searchInputView, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvConfirmSearch, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivMoreSearch, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_tel, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_order, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_code, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_name, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The relative layout in slot 1 that is the parent of all three includes.
     */
    @NonNull
    private final android.widget.RelativeLayout contentLayout;

    /**
     * Walks the inflated root once through mapBindings, which fills the 13-entry array from the
     * two tables, then delegates to the private constructor.
     */
    public FragmentDispatchOrderSearchNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * 3 is the local field count, one per include. The top bar arguments follow the superclass's
     * parameter order: topBarSearch gets slot 11 (id tv_code), topBarTel slot 12 (tv_name),
     * topBarOrder slot 10 (tv_order) and topBarCode slot 9 (tv_tel).
     */
    private FragmentDispatchOrderSearchNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding) bindings[4]
            , (com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.sf.mylibrary.databinding.LayoutRefreshListTopBinding) bindings[2]
            , (com.sf.business.utils.view.SearchInputView) bindings[6]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[12]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[10]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this layout; the content layout gets the same
        // treatment below.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Stores this binding as the root view's tag, so the data binding library can find it from
        // the view.
        setRootTag(root);
        // Runs after the includes are assigned by the super call and after the field initializer
        // has set every dirty bit; it narrows the flags to 0x8 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit no child change sets; the three child bits stay clear because
                // each child is invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        refreshListTop.invalidateAll();
        headTitle.invalidateAll();
        searchPhoneTitle.invalidateAll();
        // Schedules a pass instead of running one now, so repeated invalidations before the next
        // frame lead to one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as its own bits or any of the three children are pending, and false
        // only when all four are clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListTop.hasPendingBindings()) {
            return true;
        }
        if (headTitle.hasPendingBindings()) {
            return true;
        }
        if (searchPhoneTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for any id, so nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 are refreshListTop, headTitle and searchPhoneTitle, matching bits
        // 0x1, 0x2 and 0x4; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onRefreshListTopChanged((com.sf.mylibrary.databinding.LayoutRefreshListTopBinding) object, fieldId);
            case 1 :
                return onHeadTitleChanged((com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding) object, fieldId);
            case 2 :
                return onSearchPhoneTitleChanged((com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListTopChanged(com.sf.mylibrary.databinding.LayoutRefreshListTopBinding RefreshListTop, int fieldId) {
        // Only a whole-object change (BR._all) marks the child and returns true; for example,
        // flags of 0x8 become 0x9.
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeadTitleChanged(com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding HeadTitle, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchPhoneTitleChanged(com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding SearchPhoneTitle, int fieldId) {
        // Sets 0x4, the highest child bit, just below the bit 0x8 that invalidateAll uses.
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
        // The same owner is forwarded to each child so that their observers follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        refreshListTop.setLifecycleOwner(lifecycleOwner);
        headTitle.setLifecycleOwner(lifecycleOwner);
        searchPhoneTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Clearing before the children run means a change they report during the pass sets a new
        // bit and is handled by a later pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(refreshListTop);
        androidx.databinding.ViewDataBinding.executeBindingsOn(headTitle);
        androidx.databinding.ViewDataBinding.executeBindingsOn(searchPhoneTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListTop
        flag 1 (0x2L): headTitle
        flag 2 (0x4L): searchPhoneTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
