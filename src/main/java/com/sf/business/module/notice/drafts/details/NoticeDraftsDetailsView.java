/*
 * Screen operations the draft details presenter calls after a load or an edit: the title, the send
 * type label, the template list, the send-time text, and the send-time picker with its starting
 * selection.
 */
package com.sf.business.module.notice.drafts.details;

import com.sf.api.bean.notice.NoticeDraftsDetailsBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeDraftsDetailsView extends BaseView {

    void showTitle(String mobile);

    void showSendType(String sendTypeName);

    void showTemplates(List<NoticeDraftsDetailsBean.Template> contentTemplates);

    void showDelayTypeName(String nameText);

    void showDelayTypeDialog(DictTypeBean dictTypeBean);
}
