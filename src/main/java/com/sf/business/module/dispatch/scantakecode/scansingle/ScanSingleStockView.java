/*
 * Display hooks the single-shelf presenter drives: the shelf title, the checked and unchecked
 * counts as ready strings, the shelf picker and the manual input dialog.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface ScanSingleStockView extends ScanView {
    void showShelfCode(String currentShelf);

    void showCheckedCount(String count);

    void showUncheckedCount(String count);

    void showShelfPicker(List<TakeNumRuleEntity> entities);

    void showManualInputDialog();
}
