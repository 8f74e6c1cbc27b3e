/*
 * One account's type and balance, with its agreement start and end dates kept as strings.
 */
package com.sf.api.bean.finance;

import java.io.Serializable;

/**
 * 个人账户结构
 */
public class AccountBalanceBean implements Serializable {
    public String type;  //账户种类
    public double balance; //账户余额
    public String agreementStartDate; //合同开始日期
    public String agreementEndDate; //合同结束日期
}
