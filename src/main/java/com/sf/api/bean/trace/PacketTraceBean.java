/*
 * Gson model for a package trace lookup. Each TraceListItem is one customer with name, mobile, a
 * waybill count, the matching packages and an isSelf flag. Each PacketItems entry describes one
 * package: pickup code, brand, shelf, bill code, in and out times, warehouse state, notice state,
 * and amount fields. Request filters by an out-time range and an out type. Each SerializedName
 * value equals its field name, so the JSON keys stay fixed even if a field is renamed.
 */
package com.sf.api.bean.trace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PacketTraceBean {

    public static class TraceListItem {
        @SerializedName("customerName")
        public String customerName;


        @SerializedName("customerMobile")
        public String customerMobile;


        /**
         * Declared as Object, so Gson stores whatever JSON type arrives. A number reads as a
         * Double, for example 3 as 3.0, and callers must check the type before use.
         */
        @SerializedName("waybillCount")
        public Object waybillCount;


        @SerializedName("searchedItems")
        public List<PacketItems> searchedItems;


        /**
         * Has no SerializedName, so Gson maps it by the field name itself.
         */
        public boolean isSelf;

        public static class PacketItems {
            @SerializedName("customerMobile")
            public String customerMobile;


            /**
             * Like the other Object fields here, this holds the raw Gson value: a string, Double,
             * map or list. It needs a type check before use.
             */
            @SerializedName("customerMobileSource")
            public Object customerMobileSource;


            @SerializedName("pickupCode")
            public String pickupCode;


            @SerializedName("pickupCodeSuffix")
            public String pickupCodeSuffix;


            @SerializedName("customerName")
            public String customerName;


            @SerializedName("expressBrandName")
            public Object expressBrandName;


            @SerializedName("expressBrandCode")
            public String expressBrandCode;


            @SerializedName("shelfCode")
            public String shelfCode;


            @SerializedName("billCode")
            public String billCode;


            @SerializedName("retentionTime")
            public Object retentionTime;


            @SerializedName("inWarehouseDay")
            public Object inWarehouseDay;


            /**
             * inTime and outTime are primitive longs, so they stay 0 when the key is missing or
             * null.
             */
            @SerializedName("inTime")
            public long inTime;


            @SerializedName("outTime")
            public long outTime;


            @SerializedName("warehouseStateCode")
            public String warehouseStateCode;


            @SerializedName("warehouseState")
            public String warehouseState;


            @SerializedName("noticeType")
            public String noticeType;


            @SerializedName("noticeStatusCode")
            public String noticeStatusCode;


            @SerializedName("noticeStatus")
            public String noticeStatus;


            @SerializedName("freightCollectAmt")
            public Object freightCollectAmt;


            @SerializedName("codAmt")
            public Object codAmt;


            @SerializedName("customerLabelColor")
            public Object customerLabelColor;


            @SerializedName("receivableAmt")
            public Object receivableAmt;


            @SerializedName("wxStatus")
            public Object wxStatus;


            @SerializedName("specialTags")
            public Object specialTags;


            @SerializedName("sendFailureReason")
            public Object sendFailureReason;


            @SerializedName("returnReason")
            public Object returnReason;
        }
    }

    /**
     * The out-time bounds are primitive longs, so a bound left unset is sent as 0.
     */
    public static class Request {
        /**
         * 出库时间(起)
         */
        public long outTimeStart;

        /**
         * 出库时间(止)
         */
        public long outTimeEnd;

        /**
         * 发送类型
         */
        public String outType;
    }

}
