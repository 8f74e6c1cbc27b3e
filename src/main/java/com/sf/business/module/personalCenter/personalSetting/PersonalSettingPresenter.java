/*
 * Abstract contract the settings activity calls into: one callback per row click or toggle, plus
 * intent delivery, back handling and logout. The activity passes a checked state, a click flag or
 * the chosen hour value. The presenter works on a PersonalSettingView and a PersonalSettingModel,
 * the two type arguments of BasePresenter. Callbacks without public are package-private, which
 * works because the activity is in the same package.
 */
package com.sf.business.module.personalCenter.personalSetting;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class PersonalSettingPresenter extends BasePresenter<PersonalSettingView, PersonalSettingModel> {
    abstract void onChangeStationClick ();

    public abstract void onExitRequested();

    public abstract void onBlackPhoneVoiceToggled(boolean isEnable);

    public abstract void onPrivacyPickCodeToggled(boolean isEnable);

    public abstract void onExpressVoiceToggled(boolean isEnable);

    public abstract void onFreshWarnToggled(boolean isEnable);

    public abstract void onHomeReservationToggled(boolean isEnable);

    public abstract void onNewOrderVoiceToggled(boolean isEnable);

    public abstract void onPayVoiceToggled(boolean isEnable);

    public abstract void onFreshTimeSelected(String value);

    public abstract void onSmsNoticeToggled(boolean isEnable);

    public abstract void onMiniReservationToggled(boolean isEnable);

    public abstract void onNewCustomerVoiceToggled(boolean isOpen);

    public abstract void onPrivacyVoiceToggled(boolean isOpen);

    public abstract void onBookPickupVoiceToggled(boolean isOpen);

    public abstract void onSupplementClick(boolean isOn);

    abstract void onLogoutClick();

    /**
     * Called once, at the end of initView, with the launching intent, after every listener is
     * attached.
     */
    abstract void onIntentReceived(Intent intent);

    abstract void onIdentityCodeToggled(boolean isOpen);

    abstract void onAoiToggled(boolean isOpen);

    public abstract void onOwnerManagementToggled(boolean isOpen);

    public abstract void onHomeDeliveryToggled(boolean isOpen);

    abstract void onPrivateLineToggled(boolean isOpen);

    abstract void onPrivacyMaskToggled(boolean isOpen);

    /**
     * Called by the mode button just before the activity re-reads
     * getModel().getPrivacyPickCodeSwitch(), so the choice should be stored in the model by the
     * time this returns.
     */
    public abstract void onPrivacyModeOneSelected();

    public abstract void onPrivacyModeTwoSelected();

}
