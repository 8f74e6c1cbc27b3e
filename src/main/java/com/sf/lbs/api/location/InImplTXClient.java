/*
 * Drives continuous positioning through the Tencent location SDK and batches fixes for periodic
 * upload. Each successful SDK callback is converted to a MapLocation and dropped if it lies within
 * CLOSE_DISTANCE_THRESHOLD of the last emitted fix. A kept fix may retune the request interval,
 * and is then cached and passed to changedCallback. A main-looper handler fires every pack
 * interval to hand the cache to NetLocator and to clear the last emitted fix, so the distance
 * filter starts afresh. startLocation and stopLocation toggle the mLocationStopped flag, which the
 * listener checks to discard late fixes; SDK errors are posted to a collection endpoint.
 */
package com.sf.lbs.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.TaskManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class InImplTXClient extends InAbstractClient {

    private static final int MSG_SEND_POS = 291;

    private TencentLocationRequest request;

    private TencentLocationManager locationManager;

    private MyHandler myHandler;

    /**
     * Last fix passed to changedCallback; written by the listener and cleared by sendPosition, so
     * the distance filter only compares fixes within one upload period.
     */
    private volatile MapLocation lastEmittedLocation;

    /**
     * The handler is created here so it binds to the context's main looper; NetLocator gets the
     * caller's callback now and the option later through setOption.
     */
    InImplTXClient(Context context, NetLocator.LocateCallback locateCallback) {
        this.mContext = context;

        myHandler = new MyHandler();
        locationManager = TencentLocationManager.getInstance(context);

        this.netLocator = new NetLocator(mContext, locateCallback);
    }

    private TencentLocationListener mListener = new TencentLocationListener() {

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error,
                                      String reason) {
            if (error == TencentLocation.ERROR_OK) {
                // The stop check sits only in the success branch, so errors after a stop are still
                // reported; a successful fix is kept out of autoUpdateInterval, the cache and the
                // callback.
                boolean stopped = mLocationStopped;
                if (stopped) {
                    //avoid lbs sdk emit location callback after stopped.
                    CommUtil.d(mContext, "LocClient", "tx loc sdk emit loc after stopped");
                    locationManager.removeUpdates(mListener);
                    return;
                }
                MapLocation mapLocation = getLocation(location);
                // A fix within the threshold is neither cached nor emitted, and
                // lastEmittedLocation stays unchanged, so slow drift is measured against the older
                // point.
                if (closeToLastLocation(mapLocation)) {
                    CommUtil.d(mContext, "LocClient", "new loc too close to last emitted loc");
                    return;
                }

                logLocationChanged(mapLocation);

                // Runs before caching so a changed interval governs the next request; the cached
                // fix keeps the interval already written into its extras by getLocation.
                autoUpdateInterval(location);
                addCache(mapLocation);
                try {
                    // A throwing callback is logged and swallowed, so the fix still becomes
                    // lastEmittedLocation below.
                    changedCallback(mapLocation);
                }catch (Throwable e){
                    CommUtil.d(mContext, "LocClient", "异常-onLocationChanged-TencentLocationListener："+CommUtil.getStackTrace(e));
                }
                lastEmittedLocation = mapLocation;
            } else {
                // Any non-OK code is reported remotely and logged; nothing is cached or emitted
                // for it.
                pushTencentError(mContext, error, reason);
                CommUtil.d(mContext, "LocClient", "tx error is :" + error
                        + "and by reason :" + reason);
            }
        }
    };


    /**
     * Bound to the main looper; MSG_SEND_POS is the only message it acts on, and each one triggers
     * an upload round.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {

        public MyHandler() {
            super(mContext.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_POS) {
                sendPosition();
            }
        }

    }

    private MapLocation getLocation(TencentLocation tencentLocation) {
        MapLocation result;
        // Only a provider string of "gps" counts as satellite; every other provider is reported as
        // a network fix typed WIFI.
        if ("gps".equals(tencentLocation.getProvider())) { //TencentLocation.PROVIDER_GPS
            result = new MapLocation(TencentLocation.PROVIDER_GPS);
            result.setLocationType(MapLocation.LOCATION_TYPE_GPS);
        } else {
            result = new MapLocation(TencentLocation.PROVIDER_NETWORK);
            result.setLocationType(MapLocation.LOCATION_TYPE_WIFI);
        }
        result.setAccuracy(tencentLocation.getAccuracy());
        result.setAltitude(tencentLocation.getAltitude());
        result.setBearing(tencentLocation.getBearing());
        result.setExtras(tencentLocation.getExtra());
        result.setLatitude(tencentLocation.getLatitude());
        result.setLongitude(tencentLocation.getLongitude());
        result.setSpeed(tencentLocation.getSpeed());
        result.setTime(tencentLocation.getTime());
        // The SDK extra bundle may be null; a fresh one is made so the tags below can always be
        // written.
        if (result.getExtras() == null)
            result.setExtras(new Bundle());

        result.getExtras().putString("coor", "gcj");
        // option is dereferenced here without a check, so it must be set before the first fix is
        // converted.
        result.getExtras().putLong("interval", option.getInterval());
        result.getExtras().putString("t", "tx");
        return result;
    }

    /**
     * Reuses one lazily created request and reapplies the current option on each call; GPS is
     * allowed only outside battery-saving mode.
     */
    private TencentLocationRequest getTXOption() {
        if (request == null) {
            request = TencentLocationRequest.create();
        }
        if (option != null) {
            request.setInterval(option.getInterval());
            request.setAllowGPS(!option.inBatterySavingMode());
        }
        request.setRequestLevel(0);
        return request;
    }

    private void logLocationChanged(MapLocation mLocation) {
    }

    private boolean closeToLastLocation(MapLocation loc) {
        if(lastEmittedLocation == null)
            return false;

        // False when nothing has been emitted in this period; otherwise true only for a distance
        // strictly below the threshold.
        return loc.distanceTo(lastEmittedLocation) < CLOSE_DISTANCE_THRESHOLD;
    }

    /**
     * Chooses an interval from option by provider and motion, and restarts only when it differs
     * from the request's current interval; an itv of 0 means no change. Example: 0.5 m/s is 1.8
     * km/h, above 1, so a GPS fix targets getGPSMoveInterval; if that already equals
     * request.getInterval(), nothing restarts.
     */
    private void autoUpdateInterval(TencentLocation tte) {
        long itv = 0;
        boolean gps = tte.getProvider().equalsIgnoreCase(TencentLocation.PROVIDER_GPS);
        if (gps) {
            if ((tte.getSpeed() * 3.6) > 1) {
                //moving, faster than 1km/h
                if (option.getGPSMoveInterval() != request.getInterval()) {
                    itv = option.getGPSMoveInterval();
                }
            } else {
                //静止
                if (option.getGPStaticInterval() != request.getInterval())
                    itv = option.getGPStaticInterval();
            }

            // Battery-saving mode switches to the static interval whenever the request is not
            // already on it, replacing the moving choice made above.
            if (option.inBatterySavingMode()) {
                //省电模式，使用静止间隔
                long itv3 = option.getGPStaticInterval();
                if (request.getInterval() != itv3) {
                    itv = itv3;
                }
            }
        } else {
            // Non-GPS fixes always target the network moving interval.
            if (option.getNetMoveInterval() != request.getInterval()) {
                itv = option.getNetMoveInterval();
            }
        }

        if (itv != 0) {
            // The interval is stored in option first because restartLocationUpdate rebuilds the
            // request from option through getTXOption.
            option.setIntervalEx(itv);
            restartLocationUpdate();
        }
    }

    private void restartLocationUpdate() {
        // Removing first keeps the listener registered at most once when the request is replaced.
        locationManager.removeUpdates(mListener);
        locationManager.requestLocationUpdates(getTXOption(), mListener);
    }

    private void sendDelayedUploadMessage() {
        // Dropping any pending message first keeps at most one upload round queued.
        myHandler.removeMessages(MSG_SEND_POS);
        myHandler.sendEmptyMessageDelayed(MSG_SEND_POS, option.getPackInterval());
    }

    private void sendPosition() {
        // Rescheduling first keeps the cycle periodic: each round queues the next one a pack
        // interval later.
        sendDelayedUploadMessage();

        // An empty cache sends nothing, but the round still clears lastEmittedLocation.
        if (cache.size() > 0) {
            netLocator.submitUploadRequest(cache);
        }

        lastEmittedLocation = null;
    }

    //=============================================
    @Override
    protected MapLocation getLatestLocation() {
        // Converts the SDK's last known fix without starting updates; returns null when the SDK
        // has none.
        TencentLocation lastKnown = locationManager.getLastKnownLocation();
        if (lastKnown == null)
            return null;
        return getLocation(lastKnown);
    }

    @Override
    protected void setOption(MapLocationClientOption option) {
        this.option = option;
        netLocator.setOption(option);
        // Restarting makes the new interval and GPS setting take effect at once.
        restartLocationUpdate();
    }

    @Override
    protected void startLocation() {
        // A fresh request drops any interval left over from a previous session before getTXOption
        // applies the option.
        request = TencentLocationRequest.create();
        restartLocationUpdate();

        sendDelayedUploadMessage();

        // Cleared only after the listener is registered; stopLocation sets it again.
        mLocationStopped = false;
    }

    private boolean mLocationStopped;
    @Override
    protected void stopLocation() {
        locationManager.removeUpdates(mListener);
        myHandler.removeMessages(MSG_SEND_POS);
        // Set so that any successful fix still arriving removes the listener and is discarded.
        mLocationStopped = true;
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    protected void checkHeartBeat() {
        // A pending upload message means the cycle is alive; otherwise an immediate round both
        // uploads and restarts the cycle.
        if (myHandler.hasMessages(MSG_SEND_POS))
            return;
        sendPosition();
    }
    
    
    private void pushTencentError(final Context context, int error, String reason) {

        // Code and reason travel as a JSON string in the args parameter of a compressed POST run
        // by TaskManager; the outcome is only logged, and any exception while building the request
        // is logged and dropped.
        String baseUrl = "http://" + Config.getInstance(context).getWifiServerIP() + "/gis-track/track/col?";
        Map<String, Object> urlParamsMap = new HashMap<String, Object>();
        JSONObject args = new JSONObject();
        try {
            args.put("tx_error_code", error);
            args.put("tx_error_reason", reason);
            urlParamsMap.put("args", args.toString());

            HttpRequest httpRequest;
            httpRequest = new HttpRequest(baseUrl, urlParamsMap, "post");
            httpRequest.setCompress(true);
            httpRequest.setListener(new HttpRequest.OnHttpRequestedListener() {

                @Override
                public void onRequestFailed(String response) {
                    CommUtil.d(context, "LocClient", "Upload tencent error failed，" + " message: " + response);

                }

                @Override
                public void onRequestSuccessed(String response) {
                    CommUtil.d(context, "LocClient", "Upload tencent error successfully.");

                }
            });
            TaskManager.runTask(httpRequest);
        } catch (Exception e) {
            CommUtil.d(context, "LocClient", "异常-pushTencentError："+CommUtil.getStackTrace(e));
        }
    }
}
