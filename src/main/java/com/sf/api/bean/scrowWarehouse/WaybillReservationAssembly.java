/*
 * One customer's booked-pickup group: their waybills, reservation type, name, time and address.
 * Batch carries only bill codes.
 */
package com.sf.api.bean.scrowWarehouse;

import java.util.List;

/**
 * saas 首页/预约揽件集合数据
 */
public class WaybillReservationAssembly {
    public List<MorePackageWaybillBean> waybillInfos;
    public String customerMobile;
    public String customerName;
    public int privacyWaybillNum;
    //预约类型
    public String subscribeType;
    //预约名称
    public String subscribeTypeName;
    //预约时间
    public Long subscribeDate;
    //预约地址
    public String reservationAddress;

    public static class Batch {
        public List<String> billCodes;
    }

}
