/*
 * Display side the print template presenter calls. showTabs and showTemplates bind the model's
 * lists, and the refresh methods redraw those lists after their contents or flags change.
 */
package com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface PrintTemplateView extends BaseView {
    void showTabs(List<PrintTemplateBean> tabs);

    void refreshTemplateList();

    void showTemplates(List<PrintTemplateBean> templates);

    void refreshTabList();
}
