/*
 * Feeds fixes from a Baidu LocationClient into the mixed client base class as its network source,
 * while GPS handling stays in that base. The constructor creates the SDK client and a NetLocator.
 * setOption and startLocation turn the shared MapLocationClientOption into a LocationClientOption
 * through getBDOption, and startLocation registers mListener before starting the SDK. Each
 * accepted callback is converted by getLocation into a MapLocation, passed to onNetLocChanged and
 * cached in lastBdLocation, which getLastNetLocation reads and resetLastCached clears. When the
 * SDK client could not be created, baiduClient stays null and most start, stop and query methods
 * become no-ops or return null.
 */
package com.sf.lbs.api.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sf.lbs.api.util.CommUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class InImplBDExClient extends InAbstractMixClient {

    protected InImplBDExClient(Context context,
                               NetLocator.LocateCallback callback) {
        super(context);
        // Creating the SDK client can throw; the failure is only logged, so baiduClient stays null
        // and later uses check it for null.
        try {
            baiduClient = new LocationClient(context);
        } catch (Exception e) {
            CommUtil.d(context, "LocClient", "异常-LocationClient：" + CommUtil.getStackTrace(e));
        }

        netLocator = new NetLocator(context, callback);
    }

    /**
     * Reused across calls: getBDOption creates it once and then rewrites its fields from the
     * current option on every call.
     */
    LocationClientOption bdOption;

    LocationClient baiduClient;

    @Override
    protected MapLocation getLastNetLocation(boolean reget) {
        // With reget true the cached fix is replaced by the SDK's last known location. With false
        // it returns what mListener last accepted, or null after resetLastCached.
        if (reget && baiduClient != null)
            lastBdLocation = baiduClient.getLastKnownLocation();
        return getLocation(lastBdLocation);
    }

    @Override
    protected MapLocation getLatestLocation() {
        // A GPS fix held by the base class wins; the Baidu last known location is only consulted
        // when there is none.
        if (lastGpsLocation != null)
            return lastGpsLocation;
        return baiduClient == null ? null : getLocation(baiduClient.getLastKnownLocation());
    }

    @Override
    protected boolean isIndoor() {
        BDLocation bdLocation = baiduClient == null ? null : baiduClient.getLastKnownLocation();
        if (bdLocation == null)
            return false;
        try {
            // The indoor-state API is looked up by reflection, so an SDK without
            // getUserIndoorState or USER_INDDOR_TRUE throws, is logged, and yields false instead
            // of failing.
            Method method = bdLocation.getClass().getMethod("getUserIndoorState");
            Field field = bdLocation.getClass().getField("USER_INDDOR_TRUE");
            int res = Integer.parseInt(method.invoke(bdLocation).toString());
            // The field is static, so getInt ignores its argument; the result is true only when
            // the reported state equals that constant.
            if (res == field.getInt(bdLocation.getClass()))
                return true;
        } catch (Exception e) {
            CommUtil.d(mContext, "LocClient", "异常-isIndoor：" +
                    CommUtil.getStackTrace(e));
        }
        return false;
    }

    @Override
    protected boolean netLocIsStarted() {
        return baiduClient != null && baiduClient.isStarted();
    }

    @Override
    protected void netLocStart() {
        if (baiduClient != null)
            baiduClient.start();
    }

    @Override
    protected void netLocStop() {
        if (baiduClient != null)
            baiduClient.stop();
    }

    private BDLocation lastBdLocation;

    private BDLocationListener mListener = new BDLocationListener() {

        private static final int MAX_LOCATION_RESTART_LIMIT = 100;

        // Counts consecutive failed callbacks; every usable fix and every restart reset it to 0.
        private int mLocationFailureCount;

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                CommUtil.d(mContext, "LocClient", "bd location is null");
                return;
            }

            // A callback that arrives after the base client is no longer started stops the SDK
            // again and is dropped, so no fix is passed on after stopLocation.
            if (!isStarted) {
                baiduClient.stop();
                CommUtil.d(mContext, "LocClient",
                        "bd loc sdk emit loc after stopped");
                return;
            }

            final int locType = location.getLocType();

            if (isLocTypeFailure(locType)) {
                CommUtil.d(mContext, "LocClient", "BD loc err:" + locType +
                        " desc :" + location.getLocTypeDescription());
                mLocationFailureCount++;

                // The restart happens on the 101st consecutive failure (101 > 100), and then
                // counting starts over from 0.
                if (mLocationFailureCount > MAX_LOCATION_RESTART_LIMIT) {
                    CommUtil.d(mContext, "LocClient",
                            "Max failure retry count reach limit , restart bd location: " + mLocationFailureCount
                                    + " MAX_LOCATION_RESTART_LIMIT :" + MAX_LOCATION_RESTART_LIMIT);
                    mLocationFailureCount = 0;
                    baiduClient.restart();
                }
                return;
            }
            mLocationFailureCount = 0;

            try {
                // lastBdLocation is updated only after onNetLocChanged returns, so a throwing
                // handler leaves the previous fix cached.
                MapLocation l = getLocation(location);
                if (l != null) {
                    onNetLocChanged(l);
                    lastBdLocation = location;
                }
            } catch (Throwable t) {
                CommUtil.d(mContext, "LocClient",
                        "异常-onReceiveLocation：" + CommUtil.getStackTrace(t));
            }
        }

        // 61: GPS, 65: cache, 161: network, 66: offline
        private boolean isLocTypeFailure(int locType) {
            if (locType == BDLocation.TypeGpsLocation ||
                    locType == BDLocation.TypeCacheLocation ||
                    locType == BDLocation.TypeNetWorkLocation ||
                    locType == BDLocation.TypeOffLineLocation) {
                return false;
            }
            return true;
        }
    };

    private MapLocation getLocation(BDLocation bdLocation) {
        if (bdLocation == null)
            return null;

        MapLocation location;
        final int locType = bdLocation.getLocType();
        // Only GPS results get provider gps. A network result becomes WIFI when
        // getNetworkLocationType is wf and CELL otherwise, and any unlisted type keeps its raw
        // Baidu code as the location type.
        if (locType == BDLocation.TypeGpsLocation) {
            location = new MapLocation("gps");
            location.setLocationType(MapLocation.LOCATION_TYPE_GPS);
        } else if (locType == BDLocation.TypeNetWorkLocation) {
            if ("wf".equalsIgnoreCase(bdLocation
                    .getNetworkLocationType())) {
                location = new MapLocation("network");
                location.setLocationType(MapLocation.LOCATION_TYPE_WIFI);
            } else {
                location = new MapLocation("network");
                location.setLocationType(MapLocation.LOCATION_TYPE_CELL);
            }
        } else if (locType == BDLocation.TypeCacheLocation) {
            location = new MapLocation("network");
            location.setLocationType(MapLocation.LOCATION_TYPE_FIX_CACHE);
        } else if (locType == BDLocation.TypeOffLineLocation) {
            location = new MapLocation("network");
            location.setLocationType(MapLocation.LOCATION_TYPE_OFFLINE);
        } else {
            location = new MapLocation("network");
            location.setLocationType(locType);
        }

        location.setAccuracy(bdLocation.getRadius());
        location.setAltitude(bdLocation.getAltitude());
        location.setBearing(bdLocation.getDirection());
        location.setLatitude(bdLocation.getLatitude());
        location.setLongitude(bdLocation.getLongitude());
        // Dividing by 3.6 converts km/h to m/s, so 36 km/h is stored as 10 m/s.
        location.setSpeed(bdLocation.getSpeed() / 3.6f);
        location.setSatellites(bdLocation.getSatelliteNumber());
        location.setAddress(bdLocation.getAddrStr());
        location.setCity(bdLocation.getCity());
        location.setProvince(bdLocation.getProvince());

        try {
            if (TextUtils.isEmpty(bdLocation.getTime())) {
                //不合法时间
                location.setTime(System.currentTimeMillis());
            } else {
                // The time is parsed in the device default time zone. An empty time, or one that
                // does not match the pattern, falls back to the current time, so the time is never
                // left unset.
                location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"
                        , Locale.US).parse(bdLocation.getTime()).getTime());
            }
        } catch (ParseException e) {
            //解析异常返回当前时间
            location.setTime(System.currentTimeMillis());
        }

        // The extras tag the result: coor gcj matches the gcj02 coordinates requested in
        // getBDOption, interval records the current option interval, and t is set to ex.
        if (location.getExtras() == null)
            location.setExtras(new Bundle());
        location.getExtras().putString("coor", "gcj");
        location.getExtras().putLong("interval", option.getInterval());
        location.getExtras().putString("t", "ex");
        return location;
    }

    private LocationClientOption getBDOption() {
        if (bdOption == null) {
            bdOption = new LocationClientOption();
        }
        if (option != null) {
            // The long interval is narrowed to int for setScanSpan. Both the address and the
            // location description are requested only when the option asks for an address.
            bdOption.setScanSpan((int) option.getInterval());
            bdOption.setIsNeedLocationDescribe(option.isNeedAddress());
            bdOption.setIsNeedAddress(option.isNeedAddress());
        }
        // These settings are applied on every call whatever the option holds, so the mode stays
        // battery saving and the coordinates stay gcj02.
        bdOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        bdOption.setCoorType("gcj02");
        bdOption.setNeedDeviceDirect(true);
        bdOption.setIsNeedAltitude(true);

        return bdOption;
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected void resetLastCached() {
        super.resetLastCached();
        // Clearing the Baidu fix as well means getLastNetLocation(false) returns null until the
        // next accepted callback.
        lastBdLocation = null;
    }

    @Override
    protected void setOption(MapLocationClientOption mapOption) {
        // The option is stored first because getBDOption reads it; NetLocator and the base class
        // GPS interval are then updated from the same option.
        this.option = mapOption;
        if (baiduClient != null)
            baiduClient.setLocOption(getBDOption());
        netLocator.setOption(option);
        updateGpsInterval(mCurIsMoving);
    }

    @Override
    protected void startLocation() {
        bdOption = getBDOption();
        if (baiduClient != null) {
            // The listener is registered and the options are set before start, so the first fix
            // already arrives with the requested scan span.
            baiduClient.registerLocationListener(mListener);
            baiduClient.setLocOption(bdOption);
            baiduClient.start();
        }
        super.startLocation();
    }

    @Override
    protected void stopLocation() {
        try {
            // Any exception here, including one from a client that was never created, is only
            // logged, so super.stopLocation still runs.
            baiduClient.stop();
        } catch (Exception e) {
            CommUtil.d(mContext, "LocClient",
                    "异常-stopLocation-百度：" + CommUtil.getStackTrace(e));
        }
        super.stopLocation();
    }
}
