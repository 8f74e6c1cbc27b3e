/*
 * Callbacks the presenter uses to drive the screen: the list refresh state, the list contents, the
 * selection count, the tab highlight, the filter indicator and the dialogs. The implementing
 * activity renders each one without making decisions of its own.
 */
package com.sf.business.module.dispatch.waitlistPrivacy;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * The activity reads the first argument of updateListState as empty-view visibility and the second
 * as turning off load-more and showing the footer.
 */
public interface WaitListPrivacyView extends BaseView {
    /**
     * 重置刷新状态
     */
    void finishRefreshing();
    
    /**
     * 通知列表数据变化
     */
    void notifyListChanged();
    
    /**
     * 更新列表状态
     *
     */
    void updateListState(boolean hasData, boolean isLoading);
    
    /**
     * 显示筛选对话框
     *
     */
    void showFilterDialog(StockSearchDialog2.SearchParams searchParams, List<ExpressInfoBean> currentSelectSearchExpressList, boolean emptyCurrentWarehouse, boolean anyCurrentWarehouseNameSelected, List<DictTypeBean> waybillTypeItems, List<DictTypeBean> noticeTypeItems, List<DictTypeBean> noticeStateItems);
    
    /**
     * 停止刷新
     */
    void startRefreshing();
    
    /**
     * 显示仓库列表
     */
    void showWarehouseList(List<WarehouseBean> warehouseList);
    
    /**
     * 更新已选数量
     */
    void updateSelectedCount(boolean allSelected, int selectedCount);
    
    /**
     * 设置第一个Tab状态
     */
    void setFirstTabSelected(boolean selected);
    
    /**
     * 显示提示对话框
     */
    void showTipDialog(String message);

    /**
     * true shows the active filter colour and icon, false the dimmed ones.
     */
    void updateFilterState(boolean selectStatus);
    
    /**
     * 设置第二个Tab状态
     */
    void setSecondTabSelected(boolean selected);
}
