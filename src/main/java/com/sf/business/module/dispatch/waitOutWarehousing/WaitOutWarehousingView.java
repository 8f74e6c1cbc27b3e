/*
 * Callbacks the presenter uses to drive the list screen: binding the list, ending and starting
 * refreshes, empty and load-all state, the batch-selection bar and count, the more-menu popup and
 * the notice-template dialog. Because later changes reach the screen only through
 * notifyDataChanged, setListData should receive the list instance that the presenter keeps
 * updating.
 */
package com.sf.business.module.dispatch.waitOutWarehousing;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface WaitOutWarehousingView extends BaseView {
    void showPopupMenu(List<PopupMenuListEntity> popupMenuListEntities);
    void setSelectionMode(boolean selected, String sureText, String action);
    void setSelectBarVisible(boolean visiable);
    void finishRefreshing();
    void notifyDataChanged();
    void updateLoadState(boolean isEmpty, boolean isLoadAll);
    void startRefreshing();
    void setListData(List<WarehouseBean> mWarehouseList);
    void updateSelectedCount(boolean isAll, int selectCount);
    void showNoticeDialog(List<NoticeTemplateBean> mNoticeTemplateList, List<WarehouseBean> checkedWarehouse);

}
