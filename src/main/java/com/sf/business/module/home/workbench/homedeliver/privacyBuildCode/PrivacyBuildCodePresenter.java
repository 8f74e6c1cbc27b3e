/*
 * Declares the actions the screen forwards to its presenter: loading the intent, saving, calling
 * the recipient, opening the community picker and receiving the picker's select and rename
 * results, with view and model fixed to this screen's pair.
 */
package com.sf.business.module.home.workbench.homedeliver.privacyBuildCode;

import android.content.Intent;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.frame.base.BasePresenter;

public abstract class PrivacyBuildCodePresenter extends BasePresenter<PrivacyBuildCodeView, PrivacyBuildCodeModel> {

    abstract void onSave();

    abstract void loadIntentData(Intent intent);

    public abstract void onCheckUnitResult(String dialogName, CustomerCommunityBean checkUnitInfo);

    public abstract void showCommunityPicker();

    public abstract void onModifyUnitResult(String dialogName, CustomerCommunityBean list, String input);

    /**
     * 用户拨号
     */
    public abstract void onCallClick();
}
