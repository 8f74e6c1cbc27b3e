/*
 * Lists the calls the cabinet list presenter makes on its screen: delivering the list, notifying
 * changes, toggling the empty view and footer, and driving the refresh widget.
 */
package com.sf.business.module.personalCenter.device.cabinet.list;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Describe: 视图层
 */

public interface CabinetListView extends BaseView {
    /**
     * 更新数据加载状态（刷新控件处于完成状态）
     */
    void finishLoading();

    /**
     * 通知数据更新
     */
    void notifyDataChanged();

    /**
     * @param emptyVisible  是否展示空view
     * @param footerVisible 是否展示结束加载的footer
     */
    void updateEmptyView(boolean emptyVisible, boolean footerVisible);

    /**
     * 刷新view，并通知刷新视图
     */
    void autoRefresh();

    /**
     * Receives the model's own list. The activity keeps this reference in its adapter, so callers
     * should pass the shared list, not a temporary copy.
     */
    void showCabinets(List<TerminalEquipmentEntity> entities);
}
