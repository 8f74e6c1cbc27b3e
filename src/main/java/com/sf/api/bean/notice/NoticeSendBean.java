/*
 * Request body for sending one notice, plus a batch wrapper and a feedback body. noticeType is
 * sent under the key customerChoseSendNoticeType.
 */
package com.sf.api.bean.notice;

import com.google.gson.annotations.SerializedName;

import app.util2.DateUtils;

import java.util.List;

public class NoticeSendBean {

    /** 客户号码 */
    public String customerMobile;
    /** 快递单号 */
    public String billCode;
    /**
     * Pickup code for the parcel named by billCode.
     */
    public String pickupCode;
    /** 选择哪种发送类型 */
    @SerializedName("customerChoseSendNoticeType")
    public String noticeType;

    public String expressBrandCode;
    /** 客户号码来源 */
    public String customerMobileSource;
    /**
     * Set by the constructor.
     */
    public String uniqueId;
    /** 传模板id */
    public String templateCode;

    /** 生成唯一id */
    public NoticeSendBean(){
        // Joins the server Unix seconds from DateUtils and billCode with a hyphen.
        this.uniqueId = DateUtils.getServerUnixSeconds() + "-" + (billCode);
    }

    /** 批量发送 */
    public static class BatchSend {
        /**
         * Each entry gets its own uniqueId when it is constructed.
         */
        public List<NoticeSendBean> noticeSendCmdList;
    }

    /**
     * Links a feedback code to one send record, identified by sendRecordId, mobile and bill
     * number.
     */
    public static class SendFeedBack {
        /** 客户号码 */
        public String customerMobile;
        /** 回执编码 */
        public String feedbackCode;
        /** 发送记录标识 */
        public long sendRecordId;
        /** 快递单号 */
        public String billCode;
    }
}
