/*
 * Paged query for collection entries, filtered by courier, time range, waybill type, settlement
 * status, brand and bill status; boxed fields may stay null.
 */
package com.sf.api.bean.finance;

/**
 * 收款请求
 */
public class CollectionChargeRequestBean {
    public String cooperativeEmpNo;
    public String courierUserId;
    public Long searchTimeStart;
    public Long searchTimeEnd;
    public String waybillType;
    public String settlementStatus;
    public String expressBrandCode;
    public Integer pageNumber;
    public Integer pageSize;

    public Integer billStatus;
}
