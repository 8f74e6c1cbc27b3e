package com.sf.api.bean.finance;

public class CommissionListQueryBean {
    public String source;         //佣金来源，如果是轻客，则需要值为clerk
    public String courierUserId;   //派员id
    public Long searchTimeStart;   //搜索开始时间
    public Long searchTimeEnd;    //搜索结束时间
    public String settlementStatus;    //状态：doing ：结算中，success：结算完成
    public String status;        //轻客佣金状态 abnormal:异常

    /**
     * Paging fields are boxed and stay null until set.
     */
    public Integer pageNumber;     //第几页
    public Integer pageSize;      //每页多少条
}
