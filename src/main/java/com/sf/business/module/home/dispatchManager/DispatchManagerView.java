/*
 * Lists what the stock list presenter can ask its screen to do: switch tab states, show the batch
 * bar and selection count, toggle empty and refresh states, open the filter and notice dialogs and
 * the popup menu, and bind the parcel list.
 */
package com.sf.business.module.home.dispatchManager;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface DispatchManagerView extends BaseView {
    void showPopupMenu(List<PopupMenuListEntity> list);

    /**
     * The fragment uses this flag to show or hide all three action tabs.
     */
    void setActionsVisible(boolean showQr);

    void updateSelectBar(boolean enableEdit, String selectText, String selectIcon);

    void setSelectBarVisible(boolean visible);

    void setTabStates(boolean waitOutChecked, boolean outChecked, boolean returnedChecked);

    void setFirstTabSelected(boolean selected);

    void setSecondTabSelected(boolean selected);

    void finishRefresh();

    void notifyDataChanged();

    /**
     * visible controls the empty view; showEmpty also turns load-more off and sets the adapter
     * footer.
     */
    void setEmptyVisible(boolean visible, boolean showEmpty);

    /**
     * The filter dialog is filled with these params and lists every time it opens.
     */
    void showFilterDialog(StockSearchDialog2.SearchParams paramsValue, List<ExpressInfoBean> types, boolean showWaybillDate, boolean showAgingDate, List<DictTypeBean> types1, List<DictTypeBean> billTypes, List<DictTypeBean> scanRecordTypes);

    void autoRefresh();

    /**
     * Only the first list passed is bound; later calls just redraw it.
     */
    void setWarehouseList(List<WarehouseBean> list);

    void resetPopupMenu();

    /**
     * selectAll sets the select-all mark; selectCount is shown and also enables the action button
     * when above zero.
     */
    void updateSelectedCount(boolean selectAll, int selectCount);

    void updatePrivacyView();

    void showNoticeDialog(List<NoticeTemplateBean> templateList, List<WarehouseBean> selectedList);

    void setFilterSelected(boolean selected);

    void setThirdTabSelected(boolean selected);
}
