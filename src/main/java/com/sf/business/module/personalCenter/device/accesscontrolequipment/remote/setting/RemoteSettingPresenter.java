/*
 * Contract for the remote door opening settings presenter: one load, one save of the first-time
 * values, and one setter per switch, each of which persists a single condition.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.setting;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 远程开门设置
 */
public abstract class RemoteSettingPresenter extends BasePresenter<RemoteSettingView, RemoteSettingModel> {
    abstract void loadSettings(Intent intent);

    abstract void saveInitialSettings(boolean isCheckedPhoneNum, boolean isCheckedWaybill, boolean isCheckedTakeCode, boolean isCheckedAllPhoneNum);

    abstract void setAllPhoneNumSwitch(boolean isChecked);

    abstract void setMobileSuffixSwitch(boolean isChecked);

    abstract void setPickCodeSwitch(boolean isChecked);

    abstract void setWaybillSuffixSwitch(boolean isChecked);
}
