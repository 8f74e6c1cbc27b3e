package com.sf.api.bean.userSystem;

public class NetworkSetting {

    //自提开关 Y:开启 N:关闭
    public String pickUpCode;
    //代寄件缴费 Y:开启 N:关闭
    public String agencyExpensesPayment;
    public String id;
}
