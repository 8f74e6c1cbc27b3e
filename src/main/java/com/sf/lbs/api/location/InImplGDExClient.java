package com.sf.lbs.api.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.a_2;
import com.amap.api.location.b_2;
import com.sf.lbs.api.util.CommUtil;

import java.lang.reflect.Method;

/**
 * AMap-based client for the mixed base. Fixes are tagged "t" = "ex" and carry address fields.
 */
class InImplGDExClient extends InAbstractMixClient {

    protected InImplGDExClient(Context context,
                               NetLocator.LocateCallback callback) {
        super(context);
        client = new a_2(context);
        netLocator = new NetLocator(context, callback);
        CommUtil.d(mContext, "LocClient", "InImplGDExClient");
    }

    a_2 client;
    AMapLocationClientOption gdOption;
    private AMapLocation lastLocation;

    @Override
    protected void onDestroy() {
        client.d();
    }

    @Override
    protected MapLocation getLatestLocation() {
        // A GPS fix held by the base class always wins over the SDK's last fix.
        if (lastGpsLocation != null)
            return lastGpsLocation;

        return getLocation(client.b());
    }

    @Override
    protected MapLocation getLastNetLocation(boolean reget) {
        // With reget false, this returns the last fix accepted by mapLocListener, which may be
        // null.
        if (reget)
            lastLocation = client.b();
        return getLocation(lastLocation);
    }

    @Override
    protected boolean isIndoor() {
        AMapLocation gdLocation = client.b();
        if (gdLocation == null)
            return false;
        // 建筑物ID不为空则认为定位结果在室内
        try {
            Method method = gdLocation.getClass().getMethod("getBuildingId");
            // Failure to find or call the method is swallowed, and the result is false.
            return method.invoke(gdLocation) != null;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected boolean netLocIsStarted() {
        return client.c();
    }

    @Override
    protected void netLocStart() {
        client.g();
    }

    @Override
    protected void netLocStop() {
        client.h();
    }

    @Override
    protected void setOption(MapLocationClientOption mapOption) {
        this.option = mapOption;
        client.f(getGDOption());
        netLocator.setOption(this.option);
        updateGpsInterval(mCurIsMoving);
    }

    @Override
    protected void startLocation() {
        gdOption = getGDOption();
        client.e(mapLocListener);
        client.f(gdOption);
        client.g();
        super.startLocation();
    }

    @Override
    protected void stopLocation() {
        client.h();
        super.stopLocation();
    }

    private b_2 mapLocListener = new b_2() {

        @Override
        public void onLocationChanged(AMapLocation location) {

            if (location == null) {
                CommUtil.d(mContext, "location", "gd location is null");
                return;
            }
            // Results where M() is non-zero are logged and dropped without touching lastLocation.
            if (location.M() != 0) {
                CommUtil.d(mContext, "LocClient", "GD loc err:" + location.N());
                return;
            }

            try {
                MapLocation l = getLocation(location);
                if (l != null) {
                    onNetLocChanged(l);
                    // lastLocation is updated only after onNetLocChanged succeeds.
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
            gdOption.J(option.getHttpTimeOut());
            gdOption.K(option.getInterval());
            // The mode is always battery saving here. option.getLocationMode() is not consulted.
            gdOption.M(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            gdOption.P(option.isNeedAddress());
        }
        gdOption.L(true);
        return gdOption;
    }

    private MapLocation getLocation(AMapLocation gdLocation) {
        if (gdLocation == null) {
            return null;
        }
        MapLocation location = new MapLocation(gdLocation);
        location.setAltitude(gdLocation.getAltitude());
        location.setLatitude(gdLocation.getLatitude());
        location.setLongitude(gdLocation.getLongitude());
        location.setAccuracy(gdLocation.getAccuracy());
        location.setBearing(gdLocation.getBearing());
        location.setLocationType(gdLocation.R());
        location.setErrorInfo(gdLocation.N());
        location.setTime(gdLocation.getTime());
        location.setSatellites(gdLocation.a0());
        location.setAddress(gdLocation.D());
        location.setAdcode(gdLocation.C());
        location.setCity(gdLocation.G());
        location.setProvince(gdLocation.Y());
        location.getExtras().putString("coor", "gcj");
        location.getExtras().putLong("interval", option.getInterval());
        location.getExtras().putString("t", "ex");

        return location;
    }

    @Deprecated
    private void autoUpdateInterval(AMapLocation curLocation) {
        boolean isGPS = curLocation.R() == 1;
        if (isGPS) {//当前是GPS
            if (curLocation.getSpeed() * 3.6 > 1.0) {//GPS移动
                if (option.getGPSMoveInterval() != gdOption.q()) {
                    long newInterval = option.getGPSMoveInterval();
                    option.setIntervalEx(newInterval);
                    client.f(getGDOption());
                }
            } else {//GPS静止
                if (option.getGPStaticInterval() != gdOption.q()) {
                    long newInterval = option.getGPStaticInterval();
                    option.setIntervalEx(newInterval);
                    client.f(getGDOption());
                }
            }
        } else {//网络
            if (option.getNetMoveInterval() != gdOption.q()) {
                long newInterval = option.getNetMoveInterval();
                option.setIntervalEx(newInterval);
                client.f(getGDOption());
            }
        }
    }
}
