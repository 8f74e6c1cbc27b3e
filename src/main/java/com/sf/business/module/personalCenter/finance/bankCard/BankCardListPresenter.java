package com.sf.business.module.personalCenter.finance.bankCard;

import android.content.Intent;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.frame.base.BasePresenter;

/**
 * 银行卡列表
 */

public abstract class BankCardListPresenter extends BasePresenter<BankCardListView, BankCardListModel> {

    /**
     * 进入添加银行卡页面
     */
    abstract void openAddBankCard();

    /**
     * 初始化加载数据
     */
    abstract void loadData(Intent intent);

    /**
     * 刷新数据
     */
    abstract void refreshData();

    /**
     * 解绑确认
     */
    abstract void confirmUnbind(int pos, BankCardBean data);
}
