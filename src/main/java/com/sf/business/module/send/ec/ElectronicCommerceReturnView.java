/*
 * Operations the presenter calls to drive the return-order screen: building and selecting tabs,
 * showing orders, controlling refresh and paging, setting filter and button visibility, and
 * switching the header theme.
 */
package com.sf.business.module.send.ec;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ElectronicCommerceReturnView extends BaseView {

    void setTopTabs(ArrayList<CustomTabEntity> topTabList, int defaultIndex);

    void showFirstTabs(List<SpecialTagEntity> siteLabelList, String[] tabStrArray);

    void selectFirstTab();

    void selectFirstTabAt(int index);

    void showSecondTabs(List<SpecialTagEntity> siteLabelList, String[] tabStrArray);

    void selectSecondTab();

    void selectSecondTabAt(int index);

    /**
     * The activity keeps the first list it receives and only redraws on later calls, so callers
     * should change that list in place.
     */
    void showOrders(List<SendOrderBean> orderList);

    void autoRefresh();

    void refreshOrderList();

    /**
     * The activity checks isInitSelected first and then isCollectSelected, so one status should be
     * true at a time.
     */
    void setFilterState(boolean isInitSelected, boolean isCollectSelected, boolean isSentSelected, boolean isCancelSelected, boolean isSigned, String orderType);

    void setListState(boolean isShowEmpty, boolean isShowFooter);

    void finishRefreshing();

    void setSecondaryButtonVisible(boolean visible);

    void setPrimaryButtonVisible(boolean b);

    void applyLightTheme(boolean hideActionButtons);

}
