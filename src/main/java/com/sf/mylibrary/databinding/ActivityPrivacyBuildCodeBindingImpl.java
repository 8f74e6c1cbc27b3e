/*
 * Binds the privacy build-code screen, which has no includes and no observed fields. mapBindings
 * fills a ten-slot array with the root LinearLayout at slot 0 and nine id-tagged views at slots 1
 * to 9, and the private constructor passes those nine to the base binding. dirtyFlags only tracks
 * whether a rebind has been requested, and executeBindings clears it without binding anything
 * else.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityPrivacyBuildCodeBindingImpl extends ActivityPrivacyBuildCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so null is passed to mapBindings.
        sIncludes = null;
        // Each id maps to its slot in the bindings array. The private constructor reads the slots
        // back in the base constructor's parameter order rather than slot order; for example, slot
        // 5 is passed first and slot 1 fifth.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.tvNameAndPhone, 2);
        sViewsWithIds.put(R.id.tvAddress, 3);
        sViewsWithIds.put(R.id.civCommunityName, 4);
        sViewsWithIds.put(R.id.civBuildingNumber, 5);
        sViewsWithIds.put(R.id.civUnitNumber, 6);
        sViewsWithIds.put(R.id.civHouseNumber, 7);
        sViewsWithIds.put(R.id.tvCall, 8);
        sViewsWithIds.put(R.id.tvConfirm, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;
    /**
     * Instantiates a new ActivityPrivacyBuildCodeBindingImpl
     *
     * @param bindingComponent
     *            The binding component
     * @param root
     *            The corresponding {@link android.view.View} root
     */
    public ActivityPrivacyBuildCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityPrivacyBuildCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange returns false
        // for every input.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomInputView) bindings[5]
            , (com.sf.business.utils.view.CustomItemView) bindings[4]
            , (com.sf.business.utils.view.CustomInputView) bindings[7]
            , (com.sf.business.utils.view.CustomInputView) bindings[6]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; it just marks that a rebind was requested.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind step, since there are no expressions or includes to
        // update.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
