/*
 * Lets the print-setting presenter drive the take-code print screen. Through it the presenter
 * reads the shelf number, take code, date and count field, sets texts and switch states, shows the
 * rule dialog or the Flutter rule page, and chooses which options are visible.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface TakeCodePrintView extends BaseView {
    void updateButtonsVisibility(boolean isMiniTemplate, boolean isYandanSFCUSAvailable);

    void showRuleDialog(List<TakeNumRuleEntity> takeNumRules);

    void setTitle(String newTitle);

    void setProgressVisible(boolean visible);

    String getTakeCodeContent();

    String getTakeCodeRemark();

    void setTakeCodeText(String takeCode);

    void setShelfNumText(String text);

    void setShelfAndTakeCode(String shelfNum, String takeCode);

    String getShelfNum();

    String getDate();

    void setAppLogoChecked(boolean checked);

    void setCloudPrintChecked(boolean checked);

    void setBillPrivacyChecked(boolean checked);

    void navigateToRulePage(List<TakeNumRuleEntity> data, TakeNumRuleEntity selectedRule);

    void showPrintInfo(String templateName, String templateUrl);
}
