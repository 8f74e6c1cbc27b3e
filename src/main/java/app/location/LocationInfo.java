/*
 * Holds one location result: coordinates, address parts, accuracy, fix time and map point.
 * LocationHelper fills it, and its converted values also go into the LatLng.
 */
package app.location;

import com.melravan.api.maps.model.LatLng;

import app.util2.StringUtil2;

/**
 * description：定位信息对象
 */
public class LocationInfo {

    public double latitude;
    public double longitude;

    public String address;
    /**
     * Fix time as decimal epoch milliseconds, in the form LocationHelper sets it.
     */
    public String locationTime;

    /**
     * 城市名
     */
    public String city;

    public String province;
    public String district;
    public String street;
    public String town;

    /**
     * 获取当前定位点的高度信息，单位米
     */
    public float accuracy;

    /**
     * 定位模式
     */
    public int locationMode;

    /**
     * Repeats latitude and longitude as a map LatLng. LocationHelper sets it, but both
     * constructors leave it null.
     */
    public LatLng latLng;
    public float direction;

    /**
     * Takes longitude first and then latitude, the reverse of the field order.
     */
    public LocationInfo(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LocationInfo() {
    }

    /**
     * description：获取省市区信息
     *
     * @return java.lang.String
     */
    public String getRegionText() {
        // Joins province, city and district with no separator, using StringUtil2.nullToEmpty for
        // null parts.
        return StringUtil2.nullToEmpty(province) + StringUtil2.nullToEmpty(city) + StringUtil2.nullToEmpty(district);
    }

    @Override
    public String toString() {
        return "Location{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", locationTime='" + locationTime + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", town='" + town + '\'' +
                ", accuracy=" + accuracy +
                ", locationMode=" + locationMode +
                ", latLng=" + latLng +
                ", direction=" + direction +
                '}';
    }

}
