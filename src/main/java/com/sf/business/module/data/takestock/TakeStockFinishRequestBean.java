/*
 * Request body that finishes a stock check of one shelf, carrying the shelf code and a check
 * count.
 */
package com.sf.business.module.data.takestock;

public class TakeStockFinishRequestBean {

    public String shelfCode;
    public int checkCount;
}
