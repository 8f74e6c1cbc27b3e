/*
 * Builds the screen's binding from an inflated root view. Two static tables describe the layout
 * for mapBindings, which fills a 23-slot array: slot 0 is the root, slot 1 the content layout
 * holding the include, slot 2 the included refresh-list binding, and slots 3 to 22 the views with
 * ids. The private constructor casts those slots into the parent's fields, then invalidates so a
 * first binding pass is scheduled. One long of dirty bits records pending work: 0x2 for a full
 * invalidate and 0x1 for a refreshList change reported by the included binding. No variables are
 * bound, so a binding pass only clears the bits and runs the included binding.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.sf.business.utils.view.CustomTopBarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.sf.mylibrary.R;
import com.sf.mylibrary.BindingVariables;

public class ActivityDouyinSendBindingImpl extends ActivityDouyinSendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 23, the same slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include sits inside the view at slot 1, its binding goes to slot 2, and it is
        // inflated from layout_refresh_list_new.
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list_new"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_list_new});
        // Maps view ids to slot indexes; slots 0 and 1 are absent here and are read by the
        // constructor as the root and content layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvHelp, 6);
        sViewsWithIds.put(R.id.tvOpen, 7);
        sViewsWithIds.put(R.id.searchInputView, 8);
        sViewsWithIds.put(R.id.img_search, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
        sViewsWithIds.put(R.id.ctvStayCollect, 11);
        sViewsWithIds.put(R.id.ctvAlreadyCollect, 12);
        sViewsWithIds.put(R.id.ctvAlreadySend, 13);
        sViewsWithIds.put(R.id.ctvAlreadyCancel, 14);
        sViewsWithIds.put(R.id.rlTab, 15);
        sViewsWithIds.put(R.id.vpCollect, 16);
        sViewsWithIds.put(R.id.stlCollectTab, 17);
        sViewsWithIds.put(R.id.vpPay, 18);
        sViewsWithIds.put(R.id.stlPayTab, 19);
        sViewsWithIds.put(R.id.tvScreenTab, 20);
        sViewsWithIds.put(R.id.img_filter, 21);
        sViewsWithIds.put(R.id.tvScreenText, 22);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    public ActivityDouyinSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the filled 23-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDouyinSendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example
        // ctvAlreadyCancel is slot 14 and comes first, while ivBack is slot 4. The 1 reserves
        // observable slot 0 for the included binding.
        super(bindingComponent, root, 1
            , (CustomTopBarView) bindings[14]
            , (CustomTopBarView) bindings[12]
            , (CustomTopBarView) bindings[13]
            , (CustomTopBarView) bindings[11]
            , (ImageView) bindings[21]
            , (ImageView) bindings[9]
            , (ImageView) bindings[4]
            , (LayoutRefreshListNewBinding) bindings[2]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[8]
            , (SlidingTabLayout) bindings[17]
            , (SlidingTabLayout) bindings[19]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[5]
            , (ViewPager) bindings[16]
            , (ViewPager) bindings[18]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the view's tag now that the view is held in a field.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Ties this binding to the root view, so a lookup by root view (such as
        // DataBindingUtil.getBinding) finds it.
        setRootTag(root);
        // Replaces the all-ones initial flags with the invalidate bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate; it is kept apart from 0x1, which
                // onRefreshListChanged sets.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its own bindings rerun on the next pass.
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
        // Work pending in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (layoutRefreshList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every variableId is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both observe on one lifecycle.
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included binding; any other localFieldId returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onRefreshListChanged((LayoutRefreshListNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshListChanged(LayoutRefreshListNewBinding RefreshList, int fieldId) {
        // Only a refreshList change marks this binding dirty; other field ids from the included
        // binding return false.
        if (fieldId == BindingVariables.refreshList) {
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
            // Flags are cleared before the included binding runs; a change it reports during its
            // pass sets a bit again and leads to another pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings within this pass rather than on its own
        // schedule.
        executeBindingsOn(layoutRefreshList);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
