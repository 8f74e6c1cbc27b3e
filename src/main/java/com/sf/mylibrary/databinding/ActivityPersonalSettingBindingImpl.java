/*
 * Builds ActivityPersonalSettingBinding from an inflated root: a static include table and id table
 * drive mapBindings, which returns a 35-entry array. The private constructor casts each slot into
 * the superclass fields. One included layout becomes a nested LayoutBottomCancelBinding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on that nested one. A single long holds the dirty bits: bit 0 for a change in
 * the nested binding and bit 1 set by invalidateAll.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomItemClickView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityPersonalSettingBindingImpl extends ActivityPersonalSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 35 matches the array size passed to mapBindings, one entry for every slot from 0 to
        // 34.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // The include sits inside the view in slot 1, which is llContainer. The
        // layout_bottom_cancel binding goes into slot 2, so ids start at 3 below.
        sIncludes.setIncludes(1, 
            new String[] {"layout_bottom_cancel"},
            new int[] {2},
            new int[] {com.sf.mylibrary.R.layout.layout_bottom_cancel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabBarView, 3);
        sViewsWithIds.put(R.id.civWarehousingSetting, 4);
        sViewsWithIds.put(R.id.civShelfCodeSetting, 5);
        sViewsWithIds.put(R.id.civTemporary, 6);
        sViewsWithIds.put(R.id.civOwnerManagement, 7);
        sViewsWithIds.put(R.id.civRetentionTime, 8);
        sViewsWithIds.put(R.id.civOnlySign, 9);
        sViewsWithIds.put(R.id.civHomeDeliver, 10);
        sViewsWithIds.put(R.id.civHighPhotoOut, 11);
        sViewsWithIds.put(R.id.civPrivacyPkg, 12);
        sViewsWithIds.put(R.id.rlPrivacyContent, 13);
        sViewsWithIds.put(R.id.cbvFirstMode, 14);
        sViewsWithIds.put(R.id.cbvSecondMode, 15);
        sViewsWithIds.put(R.id.civChangeShopState, 16);
        sViewsWithIds.put(R.id.civFreshPackageWarnSetting, 17);
        sViewsWithIds.put(R.id.civFreshPackageWarnDuration, 18);
        sViewsWithIds.put(R.id.civPlayVoice, 19);
        sViewsWithIds.put(R.id.llVoiceLayout, 20);
        sViewsWithIds.put(R.id.civExpVoice, 21);
        sViewsWithIds.put(R.id.civBlackPhoneVoice, 22);
        sViewsWithIds.put(R.id.civNewCustomerVoice, 23);
        sViewsWithIds.put(R.id.civCanPrivacyVoice, 24);
        sViewsWithIds.put(R.id.civPushBookPickUpVoice, 25);
        sViewsWithIds.put(R.id.civPushNewOrderVoice, 26);
        sViewsWithIds.put(R.id.civPushPayVoice, 27);
        sViewsWithIds.put(R.id.civPlayPhoneNum, 28);
        sViewsWithIds.put(R.id.civCustomerKeyBoard, 29);
        sViewsWithIds.put(R.id.civSizePhone, 30);
        sViewsWithIds.put(R.id.civNativeLocation, 31);
        sViewsWithIds.put(R.id.civInfraredMode, 32);
        sViewsWithIds.put(R.id.civModifyPassword, 33);
        sViewsWithIds.put(R.id.civCloseAccount, 34);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPersonalSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 and 2 are the container and the nested binding, and slots 3
        // to 34 come from sViewsWithIds, 35 entries in all.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 reserves observed field 0 for the nested binding, which is the case
        // onFieldChange handles. Casts follow the superclass parameter order, so for example
        // bindings[34] is civCloseAccount in seventh position.
        super(bindingComponent, root, 1
            , (LayoutBottomCancelBinding) bindings[2]
            , (CustomButtonView) bindings[14]
            , (CustomButtonView) bindings[15]
            , (CustomCheckItemView) bindings[22]
            , (CustomCheckItemView) bindings[24]
            , (CustomItemClickView) bindings[16]
            , (CustomItemView) bindings[34]
            , (CustomCheckItemView) bindings[29]
            , (CustomCheckItemView) bindings[21]
            , (CustomItemView) bindings[18]
            , (CustomCheckItemView) bindings[17]
            , (CustomCheckItemView) bindings[11]
            , (CustomCheckItemView) bindings[10]
            , (CustomCheckItemView) bindings[32]
            , (CustomItemView) bindings[33]
            , (CustomCheckItemView) bindings[31]
            , (CustomCheckItemView) bindings[23]
            , (CustomItemView) bindings[9]
            , (CustomCheckItemView) bindings[7]
            , (CustomCheckItemView) bindings[28]
            , (CustomCheckItemView) bindings[19]
            , (CustomCheckItemView) bindings[12]
            , (CustomCheckItemView) bindings[25]
            , (CustomCheckItemView) bindings[26]
            , (CustomCheckItemView) bindings[27]
            , (CustomItemView) bindings[8]
            , (CustomItemView) bindings[5]
            , (CustomCheckItemView) bindings[30]
            , (CustomItemClickView) bindings[6]
            , (CustomItemView) bindings[4]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[20]
            , (RelativeLayout) bindings[13]
            , (TabBarView) bindings[3]
            );
        // llContainer hosts the include, so like the root its tag is cleared here.
        this.llContainer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 lies just above bit 0, the one field flag in the mapping below. Either bit
                // alone makes hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so it redraws in the same pass.
        layoutBottomCancel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work left in the included layout even when this binding's own flag is
        // clear.
        if (layoutBottomCancel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The arguments are ignored and true is always returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this forwarding, the included layout would not get the same lifecycle owner as
        // this binding.
        layoutBottomCancel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field id 0 is the nested binding reserved by the constructor's field count of 1.
                // Any other id falls through to false.
                return onChangeLayoutBottomCancel((LayoutBottomCancelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottomCancel(LayoutBottomCancelBinding LayoutBottomCancel, int fieldId) {
        // Only a whole-binding change, BR._all, sets bit 0 and asks for a rebind. Any other field
        // id returns false and sets nothing.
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
            // The flag is cleared under the same lock used to set it. Changes that arrive after
            // this point are kept for the next pass.
            mDirtyFlags = 0;
        }
        // This screen binds nothing itself, so the pass consists of running the nested binding's
        // pending work.
        executeBindingsOn(layoutBottomCancel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBottomCancel
    flag mapping end*/
}
