/*
 * Adds list loading, refresh, paging and selection clearing for the dispatch list fragment to the
 * shared outbound-warehouse presenter base, bound to DispatchChildManagerView and
 * DispatchManagerModel.
 */
package com.sf.business.module.home.dispatchManager.dispatchChildManager;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;
import com.sf.business.module.home.dispatchManager.DispatchManagerModel;

public abstract class DispatchChildManagerPresenter extends BaseWarehouseOutPresenter<DispatchChildManagerView, DispatchManagerModel> {
    /**
     * 取消所有选中数据
     */
    abstract void clearSelection();

    abstract void initData(Bundle savedInstanceState);

    abstract void loadMore();

    abstract void refreshData();
}
