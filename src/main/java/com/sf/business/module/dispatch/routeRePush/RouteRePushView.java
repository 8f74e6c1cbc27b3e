/*
 * Callbacks the presenter uses to drive the route re-push screen: tab checks, list contents and
 * state, refresh animations, select mode, the selected count, the filter marker and the search
 * dialog. setRecords receives the shared list, and later changes arrive through notifyDataChanged.
 */
package com.sf.business.module.dispatch.routeRePush;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.business.utils.dialog.RouteSearchDialog;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface RouteRePushView extends BaseView {
    void setRePushBarVisible(boolean visible);
    void setWarehouseTabChecked(boolean warehouseIn,boolean warehouseOut,boolean warehouseReturn);
    void finishRefresh();
    void notifyDataChanged();
    void setListState(boolean isEmpty, boolean loadAll);
    void startRefreshing();
    void setRecords(List<WaybillRouteUploadRecordBean> records);
    void updateSelectedCount(boolean isSelectAll, int selectedCount);
    void setFilterSelected(boolean checked);
    void setRePushMode(boolean isRePushMode, String confirmText);
    void showSearchDialog(RouteSearchDialog.SearchFilter defaultFilter, List<ExpressInfoBean> allBrands);
}
