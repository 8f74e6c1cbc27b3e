package com.melravan.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理编码查询返回结果
 *
 */
public class GeocodeResult {

    /**
     * Starts empty so the no-arg constructor yields an empty list rather than null; the setter and
     * two-arg constructor can still store null.
     */
    private List<GeocodeAddress> geocodeAddressList = new ArrayList<GeocodeAddress>();
    private GeocodeQuery geocodeQuery;

    /**
     * 获取地理名称的结果
     * @return {@link GeocodeAddress} 列表
     */
    public List<GeocodeAddress> getGeocodeAddressList() {
        // Returns the stored list itself, so changes by the caller show up in this result.
        return this.geocodeAddressList;
    }

    /**
     * 获取地理编码查询条件
     * @return {@link GeocodeQuery}
     */
    public GeocodeQuery getGeocodeQuery() {
        return this.geocodeQuery;
    }

    /**
     * 设置地理编码结果
     * @param geocodeAddressList 返回地理编码结果
     */
    public void setGeocodeAddressList(List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    /**
     * 设置地理编码查询条件
     * @param geocodeQuery 地理编码查询条件
     */
    public void setGeocodeQuery(GeocodeQuery geocodeQuery) {
        this.geocodeQuery = geocodeQuery;
    }

    /**
     * {@link GeocodeResult}的构造函数
     * @param geocodeQuery {@link GeocodeQuery}
     * @param geocoderAddressList 结果{@link GeocodeAddress}列表
     */
    public GeocodeResult(GeocodeQuery geocodeQuery,
                         List<GeocodeAddress> geocoderAddressList) {
        this.geocodeQuery = geocodeQuery;
        // Keeps the passed list reference as is, including null.
        this.geocodeAddressList = geocoderAddressList;
    }

    /**
     * {@link GeocodeResult}的构造函数
     */
    public GeocodeResult() {
    }

}
