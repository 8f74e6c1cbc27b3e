/*
 * Declares the actions the transfer screen asks of its presenter: handling the launch intent,
 * applying a chosen take-code rule, taking manual waybills, shelf and mode changes, editing or
 * completing the list, and confirming exit. A subclass supplies them, backed by TransferModel for
 * data.
 */
package com.sf.business.module.dispatch.transfer;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class TransferPresenter extends DecodePresenter<TransferView, TransferModel> {



    abstract void handleIntent(Intent intent);

    abstract void applyRule(TakeNumRuleEntity entity);
    //-------------------------------
    // 以下 供 view调用
    //--------------------------------
    abstract void onWaybillInput(String barcode);

    abstract void confirmExit();

    abstract void confirmComplete();

    public abstract void openTransferSetting();

    public abstract void editItem(CheckStockRes item, int position);

    abstract void selectShelf(String title);

    abstract void confirmRule(String shelfNum, TakeNumRuleEntity data);

    abstract void switchMode(boolean isASide);

    abstract void openTakeCodeRules();

    abstract void onManualInputClick();
}
