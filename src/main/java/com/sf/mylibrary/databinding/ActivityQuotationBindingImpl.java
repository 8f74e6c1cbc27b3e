/*
 * Builds the quotation screen binding. mapBindings walks the root view into five slots: the root
 * LinearLayout at 0, a content LinearLayout at 1, the refresh-list include at 2, the bottom-bar
 * include at 3 and the TabBarView at 4. The two includes are observed as local fields 0 and 1; a
 * change from either sets its own dirty bit, invalidateAll sets 0x4, and executeBindings clears
 * the bits and runs both included bindings. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each visit the two includes in the same order, refresh list first.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityQuotationBindingImpl extends ActivityQuotationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The first argument of setIncludes is the slot of the containing view. layout_bottom_one
        // sits inside the root (slot 0) and lands at slot 3, while layout_refresh_list sits inside
        // contentLayout (slot 1) and lands at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {3},
            new int[] {R.layout.layout_bottom_one});
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_list});
        // Only the TabBarView is found by id; it takes slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    /**
     * -1 has all bits set, so the binding reports pending work until the first executeBindings.
     */
    private long dirtyFlags = -1;
    /**
     * Instantiates a new ActivityQuotationBindingImpl
     *
     * @param bindingComponent
     *            The binding component
     * @param root
     *            The corresponding {@link android.view.View} root
     */
    public ActivityQuotationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityQuotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two local fields, one per included binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[3]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // contentLayout is held only in this class, not the base; its tag is cleared after mapping
        // just as the root's is.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, above the per-include bits 0x1 and 0x2; assigning it
                // rather than OR-ing drops those bits, since executeBindings runs both includes
                // anyway.
                dirtyFlags = 0x4L;
        }
        layoutRefreshList.invalidateAll();
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here.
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
        // Keeps no variables: the argument is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the refresh-list include and 1 the bottom-bar include; other ids report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshListBinding((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeBottomOneBinding((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshListBinding(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshListBinding, int fieldId) {
        // Only a fieldId equal to CommonConstants.ZERO counts as a change; it sets bit 0x1 and
        // returns true.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOneBinding(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOneBinding, int fieldId) {
        // Same rule for the bottom-bar include, using bit 0x2.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Bits are cleared under the lock before the includes bind, so a change raised while
            // they bind leaves a fresh bit set.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutRefreshList);
        executeBindingsOn(layoutBottomOne);
    }
}
