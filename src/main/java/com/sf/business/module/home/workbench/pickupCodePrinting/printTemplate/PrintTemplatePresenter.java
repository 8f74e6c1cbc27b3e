/*
 * Actions the print template screen calls: reading the launch intent, reacting to a tap on a
 * template or on a dimension tab, and confirming the choice.
 */
package com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate;

import android.content.Intent;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.frame.base.BasePresenter;

public abstract class PrintTemplatePresenter extends BasePresenter<PrintTemplateView, PrintTemplateModel> {

    /**
     * Starts loading; the activity calls it once, at the end of its setup.
     */
    abstract void parseIntent(Intent intent);

    abstract void onTemplateSelected(int position, PrintTemplateBean data);

    abstract void onTabSelected(int position, PrintTemplateBean data);

    abstract void onConfirm();
}
