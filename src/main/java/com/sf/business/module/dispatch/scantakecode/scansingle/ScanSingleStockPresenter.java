/*
 * Declares what ScanSingleStockActivity asks of its presenter beyond DecodePresenter: reading the
 * start intent, shelf selection and title clicks, manual code entry, exit handling and fragment
 * arguments for each tab.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle;

import android.content.Intent;
import android.os.Bundle;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

import java.util.List;

public abstract class ScanSingleStockPresenter extends DecodePresenter<ScanSingleStockView, ScanSingleModel> {
    abstract void initWithIntent(Intent intent);

    public abstract void onShelfSelected(String groupName, BaseSelectItemEntity item, Object originalData);

    abstract void onManualEditClick();

    abstract void onManualCodeInput(String code);

    public abstract void onExitRequested();

    /**
     * The activity passes 1 for the checked page and 2 for the unchecked page, together with the
     * selected filters, which may be null.
     */
    abstract Bundle createTabArguments(int tabIndex, List<RetentionFilterEntity> list);

    abstract void onShelfTitleClick();

}
