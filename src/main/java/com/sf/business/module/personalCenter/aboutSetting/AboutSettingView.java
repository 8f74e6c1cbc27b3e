/*
 * Contract through which the presenter hands the scanned log files to the screen for selection.
 */
package com.sf.business.module.personalCenter.aboutSetting;

import com.sf.business.module.data.LoggerFileEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AboutSettingView extends BaseView {
    void showLoggerFiles(List<LoggerFileEntity> loggerFileEntities);
}
