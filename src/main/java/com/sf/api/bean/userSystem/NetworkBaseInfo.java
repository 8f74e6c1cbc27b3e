/*
 * Serializable site summary with every code and name held as a String, unlike the Long codes of
 * the area beans, plus coordinates and a nested config object.
 */
package com.sf.api.bean.userSystem;

import java.io.Serializable;

public class NetworkBaseInfo implements Serializable {
    public String cityCode;
    public String cityName;
    public String address;
    public String contact;
    public String mobile;
    public String districtCode;
    public String districtName;
    public String networkId;
    public String networkName;
    public String networkPhoto;
    public String networkJobNo;
    public String networkProxyNo;
    /**
     * Primitive doubles, so missing coordinates read as 0.0, not null.
     */
    public double longitude;
    public double latitude;
    public String periodTime;
    public String provinceCode;
    public String provinceName;
    public String townCode;
    public String townName;
    public String ownCode;
    public NetworkBaseInfoConfig networkBaseInfoAuxiliary;
}
