/*
 * Lists the callbacks the presenter uses to redraw the transfer-complete screen: the parcel list
 * and its count, the chosen notice type and template, the template block's visibility, and the
 * notice-type and template selection dialogs.
 */
package com.sf.business.module.dispatch.transfer.complete;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface TransferCompleteView extends BaseView {
    /**
     * The presenter passes false when the chosen notice type's value is send-ban according to
     * NoticeTypeUtils.
     */
    void setNoticeVisible(boolean isVisible);

    /**
     * 更新选中模板
     */
    void showNoticeTemplate(NoticeTemplateBean noticeTemplateBean);
    /**
     * 通知模板dialog
     */
    void showTemplateDialog(List<NoticeTemplateBean> noticeTemplateBeans);
    /**
     * 待移库列表
     */
    void showInventory(List<CheckStockRes> checkStockResList);

    /**
     * 选中通知方式
     */
    void showNoticeType(String dictLabel, NoticeTemplateBean noticeTemplateBean);

    /**
     * 通知方式dialog
     */
    void showNoticeTypeDialog(List<DictTypeBean> dictTypeBeans);

}
