/*
 * Contract for the settings presenter: the view calls it for stored-state loading, template picks
 * and each of the four switches, and the model it uses is HomeDeliverSettingModel.
 */
package com.sf.business.module.home.workbench.homedeliver.homedeliversetting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.frame.base.BasePresenter;

public abstract class HomeDeliverSettingPresenter extends BasePresenter<HomeDeliverSettingView,HomeDeliverSettingModel> {
    abstract void loadIntentData(Intent intent);
    public abstract void selectNoticeTemplate(NoticeTemplateBean template);
    public abstract void onSignSwitchChanged(boolean isOpen);
    public abstract void onSecondSwitchChanged(boolean isOpen);
    public abstract void onPackageSwitchChanged(boolean isOpen);
    public abstract void onFirstSwitchChanged(boolean isOpen);
}
