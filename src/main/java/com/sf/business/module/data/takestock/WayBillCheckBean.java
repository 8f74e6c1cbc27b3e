/*
 * Result of checking one waybill against a shelf: brand, two shelf codes, shelf number and a
 * currentShelf flag; RequestBody sends bill and shelf codes.
 */
package com.sf.business.module.data.takestock;

public class WayBillCheckBean {

    public String expressBrandCode;
    public String expressBrandName;
    public String shelfCode;
    public String shelfNum;
    public String checkoutShelfCode;
    public boolean currentShelf;
    public String billCode;

    public static class RequestBody {
        public String billCode;
        public String shelfCode;
    }
}
