package com.sf.business.module.personalCenter.device.light.manager.detail;

import com.sf.frame.base.BasePresenter;

/**
 * 灯条管理详情Presenter基类：统计数量、分状态列表、批量亮灭
 */
public abstract class FlashLampManagerDetailBasePresenter extends BasePresenter<FlashLampManagerDetailView, FlashLampManagerDetailModel> {

    /**
     * 加载统计数量
     */
    abstract void loadData();

    /**
     * 监听列表与筛选事件
     */
    public abstract void registerEventBus();

    /**
     * 加载下一页
     */
    public abstract void loadNextPage();

    /**
     * 刷新第一页
     */
    public abstract void refresh();

    /**
     * 设置统计类型
     */
    public abstract void setStatisticsType(String statisticsType);

    /**
     * 批量亮灯或灭灯
     */
    public abstract void batchOperate(String operateType, boolean forceOpen);
}
