package com.sf.business.module.home.workbench.homedeliver.deliverwaitload;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 待装车界面 【View】
 */
public interface DeliverWaitLoadView extends BaseView {
    /**
     * 显示删除确认
     */
    void showDeleteConfirm(OutOrderDetail.OrderDetailSpBean detail);

    /**
     * 显示待装车数据列表
     *
     * @param displayData 待装车数据列表
     */
    void showOrders(List<OutOrderDetail.OrderDetailSpBean> displayData);


    /**
     * 刷新待装车数据列表
     */
    void refreshList();

    /**
     * 设置是否选中所有
     *
     * @param count     选中的数量
     */
    void updateSelectedCount(boolean selectAll, int count);
}
