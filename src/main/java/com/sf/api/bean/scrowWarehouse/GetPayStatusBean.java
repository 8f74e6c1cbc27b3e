/*
 * Holds a payment status code and its display name.
 */
package com.sf.api.bean.scrowWarehouse;

public class GetPayStatusBean {
    public String paymentStatus;

    public String paymentStatusName;
}
