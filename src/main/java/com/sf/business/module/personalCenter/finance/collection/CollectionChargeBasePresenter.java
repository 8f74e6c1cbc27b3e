/*
 * Declares what a wallet (collection charge) presenter must provide on top of CollectionChargeView
 * and CollectionChargeModel: reading the passed-in data, refresh and paging, choosing the month
 * and account, and opening the bank card, flow, withdrawal and recharge screens.
 */
package com.sf.business.module.personalCenter.finance.collection;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

/**
 * 钱包（代收款）界面Presenter基类
 */
public abstract class CollectionChargeBasePresenter extends BasePresenter<CollectionChargeView, CollectionChargeModel> {

    /**
     * 读取传入的账户余额，显示当月
     */
    abstract void initData(Bundle bundle);

    /**
     * 上拉加载更多
     */
    abstract void loadMore();

    /**
     * 刷新余额与当月代收款
     */
    abstract void refresh();

    /**
     * 选择查询月份
     */
    abstract void setSearchDate(String date);

    /**
     * 切换显示的账户
     */
    abstract void switchAccount(String payType);

    abstract void openBankCardList();

    abstract void openFinanceFlow();

    abstract void openWithdrawal();

    abstract void openRecharge();
}
