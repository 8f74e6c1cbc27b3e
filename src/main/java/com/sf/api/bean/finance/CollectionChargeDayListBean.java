package com.sf.api.bean.finance;

import java.io.Serializable;

/**
 * 代收报表 当前已入账收益
 */
public class CollectionChargeDayListBean implements Serializable{


    /**
     * Fixed icon keys for the three entry kinds. Callers compare against these strings.
     */
    public final static String COLLECTION_FEE = "collection_fee"; //收款金额  icon图标的Key
    public final static String CENT_COMMISSION = "cent_commission"; //中心提成  icon图标的Key
    public final static String TOWN_AGENCY = "town_agency"; //乡镇代办  icon图标的Key

    public Long queryDate;
    /**
     * Boxed Doubles may be null, while numbers is a primitive that defaults to 0.
     */
    public Double deliveryNumbers; //寄件金额(非合作模式无寄件金额)
    public Double receivingNumbers;//收件金额(非合作模式无收件金额)
    public double numbers;         //收益金额
    public String cooperativeMode;//合作模式
    public String cooperativeEmpNo;//合作快递员ID
    public String courierName;//合作快递员姓名
    public String courierMobile;//合作快递员电话
    public String courierUserId;//合作快递员ID
    public String iconUrl;//图标地址
}
