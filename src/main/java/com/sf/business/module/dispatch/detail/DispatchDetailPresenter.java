/*
 * Declares the actions the waybill detail screen can ask for and leaves every one of them to a
 * subclass. That subclass sits on the shared outbound presenter base, with DispatchDetailView for
 * display and DispatchDetailModel for data. Some actions take the rows or log records the user
 * picked, while others act on the whole current bill or switch what is shown.
 */
package com.sf.business.module.dispatch.detail;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

import java.util.List;

public abstract class DispatchDetailPresenter extends BaseWarehouseOutPresenter<DispatchDetailView, DispatchDetailModel> {
    public abstract void addRemark(String remark);

    public abstract void openErrorGuide();

    public abstract void onOutOrderAction(String type, List<OutOrderDetail> items);

    /**
     * Methods declared without public can be called and overridden only from within this package.
     */
    abstract void sendSmsNotice();

    public abstract void oneKeyOutWarehouse();

    public abstract void turnOnLightBars(List<OutOrderDetail> items);

    abstract void callCustomer();

    abstract void onMenuItemClick(String itemTag);

    abstract void copyBillCode();

    abstract void initData(Intent intent);

    abstract void viewBillImages(OperateRecordBean bean);

    public abstract void onPendingPackageClick();

    abstract void viewNoticeRecords();

    abstract void editWarehouse();

    abstract void traceParcel(OperateRecordBean bean);

    abstract void viewMonitorVideo(OperateRecordBean bean);

    abstract void printTakeCode();

    public abstract void outWarehouseDetail(OutOrderDetail detail);

    abstract void switchLogTab(String tab);

    public abstract void showDeviceInfo(OperateRecordBean item);

    abstract void toggleRealPhone();
}
