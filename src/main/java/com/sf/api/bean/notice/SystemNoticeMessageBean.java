/*
 * One system notice message with its ids, receiver, times, text and status name, plus a body that
 * lists message ids for batch operations.
 */
package com.sf.api.bean.notice;

import java.util.List;

public class SystemNoticeMessageBean {

    public String uniqueId;
    public String type;
    public String receiveType;
    public Long receiveId;
    public Long createTime;
    public Long sendTime;
    public String title;
    public String content;
    public Long noticeMessageId;
    public String statusName;

    /**
     * Carries many noticeMessageId values so several messages can be handled in one request.
     */
    public static class Batch {
        public List<Long> noticeMessageIds;
    }
}
