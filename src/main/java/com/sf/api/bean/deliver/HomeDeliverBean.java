/*
 * Groups the request and result shapes for home delivery work. They cover a list filter with
 * warehouse and notice states, brand codes and a time window, a count filter with its three
 * counts, a bill-code body and a building-address body. Phone-call status changes are sent as a
 * list of per-bill detail bodies, and a per-bill result type adds a status description and error
 * message. BatchDispatchBody reuses that result type for its command list.
 */
package com.sf.api.bean.deliver;

import java.io.Serializable;
import java.util.List;

public class HomeDeliverBean implements Serializable {
    public static class HomeDeliverListBody {
        public String warehouseState;
        public String noticeStatus;//提醒状态
        public String warehouseSubState;//网点处理子状态
        public String noticeType;
        public List<String> expressBrandCodes;
        public String homeDeliveryGroup;
        /**
         * Long rather than long, so an unset bound stays null instead of becoming zero.
         */
        public Long timeStart;
        public Long timeEnd;
        public String specialTag;
    }

    public static class HomeDeliverCountBody {
        public String expressBrandCode;
        /**
         * Boxed Longs here too, so any of the in-time and sign-time bounds can be left null.
         */
        public Long inTimeStart;
        public Long inTimeEnd;
        public String noticeType;
        public Long signTimeStart;
        public Long signTimeEnd;
    }

    public static class HomeDeliverCountBean implements Serializable{
        public int waitOutDispatchCount;
        public int waitOutSignCount;
        public int outWaybillCount;
    }

    public static class Body {
        public String billCode;
    }

    public static class HomeDeliverSaveBuildBody {
        public String billCode;
        public String communityName;
        public String communityBuildingNumber;//楼栋
        public String communityUnitNumber;//单元
        public String communityHouseNumber;//门牌
    }

    public static class HomeDeliverChangePhoneStatusBody {
        /**
         * One entry per bill, each pairing a bill code with its new phone-call status.
         */
        public List<ChangePhoneStatusDetailBody> cmdList;
    }
    public static class HomeDeliverChangePhoneStatusResult {
        public String billCode;
        public String phoneCallStatus;
        public String phoneCallStatusDesc;
        public String errorMsg;
    }

    public static class ChangePhoneStatusDetailBody {
        public String billCode;
        public String phoneCallStatus;
    }

    public static class BatchDispatchBody {
        /**
         * Holds result-shaped entries, so a list of status results can be passed on as dispatch
         * commands without conversion.
         */
        public List<HomeDeliverChangePhoneStatusResult> cmdList;
    }
}
