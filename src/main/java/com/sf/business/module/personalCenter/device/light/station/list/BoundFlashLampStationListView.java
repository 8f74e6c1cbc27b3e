package com.sf.business.module.personalCenter.device.light.station.list;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * @desc 灯条基站设备列表界面
 */

public interface BoundFlashLampStationListView extends BaseView {
    /**
     * 停止下拉刷新
     */
    void finishRefreshing();

    /**
     * 刷新 adapter
     */
    void notifyAdapterChanged();

    /**
     * 更新界面空白状态的显示
     */
    void updateEmptyState(boolean isEmpty, boolean atEnd);

    /**
     * 自动刷新
     */
    void autoRefresh();

    /**
     * 更新列表显示
     */
    void showDevices(List<TerminalEquipmentEntity> list);
}
