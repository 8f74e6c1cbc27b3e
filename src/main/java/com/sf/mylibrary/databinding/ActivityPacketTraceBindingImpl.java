/*
 * Binds the packet-trace layout, made of a root LinearLayout, a FrameLayout that holds the
 * included refresh-list layout, and two id-tagged views. mapBindings fills a five-slot array once;
 * the private constructor casts the slots into the parent's fields and clears the tags on the root
 * and the FrameLayout. mDirtyFlags, guarded by this object's monitor, records whether this binding
 * or its included binding needs a pass. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also pass the call down to layoutRefreshList.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPacketTraceBindingImpl extends ActivityPacketTraceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The FrameLayout in slot 1 that wraps the include; it has no public field.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes = includes;
        // The include is a child of slot 1, not of the root, and its binding goes in slot 2.
        includes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list});
        android.util.SparseIntArray includedLayouts = new android.util.SparseIntArray();
        includedLayouts.put(com.sf.mylibrary.R.id.titleView,3);
        includedLayouts.put(com.sf.mylibrary.R.id.civPlaybackSet,4);
        sViewsWithIds = includedLayouts;
    }
    private long mDirtyFlags = -1L;

    public ActivityPacketTraceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPacketTraceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: id 0 observes layoutRefreshList.
        super(bindingComponent, root, 1
            , (com.sf.business.utils.view.CustomItemView) bindings[4]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the whole-binding flag, leaving 0x1 free to record changes in
                // the child.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh reaches the included list before
        // requestRebind queues the pass.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutRefreshList(com.sf.mylibrary.databinding.LayoutRefreshListBinding LayoutRefreshList, int fieldId) {
        // For fieldId CommonConstants.ZERO this sets 0x1 and returns true; any other id returns
        // false and leaves the flags unchanged.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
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
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this same pass.
        executeBindingsOn(layoutRefreshList);
    }
    /* flag mapping
        flag 0 (0x1L): layoutRefreshList
        flag 1 (0x2L): null
    flag mapping end*/
}
