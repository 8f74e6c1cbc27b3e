/*
 * Monthly collection totals with booked and pending sums, holding the per-day groups, each of
 * which carries its own items.
 */
package com.sf.api.bean.finance;

import java.util.List;

/**
 * 收款月度总数据
 */
public class CollectionChargeEntity {

    public String operateDate; // 操作日期
    public String deliverySumNumbers; // 寄件金额
    public String receivingSumNumbers; // 收件金额
    public double sumNumbers;         // 金额
    public double pendingSumNumbers;         // 待入账收益
    //每日详情列表
    public List<CollectionChargeDayGroupBean> dayFeeVOList;
}
