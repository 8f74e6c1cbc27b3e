/*
 * Connects the station verification layout to typed view fields. A static table gives each id'd
 * view a slot, mapBindings fills a 26-entry array from the inflated root, and the private
 * constructor casts those slots into the parent class's fields. The layout has no variables,
 * expressions or includes, so its only state is one dirty bit: invalidateAll sets it and schedules
 * a rebind, and executeBindings just clears it. The public constructor goes through the private
 * one so the array exists before super is called.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public class ActivityStationVerifiedBindingImpl extends ActivityStationVerifiedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array. Index 0 is kept for the root, so the 25
        // views take slots 1 to 25.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 1);
        sViewsWithIds.put(R.id.rlVerifiedView, 2);
        sViewsWithIds.put(R.id.tvVerifiedFail, 3);
        sViewsWithIds.put(R.id.tvFailDate, 4);
        sViewsWithIds.put(R.id.tvFailReason, 5);
        sViewsWithIds.put(R.id.v_line_top, 6);
        sViewsWithIds.put(R.id.civStationType, 7);
        sViewsWithIds.put(R.id.v_line_mid, 8);
        sViewsWithIds.put(R.id.civStationSmallType, 9);
        sViewsWithIds.put(R.id.lineChannelType, 10);
        sViewsWithIds.put(R.id.civChannelType, 11);
        sViewsWithIds.put(R.id.linePromoter, 12);
        sViewsWithIds.put(R.id.linearLayoutPromoter, 13);
        sViewsWithIds.put(R.id.edittextPromoterNameAndJobNumber, 14);
        sViewsWithIds.put(R.id.textViewName, 15);
        sViewsWithIds.put(R.id.v_line_second, 16);
        sViewsWithIds.put(R.id.ivDoorHeadPhoto, 17);
        sViewsWithIds.put(R.id.imgCloseHead, 18);
        sViewsWithIds.put(R.id.ivStorePhotos, 19);
        sViewsWithIds.put(R.id.imgCloseStore, 20);
        sViewsWithIds.put(R.id.ivStationVideo, 21);
        sViewsWithIds.put(R.id.imgCloseVideo, 22);
        sViewsWithIds.put(R.id.v_line_bottom, 23);
        sViewsWithIds.put(R.id.rlConfirmView, 24);
        sViewsWithIds.put(R.id.tvConfirm, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1 so the binding reads as dirty until the constructor's invalidateAll sets it to
     * 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityStationVerifiedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: the root plus the 25 entries of sViewsWithIds. It must grow with
        // that table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered (the count passed to super is 0), so no change
        // ever triggers a rebind.
        return false;
    }

    private ActivityStationVerifiedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // the first is slot 11 (civChannelType) and the second is slot 9 (civStationSmallType).
        super(bindingComponent, root, 0, (CustomItemView) bindings[11], (CustomItemView) bindings[9],
                (CustomItemView) bindings[7], (EditText) bindings[14], (ImageView) bindings[18],
                (ImageView) bindings[20], (ImageView) bindings[22], (ImageView) bindings[17],
                (ImageView) bindings[21], (ImageView) bindings[19], (View) bindings[10], (View) bindings[12],
                (LinearLayout) bindings[13], (RelativeLayout) bindings[24], (RelativeLayout) bindings[2],
                (TabBarView) bindings[1], (TextView) bindings[15], (TextView) bindings[25], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[3], (View) bindings[23], (View) bindings[8],
                (View) bindings[16], (View) bindings[6]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag stores this binding on the root so it can be looked up from the view.
        // invalidateAll then makes sure the first executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

}
