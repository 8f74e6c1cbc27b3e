/*
 * A site address split into province, city, county and detail address, plus the station name.
 */
package com.sf.api.bean.estation;

public class SiteInfo {
    public String province;
    public String city;
    public String county;
    public String address;
    public String stationName;
}
