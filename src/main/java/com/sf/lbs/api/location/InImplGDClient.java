/*
 * Runs an AMap AMapLocationClient as a standalone source on the plain client base and batches its
 * fixes for upload instead of mixing them with GPS. startLocation applies options from getGDOption
 * and installs a listener. For each new successful fix, the listener adjusts the interval by
 * movement, converts the fix, and adds it to mLocQueue and the shared cache under the cache lock.
 * MyHandler, on the main looper, fires message 0 every pack interval; sendPostion then reschedules
 * itself and passes a non-empty cache to NetLocator.submitUploadRequest. stopLocation stops the
 * SDK and cancels the pending message, which ends the upload loop.
 */
package com.sf.lbs.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.sf.lbs.api.util.CommUtil;

class InImplGDClient extends InAbstractClient {

    protected InImplGDClient(Context context,
                             NetLocator.LocateCallback callback) {
        mContext = context;
        // The handler must exist before startLocation or stopLocation, which post and remove its
        // message 0.
        mHanlder = new MyHandler();
        // The AMap client refuses to start until the privacy terms are agreed; it then stays null.
        try {
            client = new AMapLocationClient(mContext);
        } catch (Exception e) {
            CommUtil.d(context, "LocClient", "异常-AMapLocationClient：" + CommUtil.getStackTrace(e));
        }
        // Created here so that startLocation and autoUpdateInterval have an options object even
        // before setOption is called.
        gdOption = new AMapLocationClientOption();
        netLocator = new NetLocator(context, callback);
    }

    AMapLocationClient client;
    AMapLocationClientOption gdOption;
    private MyHandler mHanlder;
    /**
     * The last successful AMap fix accepted by the listener; its time is used to drop repeated
     * deliveries.
     */
    private AMapLocation lastLocation;

    @Override
    protected void onDestroy() {
        if (client != null) {
            client.onDestroy();
        }
    }

    @Override
    protected MapLocation getLatestLocation() {
        AMapLocation last = client == null ? null : client.getLastKnownLocation();
        return last == null ? null : getLocation(last);
    }

    @Override
    protected void setOption(MapLocationClientOption mapOption) {
        this.option = mapOption;
        if (client != null) {
            client.setLocationOption(getGDOption());
        }
        netLocator.setOption(this.option);
    }

    @Override
    protected void startLocation() {
        gdOption = getGDOption();
        // Without an SDK client nothing is started, and the upload timer is not scheduled either.
        if (client == null) {
            return;
        }

        client.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null) {
                    CommUtil.d(mContext, "location", "gd location is null");
                    return;
                }
                // Only results where getErrorCode() returns 0 are used. The others only have getErrorInfo() logged.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // A fix with the same timestamp as the previous accepted one is ignored, so a
                    // repeated delivery does not queue a duplicate.
                    if (lastLocation == null || lastLocation.getTime() != location.getTime()) {
                        lastLocation = location;
                        autoUpdateInterval(location);
                        // The queue, cache and callback are updated inside one lock on cache.
                        // sendPostion holds the same lock while submitting, so an upload never
                        // sees a half-added fix.
                        synchronized (cache) {
                            MapLocation l = getLocation(location);
                            mLocQueue.add(l);
                            addCache(l);
                            changedCallback(l);
                        }
                    }
                } else {
                    CommUtil.d(mContext, "GDLocation", location.getErrorInfo());
                }
            }
        });
        client.setLocationOption(gdOption);
        client.startLocation();

        // Any earlier pending tick is removed first, so repeated starts keep a single upload
        // timer.
        mHanlder.removeMessages(0);
        mHanlder.sendEmptyMessageDelayed(0, option.getPackInterval());
    }

    @Override
    protected void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
        mHanlder.removeMessages(0);
    }

    class MyHandler extends Handler {
        public MyHandler() {
            // Bound to the main looper, so sendPostion runs on the main thread whichever thread
            // starts location.
            super(mContext.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    sendPostion();
                    break;
            }
        }
    }

    private AMapLocationClientOption getGDOption() {
        if (gdOption == null) {
            gdOption = new AMapLocationClientOption();
        }
        if (option != null) {
            gdOption.setHttpTimeOut(option.getHttpTimeOut());
            gdOption.setInterval(option.getInterval());
            AMapLocationClientOption.AMapLocationMode locationMode =
                    AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
            // Option codes map 1 to Device_Sensors, 2 to Battery_Saving and 3 to Hight_Accuracy;
            // any other value keeps the Hight_Accuracy default.
            switch (option.getLocationMode()) {
                case 1:
                    locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors;
                    break;
                case 2:
                    locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving;
                    break;
                case 3:
                    locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
                    break;
                default:
                    break;
            }
            gdOption.setLocationMode(locationMode);
            gdOption.setNeedAddress(option.isNeedAddress());
        }
        // Mock locations and caching are enabled on every call, even when no option has been set.
        gdOption.setMockEnable(true);
        gdOption.setLocationCacheEnable(true);
        return gdOption;
    }

    private MapLocation getLocation(AMapLocation gdLocation) {
        // Builds the reported fix from the AMap object plus explicit field copies. It then
        // attaches a second MapLocation under original, which carries the AMap provider name and
        // the raw values but not the satellite count.
        MapLocation location = new MapLocation(gdLocation);
        location.setAltitude(gdLocation.getAltitude());
        location.setLatitude(gdLocation.getLatitude());
        location.setLongitude(gdLocation.getLongitude());
        location.setAccuracy(gdLocation.getAccuracy());
        location.setBearing(gdLocation.getBearing());
        location.setLocationType(gdLocation.getLocationType());
        location.setErrorInfo(gdLocation.getErrorInfo());
        location.setTime(gdLocation.getTime());
        location.setSatellites(gdLocation.getSatellites());
        location.getExtras().putString("coor", "gcj");
        location.getExtras().putLong("interval", option.getInterval());
        location.getExtras().putString("t", "gd");
        MapLocation original = new MapLocation(gdLocation.getProvider());
        original.setAltitude(gdLocation.getAltitude());
        original.setLatitude(gdLocation.getLatitude());
        original.setLongitude(gdLocation.getLongitude());
        original.setAccuracy(gdLocation.getAccuracy());
        original.setBearing(gdLocation.getBearing());
        original.setLocationType(gdLocation.getLocationType());
        original.setErrorInfo(gdLocation.getErrorInfo());
        original.setTime(gdLocation.getTime());
        location.getExtras().putParcelable("original", original);

        CommUtil.d(mContext, "GDlocation", gdLocation.getTime() + "");
        CommUtil.d(mContext, "GDlocation", "provider:" + location.getProvider());

        return location;
    }

    private void autoUpdateInterval(AMapLocation curLocation) {
        // isGPS is true only when getLocationType() returns 1.
        boolean isGPS = curLocation.getLocationType() == AMapLocation.LOCATION_TYPE_GPS;
        if (isGPS) {//当前是GPS
            // Multiplying by 3.6 gives km/h, and moving means above 1 km/h: 0.5 m/s (1.8 km/h)
            // counts as moving, while 0.2 m/s (0.72 km/h) counts as static.
            if (curLocation.getSpeed() * 3.6 > 1.0) {//GPS移动
                // Options are resubmitted only when the chosen interval differs from the value
                // gdOption.getInterval() reports.
                if (option.getGPSMoveInterval() != gdOption.getInterval()) {
                    long newInterval = option.getGPSMoveInterval();
                    option.setIntervalEx(newInterval);
                    client.setLocationOption(getGDOption());
                }
            } else {//GPS静止
                if (option.getGPStaticInterval() != gdOption.getInterval()) {
                    long newInterval = option.getGPStaticInterval();
                    option.setIntervalEx(newInterval);
                    client.setLocationOption(getGDOption());
                }
            }
        } else {//网络
            // Every non-GPS fix uses the network moving interval; network fixes have no static
            // case.
            if (option.getNetMoveInterval() != gdOption.getInterval()) {
                long newInterval = option.getNetMoveInterval();
                option.setIntervalEx(newInterval);
                client.setLocationOption(getGDOption());
            }
        }
    }

    private void sendPostion() {
        // The next tick is scheduled before the upload attempt, so the loop keeps running even
        // while the cache is empty.
        mHanlder.sendEmptyMessageDelayed(0, option.getPackInterval());
        CommUtil.d(mContext, "GDlocation", "sendPostion:" + cache.size());
        // Holding the cache lock while submitting keeps the listener from adding to the cache in
        // the middle of a request.
        synchronized (cache) {
            if (cache.size() > 0) {
                netLocator.submitUploadRequest(cache);
            }
        }
    }

    @Override
    protected void checkHeartBeat() {

    }
}
