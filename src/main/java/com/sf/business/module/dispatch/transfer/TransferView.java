/*
 * Lists what the presenter may read from and push to the transfer screen: shelf number, take code
 * and date inputs, the inventory list, rule dialogs or pages, errors, and tab state.
 * TransferActivity implements it on top of the shared scan view contract.
 */
package com.sf.business.module.dispatch.transfer;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface TransferView extends ScanView {

    void showShelfDialog();

    String getTakeCodeContent();

    void setShelfNum(String currentShelfNumber);

    CharSequence getShelfNum();

    String getTakeCode();

    void showRuleDialog(List<TakeNumRuleEntity> rules, TakeNumRuleEntity currentRule);

    //表格
    void showInventory(List<CheckStockRes> list);

    //生成取件码结果
    void setTakeCodeText(String newTakeCode);

    String getDate();

    void setTakeCodeError(String message);

    void updateTabSelection(boolean selectLeft);

    void openTakeCodeRulePage(List<TakeNumRuleEntity> data, TakeNumRuleEntity currentRule);

    void showRuleType(String ruleType);
}
