/*
 * Holds one package's waybill, brand id, code, name and icon, and contact, phone, pickup code and
 * address, as a serializable set of string fields.
 */
package com.sf.api.bean.sendOrder;

import java.io.Serializable;

public class QueryExpressData implements Serializable {

    public String waybill;

    public String expressId;

    public String expressCode;

    public String expressName;

    public String expressIcon;

    public String tel;

    public String takeCode;

    public String contact;

    public String address;
}
