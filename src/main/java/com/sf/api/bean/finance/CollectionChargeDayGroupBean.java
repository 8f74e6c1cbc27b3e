/*
 * One day's collection totals, as an operate date, string and numeric sums and a cooperation mode,
 * with that day's per-item list.
 */
package com.sf.api.bean.finance;

import java.util.List;

/**
 * 收款每日数据
 */
public class CollectionChargeDayGroupBean {
    public long operateDate;
    public String deliverySumNumbers;
    public String receivingSumNumbers;
    public String cooperationMode;
    public double sumNumbers;
    //代收详情列表
    public List<CollectionChargeDayListBean> replaceFeeVOList;
}
