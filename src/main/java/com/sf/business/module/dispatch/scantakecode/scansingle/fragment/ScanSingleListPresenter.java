/*
 * Declares what the list fragment forwards to its presenter: argument setup, refresh and
 * load-more, single-row and select-all checks, and batch direct-out, with ScanSingleListModel as
 * the model.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle.fragment;

import android.os.Bundle;

import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.base.BasePresenter;

public abstract class ScanSingleListPresenter extends BasePresenter<ScanSingleListView, ScanSingleListModel> {

    abstract void initArguments(Bundle bundle);

    public abstract void onDirectOut();

    abstract void onLoadMore();

    abstract void onRefresh();

    public abstract void onItemCheck(int position, TakeStockShelfInfoDetailBean shelfInfoDetailBean);

    public abstract void onSelectAll(String action);
}
