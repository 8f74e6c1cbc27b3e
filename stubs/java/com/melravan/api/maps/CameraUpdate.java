package com.melravan.api.maps;

import com.melravan.api.maps.model.CameraPosition;
import com.melravan.api.maps.model.LatLng;

/**
 * Stand-in for the map SDK's camera move: a new target, and a new zoom when one is given.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target, zoom != null ? zoom : current.zoom);
    }
}
