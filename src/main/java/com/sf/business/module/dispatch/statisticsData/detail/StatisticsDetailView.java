/*
 * Callbacks the detail presenter drives: the title from the brand bean, building the pages from
 * the bean and time, and flags for which of the three statistics kinds is active.
 */
package com.sf.business.module.dispatch.statisticsData.detail;

import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.frame.base.BaseView;

public interface StatisticsDetailView extends BaseView {
    void showTitle(BusinessExpListBean expListBean);

    void setupTabs(BusinessExpListBean expListBean, long timeMillis);

    void updateTabState(boolean statisticsIn, boolean statisticsOut, boolean statisticsReturn);
}
