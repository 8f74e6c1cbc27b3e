/*
 * Declares the screen actions that the activity forwards to its presenter: clicks, the date
 * choice, paging and start-up with the launch extras. It ties the view to CommissionMonthView and
 * the model to CommissionMonthModel.
 */
package com.sf.business.module.personalCenter.finance.commission;

import android.os.Bundle;

import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.frame.base.BasePresenter;

public abstract class CommissionMonthPresenter extends BasePresenter<CommissionMonthView, CommissionMonthModel> {
    abstract void onBankCardClick();

    abstract void onFlowClick();

    abstract void onWithdrawClick();

    abstract void onDateSelected(String date);

    abstract void onItemClick(String date, CommissionMonthListBean bean);

    abstract void onLoadMore();

    abstract void onRefresh();

    abstract void initData(Bundle data);

}
