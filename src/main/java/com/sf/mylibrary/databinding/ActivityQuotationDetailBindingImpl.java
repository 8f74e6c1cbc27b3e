/*
 * Builds the quotation-detail screen binding. mapBindings walks the root view into eight slots:
 * the root LinearLayout at 0, a content LinearLayout at 1, the refresh-list include at 2, the
 * bottom-bar include at 3 and four id-tagged views at 4 to 7. The includes are local fields 0 and
 * 1, each with its own dirty bit, while 0x4 marks a full rebind. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass on to the refresh-list
 * binding first and the bottom-bar binding second, and executeBindings binds nothing of its own.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class ActivityQuotationDetailBindingImpl extends ActivityQuotationDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(8) matches the eight-slot array; layout_bottom_one is included under
        // slot 0 and stored at 3, and layout_refresh_list is included under slot 1 and stored at
        // 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {3},
            new int[] {R.layout.layout_bottom_one});
        sIncludes.setIncludes(1, 
            new String[] {"layout_refresh_list"},
            new int[] {2},
            new int[] {R.layout.layout_refresh_list});
        // Id-tagged views fill slots 4 to 7, and the private constructor casts each back by the
        // same index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.civExpress, 5);
        sViewsWithIds.put(R.id.tvProvinceDes, 6);
        sViewsWithIds.put(R.id.tvAdded, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    /**
     * -1 has all bits set, so the binding is pending until the first executeBindings.
     */
    private long dirtyFlags = -1;
    /**
     * Instantiates a new ActivityQuotationDetailBindingImpl
     *
     * @param bindingComponent
     *            The binding component
     * @param root
     *            The corresponding {@link android.view.View} root
     */
    public ActivityQuotationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ActivityQuotationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two local fields, one per include. The base constructor takes views in its own order, so
        // tvAdded receives slot 7 and tvProvinceDes slot 6.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[3]
            , (com.sf.business.utils.view.CustomItemView) bindings[5]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        // contentLayout is kept only here; its tag is cleared after mapping, like the root's.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it in, dropping any per-include bits, because
                // executeBindings runs both includes regardless.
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
        // A pending include makes the whole binding pending, even with dirtyFlags at 0.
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
        // Both includes receive the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
        layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the refresh-list include and 1 the bottom-bar include; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshListBinding((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeBottomOneBinding((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshListBinding(com.sf.mylibrary.databinding.LayoutRefreshListBinding RefreshListBinding, int fieldId) {
        // For example, a change on the refresh-list include with fieldId equal to
        // CommonConstants.ZERO turns dirtyFlags 0 into 0x1 and returns true; any other fieldId
        // returns false and leaves the flags alone.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomOneBinding(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOneBinding, int fieldId) {
        // Same check for the bottom-bar include, setting 0x2.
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
            // Clearing under the lock first means a change raised while the includes bind sets a
            // new bit instead of being lost.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutRefreshList);
        executeBindingsOn(layoutBottomOne);
    }
}
