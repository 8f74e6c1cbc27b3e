/*
 * Lists the calls the presenter makes on the detail screen: it fills the brand field, tip, title
 * and entry list, and toggles whether the brand can be changed.
 */
package com.sf.business.module.send.quotation.detail;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface QuotationDetailView extends BaseView {
    void setCompanyName(String name);

    void setTipText(String tipText);

    /**
     * The activity keeps the first list it is given, so later changes show only through
     * refreshList.
     */
    void showQuotations(List<OrderQuotationBean> quotations);

    void refreshList();

    void showBrandDialog(List<BillCodeSourceBean> brands);

    void setTitle(String title);

    void setCompanyEnabled(boolean enabled);

    /**
     * In the shown activity only showFooter takes effect, and only once the list is bound.
     */
    void setAdapterEnabled(boolean enabled, boolean showFooter);

}
