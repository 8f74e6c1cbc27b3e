/*
 * Request body that changes the planned send time and delay type of one draft.
 */
package com.sf.api.bean.notice;

/**
 * @describe 发送草稿
 */
public class NoticeDraftsModifyTimeBean {

    /** 延迟编码或者运单号 */
    public Long delayRecordId;
    /** 指定发送编码时时间 */
    public Long planSendTime;
    public String delayType;
}
