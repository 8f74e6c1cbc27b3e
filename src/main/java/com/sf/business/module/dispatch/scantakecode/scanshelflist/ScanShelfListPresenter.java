/*
 * Declares what ScanShelfListActivity calls on its presenter: the first display, a reload on
 * refresh, and the row actions coming from the shelf adapter.
 */
package com.sf.business.module.dispatch.scantakecode.scanshelflist;

import android.os.Bundle;

import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.frame.base.BasePresenter;

public abstract class ScanShelfListPresenter extends BasePresenter<ScanShelfListView, ScanShelfListModel> {
    abstract void initData(Bundle extras);

    abstract void refreshList();

    public abstract void handleTakeAction(String type, TakeStockShelfBean bean);
}
