/*
 * Turns the geocoding library's forward and reverse lookup results into lists of this one bean
 * type. It inherits region fields from GeocodeAddress and adds a display name, address, id, street
 * data and a selection flag. Forward results map one query to many addresses. Reverse results map
 * each address to one bean whose poiList holds one child bean per nearby POI. The two public entry
 * points are replaceList(GeocodeResult) and replaceSugList(RegeocodeResult), and the private
 * helpers do the per-item copying.
 */
package com.sf.api.bean.location;

import com.melravan.api.services.geocoder.GeocodeAddress;
import com.melravan.api.services.geocoder.GeocodeQuery;
import com.melravan.api.services.geocoder.GeocodeResult;
import com.melravan.api.services.geocoder.RegeocodeAddress;
import com.melravan.api.services.geocoder.RegeocodeQuery;
import com.melravan.api.services.geocoder.RegeocodeResult;
import com.melravan.api.services.poisearch.PoiItem;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens melravan geocoding results into one bean type for both forward and reverse lookups.
 */
public class LocationPoiResultBean extends GeocodeAddress {

    /** 名称 */
    public String name;
    public String address;
    public String uid;

    public String streetName;
    public String streetNum;
    public boolean selected;
    public List<LocationPoiResultBean> poiList;

    /**
     * Builds one bean from a forward geocode match, with region fields copied through the
     * inherited setters.
     */
    private static LocationPoiResultBean replaceBean(GeocodeAddress geocodeAddress, GeocodeQuery query) {
        LocationPoiResultBean locationBean = new LocationPoiResultBean();
        // Name and address come from the query, not from the match. So every bean from one result
        // shares the queried location name and city.
        locationBean.name = query.getLocationName();
        locationBean.address = query.getCity();
        locationBean.setLatLonPoint(geocodeAddress.getLatLonPoint());

        locationBean.setProvince(geocodeAddress.getProvince());
        locationBean.setCity(geocodeAddress.getCity());
        locationBean.setAdCode(geocodeAddress.getAdCode());
        locationBean.setConfidence(geocodeAddress.getConfidence());
        locationBean.setDistrict(geocodeAddress.getDistrict());
        locationBean.setCityCode(geocodeAddress.getCityCode());
        locationBean.setLatLonPoint(geocodeAddress.getLatLonPoint());
        locationBean.setLevel(geocodeAddress.getLevel());
        locationBean.setPrecise(geocodeAddress.getPrecise());

        return locationBean;
    }

    /**
     * Makes one bean per geocode address, in list order, and passes the same query to each.
     */
    public static List<LocationPoiResultBean> replaceList(GeocodeResult result) {
        List<LocationPoiResultBean> locationBeans = new ArrayList<>();
        List<GeocodeAddress> geocodeAddressList = result.getGeocodeAddressList();
        for (GeocodeAddress geocodeAddress : geocodeAddressList) {
            locationBeans.add(replaceBean(geocodeAddress, result.getGeocodeQuery()));
        }
        return locationBeans;
    }

    /**
     * Builds one child bean for a POI near a reverse-geocoded address; uid holds the POI id.
     */
    private static LocationPoiResultBean replacePoiBean(PoiItem poiItem, RegeocodeAddress regeocodeAddress) {
        LocationPoiResultBean locationBean = new LocationPoiResultBean();
        // The name is whatever PoiItem.toString returns.
        locationBean.name = poiItem.toString();
        // Every POI under the same address gets that address's formatted address, while city,
        // adcode, city code and coordinates come from the POI itself.
        locationBean.address = regeocodeAddress.getFormatAddress();
        locationBean.uid = poiItem.getPoiId();

        locationBean.setProvince(regeocodeAddress.getProvince());
        locationBean.setCity(poiItem.getCity());
        locationBean.setAdCode(poiItem.getAdcode());
        locationBean.setDistrict(regeocodeAddress.getDistrict());
        locationBean.setCityCode(poiItem.getCity_code());
        locationBean.setLatLonPoint(poiItem.getLatLonPoint());

        return locationBean;
    }

    /**
     * Builds one reverse-geocode bean. Its POIs are converted first so that the first one can
     * supply the display name.
     */
    private static LocationPoiResultBean replaceSugBean(RegeocodeAddress regeocodeAddress, RegeocodeQuery query) {
        LocationPoiResultBean locationBean = new LocationPoiResultBean();
        locationBean.poiList = replaceList(regeocodeAddress.getPois(), regeocodeAddress);
        // For example, if the POIs are [P1, P2], the name is P1's name. If there are no POIs, the
        // name falls back to the formatted address, which is then the same as address.
        if (!CollectionUtils.isEmptyCollection(locationBean.poiList)) {
            locationBean.name = locationBean.poiList.get(0).name;
        } else {
            locationBean.name = regeocodeAddress.getFormatAddress();
        }
        locationBean.address = regeocodeAddress.getFormatAddress();

        locationBean.setProvince(regeocodeAddress.getProvince());
        locationBean.setCity(regeocodeAddress.getCity());
        locationBean.setAdCode(regeocodeAddress.getAdCode());
        locationBean.setDistrict(regeocodeAddress.getDistrict());
        locationBean.setCityCode(regeocodeAddress.getCityCode());
        // Coordinates are the queried point, not a point taken from the address.
        locationBean.setLatLonPoint(query.getPoint());

        locationBean.streetName = regeocodeAddress.getStreetName();
        locationBean.streetNum = regeocodeAddress.getStreetNumber();

        return locationBean;
    }

    /**
     * Makes one bean per reverse-geocode address, each paired with the result's single query.
     */
    public static List<LocationPoiResultBean> replaceSugList(RegeocodeResult result) {
        List<LocationPoiResultBean> locationBeans = new ArrayList<>();
        List<RegeocodeAddress> geocodeAddressList = result.getRegeocodeAddressList();
        for (RegeocodeAddress regeocodeAddress : geocodeAddressList) {
            locationBeans.add(replaceSugBean(regeocodeAddress, result.getRegeocodeQuery()));
        }
        return locationBeans;
    }

    /**
     * Returns an empty list, never null, when CollectionUtils reports the POI list as empty.
     */
    private static List<LocationPoiResultBean> replaceList(List<PoiItem> result, RegeocodeAddress regeocodeAddress) {
        List<LocationPoiResultBean> locationBeans = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(result)) {
            for (PoiItem poiItem : result) {
                locationBeans.add(replacePoiBean(poiItem, regeocodeAddress));
            }
        }
        return locationBeans;
    }
}
