package com.sf.business.module.personalCenter.device.light.device.list;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BasePresenter;

/**
 * 灯条设备绑定列表Presenter基类
 */
public abstract class BoundFlashLampListBasePresenter extends BasePresenter<BoundFlashLampListView, BoundFlashLampListModel> {

    /**
     * 选中或取消选中一个灯条，不可选时返回false
     */
    public abstract boolean toggleSelect(int position, TerminalEquipmentEntity data);

    /**
     * 显示已加载的列表
     */
    abstract void refreshDeviceList();

    /**
     * 加载下一页
     */
    abstract void loadNextPage();

    /**
     * 刷新第一页
     */
    abstract void refreshFirstPage();

    /**
     * 删除确认框
     */
    abstract void showDeleteDialog();

    /**
     * 全选或全不选
     */
    abstract void selectAll(boolean state);
}
