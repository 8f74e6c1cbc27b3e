/*
 * Screen contract the detail presenter drives. It is given the loaded warehouse and out-order
 * result, pending and out-order package lists, operation log records, menu entries, remark
 * dictionary entries and notice templates to render. It also gets calls to close the remark dialog
 * and to mark which log tab is selected.
 */
package com.sf.business.module.dispatch.detail;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface DispatchDetailView extends BaseView {
    /**
     * Takes the package list and the full query result separately, together with a message to show
     * alongside them.
     */
    void showPendingPackages(List<OutOrderDetail> orderResult, QueryOutOrder.Result queryOutOrderResult, String message);

    void dismissRemarkDialog();

    /**
     * One flag for the operation-log tab and one for the route-log tab.
     */
    void setLogTabSelected(boolean operateLog, boolean routeLog);

    void refreshPendingPackages(List<OutOrderDetail> gooLists, QueryOutOrder.Result mainResult, String message);

    void showOutOrderDetails(List<OutOrderDetail> outOrderDetails);

    void showNoticeTemplates(List<NoticeTemplateBean> templateList, List<WarehouseBean> warehouseList);

    void showPopupMenus(List<PopupMenuListEntity> dataList);

    void showWarehouseResult(WarehouseBean warehouse, QueryOutOrder.Result orderResult);

    /**
     * Receives whether the parcel is already stored, together with the warehouse record it belongs
     * to.
     */
    void showCupboardState(boolean hasStored, WarehouseBean warehouse);

    void showWarehouseInfo(WarehouseBean warehouse, QueryOutOrder.Result orderResult);

    void showDictTypes(List<DictTypeBean> data);

    void showOperateRecords(List<OperateRecordBean> records);
}
