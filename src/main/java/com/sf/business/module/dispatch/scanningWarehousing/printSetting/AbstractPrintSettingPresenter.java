/*
 * Declares the operations a print-setting presenter offers to its TakeCodePrintView, backed by
 * PrintSettingModel. These cover loading the intent data, choosing rules, shelves, printer and
 * template, toggling the three print switches, and triggering printing. Only the three switch
 * setters are public.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import android.content.Intent;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.base.BasePresenter;

public abstract class AbstractPrintSettingPresenter extends BasePresenter<TakeCodePrintView, PrintSettingModel> {

    abstract void onShelfAction(String type, TakeNumRuleEntity shelfNum);

    abstract void selectTakeNumRule(TakeNumRuleEntity takeCodeType);

    abstract void initData(Intent intent);

    abstract void chooseDevice();

    abstract void editTemplate();

    abstract void printTrigger();

    public abstract void setWayBillLogoEnabled(boolean enabled);

    public abstract void setPrivacyEnabled(boolean enabled);

    public abstract void setSfYunEnabled(boolean enabled);

    abstract void refreshPrintData();

    abstract void showTakeNumRules();
}
