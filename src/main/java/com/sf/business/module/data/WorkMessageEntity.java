/*
 * Holds one work message's fields and turns its category into a tab index through
 * getMsgTabPosition. Four nested holders carry parameters for listing, vertical listing, detail
 * and marking as read, and each starts with the same appName.
 */
package com.sf.business.module.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

//工作消息实体
public class WorkMessageEntity implements Serializable {

    /**
     * messageId : 11
     * category : system_notice
     * messageMajorType : MSG_BULLETIN
     * contentType : TEXT
     * title : 标题
     * digestPic : 大爱哈拉萨节哈手机
     * digest : 大爱哈拉萨节哈手机
     * content : 嘎鸡打卡考拉高拉机哈拉登记地
     * status : UN_READ
     * sendTime : 1647628000000
     */
    public long messageId;
    public String category;
    public String messageMajorType;
    public String digestPic;
    public String digest;
    public String contentType;
    public String title;
    public String content;
    public String status;
    public long sendTime;
    public String sendTimeDesc;
    public String categoryDesc;
    public String icon;           //消息图标
    public String skipType;       //跳转类型
    public String skipUrl;        //跳转地址


    //驿小店消息跳转对应下标
    public int getMsgTabPosition() {
        // A null or empty category gives 0, the same index as any unlisted category. The String
        // switch compares exactly, so "waybill_notice" gives 4 while "other" or "System_notice"
        // gives 0.
        if (TextUtils.isEmpty(category)) {
            return 0;
        }
        int pos = 0;
        switch (category) {
            case "important_announcement":
                pos = 1;
                break;
            case "system_notice":
                pos = 2;
                break;
            case "fund_settlement":
                pos = 3;
                break;
            case "waybill_notice":
                pos = 4;
                break;
            case "complaint_notice":
                pos = 5;
                break;
        }
        return pos;
    }


    public static class WorkMessageQuest {
        /**
         * appName starts as e_ant_android in every nested holder, the same literal that
         * WebLoadData.getStationCancel sends.
         */
        public String appName = "e_ant_android";

        public String receiveId;
        public String receiveType;
        public int pageSize;
        public int pageNumber;
        public String messageMajorType;
    }

    public static class WorkVerticalMessageQuest {
        public String appName = "e_ant_android";
    }

    public static class WorkMessageDetailQuest {
        public String appName = "e_ant_android";

        public long messageId;
        public String messageMajorType;
    }

    public static class WorkMessageReadQuest {
        public String appName = "e_ant_android";

        /**
         * Several ids can be marked in one holder; the list stays null until it is assigned.
         */
        public List<Long> messageIds;
        public String messageMajorType;
    }
}
