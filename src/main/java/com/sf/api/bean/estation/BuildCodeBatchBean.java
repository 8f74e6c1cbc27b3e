/*
 * Serializable record of a customer's community address (building, unit and house number) with the
 * customer's identity and phone. Nested bodies handle deleting communities, updating an entry,
 * counting recent deliveries and paging.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;
import java.util.List;

public class BuildCodeBatchBean implements Serializable {

    public String stationId;  //站点id String	Y
    public Long communityId;  //小区id
    public String communityName;
    public String communityBuildingNumber;  //楼栋号 String	是
    public String communityUnitNumber;  //小区单元号 String	是
    public String communityHouseNumber;  //小区房间号 String	是
    public String customerId;  // 客户id，客户名+手机尾号或虚拟号
    public String customerName;  //客户名（隐号处理+手机尾号）
    public String customerMobile;  //客户电话
    /**
     * Primitive flag, false unless set.
     */
    public boolean isShowRealPhone;
    public String packageAddress;

    public static class CommunityDeleteBody implements Serializable {
        public List<Long> communityIdList;
    }

    public static class BuildCodeUpdateBody implements Serializable {
        public String communityName;
        public String communityBuildingNumber;
        public String communityUnitNumber;
        public String communityHouseNumber;
        public String customerId;
        public String customerName;
    }

    public static class BuildCodeBatchCountBean implements Serializable {
        /**
         * Primitive count, 0 when absent.
         */
        public int lastSevenDayHomeDeliveryCount;
    }

    /**
     * Paged query body. pageNumber and pageSize are boxed and may stay null, and type defaults to
     * a fixed last-7-day home-delivery filter code.
     */
    public static class Body implements Serializable {


        public Integer pageNumber;
        public Integer pageSize;
        public String type = "LAST_7_DAY_HOME_DELIVERY";
    }
}
