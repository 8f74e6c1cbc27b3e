/*
 * Keeps one manager per process: requestLocationUpdates posts report on the main looper, and
 * report wraps the device's cached position in DeviceLocation, stores it as lastKnown and reposts
 * itself at least 1000 ms later while a listener is still set.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation). No
 * Tencent service is reached: the position reported is the one the device's LocationManager has
 * (GPS when the request allows it, else network), sent every interval until removeUpdates; with none
 * to be had the listener gets ERROR_NETWORK. Until the user agrees to the privacy terms nothing is
 * located.
 */
public class TencentLocationManager {

    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TencentLocation lastKnown;
    private TencentLocationListener listener;
    private TencentLocationRequest request;
    private final Runnable report = this::report;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public void setDeviceID(Context context, String deviceId) {
    }

    /**
     * Returns 0 when the updates start, 1 without the user's agreement.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (!userAgreePrivacy) {
            return 1;
        }
        this.request = request;
        this.listener = listener;
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (listener == null || listener == this.listener) {
            this.listener = null;
            handler.removeCallbacks(report);
        }
    }

    public TencentLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void report() {
        if (listener == null) {
            return;
        }
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getLastKnownLocation only returns a fix the device already holds, so no new fix is
            // asked for; the Tencent SDK works out a position itself.
            if (request.allowGPS) {
                best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (best == null) {
                best = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            best = null;
        }
        TencentLocationListener current = listener;
        if (best == null) {
            current.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "no position");
        } else {
            lastKnown = new DeviceLocation(best);
            current.onLocationChanged(lastKnown, TencentLocation.ERROR_OK, "OK");
        }
        if (listener != null) {
            handler.postDelayed(report, Math.max(request.interval, 1000));
        }
    }

    private static class DeviceLocation implements TencentLocation {
        private final Location location;
        private final Bundle extra = new Bundle();

        DeviceLocation(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public double getAltitude() {
            return location.getAltitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public float getBearing() {
            return location.getBearing();
        }

        @Override
        public float getSpeed() {
            return location.getSpeed();
        }

        @Override
        public long getTime() {
            return location.getTime();
        }

        @Override
        public String getProvider() {
            return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? PROVIDER_GPS : PROVIDER_NETWORK;
        }

        @Override
        public Bundle getExtra() {
            return extra;
        }
    }
}
