/*
 * Abstract contract for the online settlement screen, bound to OnlineSettleAccountsView and the
 * shared CollectionChargeModel. It adds bank card and withdrawal actions to the refresh, month and
 * flow operations of the invoice variant.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.online;

import android.os.Bundle;

import com.sf.business.module.personalCenter.finance.collection.CollectionChargeModel;
import com.sf.frame.base.BasePresenter;

/**
 * 在线结算Presenter基类
 */
public abstract class BaseOnlineSettleAccountsPresenter extends BasePresenter<OnlineSettleAccountsView, CollectionChargeModel> {

    abstract void initData(Bundle bundle);

    abstract void onRefresh();

    abstract void onLoadMore();

    /**
     * 选中的日期，yyyy-MM-dd，按其所在月份查询
     */
    abstract void onDateSelected(String date);

    abstract void onFlowClick();

    abstract void onBankCardClick();

    abstract void onWithdrawClick();
}
