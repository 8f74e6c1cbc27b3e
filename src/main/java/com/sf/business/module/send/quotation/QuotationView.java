/*
 * Lists the calls the presenter makes on the list screen: bind a list once, redraw it, and toggle
 * the empty view.
 */
package com.sf.business.module.send.quotation;

import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface QuotationView extends BaseView {

    void showQuotations(List<QuotationBean> items);

    void refreshList();

    void setEmptyVisible(boolean visible);
}
