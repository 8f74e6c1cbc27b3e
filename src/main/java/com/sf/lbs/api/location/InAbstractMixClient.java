/*
 * Combines the platform GPS provider with a network locator supplied by subclasses, turning each
 * fix into a MapLocation that is queued, stored in the recent-location cache, passed to
 * changedCallback and, when it moved far enough from the last kept fix, added to the upload cache.
 * A main-looper handler drives two timers: a repeating upload every pack interval, and a recovery
 * timer that restarts network location when no new distinct GPS fix arrives within six GPS move
 * intervals. Satellite counts from a GpsStatus listener feed each GPS fix and isAvailableGPS.
 * startLocation must run before GPS updates are requested, since updateGpsInterval registers
 * listeners only while isStarted is true.
 */
package com.sf.lbs.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.LocConditionDetector;
import com.sf.lbs.api.util.RecentLocationCache;
import com.sf.lbs.api.util.SensorUtil;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 混合定位客户端的抽象父类
 *
 */
abstract class InAbstractMixClient extends InAbstractClient {

    /**
     * Forwards platform GPS fixes to onGPSLocChanged; only location changes are handled, and
     * provider and status events are ignored.
     */
    protected class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Any Throwable is logged and swallowed so a failure while processing one fix does not
            // escape into the LocationManager callback.
            try {
                onGPSLocChanged(location);
            } catch (Throwable e) {
                log("异常-onLocationChanged：" + CommUtil.getStackTrace(e));
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Bound to the main looper, so both timers and the work they trigger run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        public MyHandler() {
            super(mContext.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload tick: sendPosition re-posts this message first, so one delivery keeps the
                // cycle going every pack interval.
                case MSG_DELAY_UPDATE:
                    sendPosition();
                    break;
                // Fires only if no distinct GPS fix rescheduled it in time; network location is
                // restarted and the GPS status is reported as not OK.
                case MSG_RECOVERY_NET_LOCATION:
                    CommUtil.d(mContext, "LocClient", "Handling MSG_RECOVERY_NET_LOCATION recovery net location");
                    startNetLocationAfterGpsStop();
                    LocConditionDetector.singleton(mContext).setGpsStatusOK(false);
                    break;
            }
        }
    }

    /**
     * Handler message codes; they only need to differ from each other within MyHandler.
     */
    private static final int MSG_DELAY_UPDATE = 291;

    private static final int MSG_RECOVERY_NET_LOCATION = 292;

    // 允许最大的时差，超过此差值则调整时差，单位：小时
    public static final int MAX_HOUR_GAP_ALLOWED = 1;

    /**
     * GPS延迟重试间隔周期
     */
    public static final int DELAY_INTERVAL_COUNT = 6;

    /**
     * Shared singleton used here to send location error feedback.
     */
    private final LocConditionDetector locConditionDetector;

    /**
     * Last network fix kept by the distance filter in onNetLocChanged; cleared by resetLastCached
     * after each upload.
     */
    private MapLocation lastNetLocation;

    /**
     * Last GPS fix that passed the distance filter in onGPSLocChanged; null after resetLastCached,
     * so the next fix is always kept.
     */
    protected MapLocation lastGpsLocation;


    /**
     * Number of satellites used in the latest fix, reported by statusListener; reset to 0 on
     * start, on stop and when no GpsStatus is available.
     */
    protected int satellitesCount = 0;

    protected LocationManager locationManager;

    /**
     * Volatile because it is read from listener and handler callbacks; updateGpsInterval and
     * startNetLocationAfterGpsStop act only while it is true.
     */
    protected volatile boolean isStarted = false;

    protected MyHandler myHandler;

    protected LocationListener locListener;

    /**
     * Only satellite-status events update the count, but a null status resets it to 0 for any
     * event.
     */
    protected GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {

            try {
                GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                if (gpsStatus == null) {
                    satellitesCount = 0;
                    return;
                }

                if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                    //收集锁定的卫星数量
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    // The loop stops once count reaches getMaxSatellites, so the stored value
                    // never exceeds that maximum; for example five satellites used in fix with a
                    // maximum of four gives 4.
                    while (iters.hasNext() && count < maxSatellites) {
                        if (iters.next().usedInFix()) {
                            count++;
                        }
                    }
                    satellitesCount = count;
                }
            } catch (Exception e) {
                CommUtil.d(mContext, "LocClient", "异常-onGpsStatusChanged：" + CommUtil.getStackTrace(e));
            }


        }
    };

    /**
     * 构造方法
     *
     * @param context
     */
    protected InAbstractMixClient(Context context) {
        // mContext must be assigned before MyHandler is built, since its constructor reads
        // mContext.getMainLooper().
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        myHandler = new MyHandler();
        locListener = new MyLocationListener();
        locConditionDetector = LocConditionDetector.singleton(context);
    }

    /**
     * 添加当前定位到缓存
     *
     * @param location 当前定位
     */
    private void addLocationToRecents(MapLocation location) {
        final RecentLocationCache cache = RecentLocationCache.singleton(mContext);
        cache.add(location);
    }

    private void addSensorData(MapLocation location) {

        if (location == null) {
            return;
        }

        MapLocationClientOption option = this.option;
        if (option != null && option.isCollectSensorData()) {
            final MapLocation finalLocation = location;
            SensorUtil.getInstance(mContext).startCollectData(new SensorUtil.dataOkCallback() {
                @Override
                public void onDataSuccess(String result) {
                    finalLocation.setSensorData(result);
                    addCache(finalLocation);
                    lastNetLocation = finalLocation;
                    logLocationChanged(finalLocation, "net");
                }
            });
        } else {
            addCache(location);
            lastNetLocation = location;
            logLocationChanged(location, "net");
        }
    }

    /**
     * 将 Wi-Fi 的信号强度与 MAC 地址封装为一个 long 数。
     * <p/>
     * 信号强度（level + 75，按 byte 截取）左移 48 位，与 MAC 地址的数值（低 48 位）按位或。
     *
     * @param data Wi-Fi 信号的接收情况
     * @return 封装后的 Wi-Fi 信号数据，失败时返回 0
     */
    private long getWifiPackedLongData(ScanResult data) {
        if (data == null) {
            return 0;
        }
        try {
            String bssidStr = data.BSSID;
            // 取出信号强度
            long signalStrength = (byte) (data.level + 75);
            // 取出 Wi-Fi MAC 地址数值
            String macNumStr = TextUtils.join("", bssidStr.split(":"));
            long bssid = Long.parseLong(macNumStr, 16);
            return (signalStrength << 48) | bssid;
        } catch (Exception e) {
            log("异常-getWifiPackedLongData：" + CommUtil.getStackTrace(e));
            return 0;
        }
    }

    /**
     * 查看是否使用GPS
     *
     * @return 返回true，则表示使用GPS
     */
    private boolean isUseGPS() {
        // Reads option without a null check, so option must be set before GPS intervals are
        // updated.
        return MapLocationClientOption.isGPSProvider(option.getLocationMode());
    }

    private void log(String msg) {
        CommUtil.d(mContext, "LocClient", msg);
    }

    /**
     * 记录定位轨迹
     *
     * @param location 定位
     */
    private void logLocationChanged(MapLocation location, String from) {
        CommUtil.d(mContext, "LocClient", from + "-轨迹采集-" + location + "\norigins is: " + location.getOrigins());
    }

    protected abstract MapLocation getLastNetLocation(boolean isHighPrecision);

    /**
     * Sends feedback only while started and when Config enables it; the "bn" and "un" values come
     * from the option extras and stay null when there are no extras.
     */
    private void logLocationFailed() {
        if (!isStarted) {
            log("Try to log location failure event while location is not started");
            return;
        }

        if (!Config.getLocErrorFeedbackEnabled()) {
            log("Loc error feedback is disabled, bail out");
            return;
        }

        String bn = null;
        String un = null;
        Bundle extras = option.getExtrasPara();
        if (extras != null) {
            bn = extras.getString("bn");
            un = extras.getString("un");
        }

        locConditionDetector.feedbackLocStatus(un, bn);
    }

    private void logToFile(String msg) {
        CommUtil.d(mContext, "LocClient", msg);
    }

    /**
     * 卫星定位成功回调
     *
     * @param sysLocation 卫星系统原始定位
     */
    private void onGPSLocChanged(Location sysLocation) {

        //判断gps定位值校准
        if (null == sysLocation) {
            return;
        }
        // Each GPS fix goes through time correction, satellite and type tagging, interval
        // adjustment, coordinate transform and copying via getLocation, then queueing, caching and
        // scheduling of the network recovery timer.
        MapLocation location = new MapLocation(sysLocation);

        long currentTime = System.currentTimeMillis();
        // A device time more than one hour (3,600,000 ms) from the system clock is replaced by the
        // current time; a gap of exactly one hour keeps the GPS time here, unlike onNetLocChanged,
        // which uses >=.
        long timeGap = Math.abs(sysLocation.getTime() - currentTime);
        if (timeGap > TimeUnit.HOURS.toMillis(MAX_HOUR_GAP_ALLOWED)) {
            location.setTime(currentTime);
            CommUtil.d(
                    mContext,
                    "LocClient",
                    String.format(
                            Locale.US,
                            "calibrate gps location time to %d with gap:%d",
                            currentTime,
                            timeGap
                    )
            );
        } else {
            location.setTime(sysLocation.getTime());
        }

        location.setSatellites(satellitesCount);

        location.setLocationType(MapLocation.LOCATION_TYPE_GPS);

        log("GPS定位回调");

        // Uses the fix's speed before the coordinate change, and may re-register GPS updates with
        // a new interval.
        updateGpsInterval(location); // 根据当前速度更新定位间隔
        // 转偏

        double[] wgs84 = CommUtil.transform(location.getLatitude(), location.getLongitude());
        location.setLatitude(wgs84[0]);
        location.setLongitude(wgs84[1]);

        // getLocation is protected and may be overridden, so a null result drops the fix before it
        // is queued or cached.
        MapLocation locationWithType = getLocation(location);
        if (locationWithType == null) {
            return;
        }

        MapLocationClient.gpsLocationSuccess = true;

        mLocQueue.add(locationWithType);

        // The recent-location cache receives the transformed fix itself, not the getLocation copy
        // with its extras.
        addLocationToRecents(location);

        Location lastEmitted = lastGpsLocation;
        boolean changed = true;
        // changedCallback runs for every fix that reaches here, including ones the distance filter
        // below keeps out of the upload cache.
        changedCallback(locationWithType);

        if (lastEmitted != null) {
            // A fix closer than CLOSE_DISTANCE_THRESHOLD to the last kept GPS fix is not cached
            // and does not reschedule the recovery timer.
            changed = !(lastEmitted.distanceTo(locationWithType) < CLOSE_DISTANCE_THRESHOLD);
            if (!changed) {
                if (option.isProduct()) {
                    Log.d("LocClient", "new gps loc too close to last emitted loc");
                } else {
                    CommUtil.d(mContext, "LocClient", "new gps loc too close to last emitted loc");
                }
            }
        }
        if (changed) {
            addCache(locationWithType);
            lastGpsLocation = locationWithType;
            logLocationChanged(locationWithType, "gps");
            // In single-provider mode a distinct GPS fix stops network location; the recovery
            // timer can restart it later.
            if (mSingleProvider && netLocIsStarted()) {
                CommUtil.d(mContext, "LocClient", "Gps location stop net location");
                netLocStop();
            }
            // Removing first keeps only one pending recovery; with a GPS move interval of 5000 ms
            // the recovery fires 30000 ms after the last distinct fix.
            myHandler.removeMessages(MSG_RECOVERY_NET_LOCATION);
            myHandler.sendEmptyMessageDelayed(
                    MSG_RECOVERY_NET_LOCATION,
                    option.getGPSMoveInterval() * (long) DELAY_INTERVAL_COUNT
            );
        }
        // Runs for every fix that reached here, even one filtered as too close.
        LocConditionDetector.singleton(mContext).setGpsStatusOK(true);
    }

    protected abstract boolean netLocIsStarted();

    protected abstract void netLocStart();

    protected abstract void netLocStop();

    /**
     * 上传缓存的位置信息
     */
    private synchronized void sendPosition() {
        // Reschedules the next upload before uploading, so the cycle continues even when the cache
        // is empty.
        sendDelayedUploadMessage();
        log("轨迹采集-上传-大小：" + cache.size() + " ，间隔：" + option.getPackInterval());

        // The cache is cleared only from the success callback, so entries stay for the next tick
        // if the upload fails; an empty cache triggers failure feedback instead.
        synchronized (cache) {
            if (cache.size() > 0) {
                netLocator.setHttpCallback(new NetLocator.HttpCallback() {
                    @Override
                    public void onSuccess() {
                        clearCache();
                    }
                });
                netLocator.submitUploadRequest(cache);
            } else {
                logLocationFailed();
            }
        }
        // Clears the last kept fixes so the first fix after each upload passes the distance
        // filter.
        resetLastCached();
    }

    /**
     * GPS 停止后，在单一定位源模式下启动网络定位
     */
    private void startNetLocationAfterGpsStop() {
        // Network location is started only when running, in single-provider mode and not already
        // running; otherwise the three flags are logged.
        if (isStarted && mSingleProvider && !netLocIsStarted()) {
            log("GPS无法使用时，启动网络定位");
            netLocStart();
        } else {
            CommUtil.d(
                    mContext,
                    "LocClient",
                    String.format(
                            Locale.US,
                            "Can not start net location after gps stop " +
                                    "(isStarted:%b; mSingleProvider:%b; netLocIsStarted:%b)",
                            isStarted,
                            mSingleProvider,
                            netLocIsStarted()
                    )
            );
        }
    }

    /**
     * 心跳检测
     */
    @Override
    public void checkHeartBeat() {
        // Restarts the upload cycle when no tick is pending, for example after stopLocation
        // removed it; when one is pending, nothing happens.
        if (!myHandler.hasMessages(MSG_DELAY_UPDATE)) {
            sendPosition();
        }
    }

    /**
     * 确定最终返回结果
     *
     * @param location 卫星系统原始定位
     * @return 最终返回结果
     */
    protected MapLocation getLocation(MapLocation location) {
        if (location == null) {
            return null;
        }

        // Copies the fields onto a new object and adds origins "gps", coordinate tag "gcj", the
        // option interval and source tag "ex"; the caller's location is left unchanged.
        MapLocation mapLocation = new MapLocation(location);
        mapLocation.setAltitude(location.getAltitude());
        mapLocation.setLatitude(location.getLatitude());
        mapLocation.setLongitude(location.getLongitude());
        mapLocation.setAccuracy(location.getAccuracy());
        mapLocation.setBearing(location.getBearing());
        mapLocation.setLocationType(location.getLocationType());
        mapLocation.setErrorInfo(location.getErrorInfo());
        mapLocation.setTime(location.getTime());
        mapLocation.setSatellites(location.getSatellites());
        mapLocation.setOrigins("gps");
        mapLocation.getExtras().putString("coor", "gcj");
        mapLocation.getExtras().putLong("interval", option.getInterval());
        mapLocation.getExtras().putString("t", "ex");

        return mapLocation;
    }

    @Override
    protected boolean isAvailableGPS() {
        // GPS counts as available once at least three satellites were used in the latest fix.
        return satellitesCount >= 3;
    }

    /**
     * 网络定位结果回调
     * <pre>
     *     检核时间和上一次位置的时间，重新调整返回的位置对象的时间
     * </pre>
     *
     * @param location 网络定位结果
     */
    void onNetLocChanged(MapLocation location){
        if (location == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeGap = Math.abs(location.getTime() - currentTime);
        // Same one-hour correction as for GPS fixes, but a gap of exactly 3,600,000 ms is already
        // corrected here.
        if (timeGap >= TimeUnit.HOURS.toMillis(MAX_HOUR_GAP_ALLOWED)) {
            CommUtil.d(mContext, "LocClient", "net loc time has big error with system time");
            location.setTime(currentTime);
        }

        // Mirrors the GPS path: queue, recent cache and changedCallback for every fix, upload
        // cache only when it moved at least CLOSE_DISTANCE_THRESHOLD from the last kept network
        // fix; no timers are touched.
        mLocQueue.add(location);
        addLocationToRecents(location);
        Location lastEmitted = lastNetLocation;
        changedCallback(location);

        boolean changed = true;
        if (lastEmitted != null) {
            changed = !(lastEmitted.distanceTo(location) < CLOSE_DISTANCE_THRESHOLD);
            if (!changed) {
                CommUtil.d(mContext, "LocClient", "New net loc too close to last emitted loc");
            }
        }
        if (changed) {
            addCache(location);
            lastNetLocation = location;
            logLocationChanged(location, "net");
        }
    }

    protected void resetLastCached() {
        lastGpsLocation = null;
        lastNetLocation = null;
    }

    /**
     * Replaces any pending upload tick with one due after the pack interval.
     */
    protected void sendDelayedUploadMessage() {
        myHandler.removeMessages(MSG_DELAY_UPDATE);
        myHandler.sendEmptyMessageDelayed(MSG_DELAY_UPDATE, option.getPackInterval());
    }

    @Override
    protected void startLocation() {
        // Set before updateGpsInterval, which registers GPS listeners only while started.
        isStarted = true;
        //判断是否是GPS定位,是否静止态
        log("GPS定位开启");
        // mCurIsMoving picks the move or static interval for the first request.
        updateGpsInterval(mCurIsMoving);
        sendDelayedUploadMessage();
        satellitesCount = 0;
    }

    @Override
    protected void stopLocation() {
        // Cleared first so listener and handler callbacks already queued see the client as
        // stopped.
        isStarted = false;
        try {
            locationManager.removeGpsStatusListener(statusListener);
            locationManager.removeUpdates(locListener);
        } catch (Exception e) {
            log("异常-stopLocation：" + CommUtil.getStackTrace(e));
        }
        log("stopLocation");
        // Only the upload tick is cancelled here; checkHeartBeat can start it again.
        myHandler.removeMessages(MSG_DELAY_UPDATE);
        satellitesCount = 0;
    }

    /**
     * 根据状态调整更新的时间周期
     *
     * @param location
     */
    protected void updateGpsInterval(Location location) {
        // Speed is in m/s, so 0.3 m/s is 1.08 km/h and counts as moving, while 0.27 m/s is 0.972
        // km/h and does not.
        boolean nowMoveing = location.getSpeed() * 3.6 > 1; // 速度超过 1 km/h 视为移动
        if (mCurIsMoving != nowMoveing) {
            mCurIsMoving = nowMoveing;
            // Switching to moving re-registers at once with the move interval and restarts the
            // still counter; switching to still waits for the counter below.
            if (mCurIsMoving) {
                // 就立即切换到“gps移动状态”
                mStopTime = 0;
                updateGpsInterval(nowMoveing);
            }
        }

        // Counting from 0, the interval switches to static on the eleventh consecutive still fix,
        // when mStopTime equals 10; it then rises to 11 and stays, so the switch happens once per
        // still period.
        if (!nowMoveing) {
            // 连续 10 次回调处于静止状态时，切换到“gps静止状态”
            if (10 == mStopTime) {
                updateGpsInterval(nowMoveing);
            }
            if (10 >= mStopTime) {
                mStopTime++;
            }
        }
    }

    @SuppressLint("MissingPermission")
    void updateGpsInterval(boolean isMoving) {
        long interval = isMoving ?
                option.getGPSMoveInterval()
                :
                option.getGPStaticInterval();

        // Battery saving overrides the moving state and always uses the static interval.
        if (option.inBatterySavingMode()) {
            interval = option.getGPStaticInterval();
        }
        try {
            if (isUseGPS() && isStarted) {
                // 启动gps定位
                logToFile(String.format(Locale.US, "Update gps interval to %d ms", interval));
                // Minimum distance 0 means updates are limited by time only; requesting again with
                // the same listener replaces the previous request with the new interval.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, locListener);
                locationManager.addGpsStatusListener(statusListener);
            } else {
                // When GPS is not the chosen mode or the client is stopped, both listeners are
                // removed so no GPS fixes or satellite counts arrive.
                logToFile(String.format(Locale.US, "Disable gps listeners with(isUseGPS():%b, isStarted():%b", isUseGPS(), isStarted));
                locationManager.removeGpsStatusListener(statusListener);
                locationManager.removeUpdates(locListener);
            }
        } catch (Exception e) {
            CommUtil.d(mContext, "LocClient", "异常-updateGpsInterval：" + CommUtil.getStackTrace(e));
        }
    }

    private void tryAddWifiExtra(MapLocation location) {
    }

}
