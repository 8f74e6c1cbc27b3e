/*
 * Lists the calls the warehousing list presenter uses to drive the screen: showing or hiding rows
 * and tips, filling labels, refreshing the batch list, toggling edit mode and the confirm button,
 * and opening the take-number, notice-mode, template and delivery-time dialogs. Several text
 * arguments are rendered as HTML by the activity.
 */
package com.sf.business.module.dispatch.scanningWarehousing.list;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface EnterWarehousingListView extends BaseView {

    void showTipText(boolean enabled, String text);

    void updateTakeNumMessage(String message);

    void showDeliverInfo(boolean enabled,String deliverId, String fName, String time, boolean isSelectTime);

    /**
     * refreshList and refreshAdapter do the same thing in the activity and have no effect before
     * showBatchList has been called.
     */
    void refreshList();

    void showTakeNumDialog(TakeNumRuleEntity takeNumRuleEntity, InWarehouseBatchBean batchBean, boolean takeNumRuleEnable);

    void showCheckBar(boolean enabled, boolean checked, String printType, String mode, boolean enabledMode);

    void refreshAdapter();

    /**
     * Only the list from the first call is bound; pass the same instance on later calls and change
     * it in place.
     */
    void showBatchList(List<InWarehouseBatchBean> batchList);

    void setDeliverName(boolean enabled, String deliver);

    /**
     * selectedCou is shown as the number of selected items, and isSelAll sets the select-all
     * checkbox.
     */
    void updateSelection(boolean isSelAll, int selectedCou);

    void setBatchEditMode(boolean isEdit);

    void showNoticeTemplates(List<NoticeTemplateBean> list);

    void setStationText(String deliverStation);

    void showNoticeModes(List<DictTypeBean> noticeList);

    void setSummary(String summaryText);

    void setConfirmEnabled(boolean enabled);

    void showDeliverDialog(DictTypeBean dictTypeBean);
}
