package com.melravan.api.services.geocoder;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;

/**
 * Stand-in for the map search SDK's geocode request. With no geocoding service a name finds no
 * point: the result holds the query and no addresses.
 */
class GeocodeNameRequest {
    private final GeocodeQuery query;

    GeocodeNameRequest(Context context, GeocodeQuery query, Proxy proxy, String sn) {
        this.query = query;
    }

    GeocodeResult request() {
        return new GeocodeResult(query, new ArrayList<GeocodeAddress>());
    }
}
