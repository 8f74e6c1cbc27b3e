/*
 * Holds an address picked level by level (province, city, district, street, town, free-text
 * address and coordinates) and builds display strings from it. The placeholder "暂不选择" marks a
 * level left unchosen: filterContext turns it into an empty string, and the district, street and
 * town getters plus getCityString and getAddressDetailString pass through it, while
 * getCountyString and getTownString use the raw values. resetData clears every field, and
 * replaceBaseInfoBean copies the raw values into a StationBaseInfoBean, mapping district to
 * county.
 */
package com.sf.api.bean.common;

import com.sf.api.bean.estation.StationBaseInfoBean;

import app.util2.StringUtil2;

import java.io.Serializable;

/**
 * 选择地址bean
 */
public class SelectAddressBean implements Serializable {
    public String province;
    public String provinceCode;

    public String city;
    public String cityCode;

    private String district;
    private String districtCode;

    private String street;
    private String streetCode;

    private String town;
    private String townCode;

    public String address;

    private Double locationLatitude;
    private Double locationLongitude;

    /**
     * Joins province, city and the unfiltered district with no separator, so a placeholder
     * district shows up here but not in getCityString.
     */
    public String getCountyString() {
        return StringUtil2.nullToEmpty(province)
                + StringUtil2.nullToEmpty(city)
                + StringUtil2.nullToEmpty(district);
    }

    /**
     * Same as getAddressDetailString without the free-text address; the placeholder at the
     * district, street or town level drops out instead of showing.
     */
    public String getCityString() {
        return StringUtil2.nullToEmpty(province)
                + StringUtil2.nullToEmpty(city)
                + StringUtil2.nullToEmpty(filterContext(district))
                + StringUtil2.nullToEmpty(filterContext(street))
                + StringUtil2.nullToEmpty(filterContext(town));
    }

    /**
     * Uses the raw street and town, so a placeholder value at either level appears in the result.
     */
    public String getTownString() {
        return StringUtil2.nullToEmpty(street)
                + StringUtil2.nullToEmpty(town);
    }

    /**
     * Joins all levels and the address with no separator; e.g. province "P", city "C", district
     * the placeholder, street "S", town "T", address "X" gives "PCSTX".
     */
    public String getAddressDetailString() {
        return StringUtil2.nullToEmpty(province)
                + StringUtil2.nullToEmpty(city)
                + StringUtil2.nullToEmpty(filterContext(district))
                + StringUtil2.nullToEmpty(filterContext(street))
                + StringUtil2.nullToEmpty(filterContext(town))
                + StringUtil2.nullToEmpty(address);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The getters return filtered values while the setters store raw ones, so getStreet may return
     * "" for a stored placeholder.
     */
    public String getStreet() {
        return filterContext(street);
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDistrict() {
        return filterContext(district);
    }

    public String getTown() {

        return filterContext(town);
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setLocationLatitude(Double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(Double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public Double getLocationLatitude() {
        return locationLatitude;
    }

    public Double getLocationLongitude() {
        return locationLongitude;
    }

    /**
     * Returns every field, coordinates included, to null.
     */
    public void resetData() {
        province = null;
        provinceCode = null;
        city = null;
        cityCode = null;
        district = null;
        districtCode = null;
        street = null;
        streetCode = null;
        town = null;
        townCode = null;
        address = null;
        locationLatitude = null;
        locationLongitude = null;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * Only an exact match is replaced; null and every other value pass through unchanged, so the
     * result can still be null.
     */
    public String filterContext(String word) {
        if ("暂不选择".equals(word)) {
            return "";
        } else {
            return word;
        }
    }

    /**
     * Copies the raw fields, not the filtered ones, so a placeholder reaches the
     * StationBaseInfoBean; district and districtCode land in county and countyCode.
     */
    public StationBaseInfoBean replaceBaseInfoBean() {
        StationBaseInfoBean stationBaseInfoBean = new StationBaseInfoBean();
        stationBaseInfoBean.province = this.province;
        stationBaseInfoBean.provinceCode = this.provinceCode;
        stationBaseInfoBean.city = this.city;
        stationBaseInfoBean.cityCode = this.cityCode;
        stationBaseInfoBean.locationLatitude = this.locationLatitude;
        stationBaseInfoBean.locationLongitude = this.locationLongitude;
        stationBaseInfoBean.county = this.district;
        stationBaseInfoBean.countyCode = this.districtCode;
        stationBaseInfoBean.street = this.street;
        stationBaseInfoBean.streetCode = this.streetCode;
        stationBaseInfoBean.town = this.town;
        stationBaseInfoBean.townCode = this.townCode;
        stationBaseInfoBean.address = this.address;
        return stationBaseInfoBean;
    }

}
