/*
 * Calls the presenter uses to drive the list screen: refresh gestures, empty state, the shared
 * record list, selection count, the batch bottom bar and the notice-template dialog.
 */
package com.sf.business.module.home.dispatchManager.dispatchChildManager;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface DispatchChildManagerView extends BaseView {
    //显示底部按钮
    void showBottomBar(boolean isShow, String topReturnText, String adapterState);

    //设置底部布局是否显示
    void setSelectAllVisible(boolean isShow);

    void finishRefreshing();

    void notifyDataChanged();

    /**
     * isLoadAll turns off pull-up loading and shows the list footer.
     */
    void updateEmptyState(boolean isEmpty, boolean isLoadAll);

    void autoRefresh();

    void showWarehouseList(List<WarehouseBean> list);

    void updateSelectCount(boolean isSelectALl, int count);

    void showNoticeDialog(List<NoticeTemplateBean> modelList, List<WarehouseBean> records);
}
