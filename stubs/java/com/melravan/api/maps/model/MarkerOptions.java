package com.melravan.api.maps.model;

/**
 * Stand-in for the map SDK's marker options: position, z-index and icon, kept as set.
 */
public final class MarkerOptions {
    private LatLng position;
    private float zIndex;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
