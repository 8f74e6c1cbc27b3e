/*
 * Totals of items stored in, handed out and returned. Request names the time range, brand and
 * courier to count over, and its boxed Long fields stay null when not set.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;

/**
 * Describe:统计入库、出库、退回数量
 */
public class StatisticsTotalBean implements Serializable {
    public Long inWarehouseTotalCount;  //入库总数
    public Long outWarehouseTotalCount; //出库总数
    public Long returnWarehouseTotalCount; //退回总数

    public static class Request {
        public Long endTime;
        public Long startTime;
        public String expressBrandCode;//快递品牌代码
        public Long courierUserId; //快递员用户ID
    }
}
