/*
 * Stocktake request that lists the bill codes already counted for one shelf code.
 */
package com.sf.api.bean.scrowWarehouse;

import java.util.List;

public class UncheckedStockReq {
    /**
     * 已盘点的运单号
     */
    public List<String> checkedList;
    // 货位号
    public String shelfCode;
}
