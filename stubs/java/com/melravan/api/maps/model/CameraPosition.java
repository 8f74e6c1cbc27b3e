package com.melravan.api.maps.model;

/**
 * Stand-in for the map SDK's camera position: the point at the centre of the map and the zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom;
    }
}
