package com.melravan.api.maps.model;

/**
 * Stand-in for the map SDK's icon factory.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
