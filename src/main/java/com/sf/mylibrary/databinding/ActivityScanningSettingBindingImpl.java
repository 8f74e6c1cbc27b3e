/*
 * Builds the working binding for the scanning settings screen. mapBindings fills a 35-slot array
 * from the view tree using a static table of includes and view ids, and the private constructor
 * casts each slot into the matching base field. A long bit set, dirtyFlags, tracks pending work:
 * 0x1 marks a whole-object change from the home delivery notice binding, 0x2 one from the notice
 * setting binding, 0x4 a full invalidation, and the starting -1 sets every bit. invalidateAll and
 * the change handlers set bits, hasPendingBindings reads them, and executeBindings clears them and
 * runs the two included bindings; no other binding work is done.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;
import com.sf.mylibrary.BR;

public class ActivityScanningSettingBindingImpl extends ActivityScanningSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    private final @NonNull LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        // The size 35 must equal the size passed to mapBindings; both includes live inside slot 1,
        // the settings container, with the notice setting layout in slot 2 and the home delivery
        // notice layout in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(35);
        includedLayouts.setIncludes(1, new String[]{"layout_notice_setting", "layout_home_deliver_notice_setting"}, new int[]{2, 3}, new int[]{R.layout.layout_notice_setting, R.layout.layout_home_deliver_notice_setting});
        // Views with these ids fill slots 4 to 34, one id per slot; slots 0 and 1 are not listed
        // and come from the layout's tagged views.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tabBarView, 4);
        viewIdMap.put(R.id.civCourierInfo, 5);
        viewIdMap.put(R.id.civMatchCustomer, 6);
        viewIdMap.put(R.id.civAutoNamePhone, 7);
        viewIdMap.put(R.id.civSimilarPhone, 8);
        viewIdMap.put(R.id.civRecognitionName, 9);
        viewIdMap.put(R.id.civScanOcrPhone, 10);
        viewIdMap.put(R.id.civShowAlias, 11);
        viewIdMap.put(R.id.civTemporary, 12);
        viewIdMap.put(R.id.civ_delivery, 13);
        viewIdMap.put(R.id.civTownNameOpen, 14);
        viewIdMap.put(R.id.civBlacklistOpen, 15);
        viewIdMap.put(R.id.ccivOcrAddressOpen, 16);
        viewIdMap.put(R.id.linearLayoutFlashLampModel, 17);
        viewIdMap.put(R.id.civFlashLampModel, 18);
        viewIdMap.put(R.id.recycleViewFlashLampColor, 19);
        viewIdMap.put(R.id.civFlashLampLightDuration, 20);
        viewIdMap.put(R.id.civFlashLampBuzzing, 21);
        viewIdMap.put(R.id.civMultiDeviceScan, 22);
        viewIdMap.put(R.id.civRuler, 23);
        viewIdMap.put(R.id.civAutoPrintLabel, 24);
        viewIdMap.put(R.id.civPrintDevice, 25);
        viewIdMap.put(R.id.civPrintPageSize, 26);
        viewIdMap.put(R.id.civAdvertise, 27);
        viewIdMap.put(R.id.civWeiChatSuccessNotSendSms, 28);
        viewIdMap.put(R.id.llLeftOrRightHandView, 29);
        viewIdMap.put(R.id.cbvLeftHandMode, 30);
        viewIdMap.put(R.id.cbvRightHandMode, 31);
        viewIdMap.put(R.id.civShelfCodeSetting, 32);
        viewIdMap.put(R.id.civExpSetting, 33);
        viewIdMap.put(R.id.civWhitelistOfInterceptsSetting, 34);
    }

    /**
     * mapBindings walks the view tree once and returns the filled slot array, which the private
     * constructor then unpacks.
     */
    public ActivityScanningSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent
                , root
                , ViewDataBinding.mapBindings(bindingComponent, root, 35, includedLayouts, viewIdMap));
    }

    private ActivityScanningSettingBindingImpl(DataBindingComponent bindingComponent
            , View root, Object[] bindings) {
        // Slots are cast in base constructor parameter order, for example slot 30 becomes
        // leftHandModeView, slot 16 ocrAddressOpenView and slot 4 tabBarView; any slot holding a
        // different view type throws ClassCastException here. The 2 matches the two cases in
        // onFieldChange.
        super(bindingComponent
                , root
                , 2, (com.sf.business.utils.view.CustomButtonView) bindings[30]
                , (com.sf.business.utils.view.CustomButtonView) bindings[31], (com.sf.business.utils.view.CustomCheckItemView) bindings[16]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[27], (com.sf.business.utils.view.CustomCheckItemView) bindings[7]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[24], (com.sf.business.utils.view.CustomCheckItemView) bindings[15]
                , (com.sf.business.utils.view.CustomItemView) bindings[5], (com.sf.business.utils.view.CustomCheckItemView) bindings[13]
                , (com.sf.business.utils.view.CustomItemView) bindings[33], (com.sf.business.utils.view.CustomCheckItemView) bindings[21]
                , (com.sf.business.utils.view.CustomItemView) bindings[20], (com.sf.business.utils.view.CustomCheckItemView) bindings[18]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[6], (com.sf.business.utils.view.CustomCheckItemView) bindings[22]
                , (com.sf.business.utils.view.CustomItemView) bindings[25], (com.sf.business.utils.view.CustomItemView) bindings[26]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[9], (com.sf.business.utils.view.CustomCheckItemView) bindings[23]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[10], (com.sf.business.utils.view.CustomItemView) bindings[32]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[11], (com.sf.business.utils.view.CustomCheckItemView) bindings[8]
                , (com.sf.business.utils.view.CustomItemClickView) bindings[12], (com.sf.business.utils.view.CustomCheckItemView) bindings[14]
                , (com.sf.business.utils.view.CustomCheckItemView) bindings[28], (com.sf.business.utils.view.CustomItemView) bindings[34]
                , (com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding) bindings[3]
                , (android.widget.LinearLayout) bindings[17], (android.widget.LinearLayout) bindings[29]
                , (com.sf.mylibrary.databinding.LayoutNoticeSettingBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (com.sf.business.utils.view.TabBarView) bindings[4]);
        // Only the two tagged views, the settings container and the root, have their tags cleared;
        // views found by id keep theirs.
        this.settingsContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll comes last so every
        // field is set before the first rebind request.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting with 0x4 discards pending child bits, which is fine because both included
        // bindings are invalidated next, notice setting first.
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        noticeSettingLayout.invalidateAll();
        homeDeliverNoticeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding's own flags are nonzero or either included binding still has
        // pending work; the flags are read under the lock used to write them.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (noticeSettingLayout.hasPendingBindings()) {
            return true;
        }
        if (homeDeliverNoticeLayout.hasPendingBindings()) {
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
        // Hands the same lifecycle owner to both included bindings so their observers share this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        noticeSettingLayout.setLifecycleOwner(lifecycleOwner);
        homeDeliverNoticeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is handled as the home delivery notice binding and slot 1 as the notice setting
        // binding; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onHomeDeliverNoticeChanged((com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding) object, fieldId);
            case 1 :
                return onNoticeSettingChanged((com.sf.mylibrary.databinding.LayoutNoticeSettingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHomeDeliverNoticeChanged(com.sf.mylibrary.databinding.LayoutHomeDeliverNoticeSettingBinding HomeDeliverNoticeLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a single-property change returns
        // false. From flags 0 the result is 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNoticeSettingChanged(com.sf.mylibrary.databinding.LayoutNoticeSettingBinding NoticeSettingLayout, int fieldId) {
        // Same rule with bit 0x2; with 0x1 pending the flags become 0x3.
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
        // Clearing before running the children keeps a change reported mid-execution as a fresh
        // bit; the notice setting binding executes before the home delivery notice binding.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(noticeSettingLayout);
        executeBindingsOn(homeDeliverNoticeLayout);
    }
}
