/*
 * Holds a payment page URL and the amount to pay.
 */
package com.sf.api.bean.scrowWarehouse;

public class GetPayUrlData {
    public String paymentUrl;
    public double amount;
}
