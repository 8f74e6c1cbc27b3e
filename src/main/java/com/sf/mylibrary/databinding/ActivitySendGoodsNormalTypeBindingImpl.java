/*
 * Builds a binding over a view tree of 46 indexed slots: the view in slot 0 holds one nested
 * layout binding in slot 1, and slots 2 to 45 are views found by resource id. The public
 * constructor maps the tree with the two static tables, and the private one passes the slots
 * upward and then calls invalidateAll. mDirtyFlags holds two bits, bit 0 for a whole-object change
 * in the nested binding and bit 1 for a full invalidation. executeBindings clears both bits and
 * re-executes the nested binding.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivitySendGoodsNormalTypeBindingImpl extends ActivitySendGoodsNormalTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 46 must equal the count passed to mapBindings. Slot 0 is searched for the bottom layout
        // include, whose binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0, 
            new String[] {"layout_bottom_one"},
            new int[] {1},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_one});
        // Each id names the array slot its view fills, running from 2 to 45 with no gaps.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 2);
        sViewsWithIds.put(R.id.tvGoodsTypeTag, 3);
        sViewsWithIds.put(R.id.tvContrabandGoods, 4);
        sViewsWithIds.put(R.id.ivGoodsInfoRightIcon, 5);
        sViewsWithIds.put(R.id.llNormalLayout, 6);
        sViewsWithIds.put(R.id.rlSearchInput, 7);
        sViewsWithIds.put(R.id.img_search, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.rlvGoodsTypeList, 10);
        sViewsWithIds.put(R.id.etInputOtherGoods, 11);
        sViewsWithIds.put(R.id.rlSelectType, 12);
        sViewsWithIds.put(R.id.tvSelectType, 13);
        sViewsWithIds.put(R.id.imgTypeInfoClose, 14);
        sViewsWithIds.put(R.id.llAllNum, 15);
        sViewsWithIds.put(R.id.tvGoodsCount, 16);
        sViewsWithIds.put(R.id.cpvGoodsCountNumber, 17);
        sViewsWithIds.put(R.id.vAllNumLine, 18);
        sViewsWithIds.put(R.id.civChildVolume, 19);
        sViewsWithIds.put(R.id.vChildVolumeLine, 20);
        sViewsWithIds.put(R.id.llVolumeLayout, 21);
        sViewsWithIds.put(R.id.tvGoodsWeightTag, 22);
        sViewsWithIds.put(R.id.cpvGoodsNumber, 23);
        sViewsWithIds.put(R.id.tvVolumeTitle, 24);
        sViewsWithIds.put(R.id.civVolume, 25);
        sViewsWithIds.put(R.id.llVolume, 26);
        sViewsWithIds.put(R.id.cpvTotalVolume, 27);
        sViewsWithIds.put(R.id.tvVolumeHint, 28);
        sViewsWithIds.put(R.id.llWeight, 29);
        sViewsWithIds.put(R.id.tvWeight, 30);
        sViewsWithIds.put(R.id.tvWeightNum, 31);
        sViewsWithIds.put(R.id.tvWeightHint, 32);
        sViewsWithIds.put(R.id.llVolumeView, 33);
        sViewsWithIds.put(R.id.etLen, 34);
        sViewsWithIds.put(R.id.etWidth, 35);
        sViewsWithIds.put(R.id.etHeight, 36);
        sViewsWithIds.put(R.id.tvWeightCoefficient, 37);
        sViewsWithIds.put(R.id.tvCoefficientNum, 38);
        sViewsWithIds.put(R.id.tvCoefficientText, 39);
        sViewsWithIds.put(R.id.tvCaculateRule, 40);
        sViewsWithIds.put(R.id.tvGoodsImageTag, 41);
        sViewsWithIds.put(R.id.rlvImageList, 42);
        sViewsWithIds.put(R.id.llSearch, 43);
        sViewsWithIds.put(R.id.searchInputView, 44);
        sViewsWithIds.put(R.id.rvSearchList, 45);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding is pending before the constructor's invalidateAll
     * narrows the word to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySendGoodsNormalTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 46-entry array from root, using sIncludes for the nested binding and
        // sViewsWithIds for id-matched views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private ActivitySendGoodsNormalTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, the single nested binding, which onFieldChange
        // receives as id 0. The casts are positional and must follow the superclass constructor's
        // order; for example, slots 34, 35 and 36 are all EditText, so swapping them would go
        // unnoticed.
        super(bindingComponent, root, 1
                , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
                , (com.sf.business.utils.view.CustomItemView) bindings[19]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[25]
                , (com.sf.business.utils.view.CustomNumberOperationView) bindings[17]
                , (com.sf.business.utils.view.CustomNumberOperationView) bindings[23]
                , (android.widget.TextView) bindings[27]
                , (android.widget.EditText) bindings[36]
                , (android.widget.EditText) bindings[11]
                , (android.widget.EditText) bindings[34]
                , (android.widget.EditText) bindings[35]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[42]
                , (androidx.recyclerview.widget.RecyclerView) bindings[45]
                , (com.sf.business.utils.view.SearchInputView) bindings[44]
                , (com.sf.business.utils.view.TabBarView) bindings[2]
                , (android.widget.TextView) bindings[40]
                , (android.widget.EditText) bindings[38]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[20]
                );
        // Only slot 0 is kept in this class; the superclass holds every other slot.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker mapBindings used to locate the view, so the tag is free for other use.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-invalidation bit; assigning it drops any earlier bit 0.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, and only then is this binding's rebind requested.
        bottomOneLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are read under the lock; the nested binding is asked only when they
            // are zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomOneLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored and the id is not examined, so the call reports true for any id and
        // any value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the nested binding after the superclass gets it.
        super.setLifecycleOwner(lifecycleOwner);
        bottomOneLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the only observed field; any other id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomOneChanged(com.sf.mylibrary.databinding.LayoutBottomOneBinding BottomOne, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 (0x1) and returns true, which asks the
        // base class for a rebind. A single-field change returns false.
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
            // Clearing happens first, so a change reported during the pass leaves a fresh bit and
            // keeps the binding pending.
            mDirtyFlags = 0;
        }
        // The nested binding is executed on every pass, whichever bit was set.
        executeBindingsOn(bottomOneLayout);
    }
/* flag mapping
    flag 0 (0x1L): bottomOne
    flag 1 (0x2L): null
flag mapping end*/
}
