/*
 * Models a building unit's delivery layout as a tree: building and unit numbers at the top, then a
 * list of floors, each holding house numbers with waybill counts and customer lists. Floor entries
 * double as their own Comparator and order floors by number. Two more standalone shapes carry one
 * house's full address with station and bill code, and an offline express-code rule with prefix,
 * regex and total length.
 */
package com.sf.api.bean.deliver;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class HomeDeliverFloorBean implements Serializable {
    public String communityBuildingNumber;
    public String homeBuildInfo;
    public String communityUnitNumber;

    public List<HomeDeliverFloorInnerBean> floorList;
    /**
     * compare reads only its two arguments, so any instance, even an empty one, can serve as the
     * comparator for sorting a floor list.
     */
    public static class HomeDeliverFloorInnerBean implements Comparator<HomeDeliverFloorInnerBean>, Serializable {
        public String floorName;
        public List<HomeDeliverHouseNumInnerBean> houseNumberList;
        public String waybillCount;
        public int sort;

        @Override
        public int compare(HomeDeliverFloorInnerBean o1, HomeDeliverFloorInnerBean o2) {
            // Parses both names as integers, so floor "3" sorts before "12" unlike string order; a
            // null or non-numeric name throws NumberFormatException, and the sort field is not
            // consulted.
            return Integer.compare(Integer.parseInt(o1.floorName), Integer.parseInt(o2.floorName));
        }
    }

    public static class HomeDeliverHouseNumInnerBean implements Serializable {
        public String houseNumber;
        public List<HomeDeliverHouseCustomerBean> customerList;//客户集合
        public String waybillCount;
        public String communityBuildingNumber;
        public String homeBuildInfo;
        public String communityUnitNumber;
    }

    public static class HomeDeliverHouseCustomerBean implements Serializable {
        public String customerName;
        public String customerMobile;
    }


    public static class HomeDeliverHouseInfoBean implements Serializable {
        public String communityBuildingNumber;
        public String communityUnitNumber;
        public String communityHouseNumber;

        public String communityName;
        public String homeBuildInfo;
        public String stationId;
        public String billCode;
    }

    public static class OffLineExpressList implements Serializable{
        public String expressCode;
        public String platform;
        public String prefix;
        public String regex;
        /**
         * An int, so an unset total length reads as 0.
         */
        public int totalLength;
    }
}
