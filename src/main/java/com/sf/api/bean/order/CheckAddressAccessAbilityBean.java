/*
 * Reports whether an address can be reached, with an optional extra message.
 */
package com.sf.api.bean.order;

public class CheckAddressAccessAbilityBean {
    public boolean accessible;
    public String extraMsg;
}
