/*
 * Contract the activity calls for loading and paging, selection, filtering refreshes and
 * stock-out; BasePresenter ties it to ScanPkgListView and ScanPkgListModel.
 */
package com.sf.business.module.dispatch.scantakecode.scanpkglist;

import android.content.Intent;

import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.base.BasePresenter;

public abstract class ScanPkgListPresenter extends BasePresenter<ScanPkgListView, ScanPkgListModel> {

    public abstract void stockOut();
    abstract void switchSelectMode(String action);
    abstract void loadInitialData(Intent intent);
    abstract void loadNextPage();
    abstract void refreshList();
    abstract void toggleItemSelected(int position, TakeStockShelfInfoDetailBean item);
}
