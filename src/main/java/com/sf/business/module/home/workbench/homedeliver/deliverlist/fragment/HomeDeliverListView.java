/*
 * Lists what the presenter can do to the list screen: set the title, counts and empty state,
 * supply the group list, show the filter dialog, menus and popup, update the selection bar and
 * sticky header, and end a refresh. getAdapter and getHostActivity give the presenter direct
 * access to the adapter's rows and to the host activity.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment;

import android.app.Activity;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.homeDeliverAdapter.HomeDeliverListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.StockSearchDialog;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface HomeDeliverListView extends BaseView {
    void setTitle(String title);

    void showFilterDialog(StockSearchDialog.SearchCondition sc, List<ExpressInfoBean> sessionRange, boolean isFoldMode, boolean channelLabelHide, List<DictTypeBean> labels, List<DictTypeBean> businessTypeDataRange, List<DictTypeBean> typeRangeList);

    void showDetailMenu(HomeDeliverListDetailBean entity);

    void setChildSelected(boolean isSelect);

    void showBatchMenu(List<HomeDeliverListDetailBean> selectData);

    void setPackageCountText(int count);

    void finishRefresh();

    void notifyAdapterChanged();

    void showEmptyView(boolean show, boolean isShowAlarm);

    void autoRefresh();

    void setPackageCountTotal(int count);

    void updatePackageCount(int count);

    void setGroupList(List<HomeDeliverListOutBean> groupList);

    void setConfirmVisible(boolean show);

    Activity getHostActivity();

    /**
     * isFull sets the select-all icon, and selectCount drives the label and whether confirm is
     * enabled.
     */
    void updateSelection(boolean isFull, int selectCount);

    void setConfirmText(int type);

    void setFilterState(boolean isSelect);

    HomeDeliverListAdapter getAdapter();

    void showPopupMenu(List<PopupMenuListEntity> data);

    /**
     * The position is an index into the adapter's flattened rows, which mix group beans and child
     * beans.
     */
    void updateGroupItem(int position);

}
