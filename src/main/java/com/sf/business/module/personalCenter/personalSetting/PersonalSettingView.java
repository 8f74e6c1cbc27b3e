package com.sf.business.module.personalCenter.personalSetting;

import com.sf.frame.base.BaseView;

/**
 * Setters the presenter uses to push state into the screen. Each is named after the settings row
 * it changes.
 */
public interface PersonalSettingView extends BaseView {

    void setBookPickupVoiceChecked(boolean checked);

    void setNewCustomerVoiceChecked(boolean checked);

    void setHomeDeliverChecked(boolean checked);

    /**
     * Visibility and checked state arrive together for the same row.
     */
    void setIdentityCodeVisibleAndChecked(boolean isCheck, boolean visible);

    void setBlackPhoneVoiceChecked(boolean checked);


    /**
     * Shows or hides the infrared scan mode row.
     */
    void setInfraredModeVisible(boolean visible);

    void setCustomerKeyboardChecked(boolean checked);

    void setPrivacyPkgChecked(boolean checked);

    void setInfraredModeChecked(boolean checked);

    void setOwnerManagementChecked(boolean checked);

    void setPrivacyVoiceChecked(boolean checked);

    void setPayVoiceChecked(boolean checked);

    void setLocationChecked(boolean checked);

    void setSystemSoundChecked(boolean checked);

    void setFreshWarnChecked(boolean checked);

    void setPlayPhoneChecked(boolean checked);

    void setFreshTimeoutHours(String value);

    void setNewOrderVoiceChecked(boolean checked);

    void setExpressVoiceChecked(boolean checked);

    void setBarcodeModeChecked(boolean checked);
}
