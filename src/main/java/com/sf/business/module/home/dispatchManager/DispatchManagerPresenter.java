/*
 * Declares the actions DispatchManagerFragment forwards to its presenter: tab and status clicks,
 * filter changes, refresh and load-more, export, popup choices, batch operations and visibility
 * changes. It uses the warehouse-out base presenter with this screen's view and model types.
 */
package com.sf.business.module.home.dispatchManager;

import android.os.Bundle;

import com.sf.business.utils.dialog.StockSearchDialog2;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class DispatchManagerPresenter extends BaseWarehouseOutPresenter<DispatchManagerView, DispatchManagerModel> {

    abstract void onFilterChanged(StockSearchDialog2.SearchParams paramsValue);

    public abstract void onFragmentVisibilityChanged(boolean hidden);

    abstract void initArguments(Bundle arguments);

    /**
     * Called by the fragment's load-more listener; paging is enabled only while setEmptyVisible's
     * showEmpty is false.
     */
    abstract void onLoadMore();

    abstract void onExportClick();

    abstract void onPopupItemSelected(String item);

    abstract void onRefresh();

    abstract void onFilterClick();

    abstract void onBatchOperate();

    /**
     * tabName is the tab's label text, for example "待出库", not an index.
     */
    abstract void onStatusTabClick(String tabName);

    abstract void onFirstTabClick();

    public abstract void onThirdTabClick();

    abstract void onSecondTabClick();
}
