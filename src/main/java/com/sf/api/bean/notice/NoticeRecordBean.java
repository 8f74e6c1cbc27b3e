/*
 * One sent-notice record with delivery status, content, failure details and timestamps, plus a
 * paged filter request. Gson also accepts the keys noticeStatus, noticeContent and noticeSendTime
 * for status, content and send time.
 */
package com.sf.api.bean.notice;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @describe 已发送记录
 */
public class NoticeRecordBean implements Serializable {

    /** 快递品牌名称 */
    public String expressBrandName;
    /** 客户号码 */
    public String customerMobile;
    /** 快递单号 */
    public String billCode;
    /** 短信发送状态 */
    @SerializedName(value = "sendStatus",alternate = {"noticeStatus"})
    public String sendStatus;
    /** 内容 */
    @SerializedName(value = "content",alternate = {"noticeContent"})
    public String content;
    /** 智能标识 */
    public String sendType;
    /** 发送类型 */
    public String noticeType;
    /** 发送失败原因 */
    public String sendFailureReason;
    /**
     * Primitive long, so it reads 0 when absent.
     */
    public long sendRecordId;
    /** 催件小标识 */
    public boolean urgeTackFlag;
    /** 发送失败建议 */
    public String sendFailureSuggest;
    /** 预计发送时间 */
    public Long planSendTime;
    /** 发送时间 */
    @SerializedName(value = "sendTime",alternate = {"noticeSendTime"})
    public Long sendTime;
    /** 操作时间 */
    public Long operateTime;

    /**
     * Filter fields are nullable, so any of them can be left unset.
     */
    public static class Request{
        public Integer pageNumber;
        public Integer pageSize;
        public String customerMobile;
        public String billCode;
        public String sendStatus;
        public Long sendTimeStart;
        public Long sendTimeEnd;
    }

    /**
     * Combines the failure reason with the suggestion for display.
     */
    public String getErrorMsgReason(){
        // With no suggestion, the reason is returned as is, which may be null.
        if (TextUtils.isEmpty(sendFailureSuggest)) {
            return sendFailureReason;
        } else {
            // Concatenates with no separator, so reason "A" and suggestion "B" give "AB". A null
            // reason prints as "null".
            return String.format("%s%s",sendFailureReason,sendFailureSuggest);
        }
    }
}
