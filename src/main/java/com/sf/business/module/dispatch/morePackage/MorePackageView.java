/*
 * The operations the customer screen offers its presenter: summary text, list content, the empty
 * state, and starting or ending the refresh indicator.
 */
package com.sf.business.module.dispatch.morePackage;

import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface MorePackageView extends BaseView {

    void showSummary(String summary);

    void finishRefresh();

    void refreshList();

    void startRefreshing();

    void showCustomers(List<MorePackageCustomerBean> customerList);

    void setEmptyVisible(boolean isShow);
}
