/*
 * One row of account-change history: the time, the change type, the item count and the resulting
 * balance as strings, plus a paged request bounded by a detail time range.
 */
package com.sf.api.bean.notice;

/**
 * @describe 账户变动详情
 */
public class NoticeAccountDetailsBean {

    /** 日期 */
    public Long detailsTime;
    public String type;
    public String typeName;
    /** 对应详情的条数 */
    public String numbers;
    /** 账户余额  */
    public String accountBalance;


    /**
     * Page fields and both time bounds are boxed types, so any of them may be left null.
     */
    public static class Request{
        public Integer pageNumber;
        public Integer pageSize;
        public Long detailsTimeStart;
        public Long detailsTimeEnd;
    }
}
