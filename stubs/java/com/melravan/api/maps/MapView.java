package com.melravan.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the map SDK's MapView. No map is drawn; the view hands out its MapController, which
 * keeps the camera, my-location and overlays it is given.
 */
public class MapView extends FrameLayout {
    private final MapController map = new MapController(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Ends my-location, as the renderer does when its view goes. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
