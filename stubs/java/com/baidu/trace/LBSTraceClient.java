package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Baidu trace (Yingyan) SDK's LBSTraceClient (com.baidu.lbsyun). No Yingyan service
 * is reached: while a trace runs, the real-time position asked for is the one the device's
 * LocationManager has (GPS, else network); with none to be had the query fails.
 */
public class LBSTraceClient {

    private final Context context;
    private boolean tracing;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startTrace(Trace trace) {
        tracing = true;
    }

    public void stopTrace(Trace trace, OnStopTraceListener listener) {
        tracing = false;
        if (listener != null) {
            listener.onStopTraceSuccess();
        }
    }

    public void queryRealtimeLoc(long serviceId, OnEntityListener listener) {
        Location best = null;
        if (tracing) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (best == null) {
                    best = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                best = null;
            }
        }
        if (best == null) {
            listener.onRequestFailedCallback("no position");
            return;
        }
        TraceLocation location = new TraceLocation();
        location.latitude = best.getLatitude();
        location.longitude = best.getLongitude();
        location.altitude = best.getAltitude();
        location.radius = best.getAccuracy();
        location.speed = best.getSpeed() * 3.6;
        location.direction = best.getBearing();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(best.getTime()));
        listener.onReceiveLocation(location);
    }

    public void onDestroy() {
        tracing = false;
    }
}
