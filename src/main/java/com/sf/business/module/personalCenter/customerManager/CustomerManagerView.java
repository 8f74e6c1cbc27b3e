/*
 * The callbacks the contact presenter makes on the screen: the server count, the list, the checked
 * tab, the local count, and which tab's fragment to show.
 */
package com.sf.business.module.personalCenter.customerManager;

import com.sf.frame.base.BaseView;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public interface CustomerManagerView extends BaseView {
    void showCustomerCount(long count);
    void showCustomerList(List<CustomerInfoEntity> dataList);

    void selectTab(int tab);

    void showLocalCount(String localCount, String currentPageCount);

    void showFragment(int tab);
}
