/*
 * Callbacks the invoice settlement presenter uses to show the month total, the receive/send
 * summary, the month label and the day-grouped list, and to control the pull-to-refresh state.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.invoice;

import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 发票结算界面
 */
public interface InvoiceSettleAccountsView extends BaseView {

    void setTotalAmount(String value);

    void setSummary(String value);

    /**
     * 显示查询月份，yyyy-MM
     */
    void setDate(String value);

    void finishRefresh();

    void notifyDataChanged();

    /**
     * showEmpty toggles the placeholder. The presenter passes noMoreData as true on both success
     * and failure.
     */
    void showEmptyState(boolean showEmpty, boolean noMoreData);

    /**
     * 自动刷新
     */
    void startRefreshing();

    /**
     * 按日分组的列表，之后只刷新同一个列表
     */
    void setListData(List<CollectionChargeDayGroupBean> dataList);
}
