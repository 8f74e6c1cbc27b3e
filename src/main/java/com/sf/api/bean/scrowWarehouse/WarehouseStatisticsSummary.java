package com.sf.api.bean.scrowWarehouse;

/**
* <p>
* 说明：WarehouseStatisticsSummary
*/
public class WarehouseStatisticsSummary {
    public Entity inWarehouse;
    public Entity outWarehouse;


    /**
     * Both inWarehouse and outWarehouse use the same Entity type, so amount holds whichever count
     * that field stands for, not only the inbound count.
     */
    public static class Request {
        public Long startTime;// 开始时间   Long,针对入/出库时 统计时间
        public Long endTime;//结束时间
    }

    public class Entity {
        public String amount;// 入库量
        public String qoq;// 环比数据
        public String uploadFailed;// 图片上传失败量
    }
}
