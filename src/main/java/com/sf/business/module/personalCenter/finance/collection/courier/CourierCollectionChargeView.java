/*
 * Lists what the courier presenter may ask the activity to do: set header texts, control the list
 * and refresh state, and show the courier, date-range and menu pickers. In
 * CourierCollectionChargeActivity, setDayText and setDateText write the same date label.
 */
package com.sf.business.module.personalCenter.finance.collection.courier;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StatisticsSearchDialog;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface CourierCollectionChargeView extends BaseView{
    void setDayText(String text);
    void setMenuText(String text);
    void setSummaryText(String text);
    void setFilterText(String text);
    void setDateText(String text);
    void showCourierDialog(List<CourierInfoBean> courierInfoBeans);
    void finishAllLoading();
    void refreshList();
    /**
     * The activity names the second parameter hasMore and uses it to show the list footer.
     */
    void updateListState(boolean empty, boolean canLoadMore);
    void startRefreshing();
    void setChargeList(List<CollectionChargeListBean> chargeList);
    void showDateRangeDialog(StatisticsSearchDialog.SearchFilter searchFilter);
    void showPopupMenu(List<PopupMenuListEntity> items);
}
