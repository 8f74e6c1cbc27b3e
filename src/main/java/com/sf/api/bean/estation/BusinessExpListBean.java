/*
 * Per-brand daily counts of parcels in and out of the warehouse, with out rates kept as text; the
 * nested body queries by a primitive long date.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class BusinessExpListBean implements Serializable {
    public String expressBrandCode;
    public int inWarehouseCount;
    public String inWarehouseDateStr;
    public String outWarehouseRateSeven;  // 7日出件（率）
    public int outWarehouseCount;  // 本日出件数（只有到达本地件，才会统计出件数）分拨内件不记录出件数，只受入件数影响，
    public String outWarehouseRateThree;  // 近三日出件率

    public static class Body {
        public long searchDate;
    }

}
