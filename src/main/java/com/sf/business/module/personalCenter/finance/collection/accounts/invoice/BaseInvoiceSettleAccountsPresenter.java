/*
 * Abstract contract for the invoice settlement screen, bound to InvoiceSettleAccountsView and the
 * shared CollectionChargeModel; InvoiceSettleAccountsPresenter fills it in for one month of data
 * at a time.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.invoice;

import android.os.Bundle;

import com.sf.business.module.personalCenter.finance.collection.CollectionChargeModel;
import com.sf.frame.base.BasePresenter;

/**
 * 发票结算Presenter基类
 */
public abstract class BaseInvoiceSettleAccountsPresenter extends BasePresenter<InvoiceSettleAccountsView, CollectionChargeModel> {

    abstract void initData(Bundle bundle);

    abstract void onRefresh();

    abstract void onLoadMore();

    /**
     * 选中的日期，yyyy-MM-dd，按其所在月份查询
     */
    abstract void onDateSelected(String date);

    abstract void onFlowClick();
}
