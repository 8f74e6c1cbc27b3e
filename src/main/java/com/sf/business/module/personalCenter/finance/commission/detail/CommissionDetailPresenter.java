/*
 * Defines what the detail screen asks of its presenter: read the record from an Intent, copy its
 * waybill code, and open the order it belongs to.
 */
package com.sf.business.module.personalCenter.finance.commission.detail;

import android.content.Intent;

import com.sf.business.module.personalCenter.finance.commission.list.CommissionDayListModel;
import com.sf.frame.base.BasePresenter;

public abstract class CommissionDetailPresenter extends BasePresenter<CommissionDetailView, CommissionDayListModel> {
    abstract void loadIntent(Intent intent);
    abstract void copyBillCode();
    abstract void openOrderDetail();
}
