package com.sf.business.module.home.workbench.homedeliver.deliverwaitload;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.frame.base.BasePresenter;

/**
 * 快递待装车列表
 */
public abstract class DeliverWaitLoadPresenter extends BasePresenter<DeliverWaitLoadView, DeliverWaitLoadModel> {

    /**
     * 上传签收
     */
    public abstract void uploadSignIn();

    /**
     * 删除选中的数据
     */
    public abstract void deleteSelected();

    /**
     * 全选或取消全选
     */
    abstract void toggleSelectAll(String action);

    /**
     * 从当前Intent中获取数据，该数据由上一个页面发生跳转时携带主动来的
     *
     * @param intent 当前的Intent
     */
    abstract void loadFromIntent(Intent intent);

    /**
     * 输入新单号确认
     *
     * @param expressNumber  快递单号
     */
    abstract public void onWaybillCodeEntered(String expressNumber, OutOrderDetail.OrderDetailSpBean extraData);

    /**
     * 关闭页面
     */
    abstract public void cancelAndExit();

    /**
     * 条目的操作，如删除，选中等
     * @param position 条目位置
     * @param actionType 操作类型
     * @param detail 条目的数据
     */
    abstract void onItemAction(int position, int actionType, OutOrderDetail.OrderDetailSpBean detail);
}
