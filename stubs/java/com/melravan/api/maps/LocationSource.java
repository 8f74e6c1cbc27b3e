package com.melravan.api.maps;

import android.location.Location;

/**
 * Stand-in for the map SDK's my-location source: the map activates it when my-location is enabled
 * and is handed each fix through the listener.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
