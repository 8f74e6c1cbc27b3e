package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.lbsyun). No Baidu service is
 * reached: the position reported is the one the device's LocationManager has (GPS when the option
 * opens it, else network), sent to the listeners on start and then every scan span until stop; with
 * none to be had the location type is TypeCriteriaException.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation lastKnown;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        plainListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        plainListeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = locate();
        if (location.getLocType() != BDLocation.TypeCriteriaException) {
            lastKnown = location;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        for (BDLocationListener listener : new ArrayList<>(plainListeners)) {
            listener.onReceiveLocation(location);
        }
        if (option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            if (option.openGps) {
                best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (best == null) {
                best = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            best = null;
        }
        if (best == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        if (LocationManager.GPS_PROVIDER.equals(best.getProvider())) {
            result.setLocType(BDLocation.TypeGpsLocation);
        } else {
            result.setLocType(BDLocation.TypeNetWorkLocation);
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            result.setNetworkLocationType(network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? "wf" : "cl");
        }
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setAltitude(best.getAltitude());
        result.setRadius(best.getAccuracy());
        result.setSpeed(best.getSpeed() * 3.6f);
        result.setDirection(best.getBearing());
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(best.getTime())));
        return result;
    }
}
