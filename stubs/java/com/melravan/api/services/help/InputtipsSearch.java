package com.melravan.api.services.help;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;

/**
 * Stand-in for the map search SDK's input-tips request. With no search service no tip is found.
 */
class InputtipsSearch {

    InputtipsSearch(Context context, InputtipsQuery query, String appKey, Proxy proxy,
                    boolean isTransformLatLng, double latitude, double longitude) {
    }

    Object search() {
        return new ArrayList<Tip>();
    }
}
