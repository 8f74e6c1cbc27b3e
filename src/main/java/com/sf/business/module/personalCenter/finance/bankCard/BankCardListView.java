/*
 * Callbacks for the bank card page: control the refresh indicator, bind the card list once, and
 * redraw it after the data changes.
 */
package com.sf.business.module.personalCenter.finance.bankCard;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Description：银行卡列表
 */
public interface BankCardListView extends BaseView {

    void finishRefreshing();

    void startRefreshing();

    void showBankCards(List<BankCardBean> bankCards);

    void refreshList();

}
