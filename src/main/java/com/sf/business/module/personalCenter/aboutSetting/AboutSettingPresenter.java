/*
 * Declares the log upload actions the about screen asks of its presenter, bound to
 * AboutSettingView and AboutSettingModel.
 */
package com.sf.business.module.personalCenter.aboutSetting;

import com.sf.business.module.data.LoggerFileEntity;
import com.sf.frame.base.BasePresenter;

public abstract class AboutSettingPresenter extends BasePresenter<AboutSettingView, AboutSettingModel> {
    abstract void uploadLogFile(LoggerFileEntity logFile);
    abstract void showUploadDialog();
}
