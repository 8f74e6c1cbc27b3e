/*
 * Concrete binding for the station rest screen, with one included bottom layout and no variables.
 * mapBindings fills a 7-slot array using the include table and the id map, and the constructor
 * casts the slots into the superclass fields. The dirty flags use bit 0x1 for the included binding
 * and 0x2 for this binding, and each lifecycle call is forwarded to the child.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;
import com.sf.mylibrary.BR;

public class ActivityDisableStationRestBindingImpl extends ActivityDisableStationRestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIndexByIdMap;
    static {
        // Seven slots: root at 0, the bottom include at 1, and the five id-mapped views at 2
        // through 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // The include hosted by the root (slot 0) is inflated as layout_bottom_one into slot 1.
        includedLayouts.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {R.layout.layout_bottom_one});
        viewIndexByIdMap = new android.util.SparseIntArray();
        viewIndexByIdMap.put(R.id.titleView, 2);
        viewIndexByIdMap.put(R.id.title, 3);
        viewIndexByIdMap.put(R.id.img_first, 4);
        viewIndexByIdMap.put(R.id.tvReson, 5);
        viewIndexByIdMap.put(R.id.etRemark, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityDisableStationRestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexByIdMap));
    }
    private ActivityDisableStationRestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, number 0, for the included binding.
        super(bindingComponent, root, 1
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root, cast to LinearLayout. Its tag is cleared, and setRootTag stores this
        // binding on it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this binding's own bit, then invalidates the child, so both rebind on the
                // next pass.
                mDirtyFlags = 0x2L;
        }
        bottomOneBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes this binding report pending even when it has no flags of its own.
        if (bottomOneBinding.hasPendingBindings()) {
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
        // Passes the same lifecycle owner down to the included layout.
        bottomOneBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomOneChanged(LayoutBottomOneBinding ViewModel, int fieldId) {
        // Only BR._all marks the binding dirty, by ORing in 0x1; other field ids are ignored.
        if (fieldId == BR._all) {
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
            // Flags are cleared before the child binds, so bits set during that call survive for a
            // later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomOneBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomOne
        flag 1 (0x2L): null
    flag mapping end*/
}
