/*
 * Abstract presenter contract that the search fragment calls into; the fragment instantiates
 * DispatchSearchNewPresenter2. It is typed over DispatchSearchNewView and DispatchSearchNewModel.
 * The package-private methods can only be called from within this package.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.newfrag;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class DispatchSearchNewPresenter extends BaseWarehouseOutPresenter<DispatchSearchNewView, DispatchSearchNewModel> {

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle arguments);

    /**
     * 刷新数据
     */
    abstract void refreshData();

    /**
     * 根据搜索类型和查询值执行搜索
     *
     * @param queryContent 查询内容
     * @param searchType   搜索类型
     */
    abstract void searchWarehouse(String searchType, String queryContent);

    /**
     * 按所选类型切换搜索
     */
    abstract void searchByType(String inputContent);

    abstract void onFirstVisibleItemChanged(int firstVisibleItemPosition);

    public abstract void onVisibilityChanged(boolean hidden);

    /**
     * Read on each scroll to decide whether the group header or the tip bar is shown.
     */
    public abstract boolean isWarehouseSearch();

    public abstract void openSelfQueryGuide();

    abstract void onSearchTextChanged(String textContent);
}
