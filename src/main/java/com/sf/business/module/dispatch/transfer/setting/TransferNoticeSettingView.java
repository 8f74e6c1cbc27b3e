/*
 * Callbacks the transfer notice presenter uses to update the screen, implemented by the activity.
 * setTemplateVisible hides the template row whenever NoticeTypeUtils.isSendBan is true for the
 * chosen type. The two show methods open selection dialogs over the lists they are given.
 */
package com.sf.business.module.dispatch.transfer.setting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface TransferNoticeSettingView extends BaseView {

    /**
     * 设置模板是否可见
     *
     * @param visible true可见、false不可见
     */
    void setTemplateVisible(boolean visible);

    /**
     * 设置模板文本
     *
     * @param templateText 模板名称
     */
    void setTemplateText(String templateText);

    /**
     * 显示模板数据弹框
     */
    void showTemplateDialog(List<NoticeTemplateBean> list);

    /**
     * 设置通知类型文本
     *
     * @param noticeTypeText 通知类型名称
     */
    void setNoticeTypeText(String noticeTypeText);

    /**
     * 显示通知类型数据弹框
     */
    void showNoticeTypeDialog(List<DictTypeBean> list);

}
