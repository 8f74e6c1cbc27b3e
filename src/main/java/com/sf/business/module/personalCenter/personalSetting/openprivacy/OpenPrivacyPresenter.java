/*
 * Contract for the privacy-package screen's logic: read the launch data, ask for the mode dialog,
 * and save the mode that was picked.
 */
package com.sf.business.module.personalCenter.personalSetting.openprivacy;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class OpenPrivacyPresenter extends BasePresenter<OpenPrivacyView, OpenPrivacyModel> {

    abstract void initData(Intent intent);

    abstract void requestPrivacyDialog();

    public abstract void submitPrivacySwitch(int position);
}
