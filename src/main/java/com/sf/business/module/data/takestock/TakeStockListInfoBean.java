/*
 * One parcel row in a shelf's stock-check list, including its special tags; the nested RequestBody
 * sends a shelf code together with a checkedList of strings.
 */
package com.sf.business.module.data.takestock;

import java.util.List;

public class TakeStockListInfoBean {

    public String billCode;
    public String expressBrandCode;
    public String customerMobile;
    public String customerName;
    public String pickupCodeSuffix;
    public String shelfCode;
    public List<String> specialTags;

    public static class RequestBody {
        public String shelfCode;
        public List<String> checkedList;
    }
}
