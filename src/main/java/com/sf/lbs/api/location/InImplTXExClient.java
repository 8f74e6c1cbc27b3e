/*
 * Supplies the network half of a mixed positioning client through the Tencent location SDK, while
 * GPS is handled by InAbstractMixClient. The constructor declares privacy consent, assigns a
 * persistent device id and builds a NetLocator. While netLocationStarted is true, each successful
 * callback becomes a MapLocation tagged "ex3" and goes to onNetLocChanged. Its timestamp is
 * replaced by system time when time and coordinates repeat the previous fix. Errors are reported
 * remotely and stored as the internal error message. netLocStart and netLocStop flip that flag
 * around registering and removing the listener, and startLocation and stopLocation wrap them
 * around the base class lifecycle.
 */
package com.sf.lbs.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.NetWorkUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.TaskManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 腾讯网络定位类
 */
class InImplTXExClient extends InAbstractMixClient {

    private final TencentLocationManager tencentClient;
    private TencentLocationRequest locationRequest;
    /**
     * Gate read by the listener; volatile so that writes from start, stop and restart are seen by
     * the callbacks.
     */
    private volatile boolean netLocationStarted;
    /**
     * Raw last successful fix, used by getLastNetLocation(false) and cleared by resetLastCached.
     */
    private TencentLocation lastTencentLocation;

    //对腾讯网络包含经纬度和时间戳的信息进行去重处理
    private long mPreTxLocationTimeMillis = 0;
    private  double mPreTxLocationLongitude = 0;
    private  double mPreTxLocationLatitude = 0;
    /**
     * Static and shared by all instances; used only to format the duplicate-fix log line.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    protected InImplTXExClient(Context context, NetLocator.LocateCallback locateCallback) {
        super(context);

        // Privacy consent is declared ahead of every other SDK call this class makes.
        TencentLocationManager.setUserAgreePrivacy(true);
        tencentClient = TencentLocationManager.getInstance(context);
        String deviceId = getDeviceId();
        tencentClient.setDeviceID(context, deviceId);
        netLocator = new NetLocator(context, locateCallback);

        CommUtil.d(mContext, "LocClient", "腾讯网络定位初始化，deviceId："+deviceId);
    }

    private final TencentLocationListener mListener = new TencentLocationListener() {

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error,
                                      String reason) {

            // Checked before the error code, so after netLocStop both fixes and errors are
            // discarded and the listener is removed again.
            if (!netLocationStarted) {
                CommUtil.d(mContext, "LocClient", "Tx loc sdk emit loc after stopped");
                tencentClient.removeUpdates(mListener);
                return;
            }

            //error为0表示没有错误
            if (error == TencentLocation.ERROR_OK) {

                // A stored time of 0 means nothing has been recorded yet, so the first fix is
                // always taken as new. Example: if a fix arrives with the same time T and the same
                // coordinates as the last one, the stored values stay and the fix gets
                // System.currentTimeMillis(); any difference in time or coordinates makes the fix
                // the new reference.
                long currentTime = location.getTime();

                //如果腾讯SDK返回的时间戳、经纬度和上一条数据一样，则使用当前系统时间
                if (mPreTxLocationTimeMillis == 0 || mPreTxLocationTimeMillis != currentTime
                        || mPreTxLocationLongitude != location.getLongitude()
                        || mPreTxLocationLatitude != location.getLatitude()){

                    mPreTxLocationTimeMillis = location.getTime();
                    mPreTxLocationLongitude = location.getLongitude();
                    mPreTxLocationLatitude = location.getLatitude();

                }else {

                    CommUtil.d(mContext, "LocClient", "腾讯网络定位返回相同时间戳经纬度,时间："+sdf.format(new Date(currentTime))+",纬度："+location.getLatitude()+",经度："+location.getLongitude());

                    //经纬度和时间戳都相同，修改时间戳;
                    currentTime = System.currentTimeMillis();
                }

                MapLocation mapLocation = getLocation(location,currentTime);
                onNetLocChanged(mapLocation);
                // Stored after onNetLocChanged even when the timestamp was rewritten;
                // getLastNetLocation rebuilds from it using the SDK's own time.
                lastTencentLocation = location;

            } else {

                // On error, code and reason are posted, the wifi list from the fix extras is
                // logged when present, and reason is stored through setInternalErrorMessage.
                pushTencentError(mContext, error, reason);
                logTxWifi(location);

                CommUtil.d(mContext,"LocClient","tx error is :" + error
                        + "and reason is :" + reason+",network status = "+NetWorkUtil.INSTANCE.isNetworkAvailable(mContext));

                setInternalErrorMessage(reason);
            }
        }
    };

    /**
     * Uses Locale.US so the coordinates always print with a dot as decimal separator.
     */
    private  String convertLocation(TencentLocation location) {

        return String.format(Locale.US,
                "time:%d, latitude:%f, longitude:%f", location.getTime(),
                location.getLatitude(), location.getLongitude());
    }

    /**
     * Picks an id by platform level: before Android O the telephony device id, up to Android Q the
     * ANDROID_ID setting, and later a value stored under gis_device_id. An empty result, or an
     * exception from telephony, falls back to a random UUID without dashes (32 hex characters).
     * That UUID is saved under gis_device_id, which the newest branch reads back on later runs.
     */
    @SuppressLint("HardwareIds")
    private String getDeviceId() {

        String deviceId = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            TelephonyManager tm = null;
            try {

                tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();

                if (!TextUtils.isEmpty(deviceId)) {

                    return deviceId;
                }

            } catch (Exception e) {
            }

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            deviceId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        } else {

            deviceId = SharedPreferencesUtil.getInstance(mContext).getString("gis_device_id");
        }

        if (TextUtils.isEmpty(deviceId)) {

            deviceId = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPreferencesUtil.getInstance(mContext).putString("gis_device_id", deviceId);
        }

        return deviceId;
    }

    /**
     * A timeMillis of 0 keeps the SDK's own time, and a null fix yields null. Only the SDK GPS
     * provider maps to GPS type; every other provider is typed WIFI.
     */
    private MapLocation getLocation(TencentLocation tencentLocation, long timeMillis) {

        MapLocation result = null;
        if (tencentLocation == null) {
            return result;
        }

        if (TencentLocation.PROVIDER_GPS.equals(tencentLocation.getProvider())) {

            result = new MapLocation(TencentLocation.PROVIDER_GPS);
            result.setLocationType(MapLocation.LOCATION_TYPE_GPS);

        } else {

            result = new MapLocation(TencentLocation.PROVIDER_NETWORK);
            result.setLocationType(MapLocation.LOCATION_TYPE_WIFI);
        }

        result.setOrigins("tx");
        result.setAccuracy(tencentLocation.getAccuracy());
        result.setAltitude(tencentLocation.getAltitude());
        result.setBearing(tencentLocation.getBearing());
        result.setLatitude(tencentLocation.getLatitude());
        result.setLongitude(tencentLocation.getLongitude());
        result.setSpeed(tencentLocation.getSpeed());

        //传入的时间戳不为0时使用传入的时间戳
        if (timeMillis != 0) {

            result.setTime(timeMillis);

        } else {
            result.setTime(tencentLocation.getTime());
        }

        if (result.getExtras() == null) {
            result.setExtras(new Bundle());
        }

        result.getExtras().putString("coor", "gcj");
        // option is dereferenced here without a check, so it must be set before any fix is
        // converted.
        result.getExtras().putLong("interval", option.getInterval());
        result.getExtras().putString("t", "ex3");
        return result;
    }

    /**
     * Lazily creates one request and reapplies option on each call.
     */
    private TencentLocationRequest getTXOption() {

        if (locationRequest == null) {

            locationRequest = TencentLocationRequest.create();
        }

        // The GPS flag set here is overwritten just below with false, so these requests never use
        // GPS whatever the battery-saving mode.
        if (option != null) {

            locationRequest.setInterval(option.getInterval());
            locationRequest.setAllowGPS(!option.inBatterySavingMode());
        }

        //不获取GPS定位
        locationRequest.setAllowGPS(false);

        locationRequest.setRequestLevel(0);
        return locationRequest;
    }


    /**
     * Logging only: prints the wifi_list extra when both the fix and its extras exist.
     */
    private void logTxWifi(TencentLocation TencentLocation) {

        if (TencentLocation == null) {
            return;
        }

        //log
        if (TencentLocation.getExtra() != null) {

            String wifi = TencentLocation.getExtra().getString("wifi_list");
            CommUtil.d(mContext, "LocClient", "Tencent network loc wifi list:" + wifi);
        }
    }

    private void pushTencentError(final Context context, int error, String reason) {

        // Posts code and reason as a compressed JSON args parameter through TaskManager; success,
        // failure and build exceptions are only logged.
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
            CommUtil.d(context, "LocClient", "异常-pushTencentError-col："+CommUtil.getStackTrace(e));
        }
    }


    private void restartLocationUpdate() {

        // When the client is running but network positioning was switched off, such as setOption
        // after netLocStop, a restart re-opens the gate so new fixes are accepted.
        if (isStarted && !netLocationStarted) {

            CommUtil.d(mContext, "LocClient", "网络定位重启");
            netLocationStarted = true;
        }

        // Removing before requesting keeps the listener registered at most once.
        tencentClient.removeUpdates(mListener);

        int err = tencentClient.requestLocationUpdates(getTXOption(), mListener);

        // A nonzero result is only logged; netLocationStarted stays as it was set.
        if (err != 0) {

            CommUtil.d(mContext, "LocClient", "Start tencent location failed with result:" + err);
        }
    }

    //=============================================
    @Override
    protected MapLocation getLastNetLocation(boolean actual) {

        MapLocation result = null;

        // With actual set, the SDK's last known fix replaces the cached one; otherwise the cached
        // fix is converted. Both paths use the SDK time and can return null.
        if (actual) {

            lastTencentLocation = tencentClient.getLastKnownLocation();
            result = getLocation(lastTencentLocation,0);

        } else {

            result = getLocation(lastTencentLocation, 0);
        }

        return result;
    }

    @Override
    protected MapLocation getLatestLocation() {

        MapLocation result = null;
        // Prefers the base class's GPS fix and falls back to the SDK's last known network fix.
        if (lastGpsLocation != null) {

            result = lastGpsLocation;

        } else {
            TencentLocation tencentLocation = tencentClient.getLastKnownLocation();
            result = getLocation(tencentLocation, 0);
        }

        return result;
    }

    @Override
    protected boolean netLocIsStarted() {

        return netLocationStarted;
    }

    @Override
    protected boolean isIndoor(){
        return false;
    }

    @Override
    protected void netLocStart() {

        // The flag is set before registering so the first callback is not discarded.
        netLocationStarted = true;
        CommUtil.d(mContext, "LocClient", "网络定位启动");
        restartLocationUpdate();
    }

    @Override
    protected void netLocStop() {

        // Cleared before removal so a callback already under way is dropped by the listener.
        netLocationStarted = false;
        CommUtil.d(mContext, "LocClient", "网络定位停止");

        tencentClient.removeUpdates(mListener);
    }

    @Override
    protected void resetLastCached() {
        super.resetLastCached();
        lastTencentLocation = null;
    }

    @Override
    protected void setOption(MapLocationClientOption option) {

        this.option = option;
        // Reapplies GPS timing for the base class's current motion state, then passes the option
        // on and restarts network updates.
        updateGpsInterval(mCurIsMoving);
        netLocator.setOption(option);
        restartLocationUpdate();
    }

    @Override
    protected void startLocation() {

        // A new request object discards settings from the previous session; network updates begin
        // before the base class starts its own work.
        locationRequest = TencentLocationRequest.create();
        netLocStart();
        super.startLocation();
    }

    @Override
    protected void stopLocation() {

        // Network updates stop before the base class stops.
        netLocStop();
        super.stopLocation();
    }

    @Override
    protected void onDestroy() {

    }

}
