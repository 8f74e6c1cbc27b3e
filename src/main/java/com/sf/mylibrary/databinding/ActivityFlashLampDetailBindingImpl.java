/*
 * Binds the flash-lamp detail screen, which has no layout variables and one include: an empty-view
 * layout placed in the ConstraintLayout at slot 1. mapBindings fills twenty slots: 0 the root
 * ConstraintLayout, 1 that container, 2 the nested AdapterEmptyViewBinding, and 3 to 19 the views
 * registered by id below. The private constructor passes these to the base class. Each pass clears
 * dirtyFlags and then runs the nested binding; 0x1 marks a change in the empty view and 0x2 a full
 * invalidation.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityFlashLampDetailBindingImpl extends ActivityFlashLampDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Twenty is one root slot, one container slot and one include slot, plus the seventeen id
        // entries added below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        includedLayouts.setIncludes(1, new String[] {"adapter_empty_view"}, new int[] {2}, new int[] {R.layout.adapter_empty_view});
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.tabBarView, 3);
        viewIdMap.put(R.id.constraintLayoutFlashLampData, 4);
        viewIdMap.put(R.id.textViewDeviceSn, 5);
        viewIdMap.put(R.id.linearLayoutTag, 6);
        viewIdMap.put(R.id.textViewRetentionTag, 7);
        viewIdMap.put(R.id.textViewLowVoltageTag, 8);
        viewIdMap.put(R.id.textViewOnLineStatusTag, 9);
        viewIdMap.put(R.id.textViewBindStatusTag, 10);
        viewIdMap.put(R.id.viewLineFlashLamp, 11);
        viewIdMap.put(R.id.textViewAssociatedWaybillTip, 12);
        viewIdMap.put(R.id.textViewAssociatedWaybill, 13);
        viewIdMap.put(R.id.textViewResidualElectricityTip, 14);
        viewIdMap.put(R.id.textViewResidualElectricity, 15);
        viewIdMap.put(R.id.textViewDeviceOperationTip, 16);
        viewIdMap.put(R.id.rlvOperationRecord, 17);
        viewIdMap.put(R.id.linearLayoutSwitch, 18);
        viewIdMap.put(R.id.textViewSwitch, 19);
    }

    public ActivityFlashLampDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap));
    }
    private ActivityFlashLampDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 4 comes first and slot
        // 11 is passed last as a plain View. One local field observes the empty-view binding.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (AdapterEmptyViewBinding) bindings[2]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[17]
            , (TabBarView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[19]
            , (View) bindings[11]
            );
        // constraintLayout is a base-class field. Its binding tag is cleared like the root's
        // before setRootTag attaches this binding to the root view.
        this.constraintLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with only the full-invalidation bit.
                dirtyFlags = 0x2L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the empty view counts as pending here too, even when this binding's
        // own flags are zero.
        if (emptyView.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((AdapterEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A field id equal to CommonConstants.ZERO sets 0x1 and returns true, so the change is
     * recorded here. Other ids return false and leave the flags alone.
     */
    private boolean onChangeEmptyView(AdapterEmptyViewBinding EmptyView, int fieldId) {
        switch (fieldId) {
            case CommonConstants.ZERO : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting before the nested pass means a change reported during that pass sets 0x1
            // again and keeps a rebind pending.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(emptyView);
    }
}
