/*
 * Lets the presenter set the location switch without touching the widget.
 */
package com.sf.business.module.personalCenter.personalSetting.childsetting;

import com.sf.frame.base.BaseView;

public interface ChildSettingView extends BaseView {
    void setSwitchChecked(boolean checked);
}
