/*
 * Pairs a numeric advertisement id with a position string.
 */
package com.sf.api.bean.beacon;

public class ReadAdvertisingBean {
    public long advertisingId;
    public String position;
}
