/*
 * Fetches data for the phone-detail screen on top of the outbound-warehouse model. It can resolve
 * a bill code to a mobile number, and it loads records for a mobile one page at a time. Pages
 * build up in one list: a first-page load clears it and later pages append to it. The latest total
 * the server reported is kept alongside. The presenter reads that list and total after each
 * callback, so both reflect the most recent successful page.
 */
package com.sf.business.module.searchOrder.searchdetail;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchPhoneDetailModel extends OutWarehouseModel {

    /**
     * Overwritten by every successful page, not summed.
     */
    private long total;
    /**
     * Returned as-is by getWarehouses, so callers see the changes that later loads make.
     */
    private List<WarehouseBean> warehouses = new ArrayList<>();

    public long getTotal() {
        return total;
    }

    public List<WarehouseBean> getWarehouses() {
        return warehouses;
    }

    /**
     * An unsuccessful result becomes an error with code -10001 and the server message; a
     * successful one yields only the data string.
     */
    public void fetchRealMobile(String billCode, ExecuteObserver<String> callback) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                .fetchStringByCode(billCode)
                .map(result -> {
                    if (!result.success) throw new ExecuteException(-10001, result.msg);
                    return result.data;
                }), callback);
    }

    /**
     * The wait-out query type uses the plain mobile search. Any other type is sent as the outType
     * of the outbound search, so an unknown type still goes to that endpoint.
     */
    public void loadWarehousePage(int page, String type, String mobile, ExecuteObserver<List<WarehouseBean>> callback) {
        if ("wait_out_warehouse".equals(type)) {
            searchPhoneEndBean.BodyMobile body = new searchPhoneEndBean.BodyMobile();
            body.pageNumber = page;
            // A page size of 50 matches the presenter's short-page test for the last page.
            body.pageSize = 50;
            body.customerMobile = mobile;
            execute(ApiManager.getInstance().getEscrowWarehouseApi()
                    .searchWarehouseByMobile(body)
                    .map(result -> {
                        if (!"200".equals(result.code)) throw new ExecuteException(result.code, result.msg);
                        // Page one replaces the collected rows: after pages 1 and 2 give 100 rows,
                        // a refresh leaves only page one's 50.
                        if (page == 1) warehouses.clear();
                        total = result.data.total;
                        if (!CollectionUtils.isEmptyCollection(result.data.list)) {
                            warehouses.addAll(result.data.list);
                        }
                        // Returns only this page's rows, possibly null or empty, which the
                        // presenter uses to decide whether more pages exist.
                        return result.data.list;
                    }), callback);
        } else {
            searchPhoneEndBean.BodyOutMobile body = new searchPhoneEndBean.BodyOutMobile();
            body.outType = type;
            body.pageNumber = page;
            body.pageSize = 50;
            body.customerMobile = mobile;
            execute(ApiManager.getInstance().getEscrowWarehouseApi()
                    .searchOutWarehouseByMobile(body)
                    .map(result -> {
                        if (!"200".equals(result.code)) throw new ExecuteException(result.code, result.msg);
                        if (page == 1) warehouses.clear();
                        total = result.data.total;
                        if (!CollectionUtils.isEmptyCollection(result.data.list)) {
                            warehouses.addAll(result.data.list);
                        }
                        return result.data.list;
                    }), callback);
        }
    }
}
