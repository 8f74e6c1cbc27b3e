/*
 * Binds the print-template screen's view tree. The public constructor has mapBindings walk the
 * root view into a five-slot array. The private constructor then hands those slots to the base
 * binding as the bottom-bar include, two RecyclerViews and a TabBarView. The long bit set
 * dirtyFlags records what needs rebinding: invalidateAll and changes reported by the included
 * bottom binding set bits, hasPendingBindings reads them, and executeBindings clears them and
 * forwards to the included binding. Each later write to dirtyFlags is made under the instance
 * lock.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityPrintTemplateBindingImpl extends ActivityPrintTemplateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root LinearLayout, holds one include, layout_bottom_one, whose binding is
        // stored at slot 1; the 5 matches the array size passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {R.layout.layout_bottom_one});
        // Views found by id go to slots 2 to 4 of the bindings array, and the private constructor
        // casts them back by the same indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 2);
        sViewsWithIds.put(R.id.rlvTabList, 3);
        sViewsWithIds.put(R.id.rlvList, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts as -1 with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;
    /**
     * Instantiates a new ActivityPrintTemplateBindingImpl
     *
     * @param bindingComponent
     *            The binding component
     * @param root
     *            The corresponding {@link android.view.View} root
     */
    public ActivityPrintTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityPrintTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included bottom binding, which
        // onFieldChange knows as id 0.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root layout; setRootTag then records this
        // binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; the included binding is invalidated too so its own
                // views refresh, then a rebind is scheduled.
                dirtyFlags = 0x2L;
        }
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
        // Pending work in the included binding counts as pending for this one, even when
        // dirtyFlags is 0.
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
        // The included binding gets the same lifecycle owner, so both follow one lifecycle.
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomOneBinding((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomOneBinding(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOneBinding, int fieldId) {
        // Only a fieldId equal to CommonConstants.ZERO sets bit 0x1 and returns true; any other
        // fieldId leaves the flags untouched.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the include binds, so a change raised during
            // executeBindingsOn sets a fresh bit instead of being wiped.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutBottomOne);
    }
}
