package com.melravan.api.maps;

import android.location.Location;
import android.view.View;

import com.melravan.api.mapcore.UiSettingsDelegate;
import com.melravan.api.maps.model.CameraPosition;
import com.melravan.api.maps.model.LatLng;
import com.melravan.api.maps.model.Marker;
import com.melravan.api.maps.model.MarkerOptions;
import com.melravan.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map object (the renderer is not rebuilt). It keeps what it is given:
 * the camera (moves are reported to the camera listener), the UI settings, the my-location source,
 * type, style and last fix, and the markers.
 */
public class MapController {
    private static final float MAX_ZOOM = 20f;

    private final View view;
    private final UiSettings uiSettings = new UiSettings(new Settings());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    MapController(View view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** There are no tiles to load: the map reports loaded once the view has run its queue. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        view.post(listener::onMapLoaded);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Enabling activates the location source; its fixes become the map's my-location. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                locationSource.activate(location -> myLocation = location);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** The UI switches and positions, kept as set. */
    private static class Settings implements UiSettingsDelegate {
        private boolean zoomGestures = true;
        private boolean scrollGestures = true;
        private boolean rotateGestures = true;
        private boolean tiltGestures = true;
        private boolean compass;
        private boolean zoomControls = true;
        private boolean scaleControls;
        private boolean myLocationButton;
        private boolean mapLogo = true;
        private int zoomPosition;
        private int logoPosition;

        @Override
        public void setZoomGesturesEnabled(boolean enabled) {
            zoomGestures = enabled;
        }

        @Override
        public void setAllGesturesEnabled(boolean enabled) {
            zoomGestures = scrollGestures = rotateGestures = tiltGestures = enabled;
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            compass = enabled;
        }

        @Override
        public void setCompassViewPosition(int x, int y) {
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotateGestures = enabled;
        }

        @Override
        public void setScrollGesturesEnabled(boolean enabled) {
            scrollGestures = enabled;
        }

        @Override
        public void setTiltGesturesEnabled(boolean enabled) {
            tiltGestures = enabled;
        }

        @Override
        public boolean isZoomControlsEnabled() {
            return zoomControls;
        }

        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }

        @Override
        public boolean isZoomGesturesEnabled() {
            return zoomGestures;
        }

        @Override
        public boolean isRotateGesturesEnabled() {
            return rotateGestures;
        }

        @Override
        public boolean isScrollGesturesEnabled() {
            return scrollGestures;
        }

        @Override
        public boolean isCompassEnabled() {
            return compass;
        }

        @Override
        public boolean isTiltGesturesEnabled() {
            return tiltGestures;
        }

        @Override
        public boolean isScaleControlsEnabled() {
            return scaleControls;
        }

        @Override
        public void setScaleControlsEnabled(boolean enabled) {
            scaleControls = enabled;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButton = enabled;
        }

        @Override
        public boolean isMapLogoEnabled() {
            return mapLogo;
        }

        @Override
        public void setMapLogoEnabled(boolean enabled) {
            mapLogo = enabled;
        }

        @Override
        public int getZoomPosition() {
            return zoomPosition;
        }

        @Override
        public void setZoomPosition(int position) {
            zoomPosition = position;
        }

        @Override
        public int getLogoPosition() {
            return logoPosition;
        }

        @Override
        public void setLogoPosition(int position) {
            logoPosition = position;
        }
    }
}
