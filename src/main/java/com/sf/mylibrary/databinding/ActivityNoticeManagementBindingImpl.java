/*
 * Resolves the notice management layout into ten slots and passes them to the parent's fields.
 * Rebinding is tracked with a three-bit mask: 0x1 migrationDescription, 0x2 bottomOne, 0x4 full
 * invalidation. Both includes report changes through onFieldChange. Both are also invalidated,
 * checked, given the lifecycle owner and rebound in the same order, migrationDescription first.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityNoticeManagementBindingImpl extends ActivityNoticeManagementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 the root LinearLayout, 1 and 2 the includes, 3 to 9 the views listed by id
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Both includes sit directly under the root: the migration description layout fills slot 1
        // and the bottom one layout slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_migration_description_view", "layout_bottom_one"},
            new int[] {1, 2},
            new int[] {com.sf.mylibrary.R.layout.layout_migration_description_view,
                com.sf.mylibrary.R.layout.layout_bottom_one});
        sViewsWithIds = new SparseIntArray();
        // Slot to field: 3 titleBar, 4 balanceText, 5 monthlySettlementText, 6 draftsButton, 7
        // noticeRecordView, 8 noticeTemplateView, 9 rechargeRecordView.
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 3);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvBalance, 4);
        sViewsWithIds.put(com.sf.mylibrary.R.id.textViewMonthlySettlementMark, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.cbvDrafts, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civNoticeRecord, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civNoticeTemplate, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civRechargeRecord, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityNoticeManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 matches the IncludedLayouts size and the highest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order: bottomOne comes first from slot 2,
        // migrationDescription later from slot 1. The 2 is the local field count, one observed id
        // per include.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.sf.business.utils.view.CustomButtonView) bindings[6]
            , (com.sf.business.utils.view.CustomItemView) bindings[7]
            , (com.sf.business.utils.view.CustomItemView) bindings[8]
            , (com.sf.business.utils.view.CustomItemView) bindings[9]
            , (com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.sf.business.utils.view.TabBarView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once resolved; setRootTag then attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: bits 0x1 and 0x2 are dropped because each include is
                // invalidated on the next lines.
                mDirtyFlags = 0x4L;
        }
        migrationDescription.invalidateAll();
        bottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either include with pending work makes this return true.
        if (migrationDescription.hasPendingBindings()) {
            return true;
        }
        if (bottomOne.hasPendingBindings()) {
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
        // The same owner is forwarded to both includes.
        super.setLifecycleOwner(lifecycleOwner);
        migrationDescription.setLifecycleOwner(lifecycleOwner);
        bottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is migrationDescription and 1 is bottomOne, matching bits 0x1 and 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeMigrationDescription((com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBinding) object, fieldId);
            case 1 :
                return onChangeBottomOne((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMigrationDescription(com.sf.mylibrary.databinding.LayoutMigrationDescriptionViewBinding MigrationDescription, int fieldId) {
        // Any other field id returns false and leaves the mask unchanged.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOne(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOne, int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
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
            // Cleared before the includes rebind, so a bit set meanwhile is not wiped by this
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(migrationDescription);
        executeBindingsOn(bottomOne);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): migrationDescription
        flag 1 (0x2L): bottomOne
        flag 2 (0x4L): null
    flag mapping end*/
}
