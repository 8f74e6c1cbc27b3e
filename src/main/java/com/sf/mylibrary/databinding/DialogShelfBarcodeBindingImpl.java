/*
 * Binds a shelf barcode dialog whose root directly includes a bottom-bar layout, and treats that
 * included binding as observed local field 0. Changes reported for it set dirty bit 0x1, while
 * invalidateAll sets bit 0x2 and also invalidates the included binding. executeBindings clears
 * both bits and then runs the included binding's pass.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogShelfBarcodeBindingImpl extends DialogShelfBarcodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // Four slots: 0 is the root, which holds the bottom include whose binding goes to slot 1,
        // and the two ids take slots 2 and 3.
        sIncludedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludedLayouts.setIncludes(0
            , new String[] {"auto_dialog_layout_bottom"}
            , new int[] {1}
            , new int[] {com.sf.mylibrary.R.layout.auto_dialog_layout_bottom});
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.ivBarcodeIcon, 2);
        sViewIdMap.put(R.id.tvShelfNum, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogShelfBarcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewIdMap));
    }
    private DialogShelfBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; it covers the included bottom binding,
        // whose changes arrive in onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (AutoDialogLayoutBottomBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(autoDialogLayoutBottom);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 from the bottom binding is
                // replaced by 0x2. Either value makes hasPendingBindings true, and executeBindings
                // clears both.
                mDirtyFlags = 0x2L;
        }
        autoDialogLayoutBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the bottom binding counts as pending here.
        if (autoDialogLayoutBottom.hasPendingBindings()) {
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
        autoDialogLayoutBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bottom binding, is handled; any other id falls through and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoDialogLayoutBottom((AutoDialogLayoutBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoDialogLayoutBottom(AutoDialogLayoutBottomBinding AutoDialogLayoutBottom, int fieldId) {
        // Only a change with this field id sets the dirty bit and is reported as handled; any
        // other field id is ignored.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autoDialogLayoutBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
