/*
 * Holds typed references to every row, toggle, button, list and included notice layout on the
 * scanning settings screen, so callers can wire listeners and read states without looking views up
 * by id. A concrete subclass locates each view and passes all of them, in one fixed order, to the
 * protected constructor, which is the only place the final fields are assigned. Most rows are
 * CustomCheckItemView or CustomItemView instances, two are CustomButtonView, one is
 * CustomItemClickView, and two fields are bindings of included layouts rather than plain views.
 * Every field is marked non-null, so the subclass must supply each parameter.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomItemClickView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityScanningSettingBinding extends ViewDataBinding {

    /**
     * This and the following field are the only CustomButtonView members; the subclass fills them
     * from slots 30 and 31.
     */
    @NonNull
    public final CustomButtonView leftHandModeView;
    @NonNull
    public final CustomButtonView rightHandModeView;
    @NonNull
    public final CustomCheckItemView ocrAddressOpenView;
    @NonNull
    public final CustomCheckItemView advertiseView;
    @NonNull
    public final CustomCheckItemView autoNamePhoneView;
    @NonNull
    public final CustomCheckItemView autoPrintLabelView;
    @NonNull
    public final CustomCheckItemView blacklistOpenView;
    @NonNull
    public final CustomItemView courierInfoView;
    @NonNull
    public final CustomCheckItemView deliveryView;
    @NonNull
    public final CustomItemView expSettingView;
    @NonNull
    public final CustomCheckItemView flashLampBuzzingView;
    @NonNull
    public final CustomItemView flashLampLightDurationView;
    @NonNull
    public final CustomCheckItemView flashLampModelView;
    @NonNull
    public final CustomCheckItemView matchCustomerView;
    @NonNull
    public final CustomCheckItemView multiDeviceScanView;
    @NonNull
    public final CustomItemView printDeviceView;
    @NonNull
    public final CustomItemView printPageSizeView;
    @NonNull
    public final CustomCheckItemView recognitionNameView;
    @NonNull
    public final CustomCheckItemView rulerView;
    @NonNull
    public final CustomCheckItemView scanOcrPhoneView;
    @NonNull
    public final CustomItemView shelfCodeSettingView;
    @NonNull
    public final CustomCheckItemView showAliasView;
    @NonNull
    public final CustomCheckItemView similarPhoneView;
    @NonNull
    public final CustomItemClickView temporaryView;
    @NonNull
    public final CustomCheckItemView townNameOpenView;
    @NonNull
    public final CustomCheckItemView weChatNotSendSmsView;
    @NonNull
    public final CustomItemView whitelistSettingView;
    /**
     * A binding of an included layout rather than a view; its own views are reached through it,
     * and the constructor registers it as contained by this binding.
     */
    @NonNull
    public final LayoutHomeDeliverNoticeSettingBinding homeDeliverNoticeLayout;
    @NonNull
    public final LinearLayout flashLampModelLayout;
    @NonNull
    public final LinearLayout leftOrRightHandLayout;
    /**
     * The second included layout binding, registered as contained in the constructor just like the
     * home delivery notice binding.
     */
    @NonNull
    public final LayoutNoticeSettingBinding noticeSettingLayout;
    /**
     * The subclass clears this container's tag after mapping, and both included notice layouts are
     * placed inside it.
     */
    @NonNull
    public final LinearLayout settingsContainer;
    /**
     * A RecyclerView displays nothing until the caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView flashLampColorList;
    @NonNull
    public final TabBarView tabBarView;

    /**
     * The long parameter list is positional: the subclass casts each slot of its view array in
     * exactly this order, so adding or reordering a field means changing both constructors
     * together. The local field count is the number of observable slots in the base binding; the
     * subclass passes 2.
     */
    protected ActivityScanningSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomButtonView leftHandModeView, CustomButtonView rightHandModeView,
        CustomCheckItemView ocrAddressOpenView, CustomCheckItemView advertiseView,
        CustomCheckItemView autoNamePhoneView, CustomCheckItemView autoPrintLabelView,
        CustomCheckItemView blacklistOpenView, CustomItemView courierInfoView,
        CustomCheckItemView deliveryView, CustomItemView expSettingView,
        CustomCheckItemView flashLampBuzzingView, CustomItemView flashLampLightDurationView,
        CustomCheckItemView flashLampModelView, CustomCheckItemView matchCustomerView,
        CustomCheckItemView multiDeviceScanView, CustomItemView printDeviceView,
        CustomItemView printPageSizeView, CustomCheckItemView recognitionNameView,
        CustomCheckItemView rulerView, CustomCheckItemView scanOcrPhoneView,
        CustomItemView shelfCodeSettingView, CustomCheckItemView showAliasView,
        CustomCheckItemView similarPhoneView, CustomItemClickView temporaryView,
        CustomCheckItemView townNameOpenView, CustomCheckItemView weChatNotSendSmsView,
        CustomItemView whitelistSettingView,
        LayoutHomeDeliverNoticeSettingBinding homeDeliverNoticeLayout,
        LinearLayout flashLampModelLayout, LinearLayout leftOrRightHandLayout,
        LayoutNoticeSettingBinding noticeSettingLayout, LinearLayout settingsContainer,
        RecyclerView flashLampColorList, TabBarView tabBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftHandModeView = leftHandModeView;
        this.rightHandModeView = rightHandModeView;
        this.ocrAddressOpenView = ocrAddressOpenView;
        this.advertiseView = advertiseView;
        this.autoNamePhoneView = autoNamePhoneView;
        this.autoPrintLabelView = autoPrintLabelView;
        this.blacklistOpenView = blacklistOpenView;
        this.courierInfoView = courierInfoView;
        this.deliveryView = deliveryView;
        this.expSettingView = expSettingView;
        this.flashLampBuzzingView = flashLampBuzzingView;
        this.flashLampLightDurationView = flashLampLightDurationView;
        this.flashLampModelView = flashLampModelView;
        this.matchCustomerView = matchCustomerView;
        this.multiDeviceScanView = multiDeviceScanView;
        this.printDeviceView = printDeviceView;
        this.printPageSizeView = printPageSizeView;
        this.recognitionNameView = recognitionNameView;
        this.rulerView = rulerView;
        this.scanOcrPhoneView = scanOcrPhoneView;
        this.shelfCodeSettingView = shelfCodeSettingView;
        this.showAliasView = showAliasView;
        this.similarPhoneView = similarPhoneView;
        this.temporaryView = temporaryView;
        this.townNameOpenView = townNameOpenView;
        this.weChatNotSendSmsView = weChatNotSendSmsView;
        this.whitelistSettingView = whitelistSettingView;
        this.homeDeliverNoticeLayout = homeDeliverNoticeLayout;
        // Marks this binding as the container of the included home delivery notice binding, so the
        // base binding treats it as a child.
        setContainedBinding(this.homeDeliverNoticeLayout);
        this.flashLampModelLayout = flashLampModelLayout;
        this.leftOrRightHandLayout = leftOrRightHandLayout;
        this.noticeSettingLayout = noticeSettingLayout;
        // The notice setting binding gets the same container registration as the home delivery
        // notice binding.
        setContainedBinding(this.noticeSettingLayout);
        this.settingsContainer = settingsContainer;
        this.flashLampColorList = flashLampColorList;
        this.tabBarView = tabBarView;
    }
}
