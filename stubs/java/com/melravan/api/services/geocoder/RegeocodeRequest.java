package com.melravan.api.services.geocoder;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the map search SDK's reverse-geocode request. With no geocoding service it answers
 * from the point given: one address at that point, its text the coordinates, no POIs.
 */
class RegeocodeRequest {
    private final RegeocodeQuery query;

    RegeocodeRequest(Context context, RegeocodeQuery query, Proxy proxy, String sn) {
        this.query = query;
    }

    RegeocodeResult request() {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setLocation(query.getPoint());
        address.setFormatAddress(String.format(Locale.US, "%.6f,%.6f",
                query.getPoint().getLatitude(), query.getPoint().getLongitude()));
        List<RegeocodeAddress> addresses = new ArrayList<>();
        addresses.add(address);
        return new RegeocodeResult(query, addresses);
    }
}
