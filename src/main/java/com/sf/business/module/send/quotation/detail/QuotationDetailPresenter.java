/*
 * Sets the contract for the detail screen's presenter: actions arrive through handleAction as
 * strings, onIntentReceived starts the screen from its intent, and the brand dialog reports its
 * choice through onBrandSelected.
 */
package com.sf.business.module.send.quotation.detail;

import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.frame.base.BasePresenter;

public abstract class QuotationDetailPresenter extends BasePresenter<QuotationDetailView, QuotationDetailModel> {

    abstract void handleAction(String action, OrderQuotationBean data);

    abstract void onIntentReceived(Intent intent);

    abstract void onBrandSelected(BillCodeSourceBean brand);
}
