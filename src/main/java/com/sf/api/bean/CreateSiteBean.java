/*
 * Fields for creating a site: names, address with region names and codes, opening hours, contact
 * details, business types and network and employee codes. Result reports only whether the creator
 * is a real-name admin.
 */
package com.sf.api.bean;

/**
 * @ClassName CreateSiteBean
 * @Description 创建站点
 */

public class CreateSiteBean {
    public String abbreviation;
    public String address;
    public String businessSubType;
    public String businessType;
    public String city;
    public String cityCode;
    public String closeTime;
    public String contactMobile;
    public String contactPerson;
    public String county;
    public String countyCode;
    /**
     * Coordinates are boxed Doubles, so they can stay null when no location is set.
     */
    public Double locationLatitude;
    public Double locationLongitude;
    public String openTime;
    public String province;
    public String provinceCode;
    public String sfBusinessType;
    public String sfEmployeeCode;
    public String sfNetworkCode;
    public String stationName;
    public String street;
    public String streetCode;
    public String town;
    public String townCode;

    public static class  Result {
        public boolean realNameAdmin;
    }


}
