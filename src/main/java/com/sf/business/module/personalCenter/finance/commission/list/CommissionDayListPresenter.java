/*
 * Abstract contract for the daily commission list: it receives the incoming date, refreshes and
 * pages, and opens and applies the date-range, status and source filters. It is bound to
 * CommissionDayListView and CommissionDayListModel.
 */
package com.sf.business.module.personalCenter.finance.commission.list;

import android.os.Bundle;

import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BasePresenter;

/**
 * 佣金日明细列表Presenter基类
 */
public abstract class CommissionDayListPresenter extends BasePresenter<CommissionDayListView, CommissionDayListModel> {

    /**
     * 读取传入的日期
     */
    abstract void onArgumentsReceived(Bundle args);

    abstract void onRefresh();

    abstract void loadNextPage();

    abstract void onDateClick();

    abstract void onStatusClick();

    abstract void onSourceClick();

    /**
     * Applies a date range picked in StatisticsSearchDialog; the two methods below apply single
     * picks from the popup menus.
     */
    abstract void onDateRangeChanged(StatisticsSearchDialog.SearchFilter entity);

    abstract void onStatusSelected(PopupMenuListEntity item);

    abstract void onSourceSelected(PopupMenuListEntity item);
}
