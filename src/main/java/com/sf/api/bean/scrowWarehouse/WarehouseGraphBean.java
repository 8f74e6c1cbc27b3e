package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;

public class WarehouseGraphBean implements Serializable{
    public String stationCode;//"xxxxxxxxxx",   // 网点编码
    public String stationId;//"xxxxxxxxxx",     // 网点ID
    public String stationName;//"xxxxxxxxxx",   // 网点名称
    public String employeeId;//"xxxxxxxxxx",    // 员工ID，体现为操作人ID
    public String employeeName;//"xxxxxxxxxx",  // 员工名，体现为操作人名称
    public String belongAreaName;//"xxxxxxxxxx", // 所属分区名
    public String belongFacilitatorId;//"xxxxxxxxxx", // 所属集成商ID
    public String expressBrandCode;//"xxxxxxxxxx", // 快递品牌code
    public String expressBrandName;//"xxxxxxxxxx", // 快递品牌名称
    public String statDateStr;//"20210101",     // 统计时间
    public String inWarehouseCount;//"100",      // 入仓量
    public String outWarehouseCount;//"100",     // 出仓量
    public String returnWarehouseCount;//"100",  // 退货入仓量
    public int itemType;//0 合计  ：1分部  2 快递员
    public int questType=1;//1 日数据求情  2 月数据请求

    public static class Request {
        public String expressBrandCode;     // （必填）品牌编码
        /**
         * startTime and endTime hold dates written as yyyyMMdd numbers, for example 20210101, not
         * epoch milliseconds.
         */
        public Long startTime;              // （必填）开始时间 为yyyyMMdd格式
        public Long endTime;                // （必填）结束时间 为yyyyMMdd格式
        public Long courierUserId;          // （选填）快递员id
        /**
         * The range is half-open. A stat time equal to statTimeInclude is counted, and one equal
         * to statTimeExclude is not.
         */
        public Long statTimeInclude;        // 统计时间左边界(包含)
        public Long statTimeExclude;        // 统计时间右边界(不包含)
        public int pageSize;
        public int pageNumber;
    }
}
