/*
 * Paged query for warehouse statistics that adds time range, warehouse state and brand filters to
 * the paging fields of BasePageQueryBean.
 */
package com.sf.api.bean.scrowWarehouse;

import com.sf.api.bean.BasePageQueryBean;

public class StatisticsWarehouseBean extends BasePageQueryBean {
    public Long endTime;
    public Long startTime;
    public String warehouseState;
    public String expressBrandCode;//快递品牌代码

    /**
     * Builds a separate instance with the same four filters and page position, so the copy can be
     * changed without touching this one; any field added to this class must also be copied here or
     * it is lost in the copy.
     */
    public StatisticsWarehouseBean cloneData() {
        StatisticsWarehouseBean statisticsWarehouseBean = new StatisticsWarehouseBean();
        statisticsWarehouseBean.endTime = endTime;
        statisticsWarehouseBean.startTime = startTime;
        statisticsWarehouseBean.warehouseState = warehouseState;
        statisticsWarehouseBean.expressBrandCode = expressBrandCode;
        statisticsWarehouseBean.pageNumber = pageNumber;
        statisticsWarehouseBean.pageSize = pageSize;
        return statisticsWarehouseBean;
    }
}
