/*
 * Binds the dispatch order search screen's view tree. The constructor walks the root into 13
 * slots, hands them to the superclass as typed views and three included bindings, clears tags on
 * the root and its RelativeLayout, and schedules a first bind. The includes for the refresh list
 * top, the head title and the phone search title are local fields 0 to 2, and a whole-object
 * change in one sets its bit in mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each reach all three includes in that order.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityDispatchOrderSearchOnlyBindingImpl extends ActivityDispatchOrderSearchOnlyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots: root 0, RelativeLayout 1, includes 2 to 4 and id-tagged views 5 to
        // 12. mapBindings is given the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The arrays line up by position under parent slot 1: layout_refresh_list_top goes to slot
        // 2, the head title to slot 3 and the phone search title to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list_top", "layout_dispatch_head_title", "layout_dispatch_search_phone_title"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_refresh_list_top, R.layout.layout_dispatch_head_title,
                R.layout.layout_dispatch_search_phone_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.searchInputView, 6);
        sViewsWithIds.put(R.id.tvConfirmSearch, 7);
        sViewsWithIds.put(R.id.ivMoreSearch, 8);
        sViewsWithIds.put(R.id.tv_tel, 9);
        sViewsWithIds.put(R.id.tv_order, 10);
        sViewsWithIds.put(R.id.tv_code, 11);
        // tv_name takes slot 12, the last slot the 13-slot size allows.
        sViewsWithIds.put(R.id.tv_name, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout relativeContainer;

    public ActivityDispatchOrderSearchOnlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDispatchOrderSearchOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table, not the argument order. searchPhoneTitle reads slot 4
        // and refreshListTop reads slot 2, while the top bars take tv_code from slot 11, tv_name
        // from 12, tv_order from 10 and tv_tel from 9. The 3 matches the three observed included
        // bindings.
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
        this.rootLayout.setTag(null);
        this.relativeContainer = (android.widget.RelativeLayout) bindings[1];
        this.relativeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, because bit 3 alone means a full rebind. Each
                // include is also invalidated so it has its own pending work when executeBindings
                // reaches it.
                mDirtyFlags = 0x8L;
        }
        refreshListTop.invalidateAll();
        headTitle.invalidateAll();
        searchPhoneTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each include. The first pending one returns true, and
        // false comes only when all four are clean.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids follow the flag mapping, not the constructor order: 0 is the refresh list top,
        // 1 the head title and 2 the phone search title. Other ids give false.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshListTop((com.sf.mylibrary.databinding.LayoutRefreshListTopBinding) object, fieldId);
            case 1 :
                return onChangeHeadTitle((com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding) object, fieldId);
            case 2 :
                return onChangeSearchPhoneTitle((com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshListTop(com.sf.mylibrary.databinding.LayoutRefreshListTopBinding RefreshListTop, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true. A single-property change returns false and
        // leaves the flags untouched.
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeadTitle(com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding HeadTitle, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchPhoneTitle(com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding SearchPhoneTitle, int fieldId) {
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
        // The same owner reaches all three includes, so they share this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        refreshListTop.setLifecycleOwner(lifecycleOwner);
        headTitle.setLifecycleOwner(lifecycleOwner);
        searchPhoneTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are zeroed before the includes run, so a change raised during their bind
            // sets a fresh bit and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListTop);
        executeBindingsOn(headTitle);
        executeBindingsOn(searchPhoneTitle);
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
