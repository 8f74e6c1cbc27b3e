/*
 * Callbacks the presenter uses to drive the screen: ending refresh indicators, bottom bar and
 * empty state, list binding and redraw, and the selection summary.
 */
package com.sf.business.module.dispatch.scantakecode.scanpkglist;

import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ScanPkgListView extends BaseView {
    void finishRefresh();
    void updateBottomBar(boolean emptyList, boolean endReached);
    void startRefreshing();
    void showList(List<TakeStockShelfInfoDetailBean> stockList);
    void notifyListChanged();
    void updateSelection(boolean allSelected, int selectedCount);
}
