/*
 * Couriers grouped as a list under one express brand code.
 */
package com.sf.api.bean.estation;

import java.util.List;

public class CooperativeCourierExpressBrandBean {
    public List<CourierInfoBean> courierVOS;
    public String expressBrandCode;
}
