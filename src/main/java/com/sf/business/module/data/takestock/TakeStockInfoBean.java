/*
 * One parcel seen during a stock check, with shelf, bill, brand and customer fields; the nested
 * RequestBody pairs a bill code with a shelf code.
 */
package com.sf.business.module.data.takestock;

public class TakeStockInfoBean {

    public String shelfCode;
    public String billCode;
    public String expressBrandCode;
    public String customerMobile;
    public String customerName;
    public String pickupCodeSuffix;

    public static class RequestBody {
        public String billCode;
        public String shelfCode;
    }
}
