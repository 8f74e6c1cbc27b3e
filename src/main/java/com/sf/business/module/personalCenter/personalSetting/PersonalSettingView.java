package com.sf.business.module.personalCenter.personalSetting;

import com.sf.frame.base.BaseView;

/**
 * Setters the presenter uses to push state into the screen. The activity maps each one to a widget
 * whose id does not follow the setter name.
 */
public interface PersonalSettingView extends BaseView {

    void setAutoSignEnabled(boolean isAutoSign);

    void setPrivacyWaybillEnabled(boolean isOpen);

    void setMiniReservationEnabled(boolean isOpen);

    /**
     * Visibility and checked state arrive together for the same row.
     */
    void setOptionVisibleAndChecked(boolean isCheck, boolean visible);

    void setCustomerKeyboardEnabled(boolean isEnable);


    /**
     * Despite the parameter name, the activity uses this only to show or hide the identity-code
     * row.
     */
    void setSectionVisible(boolean isMiniReservation);

    void setShopStateEnabled(boolean isOpen);

    void setPickupSectionChecked(boolean isChecked);

    void setIdentityCodeEnabled(boolean isIdentity);

    void setSmsNoticeEnabled(boolean isEnable);

    void setAoiEnabled(boolean isAoi);

    void setScanLockEnabled(boolean isEnable);

    void setAutoPrintEnabled(boolean isAutoPrint);

    void setPrivacyPickCodeEnabled(boolean isEnable);

    void setBatchPrintEnabled(boolean isBatchPrint);

    void setWorkHoursChecked(boolean check);

    void setWorkHours(String value);

    void setReminderEnabled(boolean isEnable);

    void setAutoConfirmEnabled(boolean isAutoConfirm);

    void setNotifyEnabled(boolean show);
}
