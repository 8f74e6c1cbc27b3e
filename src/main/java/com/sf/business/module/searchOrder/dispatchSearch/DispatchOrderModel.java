/*
 * Holds the warehouse item list for the dispatch order search, on top of the outbound warehouse
 * model.
 */
package com.sf.business.module.searchOrder.dispatchSearch;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class DispatchOrderModel extends OutWarehouseModel {
    /**
     * 列表数据
     */
    public List<WarehouseBean> warehouseList;

    /**
     * The list starts empty rather than null.
     */
    public DispatchOrderModel() {
        warehouseList = new ArrayList<>();
    }


}
