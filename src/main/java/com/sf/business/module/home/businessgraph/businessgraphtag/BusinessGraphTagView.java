/*
 * Callbacks the presenter uses to drive the fragment: page type, date labels and stored range,
 * totals, list binding and refresh state. refreshList starts a refresh that returns to the
 * presenter.
 */
package com.sf.business.module.home.businessgraph.businessgraphtag;

import com.sf.api.bean.scrowWarehouse.StatisticsTotalBean;
import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * V：业务图形二级页面View接口
 */
public interface BusinessGraphTagView extends BaseView {
    /**
     * 设置页面类型（intoType）
     */
    void setTabType(int intoType);

    /**
     * 更新开始/结束日期显示
     */
    void updateDateScope(Long startTime, Long endTime);

    /**
     * 设置自定义日期范围
     */
    void initCustomDate(Long startTime, Long endTime);

    /**
     * 刷新统计数据
     */
    void showStatistics(StatisticsTotalBean total, Long startTime, Long endTime);

    /**
     * 提示
     */
    void showToast(String msg);

    /**
     * 设置图形统计
     */
    void setGraphData(List<WarehouseGraphBean> graphData);

    void stopRefreshing();

    void notifyAdapterChanged();

    /**
     * The first flag shows the empty state; the second is true once the last page is reached,
     * which disables load more.
     */
    void setListState(boolean isEmpty, boolean isLoadMore);

    /**
     * 触发列表刷新
     */
    void refreshList();
}
