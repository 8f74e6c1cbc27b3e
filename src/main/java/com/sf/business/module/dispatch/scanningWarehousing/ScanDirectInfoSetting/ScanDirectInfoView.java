/*
 * Lists the callbacks the presenter uses to drive the scan-direct info setting screen: toggling
 * and filling the notice time, notice template, deliver-notice template and courier summary rows,
 * opening the notice type, time and template dialogs, and enabling the notice-type entry.
 */
package com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ScanDirectInfoView extends BaseView {
    void setCourierSectionVisible(boolean visible);

    void showNoticeTime(boolean visible, String time);

    void showNoticeTemplate(boolean visible, String templateText, String templateContent, String notifyText, boolean notifyEnable);

    void showCourierSelectionSummary(boolean visible, String summary);

    void showDeliverNoticeTemplate(boolean show, String content, String countDes, boolean notifyEnable);

    void setCourierSelectEnabled(boolean enabled);

    void showNoticeTemplateDialog(List<NoticeTemplateBean> templateBeans);

    void setNoticeTypeText(String label);

    void showNoticeTypeDialog(List<DictTypeBean> noticeHabitDatas);

    void showNoticeTimeDialog(DictTypeBean noticeTime);

    void clearCourierIcon();
}
