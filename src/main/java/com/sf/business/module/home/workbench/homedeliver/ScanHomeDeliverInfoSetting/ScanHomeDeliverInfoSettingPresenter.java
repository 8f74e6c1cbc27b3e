/*
 * Declares the hooks the settings activity calls: initData once after its views are wired, then
 * one hook per tap, switch change or picker choice.
 */
package com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class ScanHomeDeliverInfoSettingPresenter extends BasePresenter<ScanHomeDeliverInfoSettingView, ScanHomeDeliverInfoSettingModel> {

    /**
     * Fired by the debounced confirm button labelled as the next step.
     */
    abstract void onNextStep();

    abstract void onTemplateSelected(NoticeTemplateBean selectedItem);

    abstract void onSendTypeSelected(DictTypeBean selectedType);

    abstract void onNoticeTypeSelected(DictTypeBean selectedItem);

    abstract void initData(Intent intent);

    abstract void onSelectCourierClick();

    /**
     * 通知设置选择 checkChanged
     *
     * @param isSelect 是否选择
     */
    abstract public void onCheckChanged(boolean isSelect);

    /**
     * Called only after the activity has checked station permission.
     */
    abstract void onPermissionSwitchClick();

    abstract void onSecondaryClick();

    abstract void onPrimaryClick();
}
