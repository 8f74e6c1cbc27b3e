/*
 * Keeps the data behind a single-shelf stock check screen: the shelf list, the intercepted
 * warehouse bills, the unchecked-bill count and the currently selected shelf. Each load method
 * maps an escrow-warehouse API response. It throws an ExecuteException unless the code is "200",
 * otherwise refills its lists and emits true, and hands the observable and the caller's observer
 * to the inherited execute. Callers read the results through the getters after success.
 * setCurrentShelfCode must run before loadShelfList for the matching shelf rule to be marked
 * selected.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.CheckStockReq;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 关联WayBillCheckBean CheckStockReq
 */
public class ScanSingleModel extends TaskExecutor {
    /**
     * Written only by loadNotStockData: the size of the returned list, or 0 when it is empty.
     */
    private int notStockCount = 0;
    /**
     * Filled in step with shelfCodes, one entry per returned shelf in the same order, so index i
     * of both lists describes the same shelf.
     */
    private List<TakeNumRuleEntity> shelfRules = new ArrayList<>();
    private List<String> shelfCodes = new ArrayList<>();
    private String currentShelfCode = "";// 当前页面选择的货架

    /**
     * Read by isIntercepted; loadWarehouseBills replaces the whole content on each successful
     * response.
     */
    private List<WarehouseBean> warehouseBeans = new ArrayList<>();//托管仓的单号

    public void onWayBillChecked(WayBillCheckBean bean) {

    }

    /**
     * Shared by loadShelfList. A non-200 code throws before the clear, so the previous lists
     * survive a failed call. A successful response with null data or an empty list leaves both
     * lists empty.
     */
    private io.reactivex.Observable<Boolean> fetchShelfList() {

        return ApiManager.getInstance().getEscrowWarehouseApi().queryTakeStockShelves().map(bx -> {
            if (!"200".equals(bx.code)) {
                throw new ExecuteException(-10001, bx.msg);
            }
            shelfRules.clear();
            shelfCodes.clear();
            if (bx.data != null && !CollectionUtils.isEmptyCollection(bx.data.list)) {
                for (TakeStockShelfBean stockShelfBean : bx.data.list) {
                    TakeNumRuleEntity shelfRule = new TakeNumRuleEntity();
                    String describe = "";
                    // For example, shelfCode "A1" gives the label "货架 A1", and null or "" gives
                    // "空货架". shelfNum and the shelfCodes entry keep the raw value.
                    if (!TextUtils.isEmpty(stockShelfBean.shelfCode)) {
                        describe = String.format("货架 %s", stockShelfBean.shelfCode);
                    } else {
                        describe = "空货架";
                    }
                    shelfRule.describe = describe;

                    shelfRule.shelfNum = stockShelfBean.shelfCode;
                    // The compare uses equals on the stored code, so the default "" marks a shelf
                    // whose code is "" as selected.
                    if(this.currentShelfCode.equals(shelfRule.shelfNum))
                        shelfRule.setSelected(true);
                    shelfRules.add(shelfRule);
                    shelfCodes.add(stockShelfBean.shelfCode);
                }
            }
            return true;
        });
    }

    public void loadWarehouseBills(ExecuteObserver<Boolean> observer) {

        execute(ApiManager.getInstance().getEscrowWarehouseApi().listAllWarehouse().map(wx -> {
            if (!"200".equals(wx.code)) {
                // Failure here carries error code 0, while the shelf and waybill calls use -10001.
                throw new ExecuteException(0, wx.msg);
            }
            warehouseBeans.clear();
            if (!CollectionUtils.isEmptyCollection(wx.data)) {
                warehouseBeans.addAll(wx.data);
            }

            return true;
        }), observer);

    }

    public List<WarehouseBean> getWarehouseBeans() {
        return warehouseBeans;
    }

    public List<TakeNumRuleEntity> getShelfRules() {
        return shelfRules;
    }

    public List<String> getShelfCodes() {

        return shelfCodes;
    }

    public int getNotStockCount() {
        return notStockCount;
    }

    /**
     * Linear, exact and case-sensitive match on billCode. An empty or unloaded list always answers
     * false.
     */
    public boolean isIntercepted(String wayBill) {

        if (!CollectionUtils.isEmptyCollection(getWarehouseBeans())) {
            for (WarehouseBean bean : warehouseBeans) {
                if (bean.billCode.equals(wayBill))
                    return true;
            }
        }

        return false;
    }


    public void loadShelfList(ExecuteObserver<Boolean> observer) {

        execute(fetchShelfList(), observer);
    }

    /**
     * Requests only page 1 with up to 100 rows, so the count and list cover at most 100 unchecked
     * bills for the shelf.
     */
    public void loadNotStockData(String shelfCode, ExecuteObserver<Boolean> observer) {
        TakeStockShelfInfoDetailBean.RequestBody requestBody = new TakeStockShelfInfoDetailBean.RequestBody();
        requestBody.pageNumber = 1;
        requestBody.pageSize = 100;
        requestBody.shelfCode = shelfCode;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().queryTakeStockShelves(requestBody).map(bx -> {
            if (!"200".equals(bx.code)) {
                throw new ExecuteException(bx.code, bx.msg);
            }
            // The static shared list is cleared and refilled here; the presenter later moves
            // entries out of it as bills are verified.
            TakeCodeManager.hasNotStockDataList.clear();
            if (!CollectionUtils.isEmptyCollection(bx.data)) {
                TakeCodeManager.hasNotStockDataList.addAll(bx.data);
                notStockCount = bx.data.size();
            } else {
                notStockCount = 0;
            }
            return true;
        }), observer);
    }

    public void setCurrentShelfCode(String currentShelfCode) {
        this.currentShelfCode = currentShelfCode;
    }

    /**
     * Emits the response data only when the code is "200" and data is non-null. Any other response
     * reaches the observer's failure path as -10001 with the server message.
     */
    void checkWayBill(String shelfCode, String waybillCode, ExecuteObserver<WayBillCheckBean> observer) {
        WayBillCheckBean.RequestBody request = new WayBillCheckBean.RequestBody();
        request.shelfCode = shelfCode;
        request.billCode = waybillCode;

        CheckStockReq checkStockReq = new CheckStockReq();
        checkStockReq.billCode = waybillCode;

        execute(ApiManager.getInstance().getEscrowWarehouseApi().checkWaybill(request).map(bx -> {
            if (TextUtils.equals(bx.code, "200") && bx.data != null) {
                return bx.data;
            }
            throw new ExecuteException(-10001, bx.msg);
        }),observer);
    }
}
