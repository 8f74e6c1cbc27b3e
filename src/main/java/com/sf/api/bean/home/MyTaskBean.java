/*
 * Describes one task record with display text, jump target, deadline and remaining-time strings,
 * plus the request bodies used to query, read and complete tasks. It is Serializable, so a task
 * can be passed as a whole.
 */
package com.sf.api.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述 我的任务
 */
public class MyTaskBean implements Serializable {

    public String receiveId;
    public String taskRecordId;
    public String title;
    public String content;
    public String digest;
    public String skipUrl;
    public String skipType;
    public String status;
    public Long deadline;
    public int needShowCount;
    /** 是否非必做 */
    public boolean notMust;
    public String contentType;
    /** 剩余时间 */
    public String remainTime;
    public String deadlineStr;
    public String remainTimeUi;

    /**
     * Paged query body; appName is preset to the same constant as in RequestBody, so callers set
     * only the receiver and page fields.
     */
    public static class RequestBodyAll {
        public String appName = "e_ant_android";
        public String receiveType;
        public String receiveId;
        public int pageNumber;
        public int pageSize;
    }

    /**
     * Identifies one task to complete through the pair of receiveId and taskRecordId.
     */
    public static class CompleteBody {
        public String receiveId;
        public String taskRecordId;
    }

    /**
     * Body for a single task; outIds is a list of integer ids sent with the task id and version.
     */
    public static class RequestBody {
        public String appName = "e_ant_android";
        public String receiveType;
        public String receiveId;
        public int id;
        public int version;
        public ArrayList<Integer> outIds;
    }

}
