/*
 * Declares the screen-specific actions the activity calls on top of BaseWarehouseOutPresenter:
 * setup from intent extras, refresh and next-page paging, the batch menu, and entering or leaving
 * batch selection. These methods are package-private, so only same-package code can call them.
 */
package com.sf.business.module.dispatch.waitOutWarehousing;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class WaitOutWarehousingPresenter extends BaseWarehouseOutPresenter<WaitOutWarehousingView, WaitOutWarehousingModel> {
    /**
     * 取消选择并退出批量模式
     */
    abstract void clearSelection();

    /**
     * 初始化数据
     */
    abstract void initData(Bundle bundle);

    /**
     * 加载更多
     */
    abstract void loadMore();

    /**
     * 显示批量操作菜单
     */
    abstract void showBatchMenu();
    /**
     * 选择操作
     */
    abstract void chooseAction(String action);

    /**
     * 刷新
     */
    abstract void refresh();


}
