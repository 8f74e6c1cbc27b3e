/*
 * Supplies the mixed client base with network fixes from an AMap AMapLocationClient, always in
 * battery saving mode, while GPS handling stays in the base class. startLocation installs
 * mapLocListener, applies getGDOption and starts the SDK before calling super.startLocation.
 * netLocStart and netLocStop let the base switch the SDK on and off. Each successful fix is
 * converted by getLocation, passed to onNetLocChanged and kept in lastLocation for
 * getLastNetLocation. If construction fails, the client stays null, so the SDK calls do nothing
 * and the queries return null or false.
 */
package com.sf.lbs.api.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.sf.lbs.api.util.CommUtil;

import java.lang.reflect.Method;

class InImplGDExClient extends InAbstractMixClient {

    protected InImplGDExClient(Context context,
                               NetLocator.LocateCallback callback) {
        super(context);
        // The AMap client refuses to start until the privacy terms are agreed; it then stays null.
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            CommUtil.d(context, "LocClient", "异常-AMapLocationClient：" + CommUtil.getStackTrace(e));
        }
        netLocator = new NetLocator(context, callback);
        CommUtil.d(mContext, "LocClient", "InImplGDExClient");
    }

    AMapLocationClient client;
    AMapLocationClientOption gdOption;
    /**
     * The last raw AMap fix that reached onNetLocChanged, or the SDK's last known fix after
     * getLastNetLocation(true).
     */
    private AMapLocation lastLocation;

    @Override
    protected void onDestroy() {
        if (client != null)
            client.onDestroy();
    }

    @Override
    protected MapLocation getLatestLocation() {
        // A GPS fix from the base class takes precedence; otherwise the SDK's last known fix is
        // converted, which may give null.
        if (lastGpsLocation != null)
            return lastGpsLocation;

        return client == null ? null : getLocation(client.getLastKnownLocation());
    }

    @Override
    protected MapLocation getLastNetLocation(boolean reget) {
        // reget true replaces the listener's cached fix with the SDK's last known one before
        // converting.
        if (reget && client != null)
            lastLocation = client.getLastKnownLocation();
        return getLocation(lastLocation);
    }

    @Override
    protected boolean isIndoor() {
        AMapLocation gdLocation = client == null ? null : client.getLastKnownLocation();
        if (gdLocation == null)
            return false;
        // 建筑物ID不为空则认为定位结果在室内
        try {
            // Looked up by reflection, so an SDK without getBuildingId, or any invocation error,
            // quietly gives false.
            Method method = gdLocation.getClass().getMethod("getBuildingId");
            return method.invoke(gdLocation) != null;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected boolean netLocIsStarted() {
        return client != null && client.isStarted();
    }

    @Override
    protected void netLocStart() {
        if (client != null)
            client.startLocation();
    }

    @Override
    protected void netLocStop() {
        if (client != null)
            client.stopLocation();
    }

    @Override
    protected void setOption(MapLocationClientOption mapOption) {
        // Stored before getGDOption runs, because that method copies the interval, timeout and
        // address flag from it.
        this.option = mapOption;
        if (client != null)
            client.setLocationOption(getGDOption());
        netLocator.setOption(this.option);
        updateGpsInterval(mCurIsMoving);
    }

    @Override
    protected void startLocation() {
        gdOption = getGDOption();
        if (client != null) {
            // The listener and options are set before startLocation, so the first result is
            // delivered with the current settings.
            client.setLocationListener(mapLocListener);
            client.setLocationOption(gdOption);
            client.startLocation();
        }
        super.startLocation();
    }

    @Override
    protected void stopLocation() {
        if (client != null)
            client.stopLocation();
        super.stopLocation();
    }

    private AMapLocationListener mapLocListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {

            if (location == null) {
                CommUtil.d(mContext, "location", "gd location is null");
                return;
            }
            // Results where getErrorCode() is non-zero are logged and dropped without touching lastLocation.
            if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                CommUtil.d(mContext, "LocClient", "GD loc err:" + location.getErrorInfo());
                return;
            }

            // lastLocation changes only after onNetLocChanged returns normally; any throwable is
            // logged and the previous fix is kept.
            try {
                MapLocation l = getLocation(location);
                if (l != null) {
                    onNetLocChanged(l);
                    lastLocation = location;
                }
            } catch (Throwable t) {
                CommUtil.d(mContext, "LocClient",
                        "异常-onLocationChanged-AMapLocationListener：" +
                                CommUtil.getStackTrace(t));
            }
        }
    };

    private AMapLocationClientOption getGDOption() {
        if (gdOption == null) {
            gdOption = new AMapLocationClientOption();
        }
        if (option != null) {
            gdOption.setHttpTimeOut(option.getHttpTimeOut());
            gdOption.setInterval(option.getInterval());
            // The mode is fixed to Battery_Saving here; the option's location mode is not
            // consulted.
            gdOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            gdOption.setNeedAddress(option.isNeedAddress());
        }
        gdOption.setLocationCacheEnable(true);
        return gdOption;
    }

    private MapLocation getLocation(AMapLocation gdLocation) {
        // Returning null for a missing fix lets getLatestLocation and getLastNetLocation pass the
        // SDK's possibly null result straight in.
        if (gdLocation == null) {
            return null;
        }
        // Besides the position and accuracy fields, this copies the address, adcode, city and
        // province, and tags the extras with coor gcj, the current interval and t set to ex.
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
        location.setAddress(gdLocation.getAddress());
        location.setAdcode(gdLocation.getAdCode());
        location.setCity(gdLocation.getCity());
        location.setProvince(gdLocation.getProvince());
        location.getExtras().putString("coor", "gcj");
        location.getExtras().putLong("interval", option.getInterval());
        location.getExtras().putString("t", "ex");

        return location;
    }

    @Deprecated
    private void autoUpdateInterval(AMapLocation curLocation) {
        boolean isGPS = curLocation.getLocationType() == AMapLocation.LOCATION_TYPE_GPS;
        if (isGPS) {//当前是GPS
            if (curLocation.getSpeed() * 3.6 > 1.0) {//GPS移动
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
            if (option.getNetMoveInterval() != gdOption.getInterval()) {
                long newInterval = option.getNetMoveInterval();
                option.setIntervalEx(newInterval);
                client.setLocationOption(getGDOption());
            }
        }
    }
}
