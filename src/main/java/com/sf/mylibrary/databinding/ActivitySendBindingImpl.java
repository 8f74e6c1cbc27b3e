/*
 * Binds the send screen layout: a root LinearLayout with three included layouts (a migration
 * description, a new refresh list and a bottom operation bar) plus 27 views found by id.
 * mapBindings fills a 33-slot array, the private constructor casts the slots in the order the
 * parent's constructor declares its parameters, and invalidateAll queues the first pass. Each
 * included binding is an observed local field with its own bit in mDirtyFlags. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all visit the three children in the
 * same order: migration description, refresh list, bottom operation.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySendBindingImpl extends ActivitySendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 33 is the slot count: slots 0 to 2 are the LinearLayouts that host the includes, 3 to 5
        // the included bindings, and 6 to 32 the views found by id; it must equal the count given
        // to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(33);
        // The root (slot 0) hosts the bottom operation include, stored in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"layout_warehousing_bottom_operation_new"},
            new int[] {5},
            new int[] {com.sf.mylibrary.R.layout.layout_warehousing_bottom_operation_new});
        // The LinearLayout in slot 1 hosts the migration description include, stored in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_migration_description_view"},
            new int[] {3},
            new int[] {com.sf.mylibrary.R.layout.layout_migration_description_view});
        // The LinearLayout in slot 2 hosts the new refresh list include, stored in slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"layout_refresh_list_new"},
            new int[] {4},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list_new});
        // Each id maps to one slot. A new id needs the next free slot, a larger count here and in
        // the constructor call, and a matching cast in the super call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivBack, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvTitle, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivSendQrCode, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivSearch, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivSetting, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvDouyin, 12);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llOperationView, 13);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvWaybillSourceManager, 14);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvQuotation, 15);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvScanCodeSend, 16);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvSendInput, 17);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvECommerceReturns, 18);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvQuantityToTeCollected, 19);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvStayCollect, 20);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyCollect, 21);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadySend, 22);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvAlreadyCancel, 23);
        sViewsWithIds.put(com.sf.mylibrary.R.id.vp, 24);
        sViewsWithIds.put(com.sf.mylibrary.R.id.stlSendTab, 25);
        sViewsWithIds.put(com.sf.mylibrary.R.id.vpCollect, 26);
        sViewsWithIds.put(com.sf.mylibrary.R.id.stlCollectTab, 27);
        sViewsWithIds.put(com.sf.mylibrary.R.id.vpPay, 28);
        sViewsWithIds.put(com.sf.mylibrary.R.id.stlPayTab, 29);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvScreenTab, 30);
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_filter, 31);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvScreenText, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 and mboundView2 are not in sViewsWithIds; they are kept because they host
     * includes, and their tags are cleared like the root's.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivitySendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivitySendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, ids 0 to 2 in onFieldChange. The casts
        // follow the parent's parameter order, not slot order, so bindings[18] comes first.
        // Putting two slots of the same type in the wrong place still compiles but hands the wrong
        // view to the field.
        super(bindingComponent, root, 3
            , (com.sf.business.utils.view.CustomButtonView) bindings[18]
            , (com.sf.business.utils.view.CustomButtonView) bindings[15]
            , (com.sf.business.utils.view.CustomButtonView) bindings[16]
            , (com.sf.business.utils.view.CustomButtonView) bindings[17]
            , (com.sf.business.utils.view.CustomButtonView) bindings[14]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[23]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[21]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[22]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[20]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBinding) bindings[3]
            , (com.sf.mylibrary.databinding.LayoutRefreshListNewBinding) bindings[4]
            , (com.sf.business.utils.view.tablayout.SlidingTabLayout) bindings[27]
            , (com.sf.business.utils.view.tablayout.SlidingTabLayout) bindings[29]
            , (com.sf.business.utils.view.tablayout.SlidingTabLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            , (androidx.viewpager.widget.ViewPager) bindings[26]
            , (androidx.viewpager.widget.ViewPager) bindings[28]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // The field initializer has already set every bit; invalidateAll narrows that to 0x8 and
        // invalidates the three children before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; the child bits 0x1 to 0x4 stay clear because each
                // child is invalidated directly on the next lines.
                mDirtyFlags = 0x8L;
        }
        migrationDescriptionBinding.invalidateAll();
        refreshListBinding.invalidateAll();
        bottomOperationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, then each child in turn, and the first true ends the check.
        // For example, with flags at 0 and only the bottom operation pending, the result is still
        // true after two false child checks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (migrationDescriptionBinding.hasPendingBindings()) {
            return true;
        }
        if (refreshListBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomOperationBinding.hasPendingBindings()) {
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
        // Forwarding the owner keeps the included layouts observing under the same lifecycle as
        // this binding.
        migrationDescriptionBinding.setLifecycleOwner(lifecycleOwner);
        refreshListBinding.setLifecycleOwner(lifecycleOwner);
        bottomOperationBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 is the migration description, 1 the refresh list, 2 the
        // bottom operation. Any other id is ignored and reports false.
        switch (localFieldId) {
            case 0 :
                return onChangeMigrationDescription((com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBinding) object, fieldId);
            case 1 :
                return onChangeRefreshListNew((com.sf.mylibrary.databinding.LayoutRefreshListNewBinding) object, fieldId);
            case 2 :
                return onChangeBottomOperation((com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMigrationDescription(com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBinding MigrationDescription, int fieldId) {
        // Only a fieldId equal to CommonConstants.ZERO counts. The bit set is 0x1, so with flags
        // at 0x2 a change here leaves 0x3.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshListNew(com.sf.mylibrary.databinding.LayoutRefreshListNewBinding RefreshListNew, int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOperation(com.sf.mylibrary.databinding.LayoutWarehousingBottomOperationNewBinding BottomOperation, int fieldId) {
        // Sets bit 0x4; any other fieldId from the bottom operation binding leaves the flags alone
        // and returns false.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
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
            // Cleared before the children run, so a change reported mid-rebind sets its bit again
            // and keeps hasPendingBindings true.
            mDirtyFlags = 0;
        }
        executeBindingsOn(migrationDescriptionBinding);
        executeBindingsOn(refreshListBinding);
        executeBindingsOn(bottomOperationBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): migrationDescription
        flag 1 (0x2L): refreshListNew
        flag 2 (0x4L): bottomOperation
        flag 3 (0x8L): null
    flag mapping end*/
}
