/*
 * Lets the detail presenter pass the loaded commission record to the screen.
 */
package com.sf.business.module.personalCenter.finance.commission.detail;

import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.frame.base.BaseView;

public interface CommissionDetailView extends BaseView {
    void showBillDetail(CommissionDayListBean bean);
}
