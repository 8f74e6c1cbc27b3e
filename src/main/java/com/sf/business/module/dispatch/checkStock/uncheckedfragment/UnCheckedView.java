/*
 * Declares the callbacks the unscanned-tab presenter uses to show the list, redraw rows, report
 * counts, show the selected count and set the select-all icon.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedfragment;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface UnCheckedView extends BaseView {


    void refreshAdapter();

    void showScanCount(int scan, int unScan);

    void setSelectAllState(boolean isSelectAll);

    void refreshItem(int position);

    void showSelectedCount(int selectCount);

    void showList(List<CheckStockRes> list);


}
