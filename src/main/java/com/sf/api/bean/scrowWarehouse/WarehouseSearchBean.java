/*
 * Station search result: parcels already out, and per-mobile groups of waiting parcels with their
 * count and matched items.
 */
package com.sf.api.bean.scrowWarehouse;

import java.util.List;

public class WarehouseSearchBean {
    public String stationName;
    public List<WarehouseBean> outWarehouseList;
    public List<WaitOutWarehouseBean> waitOutWarehouseList;

    public static class WaitOutWarehouseBean {
        public String customerMobile;
        public int waitOutWaybillCount;
        public List<WarehouseBean> searchedItems;
    }
}
