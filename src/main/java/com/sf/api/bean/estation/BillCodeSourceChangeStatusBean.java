/*
 * Request to enable or disable one station bill source by its id.
 */
package com.sf.api.bean.estation;

public class BillCodeSourceChangeStatusBean {
    public String stationBillSourceId;
    public Boolean enable;
}
