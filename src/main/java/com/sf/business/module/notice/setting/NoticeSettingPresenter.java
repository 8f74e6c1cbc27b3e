/*
 * Declares the presenter actions for the settings screen: the initial load, plus a click handler
 * and a selection handler for each of type, template and time.
 */
package com.sf.business.module.notice.setting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeSettingPresenter extends BasePresenter<NoticeSettingView,NoticeSettingModel> {
    abstract void handleIntent(Intent intent);
    abstract void onTypeClicked();
    abstract void onTypeSelected(DictTypeBean item);

    abstract void onTemplateClicked();
    abstract void onTemplateSelected(NoticeTemplateBean item);
    abstract void onTimeClicked();
    abstract void onTimeSelected(DictTypeBean selectTime);
}
