/*
 * Parses the detail of a self-service out-of-warehouse scan: a customer mobile, whether more
 * parcels wait, whether pickup is on someone's behalf, the current waybills and the extra
 * waybills.
 */
package com.sf.api.bean.scrowWarehouse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AioOutDetail implements Serializable {

    @SerializedName("haveMore")
    public boolean haveMore;
    @SerializedName("customerMobile")
    public String customerMobile;
    @SerializedName("replaceTake")
    public boolean replaceTake;
    @SerializedName("moreWaybills")
    public List<MoreWaybillsDTO> moreWaybills;
    @SerializedName("currentWaybill")
    public List<CurrentWaybillDTO> currentWaybill;

    /**
     * Has the same three fields as CurrentWaybillDTO but is a separate type, so the two lists
     * cannot be mixed.
     */
    public static class MoreWaybillsDTO {

        @SerializedName("billCode")
        public String billCode;
        @SerializedName("expressBrandCode")
        public String expressBrandCode;
        @SerializedName("pickupCode")
        public String pickupCode;
    }

    public static class CurrentWaybillDTO {

        @SerializedName("billCode")
        public String billCode;
        @SerializedName("expressBrandCode")
        public String expressBrandCode;
        @SerializedName("pickupCode")
        public String pickupCode;
    }
}
