/*
 * Presenter contract for the base station list: show the cache, reload, and settle the empty and
 * end state.
 */
package com.sf.business.module.personalCenter.device.light.station.list;

import com.sf.frame.base.BasePresenter;

public abstract class BoundFlashLampStationListPresenter extends BasePresenter<BoundFlashLampStationListView, BoundFlashLampStationListModel> {

    /**
     * 显示列表缓存数据
     */
    abstract void showCachedList();

    /**
     * 刷新空白界面
     */
    abstract void refreshEmptyState();

    /**
     * 刷新数据
     */
    abstract void onRefresh();

    /**
     * 更新列表数据
     */
    abstract void loadDevices();
}
