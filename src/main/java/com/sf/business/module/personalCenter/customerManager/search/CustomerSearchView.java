/*
 * Declares what the search presenter can ask the activity to do, on top of the base view calls.
 */
package com.sf.business.module.personalCenter.customerManager.search;

import com.sf.frame.base.BaseView;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public interface CustomerSearchView extends BaseView {

    void finishRefreshing();

    void refreshList();

    void showEmptyState(boolean isEmpty, boolean hasNoMoreData);

    void autoRefresh();

    /**
     * Both values arrive as text.
     */
    void showStatistics(String lastTotalCount, String currentPageCount);

    void showCustomers(List<CustomerInfoEntity> customers);
}
