/*
 * Display operations the shelf-code presenter calls: showing the rule list, switching checkbox and
 * row-action visibility, refreshing rows and relabelling the two bottom buttons.
 */
package com.sf.business.module.dispatch.shelfCode;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ShelfCodeView extends BaseView {

    void setCheckState(boolean showCheck, boolean showDelete);

    void showRules(List<TakeNumRuleEntity> rules, boolean showCheck, boolean showDelete);

    void refreshList();

    void setButtonTexts(String leftText, String rightText);
}
