/*
 * Binds the warehousing list screen's view tree to typed fields and drives three included layouts:
 * a bottom bar included at the root, plus two notice-setting layouts included inside the scroller
 * at slot 1. The public constructor maps the tree into 17 slots, and the private one casts them
 * into base fields, resets the root and scroller tags and requests a first rebind. mDirtyFlags,
 * guarded by this object's monitor, gets bit 0, 1 or 2 when the matching include reports a full
 * change, and bit 3 from invalidateAll. executeBindings clears the flags and rebinds the three
 * includes in a fixed order.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEnterWarehousingListBindingImpl extends ActivityEnterWarehousingListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // There are two include groups here: layout_bottom_one belongs to the root (slot 0) and
        // goes to slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {4},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        // The two notice layouts sit inside the slot 1 view and are placed in slots 2 and 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_notice_setting", "layout_home_deliver_notice_setting"},
            new int[] {2, 3},
            new int[] {com.sf.mylibrary.R.layout.layout_notice_setting,
                com.sf.mylibrary.R.layout.layout_home_deliver_notice_setting});
        // Fixes view ids to slots 5 through 16, and the private constructor's casts rely on these
        // numbers; for example, civCourierInfo at slot 6 becomes a CustomItemView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.tabBarView, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civCourierInfo, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCount, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvDelete, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvPrint, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlvList, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlBottomView, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rl_selected_all, 12);
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_select_all, 13);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_all, 14);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tv_selected_num, 15);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvConfirm, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills 17 entries, with include slots 2 to 4 holding child binding objects.
     */
    public ActivityEnterWarehousingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEnterWarehousingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per case in onFieldChange. Slot 1 is handed to the base as a
        // ConsecutiveScrollerLayout rather than kept in a private field.
        super(bindingComponent, root, 3
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[4]
            , (com.sf.business.utils.view.CustomItemView) bindings[6]
            , (com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (com.sf.mylibrary.databinding.LayoutNoticeSettingBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[1]
            , (com.sf.business.utils.view.TabBarView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            );
        // The root at slot 0 is held privately, while the scroller is reached through its base
        // field; both tags are reset.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollerLayout.setTag(null);
        setRootTag(root);
        // Runs after the base has set all three include fields, since invalidateAll calls into
        // each of them.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 3 (0x8) alone and invalidates every include before
     * requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        noticeSettingLayout.invalidateAll();
        homeDeliverNoticeSettingLayout.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags, then the notice setting, home deliver notice and bottom bar includes,
     * stopping at the first one with pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noticeSettingLayout.hasPendingBindings()) {
            return true;
        }
        if (homeDeliverNoticeSettingLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist, so the arguments are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to all three includes.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noticeSettingLayout.setLifecycleOwner(lifecycleOwner);
        homeDeliverNoticeSettingLayout.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids map as follows: 0 is notice setting, 1 home deliver notice and 2 the bottom bar.
     * Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNoticeSettingChange((com.sf.mylibrary.databinding.LayoutNoticeSettingBinding) object, fieldId);
            case 1 :
                return onHomeDeliverNoticeChange((com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding) object, fieldId);
            case 2 :
                return onBottomOneChange((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (BR._all) sets this include's bit 0x1 and returns true, and the next
     * two handlers use 0x2 and 0x4 the same way. Other field ids return false.
     */
    private boolean onNoticeSettingChange(com.sf.mylibrary.databinding.LayoutNoticeSettingBinding NoticeSetting, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHomeDeliverNoticeChange(com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding HomeDeliverNotice, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBottomOneChange(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOne, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every flag without reading it, then rebinds the includes in the same order that
     * hasPendingBindings checks them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(noticeSettingLayout);
        executeBindingsOn(homeDeliverNoticeSettingLayout);
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noticeSetting
        flag 1 (0x2L): homeDeliverNotice
        flag 2 (0x4L): BottomOne
        flag 3 (0x8L): null
    flag mapping end*/
}
