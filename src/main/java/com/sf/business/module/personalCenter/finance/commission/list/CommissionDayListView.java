/*
 * Lists the calls the day-list presenter makes on its screen: texts for the date, source, status
 * and summary, the filter popups and the date picker, and the list's data, refresh and load-state
 * updates.
 */
package com.sf.business.module.personalCenter.finance.commission.list;

import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface CommissionDayListView extends BaseView {
    void setDateText(String text);

    void setSourceText(String text);

    //底部全部汇总信息
    void setSummaryText(String text);

    //日期抬头
    void setDateRangeText(String text);

    //关闭下拉刷新
    void stopRefreshing();

    //更新adapter
    void notifyDataChanged();

    //更新加载状态
    void updateLoadState(boolean isEmpty, boolean isNoMoreData);

    /**
     * Starts the pull-to-refresh, and the screen's refresh listener then calls the presenter's
     * onRefresh.
     */
    void startRefreshing();

    /**
     * The list passed here is kept by the screen and later changed in place by the presenter.
     */
    void showList(List<CommissionDayListBean> data);

    void setStatusText(String text);

    void showDatePicker(StatisticsSearchDialog.SearchFilter dateRange);

    void showStatusMenu(List<PopupMenuListEntity> statusOptions);

    void showSourceMenu(List<PopupMenuListEntity> sourceOptions);
}
