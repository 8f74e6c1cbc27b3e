/*
 * One withdrawal flow record with time, amount, tax point, bank details and an individual tax
 * breakdown. Request pages the query by account type and time range.
 */
package com.sf.api.bean.finance;

import com.sf.api.bean.BasePageQueryBean;

import java.io.Serializable;

/**
 * 提现流水
 */
public class FinanceFlowBean implements Serializable {
    public long detailsTime; // 操作时间
    public String numbers;  // 提现金额
    public String typeName;
    public String withdrawName;
    public String withdrawTax; //自然人税点
    public String bankName;
    public String remark;
    public IndividualTaxVO individualTaxVO;
    public String tradingNum;
    public String bankCard;

    public String withdrawNumber;

    /**
     * Inherits paging fields from BasePageQueryBean; type selects the personal (AGR) or
     * cooperation (COO) account.
     */
    public static class Request extends BasePageQueryBean {
        public String type;  // 查询类型（AGR:个人账户 ；COO：合作模式账户）
        public Long searchTimeStart; //开始时间
        public Long searchTimeEnd;  //结束时间

    }
    public static class IndividualTaxVO implements Serializable{
        public String taxPoint;
        public String taxAmount;
        public String feeAmount;
        public String receivedAmount;
        public boolean trial;
    }

}
