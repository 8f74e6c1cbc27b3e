/*
 * Binds a dialog layout that includes layout_bottom_two_3 to DialogRegionProvinceBinding and keeps
 * the included child binding in step with this one. mapBindings fills four slots and puts the
 * child binding in slot 1, and one observed local field lets changes in the child arrive through
 * onFieldChange. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass through to bottomBinding, so the child is invalidated, checked and rebound along with the
 * parent.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class DialogRegionProvinceBindingImpl extends DialogRegionProvinceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Index 0 places the include under the root view; the include goes to slot 1 and is
        // inflated from R.layout.layout_bottom_two_3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_two_3"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_two_3});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.rvList, 3);
    }

    public DialogRegionProvinceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogRegionProvinceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local fields to observe; onFieldChange receives that field as
        // local field 0.
        super(bindingComponent, root, 1
            , (LayoutBottomTwo3Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (TabBarView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, separate from bit 0x1, which onBottomLayoutChanged sets when the
                // child reports a change.
                mDirtyFlags = 0x2L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onBottomLayoutChanged((LayoutBottomTwo3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomLayoutChanged(LayoutBottomTwo3Binding BottomLayout, int fieldId) {
        // Only a change whose fieldId equals CommonConstants.ZERO sets bit 0x1 and returns true;
        // other field ids leave the flags alone and return false.
        if (fieldId == CommonConstants.ZERO) {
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
        // Flags are cleared before the child runs its own pending bindings, so a change that
        // arrives during that call sets a fresh bit rather than being wiped out.
        executeBindingsOn(bottomBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
