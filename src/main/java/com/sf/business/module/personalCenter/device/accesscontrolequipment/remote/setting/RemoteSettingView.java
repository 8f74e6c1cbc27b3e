/*
 * Callbacks the settings presenter uses to set each of the four switches after a save and to fill
 * all of them from loaded station settings.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.setting;

import com.sf.business.module.data.StationSettingEntity;
import com.sf.frame.base.BaseView;

/**
 * 远程开门
 */
public interface RemoteSettingView extends BaseView {
    void setPickCodeChecked(boolean isChecked);

    void setMobileSuffixChecked(boolean isChecked);

    void setMobileChecked(boolean isChecked);

    void setWaybillSuffixChecked(boolean isChecked);

    void showSettings(StationSettingEntity settingEntity);
}
