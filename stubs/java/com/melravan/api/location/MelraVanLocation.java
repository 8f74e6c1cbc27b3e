package com.melravan.api.location;

import android.location.Location;

/**
 * Stand-in for the map SDK's location fix: a plain android.location.Location (position and time).
 */
public class MelraVanLocation extends Location {

    public MelraVanLocation(String provider) {
        super(provider);
    }
}
