/*
 * Sends the stock-count revision code.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;

public class CheckWarehouseReq implements Serializable {
    /**
     * 盘点版本号
     */
    public String revisionCode;
}
