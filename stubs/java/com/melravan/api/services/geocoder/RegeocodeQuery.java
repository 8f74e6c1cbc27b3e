package com.melravan.api.services.geocoder;

import com.melravan.api.services.core.LatLonPoint;

/**
 * Stand-in for the map search SDK's reverse-geocode query: the point to name, and whether nearby
 * POIs are wanted.
 */
public class RegeocodeQuery {
    private final LatLonPoint point;
    private boolean showPoi;

    public RegeocodeQuery(LatLonPoint point) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setShowPoi(boolean showPoi) {
        this.showPoi = showPoi;
    }
}
