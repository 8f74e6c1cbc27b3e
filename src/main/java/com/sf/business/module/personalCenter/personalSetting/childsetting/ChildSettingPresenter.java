/*
 * Declares what the child-setting screen needs from its presenter: handling the launch intent and
 * saving a new switch state.
 */
package com.sf.business.module.personalCenter.personalSetting.childsetting;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ChildSettingPresenter extends BasePresenter<ChildSettingView, ChildSettingModel> {

   abstract void handleIntent(Intent intent);

   public abstract void updateLocationPermission(boolean enabled);

}
