package com.melravan.api.maps.model;

import java.util.List;

/**
 * Stand-in for the map SDK's marker: its options and attached object, kept among the map's
 * overlays until destroyed.
 */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> overlays;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> overlays) {
        this.options = options;
        this.overlays = overlays;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void destroy() {
        overlays.remove(this);
    }
}
