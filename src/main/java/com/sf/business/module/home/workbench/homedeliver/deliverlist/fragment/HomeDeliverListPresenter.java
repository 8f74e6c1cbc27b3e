/*
 * Lists every action the list fragment can ask of its presenter: loading and paging, filter and
 * popup choices, row and group taps, single and batch operations, and select-all. Through the type
 * parameters of BasePresenter, the presenter reaches the screen via HomeDeliverListView and its
 * data via HomeDeliverListModel.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment;

import android.os.Bundle;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StockSearchDialog;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class HomeDeliverListPresenter extends BasePresenter<HomeDeliverListView, HomeDeliverListModel> {
    /**
     * parseArguments, loadMore, refreshData and onChildSignClick are package-private, so only
     * classes in this package can call or implement them.
     */
    abstract void parseArguments(Bundle bundle);

    abstract void loadMore();

    abstract void refreshData();

    abstract void onChildSignClick(int position, HomeDeliverListDetailBean data);

    public abstract void onPopupClick();

    public abstract void operateDetail(String operateTypeId, HomeDeliverListDetailBean data);

    public abstract void expandGroup(String operateTypeId, HomeDeliverListOutBean entity);

    public abstract void batchOperate(String operateId, List<HomeDeliverListDetailBean> data);

    public abstract void onGroupSelect(int position, HomeDeliverListOutBean data);

    public abstract void signAll();

    public abstract void transferToPickup();

    public abstract void onFilterClick();

    public abstract void handleMenuAction(String action);

    public abstract void onFilterSelected(StockSearchDialog.SearchCondition searchCondition);

    /**
     * Receives the first visible adapter position, which is never negative because the fragment
     * drops the -1 case.
     */
    public abstract void onPositionChanged(int firstVisibleItemPosition);

    public abstract void onPopupMenuSelected(PopupMenuListEntity data);

    /**
     * The fragment compares this value with 0 and 3 to turn on row selection and the header's
     * select icon.
     */
    public abstract int getListType();

}
