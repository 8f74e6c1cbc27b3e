/*
 * Presenter contract for the settings screen: handleIntent takes the launch intent, and
 * onSwitchChanged takes each switch toggle.
 */
package com.sf.business.module.send.sendSetting;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * description：寄件设置 接口
 */
public abstract class SendSettingPresenter extends BasePresenter<SendSettingView, SendSettingModel> {
    abstract void handleIntent(Intent intent);

    public abstract void onSwitchChanged(boolean isChecked);
}
