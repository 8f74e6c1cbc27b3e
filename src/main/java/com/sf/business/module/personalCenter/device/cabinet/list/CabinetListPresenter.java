/*
 * Declares what the cabinet list screen asks of its presenter, tied to CabinetListView and
 * CabinetListModel. The methods are package-private, so only code in this package can call them.
 */
package com.sf.business.module.personalCenter.device.cabinet.list;

import com.sf.frame.base.BasePresenter;

public abstract class CabinetListPresenter extends BasePresenter<CabinetListView, CabinetListModel> {

    /**
     * 更新当前列表到view
     */
    abstract void showCabinets();

    /**
     * 更新空视图与加载更多状态
     */
    abstract void updateLoadMoreState();

    /**
     * 请求刷新数据
     */
    abstract void onRefresh();

    /**
     * 请求加载数据
     */
    abstract void loadCabinets();
}
