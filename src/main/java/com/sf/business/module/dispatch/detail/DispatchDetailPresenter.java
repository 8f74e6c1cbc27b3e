package com.sf.business.module.dispatch.detail;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

import java.util.List;

/**
 * Contract for the dispatch detail screen. The methods without public are package-private, so only
 * a subclass in this same package can implement them; moving the implementation to another package
 * breaks compilation.
 */
public abstract class DispatchDetailPresenter extends BaseWarehouseOutPresenter<DispatchDetailView, DispatchDetailModel> {
    public abstract void searchBill(String billCode);

    abstract void checkCupboardStock();

    public abstract void isCupboardStored();

    public abstract void buildPopupMenu();

    public abstract void outWarehouseBatch(List<OutOrderDetail> orderDetailList);

    public abstract void saveWarehouse(WarehouseBean bean);

    public abstract void loadRemarkTemplates();

    public abstract void removeDetail(OutOrderDetail detail);

    abstract void showRecordDetail(OperateRecordBean bean);

    abstract void loadOperateImages(OperateRecordBean record);

    abstract void previewImages(OperateRecordBean record);

    abstract void loadReturnReasons();

    abstract void uploadTakePics();

    abstract void loadDictTypes();

    abstract void loadWarehouseByCode(String scanResult);

    public abstract void deleteOperateRecord(OperateRecordBean record);

    public abstract void submitSignForOrders(String file, List<OutOrderDetail> items);

    abstract void queryDeviceStatus();

    abstract void queryDevice(String s);

    abstract void refreshOrderInfo();

    abstract void refreshRouteRecords();

    abstract void handleScanResult(Intent data);
}
