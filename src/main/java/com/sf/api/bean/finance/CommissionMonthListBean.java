package com.sf.api.bean.finance;

import java.io.Serializable;

/**
 * 轻客佣金每个月的提成 主题
 */
public class CommissionMonthListBean implements Serializable {
    /**
     * Primitive fields default to 0 and are never null.
     */
    public long operateDate;  // 操作时间
    public int sendCount;   //配送数量
    public int dispatchCount;  //分拣数量
}
