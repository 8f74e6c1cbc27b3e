package com.sf.business.module.personalCenter.finance.commission;

import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Updates the presenter pushes to the monthly commission screen. setBalanceText fills the balance
 * text.
 */
public interface CommissionMonthView extends BaseView {
    void setBalanceText(String text);

    void showList(List<CommissionMonthListBean> detailList);

    void startRefreshing();

    void updateLoadState(boolean isEmpty, boolean isLoadAll);


    void notifyDataChanged();


    void stopRefreshing();

    void setSummaryText(String text);

    void setDateText(String text);
}
