package com.melravan.api.services.geocoder;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the map search SDK's reverse-geocode request. With no geocoding service it answers
 * from the point given: one address at that point, in the district of the few it knows whose
 * centre lies nearest the point, its text the region and the coordinates, no POIs.
 */
class RegeocodeRequest {
    /** Province, city, district, district code, city code, centre latitude and longitude. */
    private static final String[][] DISTRICTS = {
            {"广东省", "深圳市", "南山区", "440305", "0755", "22.533", "113.930"},
            {"广东省", "深圳市", "福田区", "440304", "0755", "22.541", "114.055"},
            {"广东省", "广州市", "天河区", "440106", "020", "23.125", "113.361"},
            {"北京市", "北京市", "朝阳区", "110105", "010", "39.921", "116.443"},
            {"上海市", "上海市", "浦东新区", "310115", "021", "31.221", "121.544"},
    };

    private final RegeocodeQuery query;

    RegeocodeRequest(Context context, RegeocodeQuery query, Proxy proxy, String sn) {
        this.query = query;
    }

    RegeocodeResult request() {
        double lat = query.getPoint().getLatitude(), lng = query.getPoint().getLongitude();
        String[] nearest = DISTRICTS[0];
        for (String[] district : DISTRICTS) {
            if (squaredDistance(district, lat, lng) < squaredDistance(nearest, lat, lng)) {
                nearest = district;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setLocation(query.getPoint());
        address.setProvince(nearest[0]);
        address.setCity(nearest[1]);
        address.setDistrict(nearest[2]);
        address.setAdCode(nearest[3]);
        address.setCityCode(nearest[4]);
        address.setFormatAddress(nearest[0] + nearest[1] + nearest[2] + String.format(Locale.US, "%.6f,%.6f", lat, lng));
        List<RegeocodeAddress> addresses = new ArrayList<>();
        addresses.add(address);
        return new RegeocodeResult(query, addresses);
    }

    private static double squaredDistance(String[] district, double lat, double lng) {
        double dLat = Double.parseDouble(district[5]) - lat, dLng = Double.parseDouble(district[6]) - lng;
        return dLat * dLat + dLng * dLng;
    }
}
