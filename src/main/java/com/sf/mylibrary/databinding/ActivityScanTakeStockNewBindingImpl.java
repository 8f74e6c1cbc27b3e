/*
 * Builds the working binding for the scan-stock screen. A static table tells the library's
 * mapBindings which slot of a 15-entry array each view or included binding goes in, and the
 * private constructor casts those slots into the base class fields. A long bit set, dirtyFlags,
 * records pending work: 0x1 and 0x2 mark whole-object changes reported by the two included
 * bindings, 0x4 marks a full invalidation, and the starting value -1 has every bit set.
 * invalidateAll and the change handlers set bits, hasPendingBindings reads them, and
 * executeBindings clears them and then only runs the two included bindings, since no bound
 * expressions are evaluated here.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;
import com.sf.mylibrary.BR;

public class ActivityScanTakeStockNewBindingImpl extends ActivityScanTakeStockNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    private final @NonNull LinearLayout rootLayout;
    private final @NonNull RelativeLayout bottomLayout;

    private long dirtyFlags = -1L;

    static {
        // The size 15 must match the array size given to mapBindings; slot 1 (bottomLayout) hosts
        // the stock number include placed in slot 3, and slot 2 (scanContainer) hosts the item
        // search include placed in slot 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(1, new String[]{"layout_scan_take_stock_num"}, new int[]{3}, new int[]{R.layout.layout_scan_take_stock_num});
        includedLayouts.setIncludes(2, new String[]{"layout_scan_item_search"}, new int[]{4}, new int[]{R.layout.layout_scan_item_search});
        // Views with these ids land in slots 5 to 14; slots 0 to 2 are not listed and are instead
        // filled from the layout's tagged views.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.titleView, 5);
        viewIdMap.put(R.id.back, 6);
        viewIdMap.put(R.id.ivBack, 7);
        viewIdMap.put(R.id.tvTitle, 8);
        viewIdMap.put(R.id.v_Scan, 9);
        viewIdMap.put(R.id.rl_list, 10);
        viewIdMap.put(R.id.recyclerView, 11);
        viewIdMap.put(R.id.tvEmptyData, 12);
        viewIdMap.put(R.id.img_empty, 13);
        viewIdMap.put(R.id.tvEmptyDataText, 14);
    }

    /**
     * mapBindings walks the view tree once and returns the filled slot array, which the private
     * constructor then unpacks.
     */
    public ActivityScanTakeStockNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }

    private ActivityScanTakeStockNewBindingImpl(DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        // Slots are cast in the order of the base constructor's parameters, for example slot 6
        // becomes backLayout and slot 13 becomes emptyImage; a slot holding another view type
        // throws ClassCastException here. The 2 matches the two cases handled in onFieldChange.
        super(bindingComponent
                , root
                , 2, (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[2], (com.sf.mylibrary.databinding.LayoutScanTakeStockNumBinding) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11], (android.widget.RelativeLayout) bindings[10]
                , (com.sf.mylibrary.databinding.LayoutScanItemSearchBinding) bindings[4]
                , (android.widget.RelativeLayout) bindings[5], (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[9]);
        // The tagged views (scanContainer, the root and bottomLayout) have their tags cleared once
        // mapped, and setRootTag then stores this binding on the root so it can later be found
        // from that view.
        this.scanContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (android.widget.RelativeLayout) bindings[1];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing replaces any pending child bits with 0x4 alone, which is
        // enough because both children are invalidated right after.
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        stockNumLayout.invalidateAll();
        itemSearchLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags are nonzero or if either included binding
     * has pending work; the flags are read under the same lock their writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (stockNumLayout.hasPendingBindings()) {
            return true;
        }
        if (itemSearchLayout.hasPendingBindings()) {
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
        // The same owner is handed to both included bindings so that lifecycle-aware observers in
        // them follow this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        stockNumLayout.setLifecycleOwner(lifecycleOwner);
        itemSearchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which observed object changed: 0 goes to the stock number handler and
        // 1 to the item search handler; any other id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onStockNumChanged((com.sf.mylibrary.databinding.LayoutScanTakeStockNumBinding) object, fieldId);
            case 1 :
                return onItemSearchChanged((com.sf.mylibrary.databinding.LayoutScanItemSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onStockNumChanged(com.sf.mylibrary.databinding.LayoutScanTakeStockNumBinding StockNumLayout, int fieldId) {
        // Only a whole-object change (BR._all) counts; a single-property change returns false and
        // leaves the flags alone. Example: flags 0 become 0x1 and true is returned so a rebind
        // follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemSearchChanged(com.sf.mylibrary.databinding.LayoutScanItemSearchBinding ItemSearchLayout, int fieldId) {
        // Same rule for the search binding with bit 0x2; with 0x1 already pending the flags become
        // 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are reset before the children run, so a change reported while they execute sets a
        // fresh bit and is not lost; the stock number binding runs before the item search binding.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(stockNumLayout);
        executeBindingsOn(itemSearchLayout);
    }
}
