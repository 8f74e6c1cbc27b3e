/*
 * Maps the views of a goods-type dialog layout into its parent's fields and keeps one dirty bit,
 * with no bound expressions. mapBindings fills a 20-slot array using the id table below, and the
 * private constructor casts those slots into the parent's fields. invalidateAll sets the bit and
 * schedules executeBindings, which only clears it again.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogSendGoodsTypeBindingImpl extends DialogSendGoodsTypeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        sIncludedLayouts = null;
        // Indices 1 to 19 are the array slots for these ids and slot 0 is the root scroll view, so
        // this table and the array size 20 must change together.
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.titleView, 1);
        sViewIdMap.put(R.id.tvGoodsTypeTag, 2);
        sViewIdMap.put(R.id.tvContrabandGoods, 3);
        sViewIdMap.put(R.id.rlvGoodsTypeList, 4);
        sViewIdMap.put(R.id.etInputOtherGoods, 5);
        sViewIdMap.put(R.id.tvGoodsWeightTag, 6);
        sViewIdMap.put(R.id.cpvGoodsNumber, 7);
        sViewIdMap.put(R.id.tvVolumeTitle, 8);
        sViewIdMap.put(R.id.civVolume, 9);
        sViewIdMap.put(R.id.cpvTotalVolume, 10);
        sViewIdMap.put(R.id.tvVolumeHint, 11);
        sViewIdMap.put(R.id.llVolumeView, 12);
        sViewIdMap.put(R.id.etLen, 13);
        sViewIdMap.put(R.id.etWidth, 14);
        sViewIdMap.put(R.id.etHeight, 15);
        sViewIdMap.put(R.id.tvCaculateRule, 16);
        sViewIdMap.put(R.id.tvGoodsImageTag, 17);
        sViewIdMap.put(R.id.tvGoodsImageHint, 18);
        sViewIdMap.put(R.id.rlvImageList, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;

    public DialogSendGoodsTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludedLayouts, sViewIdMap));
    }
    private DialogSendGoodsTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's parameter order; for example, etHeight is read from slot 15 and
        // etLen from slot 13, as in the table. A layout view of a different class at one of these
        // ids would fail its cast.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomCheckItemView) bindings[9]
            , (com.sf.business.utils.view.CustomNumberOperationView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Resets the tag the layout processing left on the root, now that the mapping is done.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check holds the same lock as the writes in invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // Accepts any variable id; there are no variables to store.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so nothing is handled here.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
