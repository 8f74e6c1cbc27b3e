/*
 * Binds the cabinet-detail screen, which has no includes, no observed fields and no layout
 * variables. mapBindings fills five slots: slot 0 is the root ConstraintLayout and slots 1 to 4
 * are the views registered by id, all passed to the base class. A rebind has nothing to set, so
 * its only effect is to clear dirtyFlags. That value's single bit, 0x1, is set by invalidateAll.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public class ActivityExpressCabinetDetailBindingImpl extends ActivityExpressCabinetDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Null because this layout has no include, so no slot holds a nested binding.
        includedLayouts = null;
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.tabBarView, 1);
        viewIdMap.put(R.id.constraintLayoutManufacturer, 2);
        viewIdMap.put(R.id.tvDeiceManufacturer, 3);
        viewIdMap.put(R.id.tvDeviceSn, 4);
    }

    public ActivityExpressCabinetDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ActivityExpressCabinetDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing nested is observed; onFieldChange accordingly returns
        // false for every id.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (TabBarView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used here, since there is no nested change that needs a bit of
                // its own.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
