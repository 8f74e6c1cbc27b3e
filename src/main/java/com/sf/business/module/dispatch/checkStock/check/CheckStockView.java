/*
 * Callbacks the presenter uses, on top of ScanView, to drive the stock-check screen: opening the
 * input dialog, showing the shelf code and counts, switching tabs and passing the model's results
 * to the tab fragments.
 */
package com.sf.business.module.dispatch.checkStock.check;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface CheckStockView extends ScanView{

    void showInputDialog();

    void setTabSelected(int tab);

    void showShelfCode(String shelfCode);

    void showCheckedCount(String count);

    void showTab(int tabIndex);

    void showCheckedResultCount(List<CheckStockRes> checkResults);

    void showUncheckedCount(String count);

    void refreshFragments(List<CheckStockRes> checkResults);


}
