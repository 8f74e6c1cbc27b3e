/*
 * Warehouse counts per express brand, as a total amount and a list of counted items. A
 * Serializable Request picks the brand, the time range and which counts (in, out, return) to
 * include.
 */
package com.sf.api.bean.scrowWarehouse;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 说明：快递公司统计
 */
public class WarehouseStatisticsByExpress {
    public Integer amount;
    public List<Entity> dataList;


    public static class Request implements Serializable {
        public String expressBrandCode;     // 品牌code
        public Long startTime;              // 开始时间 为出/入库时间
        public Long endTime;                // 结束时间 为出/入库时间
        public Boolean countInWarehouse;    // 是否统计入库量
        public Boolean countOutWarehouse;   // 是否统计出库量
        public Boolean countReturnWarehouse;// 是否统计未入柜包裹
    }

    /**
     * Non-static, so each Entity needs an enclosing WarehouseStatisticsByExpress.
     */
    public class Entity {
        public String countItem;
        public Integer countValue;
        @Expose
        public String itemContent;
    }
}
