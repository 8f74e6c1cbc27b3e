/*
 * Exposes the views of a settings-style layout as public final fields. These include one nested
 * LayoutBottomCancelBinding for an included layout, two CustomButtonView fields, many
 * CustomCheckItemView, CustomItemView and CustomItemClickView rows, three containers and a
 * TabBarView. A subclass resolves all thirty-four references and passes them to the protected
 * constructor. The constructor initialises ViewDataBinding, then stores each reference and
 * registers the nested binding as contained.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomItemClickView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityPersonalSettingBinding extends ViewDataBinding {

    /**
     * This is a binding object for the included layout, not a plain view. Its pending state and
     * lifecycle owner are forwarded to it by the subclass.
     */
    @NonNull
    public final LayoutBottomCancelBinding layoutBottomCancel;
    /**
     * cbvFirstMode and cbvSecondMode share the CustomButtonView type and sit next to each other in
     * the constructor's list. Passing them in swapped order would compile silently.
     */
    @NonNull
    public final CustomButtonView cbvFirstMode;
    @NonNull
    public final CustomButtonView cbvSecondMode;
    /**
     * Many fields here share a type, such as CustomCheckItemView. A wrong argument order therefore
     * gives no compile error and only shows up as a view answering to the wrong field.
     */
    @NonNull
    public final CustomCheckItemView civBlackPhoneVoice;
    @NonNull
    public final CustomCheckItemView civCanPrivacyVoice;
    @NonNull
    public final CustomItemClickView civChangeShopState;
    @NonNull
    public final CustomItemView civCloseAccount;
    @NonNull
    public final CustomCheckItemView civCustomerKeyBoard;
    @NonNull
    public final CustomCheckItemView civExpVoice;
    @NonNull
    public final CustomItemView civFreshPackageWarnDuration;
    @NonNull
    public final CustomCheckItemView civFreshPackageWarnSetting;
    @NonNull
    public final CustomCheckItemView civHighPhotoOut;
    @NonNull
    public final CustomCheckItemView civHomeDeliver;
    @NonNull
    public final CustomCheckItemView civInfraredMode;
    @NonNull
    public final CustomItemView civModifyPassword;
    @NonNull
    public final CustomCheckItemView civNativeLocation;
    @NonNull
    public final CustomCheckItemView civNewCustomerVoice;
    @NonNull
    public final CustomItemView civOnlySign;
    @NonNull
    public final CustomCheckItemView civOwnerManagement;
    @NonNull
    public final CustomCheckItemView civPlayPhoneNum;
    @NonNull
    public final CustomCheckItemView civPlayVoice;
    @NonNull
    public final CustomCheckItemView civPrivacyPkg;
    @NonNull
    public final CustomCheckItemView civPushBookPickUpVoice;
    @NonNull
    public final CustomCheckItemView civPushNewOrderVoice;
    @NonNull
    public final CustomCheckItemView civPushPayVoice;
    @NonNull
    public final CustomItemView civRetentionTime;
    @NonNull
    public final CustomItemView civShelfCodeSetting;
    @NonNull
    public final CustomCheckItemView civSizePhone;
    @NonNull
    public final CustomItemClickView civTemporary;
    @NonNull
    public final CustomItemView civWarehousingSetting;
    /**
     * In the subclass, llContainer is the view that hosts the included layout held by
     * layoutBottomCancel.
     */
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llVoiceLayout;
    @NonNull
    public final RelativeLayout rlPrivacyContent;
    @NonNull
    public final TabBarView tabBarView;
    /**
     * Arguments are matched by position. The order follows the field list, not the order of the
     * views in the layout, so callers must keep the two in step.
     */
    protected ActivityPersonalSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutBottomCancelBinding layoutBottomCancel, CustomButtonView cbvFirstMode, CustomButtonView cbvSecondMode
        , CustomCheckItemView civBlackPhoneVoice, CustomCheckItemView civCanPrivacyVoice, CustomItemClickView civChangeShopState
        , CustomItemView civCloseAccount, CustomCheckItemView civCustomerKeyBoard, CustomCheckItemView civExpVoice
        , CustomItemView civFreshPackageWarnDuration, CustomCheckItemView civFreshPackageWarnSetting, CustomCheckItemView civHighPhotoOut
        , CustomCheckItemView civHomeDeliver, CustomCheckItemView civInfraredMode, CustomItemView civModifyPassword
        , CustomCheckItemView civNativeLocation, CustomCheckItemView civNewCustomerVoice, CustomItemView civOnlySign
        , CustomCheckItemView civOwnerManagement, CustomCheckItemView civPlayPhoneNum, CustomCheckItemView civPlayVoice
        , CustomCheckItemView civPrivacyPkg, CustomCheckItemView civPushBookPickUpVoice, CustomCheckItemView civPushNewOrderVoice
        , CustomCheckItemView civPushPayVoice, CustomItemView civRetentionTime, CustomItemView civShelfCodeSetting
        , CustomCheckItemView civSizePhone, CustomItemClickView civTemporary, CustomItemView civWarehousingSetting
        , LinearLayout llContainer, LinearLayout llVoiceLayout, RelativeLayout rlPrivacyContent
        , TabBarView tabBarView
    ) {
        // The superclass must be built first, because setContainedBinding below runs on this
        // instance.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomCancel = layoutBottomCancel;
        // Marks the nested binding as contained by this one, so its rebind requests are routed
        // through this binding instead of scheduling their own pass. The field must be assigned
        // before this call.
        setContainedBinding(this.layoutBottomCancel);
        this.cbvFirstMode = cbvFirstMode;
        this.cbvSecondMode = cbvSecondMode;
        this.civBlackPhoneVoice = civBlackPhoneVoice;
        this.civCanPrivacyVoice = civCanPrivacyVoice;
        this.civChangeShopState = civChangeShopState;
        this.civCloseAccount = civCloseAccount;
        this.civCustomerKeyBoard = civCustomerKeyBoard;
        this.civExpVoice = civExpVoice;
        this.civFreshPackageWarnDuration = civFreshPackageWarnDuration;
        this.civFreshPackageWarnSetting = civFreshPackageWarnSetting;
        this.civHighPhotoOut = civHighPhotoOut;
        this.civHomeDeliver = civHomeDeliver;
        this.civInfraredMode = civInfraredMode;
        this.civModifyPassword = civModifyPassword;
        this.civNativeLocation = civNativeLocation;
        this.civNewCustomerVoice = civNewCustomerVoice;
        this.civOnlySign = civOnlySign;
        this.civOwnerManagement = civOwnerManagement;
        this.civPlayPhoneNum = civPlayPhoneNum;
        this.civPlayVoice = civPlayVoice;
        this.civPrivacyPkg = civPrivacyPkg;
        this.civPushBookPickUpVoice = civPushBookPickUpVoice;
        this.civPushNewOrderVoice = civPushNewOrderVoice;
        this.civPushPayVoice = civPushPayVoice;
        this.civRetentionTime = civRetentionTime;
        this.civShelfCodeSetting = civShelfCodeSetting;
        this.civSizePhone = civSizePhone;
        this.civTemporary = civTemporary;
        this.civWarehousingSetting = civWarehousingSetting;
        this.llContainer = llContainer;
        this.llVoiceLayout = llVoiceLayout;
        this.rlPrivacyContent = rlPrivacyContent;
        this.tabBarView = tabBarView;
    }

}
