/*
 * One pending draft notice with brand, customer mobile, bill number, send type and planned time,
 * plus request bodies for paging and batch actions. On the send-type field, Gson reads any of
 * delayTypeCode, noticeType or sendType into delayTypeCode and writes it back as delayTypeCode.
 */
package com.sf.api.bean.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 发送草稿
 */
public class NoticeDraftsBean implements Serializable {

    /** 快递品牌编码 */
    public String expressBrandCode;
    /** 快递品牌名称 */
    public String expressBrandName;
    /** 客户号码 */
    public String customerMobile;
    /** 快递单号 */
    public String billCode;
    /** 发送类型编码 */
    @SerializedName(value = "delayTypeCode",alternate = {"noticeType","sendType"})
    public String delayTypeCode;
    /** 发送类型名称 */
    public String delayTypeName;
    /** 延迟编码 */
    public Long delayRecordId;
    /** 指定发送编码时时间 */
    public Long planSendTime;

    /**
     * Selection flag; defaults to false.
     */
    public boolean selected;

    public static class Request{
        public Integer pageNumber;
        public Integer pageSize;
    }

    /**
     * Wraps many draft commands so they can be sent in one request.
     */
    public static class BatchQuestList{
        public ArrayList<BatchQuest> cmdList;
    }

    public static class BatchQuest{
        public Long delayRecordId;
        public Long planSendTime;
        /**
         * Defaults to "send_now", so a command with only an id is sent with that type.
         */
        public String delayType = "send_now";
    }
}
