/*
 * Binds the packing-materiel layout: a RelativeLayout root, a RelativeLayout in slot 1 that holds
 * two included layouts, and twenty-one id-tagged views. mapBindings walks the view tree once into
 * a 25-slot array, and the private constructor casts the slots in the parent's argument order.
 * mDirtyFlags, guarded by this object's monitor, packs three bits: 0x1 for the refresh-list
 * binding, 0x2 for the span-title binding and 0x4 for the whole binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call to both included
 * bindings, in a fixed order.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPackingMaterielBindingImpl extends ActivityPackingMaterielBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1, the container of both includes; it has no public field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    static {
        // 25 slots: the root at 0, the container at 1, the includes at 2 and 3, and the id-tagged
        // views at 4 to 24.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes = includes;
        // Both includes are children of slot 1, and the i-th layout name pairs with the i-th slot
        // and layout resource, so the refresh list goes to 2 and the span title to 3.
        includes.setIncludes(1, 
            new String[] {"layout_refresh_list", "adapter_packing_material_span_title"},
            new int[] {2, 3},
            new int[] {com.sf.mylibrary.R.layout.layout_refresh_list, com.sf.mylibrary.R.layout.adapter_packing_material_span_title});
        android.util.SparseIntArray includedLayouts = new android.util.SparseIntArray();
        includedLayouts.put(com.sf.mylibrary.R.id.tabBarView,4);
        includedLayouts.put(com.sf.mylibrary.R.id.searchll,5);
        includedLayouts.put(com.sf.mylibrary.R.id.searchInputView,6);
        includedLayouts.put(com.sf.mylibrary.R.id.tvConfirmSearch,7);
        includedLayouts.put(com.sf.mylibrary.R.id.maskRl,8);
        includedLayouts.put(com.sf.mylibrary.R.id.ivMask,9);
        includedLayouts.put(com.sf.mylibrary.R.id.bottomSheet,10);
        includedLayouts.put(com.sf.mylibrary.R.id.titleRl,11);
        includedLayouts.put(com.sf.mylibrary.R.id.tvCancelBottomSheet,12);
        includedLayouts.put(com.sf.mylibrary.R.id.tvEmptyShoppingCart,13);
        includedLayouts.put(com.sf.mylibrary.R.id.listRl,14);
        includedLayouts.put(com.sf.mylibrary.R.id.rvList,15);
        includedLayouts.put(com.sf.mylibrary.R.id.tvEmptyData,16);
        includedLayouts.put(com.sf.mylibrary.R.id.img_empty,17);
        includedLayouts.put(com.sf.mylibrary.R.id.tvEmptyDataText,18);
        // rootView maps to slot 19, an id-tagged child; the binding's actual root is slot 0.
        includedLayouts.put(com.sf.mylibrary.R.id.rootView,19);
        includedLayouts.put(com.sf.mylibrary.R.id.flShoppingCart,20);
        includedLayouts.put(com.sf.mylibrary.R.id.ivShoppingCart,21);
        includedLayouts.put(com.sf.mylibrary.R.id.tvGoodsNumTag,22);
        includedLayouts.put(com.sf.mylibrary.R.id.tvGoodsNunHint,23);
        includedLayouts.put(com.sf.mylibrary.R.id.tvConfirm,24);
        sViewsWithIds = includedLayouts;
    }
    /**
     * All bits are set, so the binding counts as pending until invalidateAll narrows the flags to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityPackingMaterielBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPackingMaterielBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 watches layoutRefreshList and id 1 watches
        // adapterPackingMaterialSpanTitle. The casts follow the parent's parameter order, not slot
        // order; for example, the first argument is bottomSheet, taken from slot 10.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.sf.business.utils.view.SearchInputView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.sf.mylibrary.databinding.AdapterPackingMaterialSpanTitleBinding) bindings[3]
            , (com.sf.business.utils.view.TabBarView) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used on slots 0 and 1; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4; bits 0x1 and 0x2 are set later by the change callbacks of the
                // children.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too, so a full refresh reaches every included view before
        // requestRebind queues a single pass.
        layoutRefreshList.invalidateAll();
        adapterPackingMaterialSpanTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's own flags, and the first child with
        // pending work makes the answer true.
        if (layoutRefreshList.hasPendingBindings()) {
            return true;
        }
        if (adapterPackingMaterialSpanTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, so nothing is stored, and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutRefreshList.setLifecycleOwner(lifecycleOwner);
        adapterPackingMaterialSpanTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the local field ids that follow from a local field count of 2; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutRefreshList((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeAdapterPackingMaterialSpanTitle((com.sf.mylibrary.databinding.AdapterPackingMaterialSpanTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutRefreshList(com.sf.mylibrary.databinding.LayoutRefreshListBinding LayoutRefreshList, int fieldId) {
        // For fieldId CommonConstants.ZERO this sets 0x1, and the span-title handler below sets
        // 0x2 for the same field id. If both children change, mDirtyFlags holds 0x3 until
        // executeBindings clears it.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdapterPackingMaterialSpanTitle(com.sf.mylibrary.databinding.AdapterPackingMaterialSpanTitleBinding AdapterPackingMaterialSpanTitle, int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the child passes run, so a change reported
        // during them sets a fresh bit for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in this pass, the refresh list before the span title.
        executeBindingsOn(layoutRefreshList);
        executeBindingsOn(adapterPackingMaterialSpanTitle);
    }
    /* flag mapping
        flag 0 (0x1L): layoutRefreshList
        flag 1 (0x2L): adapterPackingMaterialSpanTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
