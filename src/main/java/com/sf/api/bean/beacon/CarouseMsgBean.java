/*
 * Carries a notice category with its list of work messages, plus three request bodies: one for
 * counting, one for paged listing and one carrying only the app name.
 */
package com.sf.api.bean.beacon;

import com.sf.business.module.data.WorkMessageEntity;

import java.util.List;

public class CarouseMsgBean {
    public String category;
    public List<WorkMessageEntity> noticeMessageList;

    public static class CountBody{
        public String category;
        public String readStatus;
        /**
         * receiveType and appName start with fixed values in every new body; a caller changes them
         * only by assigning the fields.
         */
        public String receiveType = "station";
        public String receiveId;
        public String appName = "e_ant_android";
    }

    public static class ListBody{
        public String category;
        public String readStatus;
        /**
         * Plain ints, so an unset page number or size is sent as 0.
         */
        public int pageNumber;
        public int pageSize;
        public String receiveType = "station";
        public String receiveId;
        public String appName = "e_ant_android";
    }

    public static class Body{
        public String appName = "e_ant_android";
    }
}
