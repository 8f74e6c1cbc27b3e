/*
 * The one callback the detail presenter uses: it hands over the record to display.
 */
package com.sf.business.module.personalCenter.finance.flow.detail;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.frame.base.BaseView;

public interface FlowDetailView extends BaseView {
    void showDetail(FinanceFlowBean flow);
}
