package com.sf.business.module.dispatch.scantakecode.scansingle.fragment;

import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ScanSingleListView extends BaseView {
    void finishRefreshing();

    void refreshAdapter();

    void updateBottomBar(int intoType);

    void startRefreshing();

    /**
     * checkEmpty toggles the empty view. isLoadAll is true when fewer than 20 rows are loaded.
     * For type 2 this also toggles the bottom bar.
     */
    void updateListState(boolean checkEmpty, int intoType, boolean isLoadAll);

    void refreshList();

    void updateSelection(boolean selected, int checkedCount);

    void showList(List<TakeStockShelfInfoDetailBean> stockList, int intoType);

    void showMessage(String message);
}
