/*
 * Callbacks the shelf list presenter uses to drive the refresh indicator and show the loaded
 * shelves.
 */
package com.sf.business.module.dispatch.scantakecode.scanshelflist;

import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ScanShelfListView extends BaseView {
    void finishRefreshing();

    void startRefreshing();

    void showShelfList(List<TakeStockShelfBean> list);
}
