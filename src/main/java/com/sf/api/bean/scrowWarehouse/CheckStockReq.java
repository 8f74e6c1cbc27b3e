/*
 * Asks for a stock check on one shelf for one or more bill codes.
 */
package com.sf.api.bean.scrowWarehouse;

public class CheckStockReq {
    public String shelfCode;
    /**
     * 多个运单号以英文逗号隔开
     */
    public String billCode;
}
