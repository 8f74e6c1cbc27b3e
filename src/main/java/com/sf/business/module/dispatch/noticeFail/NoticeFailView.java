/*
 * Operations the record screen exposes to its presenter: list content and refresh state, the batch
 * selection bar and counts, the filter icon, and the popup and dialogs it opens.
 */
package com.sf.business.module.dispatch.noticeFail;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeFailView extends BaseView {
    void showPopupMenu(List<PopupMenuListEntity> popupList);

    /**
     * batchType becomes the bottom button's text and comes back to the presenter as the batch
     * action, while itemAction is handed to the adapter's select mode.
     */
    void updateSelectBar(boolean showBatch, String batchType, String itemAction);

    void setSelectBarVisible(boolean isShow);

    void showFilterDialog(StockSearchDialog2.SearchParams searchParams, List<ExpressInfoBean> expressCodeList, List<DictTypeBean> noticeStateList);

    void finishRefresh();

    void refreshList();

    /**
     * isEmpty toggles the empty view and isLoadAll toggles the list footer.
     */
    void setLoadMoreState(boolean isEmpty, boolean isLoadAll);

    void startRefreshing();

    void showFailedList(List<WarehouseBean> failedList);

    void updateSelectedCount(boolean isSelectedAll, int selectedCount);

    void updateFilterIcon(StockSearchDialog2.SearchParams searchParams);

    void showTemplateDialog(List<NoticeTemplateBean> templates, List<WarehouseBean> selectedList);
}
