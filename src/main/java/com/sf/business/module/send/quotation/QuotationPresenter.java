/*
 * Sets the contract for the list screen's presenter: view and row actions arrive through
 * handleAction, and onIntentReceived starts the screen.
 */
package com.sf.business.module.send.quotation;

import android.content.Intent;

import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.frame.base.BasePresenter;

public abstract class QuotationPresenter extends BasePresenter<QuotationView, QuotationModel> {

    abstract void handleAction(String action, QuotationBean data);

    abstract void onIntentReceived(Intent intent);
}
