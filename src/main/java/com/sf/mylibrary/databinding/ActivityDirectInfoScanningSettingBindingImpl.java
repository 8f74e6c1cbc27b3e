/*
 * Concrete binding for the scanning settings screen, which holds three included layouts and no
 * variables of its own. Static tables tell mapBindings where each include and each id-matched view
 * lands in a 7-slot array, and the constructor hands those slots to the superclass fields. The
 * dirty flags hold one bit per included binding plus one bit for this binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all three children, so
 * the whole tree stays in step.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;
import com.sf.mylibrary.BR;

public class ActivityDirectInfoScanningSettingBindingImpl extends ActivityDirectInfoScanningSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIndexByIdMap;
    static {
        // Seven slots: root at 0, the content layout at 1, the two notice includes at 2 and 3, the
        // bottom include at 4, and the two id-mapped views at 5 and 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // The include hosted directly by the root (slot 0) is inflated as layout_bottom_one, and
        // its binding is stored in slot 4.
        includedLayouts.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {4},
            new int[] {R.layout.layout_bottom_one});
        // The view at slot 1 hosts two includes. Names, slots and layout ids are parallel arrays,
        // so entry 0 of each array describes the notice settings include in slot 2.
        includedLayouts.setIncludes(1, 
            new String[] {"layout_notice_setting", "layout_home_deliver_notice_setting"},
            new int[] {2, 3},
            new int[] {R.layout.layout_notice_setting,
                R.layout.layout_home_deliver_notice_setting});
        // Only views whose ids are neither includes nor include hosts are listed here.
        viewIndexByIdMap = new android.util.SparseIntArray();
        viewIndexByIdMap.put(R.id.tabBarView, 5);
        viewIndexByIdMap.put(R.id.civCourierInfo, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityDirectInfoScanningSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexByIdMap));
    }
    private ActivityDirectInfoScanningSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per included binding, numbered as in onFieldChange.
        super(bindingComponent, root, 3
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[4]
            , (com.sf.business.utils.view.CustomItemView) bindings[6]
            , (com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding) bindings[3]
            , (com.sf.mylibrary.databinding.LayoutNoticeSettingBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.sf.business.utils.view.TabBarView) bindings[5]
            );
        // The content layout hosts includes, so its tag is cleared just like the root's.
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is this binding's own bit. Each child is then invalidated, so the next pass
                // rebinds all four bindings.
                mDirtyFlags = 0x8L;
        }
        noticeSettingBinding.invalidateAll();
        homeDeliverNoticeBinding.invalidateAll();
        bottomOneBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes the parent report pending too, even when the parent's
        // own flags are clear.
        if (noticeSettingBinding.hasPendingBindings()) {
            return true;
        }
        if (homeDeliverNoticeBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomOneBinding.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets observers in the included layouts follow this screen's
        // lifecycle.
        noticeSettingBinding.setLifecycleOwner(lifecycleOwner);
        homeDeliverNoticeBinding.setLifecycleOwner(lifecycleOwner);
        bottomOneBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which child changed: 0 is the notice settings binding, 1 the
        // home-deliver binding, 2 the bottom binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onNoticeSettingChanged((com.sf.mylibrary.databinding.LayoutNoticeSettingBinding) object, fieldId);
            case 1 :
                return onHomeDeliverNoticeChanged((com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding) object, fieldId);
            case 2 :
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNoticeSettingChanged(LayoutNoticeSettingBinding ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; any other field id is ignored and
        // causes no rebind. For example, a _all change on the home-deliver binding ORs in 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHomeDeliverNoticeChanged(LayoutHomeDeliverNoticeSettingBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBottomOneChanged(LayoutBottomOneBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised while they bind sets
            // fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
        // Children bind in a fixed order: notice settings, then home-deliver, then bottom.
        executeBindingsOn(noticeSettingBinding);
        executeBindingsOn(homeDeliverNoticeBinding);
        executeBindingsOn(bottomOneBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noticeSetting
        flag 1 (0x2L): homeDeliverNotice
        flag 2 (0x4L): bottomOne
        flag 3 (0x8L): null
    flag mapping end*/
}
