/*
 * Screen operations the settings presenter uses: setting the three row texts, toggling the time
 * and template rows, and opening each picker dialog.
 */
package com.sf.business.module.notice.setting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeSettingView extends BaseView {
    void setTypeText(String text);
    void setTimeText(String text);
    void setTemplateText(String text);
    /**
     * The presenter shown here always passes the same value for both flags.
     */
    void setRowsVisible(boolean shouldShowTimeRow, boolean shouldShowTemplateRow);
    void showTypeDialog( List<DictTypeBean> typeList);
    void showTimeDialog(DictTypeBean selectedTime);
    void showTemplateDialog(List<NoticeTemplateBean> dataArray);
}
