/*
 * View contract that lets the presenter set the switch state.
 */
package com.sf.business.module.send.sendSetting;

import com.sf.frame.base.BaseView;

/**
 * description：设置 视图
 */
public interface SendSettingView extends BaseView {
    void setSwitchChecked(boolean checked);
}
