/*
 * Declares the callbacks the unchecked-list presenter uses to set the title, show the fetched
 * records and report scanned against unscanned counts.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedOut;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface UncheckedListView extends BaseView {


    void showScanCount(int scan, int unScan);

    void showTitle(String text);

    void showList(List<CheckStockRes> list);

}
