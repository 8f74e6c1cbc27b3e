/*
 * Binds the e-commerce send screen's view tree to typed fields and passes binding work to one
 * included refresh-list layout. The public constructor flattens the tree into 22 slots using the
 * static tables, and the private one casts those slots into base fields and requests a first
 * rebind. mDirtyFlags, guarded by this object's monitor, gets bit 0 when the include reports a
 * full change and bit 1 from invalidateAll; executeBindings clears the flags and rebinds the
 * include.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityElectronicCommerceSendBindingImpl extends ActivityElectronicCommerceSendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The refresh-list include sits inside the slot 1 view and is placed in slot 2 of the
        // 22-slot array.
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list_new"},
            new int[] {2},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list_new});
        // Fixes view ids to slots 3 through 21, and the private constructor's casts depend on
        // these exact numbers; for example, ctl_platform at slot 11 is read as a CommonTabLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivBack, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvTitle, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvHelp, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvOpen, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.searchInputView, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_search, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_content, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctl_platform, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvStayCollect, 12);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyCollect, 13);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadySend, 14);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyCancel, 15);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyComplete, 16);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlTab, 17);
        sViewsWithIds.put(com.sf.mylibrary.R.id.vpCollect, 18);
        sViewsWithIds.put(com.sf.mylibrary.R.id.stlCollectTab, 19);
        sViewsWithIds.put(com.sf.mylibrary.R.id.vpPay, 20);
        sViewsWithIds.put(com.sf.mylibrary.R.id.stlPayTab, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * mapBindings returns 22 entries, with slot 2 holding the include's binding object rather than
     * a view.
     */
    public ActivityElectronicCommerceSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityElectronicCommerceSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single case in onFieldChange; the casts must follow the
        // base constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.flyco.tablayout.CommonTabLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (com.sf.mylibrary.databinding.LayoutRefreshListNewBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.sf.business.utils.view.tablayout.SlidingTabLayout) bindings[19]
            , (com.sf.business.utils.view.tablayout.SlidingTabLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            );
        // Slot 0 is the root LinearLayout and slot 1 the RelativeLayout that holds the include;
        // both have their tags reset once held in fields.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Comes after the base has set refreshListLayout, which invalidateAll calls into.
        invalidateAll();
    }

    /**
     * Sets only bit 1 (0x2), which is not linked to the include, and also invalidates the include,
     * so both report pending work until the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        refreshListLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True while any own flag is set or the include still has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so the arguments are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the refresh-list include, is handled; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRefreshListChange((com.sf.mylibrary.databinding.LayoutRefreshListNewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 and returns true only for a whole-object change (BR._all); other field ids return
     * false.
     */
    private boolean onRefreshListChange(com.sf.mylibrary.databinding.LayoutRefreshListNewBinding RefreshList, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared without being read, so every pass rebinds the include.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RefreshList
        flag 1 (0x2L): null
    flag mapping end*/
}
