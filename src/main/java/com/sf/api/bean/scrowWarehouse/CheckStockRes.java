/*
 * Holds one waybill row from a stock check, with brand, shelf, pickup code, customer and tag data.
 * It also records a scan time and keeps a selection flag for the page.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import app.util2.DateUtils;

import java.io.Serializable;
import java.util.List;

public class CheckStockRes implements Serializable, Comparable {


    /**
     * Set once, when the object is built, to the server time that DateUtils reports.
     */
    public long scanTime = DateUtils.getServerTimeMillis();

    public String expressBrandName;
    public String expressBrandCode;
    public String expressBrandUrl;
    public String pickupCodeSuffix;
    public String beforeTakeCode;

    public boolean selected;//盘点后是否选中
    public String billCode;
    public String shelfCode;
    public String customerName;
    public String customerMobile;
    public List<String> specialTags;


    @Override
    public int compareTo(Object o) {
        // Returns 0 only when both billCode and shelfCode match, and -1 in every other case, never
        // a positive value. It therefore tells equal from unequal but gives no ordering, and this
        // object's two codes must be non-null.
        return billCode.equals(((CheckStockRes) o).billCode) && shelfCode.equals(((CheckStockRes) o).shelfCode) ? 0 : -1;
    }

    public String getTakeCode() {
        if (TextUtils.isEmpty(shelfCode)) {
            return pickupCodeSuffix;
        }
        // For example, shelf "A1" with suffix "0012" gives "A1-0012"; with no shelf the result is
        // just the suffix.
        return String.format("%s-%s", shelfCode, pickupCodeSuffix);
    }

}
