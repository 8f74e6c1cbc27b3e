/*
 * Lists the rendering calls TakeStockPresenterImpl makes on the stock-take screen, on top of
 * ScanView's scanning, loading and toast calls.
 */
package com.sf.business.module.dispatch.scantakecode;

import android.app.Activity;

import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface TakeStockView extends ScanView {
    void setInputText(String input);
    void showShelfList(List<TakeStockShelfBean> list, boolean checkedOnly);
    void showShelfCount(int shelfNum, int shouldCheckNumber);
    Activity getActivity();
}
