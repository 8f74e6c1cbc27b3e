/*
 * Calls the settings presenter makes on the screen: it fills the two template lists and sets the
 * four switches. The two state methods also carry text and flag arguments, which the activity does
 * not use.
 */
package com.sf.business.module.home.workbench.homedeliver.homedeliversetting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface HomeDeliverSettingView extends BaseView {
    void showFirstTemplateList(List<NoticeTemplateBean> templates);
    void showSecondTemplateList(List<NoticeTemplateBean> templates);
    void setSignSwitch(boolean isOpen);
    void setPackageSwitch(boolean isOpen);
    void setSecondSwitchState(boolean isChecked,String text,String remainSmsSendCountDesc,String noticeTypeDesc,boolean isNewNotice);
    void setFirstSwitchState(boolean isOpen, String selectedTemplateText, String selectedTemplateCountdesc,boolean isNewNotice);
}
