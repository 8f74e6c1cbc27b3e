package com.melravan.api.maps.model;

/**
 * Stand-in for the map SDK's icon handle: the drawable resource it was made from.
 */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
