/*
 * Gets the device position from one of two sources and stores the latest coordinates as strings in
 * UserSession: the Baidu LocationClient or the Android LocationManager, chosen on each start by
 * isLocalLocationEnabled. startLocation sends the call to startBdLocation or startSystemLocation,
 * and each of these first stops the other source. The LocationClient path switches to the system
 * path when a fix type reports success but carries zero coordinates. The singleton keeps the
 * client, listeners, manager and provider name between calls, so later starts reuse them.
 * logEnabled lets only the first result after a start be logged.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melravan.api.maps.model.LatLng;

import app.core.ActivityStack;
import app.shared.Logger;
import app.shared.KvSettings;
import app.user.session.UserSession;
import app.util2.GeoUtils;

import java.math.BigDecimal;

public class LocationHelper2 {
    /**
     * Single shared instance; volatile so that the double-checked creation in getInstance hands
     * other threads a fully built object.
     */
    private static volatile LocationHelper2 instance;

    /**
     * Created once by initBdClient and kept afterwards; stopBdClient only stops it, so later
     * starts reuse the same client and options.
     */
    private LocationClient locationClient;
    /**
     * Created lazily by startBdLocation and captures the callback passed to that call; it is
     * reused until destroyBdListener sets it back to null.
     */
    private BDAbstractLocationListener bdListener;
    private SystemLocationListener systemListener;
    private LocationManager systemLocationManager;
    /**
     * Picked once by initSystemLocation; while it stays null the choice is tried again on the next
     * system start.
     */
    private String providerName;

    /**
     * Set true when a source starts and false after the first result a listener handles, so only
     * the first fix after each start is logged. Both listeners read and clear it.
     */
    boolean logEnabled = true;

    private LocationHelper2() {
    }

    /**
     * Copies a BDLocation into a LocationInfo and cuts latitude and longitude to six decimals with
     * ROUND_DOWN, which drops digits toward zero: 39.9087654 becomes 39.908765 and -116.1234567
     * becomes -116.123456. The time is kept as a string, and locationMode is left for the caller
     * to set.
     */
    private LocationInfo convertLocation(BDLocation bdLocation) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.latitude = BigDecimal.valueOf(bdLocation.getLatitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        locationInfo.longitude = BigDecimal.valueOf(bdLocation.getLongitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        locationInfo.latLng = new LatLng(locationInfo.latitude, locationInfo.longitude);
        locationInfo.accuracy = bdLocation.getRadius();
        locationInfo.locationTime = String.valueOf(bdLocation.getTime());
        return locationInfo;
    }

    /**
     * Static shortcuts that act only if the singleton already exists, so stopping never creates
     * it.
     */
    public static void stopBd() {
        if (null != instance) {
            instance.destroyBdListener();
        }
    }

    public static void stopSystem() {
        if (null != instance) {
            instance.stopSystemUpdates();
        }
    }

    /**
     * Double-checked locking: the outer check keeps the common path free of the lock, and the
     * inner check stops two threads from both constructing.
     */
    public static LocationHelper2 getInstance() {
        if (instance == null) {
            synchronized (LocationHelper2.class) {
                if (instance == null) {
                    instance = new LocationHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the LocationClient and its options only on the first call. The options are
     * high-accuracy mode, one result every 60 * 1000 = 60000 ms, GPS on, and a Wi-Fi cache timeout
     * of 5 * 60 * 1000 = 300000 ms. Device direction and address are requested, with coordinates
     * in the bd09ll type.
     */
    private void initBdClient() {
        if (null == locationClient) {
            try {
                locationClient = new LocationClient(ActivityStack.getInstance().getContext());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(String.format("百度init error :%s", e.getMessage()));
            }

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(60 * 1000);
            option.setOpenGps(true);
            option.setWifiCacheTimeOut(5 * 60 * 1000);

            option.setNeedDeviceDirect(true);
            option.setIsNeedAddress(true);
            option.setNeedNewVersionRgc(true);
            option.setCoorType("bd09ll");

            locationClient.setLocOption(option);
        }
    }

    /**
     * Lazily fills the three system-side fields, each only while it is null, so repeated starts
     * keep the first values. These are the LocationManager from the application context, a
     * provider and the shared listener. getBestProvider picks the provider for coarse accuracy,
     * low power, cost allowed and no altitude or bearing, and the true flag limits it to enabled
     * providers.
     */
    private void initSystemLocation() {
        try {
            if (null == systemLocationManager) {
                systemLocationManager = (LocationManager) ActivityStack.getInstance().getApplication().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            }

            if (null == providerName) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(true);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                providerName = systemLocationManager.getBestProvider(criteria, true);
            }

            if (null == systemListener) {
                systemListener = new SystemLocationListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(String.format("原生定位error: %s", e.getMessage()));
        }
    }

    /**
     * Longitude is stored through setLongitude and latitude through setLatitude, both as
     * strings.
     */
    private void saveLocation(LocationInfo locationInfo) {
        UserSession.getInstance().setLongitude(String.valueOf(locationInfo.longitude));
        UserSession.getInstance().setLatitude(String.valueOf(locationInfo.latitude));

        // Logged only while logEnabled is still set, that is before the first listener result
        // after a start has turned it off.
        if (logEnabled) {
            Logger.error(String.format("定位原生转百度坐标系==Latitude:%s,Longitude:%s", locationInfo.latitude, locationInfo.longitude));
        }

    }

    /**
     * Both getters read back what the last stored fix wrote into UserSession, as strings; they
     * start no location request.
     */
    public String getLongitude() {
        return UserSession.getInstance().getLongitude();
    }

    public String getLatitude() {
        return UserSession.getInstance().getLatitude();
    }

    /**
     * Starts or resumes the LocationClient path. System updates are removed first, then the client
     * is built if needed, and the shared listener is created if it is missing. The listener is
     * then registered, and the client is started if it is not already running. Any exception is
     * logged and swallowed, and the callback is not told about it.
     */
    private void startBdLocation(LocationCallback locationCallback) {
        try {
            stopSystemUpdates();

            initBdClient();

            // The listener keeps the callback of the call that created it; a later call with
            // another callback still reports to the first one until destroyBdListener clears
            // bdListener.
            if (null == bdListener) {
                bdListener = new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        LocationInfo locationInfo;
                        boolean locateSuccess;
                        // location mode: 1 = GPS, 5 = network, 8 = cache/offline; otherwise the raw loc type
                        switch (bdLocation.getLocType()) {
                            case BDLocation.TypeGpsLocation:
                                locationInfo = convertLocation(bdLocation);
                                locationInfo.locationMode = 1;
                                locateSuccess = true;
                                break;
                            case BDLocation.TypeNetWorkLocation:
                                locationInfo = convertLocation(bdLocation);
                                locationInfo.locationMode = 5;
                                locateSuccess = true;
                                break;
                            case BDLocation.TypeCacheLocation:
                            case BDLocation.TypeOffLineLocation:
                                locationInfo = convertLocation(bdLocation);
                                locationInfo.locationMode = 8;
                                locateSuccess = true;
                                break;
                            // Any other loc type is a failed fix: an empty LocationInfo with zero
                            // coordinates and the raw type in locationMode, which sends it to the
                            // failure branch below.
                            default:
                                locationInfo = new LocationInfo();
                                locationInfo.locationMode = bdLocation.getLocType();
                                locateSuccess = false;
                                break;
                        }

                        // Only a fix with both coordinates non-zero is stored and reported with
                        // its success flag; a zero in either one falls to the else branch and is
                        // reported as a failure.
                        if (0 != locationInfo.latitude && 0 != locationInfo.longitude) {
                            UserSession.getInstance().setLongitude(String.valueOf(locationInfo.longitude));
                            UserSession.getInstance().setLatitude(String.valueOf(locationInfo.latitude));

                            if (null != locationCallback) {
                                locationCallback.onLocateResult(locateSuccess, locationInfo, null);
                            }

                            if (logEnabled) {
                                Logger.error(String.format("定位百度坐标系==code:%s,Latitude:%s,Longitude:%s", bdLocation.getLocType(), locationInfo.latitude, locationInfo.longitude));
                            }
                        } else {
                            if (null != locationCallback) {
                                locationCallback.onLocateResult(false, locationInfo, null);
                            }

                            // A fix type that counts as success but has zero latitude and
                            // longitude makes this path stop the client and start the system
                            // source with the same callback. A failed type does not switch
                            // sources, and the client stays running.
                            if (locateSuccess && 0 == locationInfo.latitude && 0 == locationInfo.longitude) {
                                stopBdClient();
                                startSystemLocation(locationCallback);
                            }

                            if (logEnabled) {
                                Logger.error(String.format("定位百度坐标系==code:%s,Latitude:%s,Longitude:%s", bdLocation.getLocType(), locationInfo.latitude, locationInfo.longitude));
                            }
                        }

                        // Turned off after the first result, so later periodic results are not
                        // logged until a new start sets it again.
                        logEnabled = false;
                    }
                };
            }

            // Registration runs on every start; stopBdClient unregisters without clearing
            // bdListener, so this attaches the same listener again after a stop.
            locationClient.registerLocationListener(bdListener);

            if (!locationClient.isStarted()) {
                locationClient.start();
            }

            // Enables logging for the first result after this start.
            logEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(String.format("百度定位error %s", e.getMessage()));
        }
    }

    /**
     * Starts the system path: the LocationClient listener is torn down, the last known fix of the
     * chosen provider answers at once, and periodic updates are then requested. Later updates go
     * only to SystemLocationListener, which stores them in UserSession without calling the
     * callback. The callback is therefore reached from this method only.
     */
    @SuppressLint("MissingPermission")
    private void startSystemLocation(LocationCallback locationCallback) {
        try {
            logEnabled = true;

            destroyBdListener();

            initSystemLocation();

            if (null != systemLocationManager) {
                Location location = systemLocationManager.getLastKnownLocation(providerName);
                // A missing location or a zero coordinate counts as no fix; the callback then gets
                // false with no data, yet updates are still requested below.
                if (null != location && 0 != location.getLongitude() && 0 != location.getLatitude()) {
                    if (logEnabled) {
                        Logger.error(String.format("原生定位==Latitude:%s,Longitude:%s", location.getLatitude(), location.getLongitude()));
                    }

                    // Converts the WGS84 fix to GCJ02 through GeoUtils. The converted LocationInfo
                    // is stored and reported, and the raw Location goes to the callback as its
                    // third argument.
                    LocationInfo locationInfo = GeoUtils.wgs84ToGcj02(location.getLongitude(), location.getLatitude());

                    //save
                    saveLocation(locationInfo);

                    if (null != locationCallback) {
                        locationCallback.onLocateResult(true, locationInfo, location);
                    }
                } else {
                    if (null != locationCallback) {
                        locationCallback.onLocateResult(false, null, null);
                    }

                    if (logEnabled) {
                        Logger.error(String.format("原生定位error==Latitude:%s,Longitude:%s", 0, 0));
                    }
                }

                // Asks for updates at most every 1 * 1000 = 1000 ms and only after at least 10 m
                // of movement, sent to the shared SystemLocationListener; this runs whether or not
                // a last known fix existed.
                systemLocationManager.requestLocationUpdates(providerName, 1 * 1000L, 10F, systemListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (logEnabled) {
                Logger.error(String.format("原生定位error:%s", e.getMessage()));
            }

            if (null != locationCallback) {
                locationCallback.onLocateResult(false, null, null);
            }
        }
    }

    /**
     * True selects the system LocationManager path. A global config value of "1" for
     * android_close_bd_location forces it. Otherwise the local_location_switch setting decides,
     * and its default of false selects the LocationClient path.
     */
    public boolean isLocalLocationEnabled() {
        String globalSwitch = KvSettings.getInstance().getGlobalConfig("android_close_bd_location");
        if ("1".equals(globalSwitch)) {
            return true;
        }

        return KvSettings.getInstance().getBoolean(null, "local_location_switch",false);
    }

    /**
     * Full teardown of the LocationClient path: stops the client, unregisters the listener and
     * clears bdListener, so the next startBdLocation creates a fresh listener bound to its own
     * callback. The client object is kept.
     */
    public void destroyBdListener() {
        try {
            stopBdClient();

            if (null != locationClient && null != bdListener) {
                locationClient.unRegisterLocationListener(bdListener);
                bdListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(String.format("百度定位销毁 error: %s", e.getMessage()));
        }
    }


    /**
     * Reads the switch now: system updates are removed when isLocalLocationEnabled is true, and
     * the LocationClient listener is torn down otherwise.
     */
    public void updateLocationState() {
        if (isLocalLocationEnabled()) {
            stopSystemLocation();
        } else {
            destroyBdListener();
        }
    }

    public void stopSystemLocation() {
        stopSystemUpdates();
    }

    /**
     * The switch is read on every call, so a changed setting takes effect on the next start.
     */
    @SuppressLint("MissingPermission")
    public void startLocation(LocationCallback locationCallback) {
        if (isLocalLocationEnabled()) {
            startSystemLocation(locationCallback);
        } else {
            startBdLocation(locationCallback);
        }
    }

    /**
     * Same routing as startLocation with no callback; results then reach only UserSession.
     */
    public void startLocationWithoutCallback() {
        if (isLocalLocationEnabled()) {
            startSystemLocation(null);
        } else {
            startBdLocation(null);
        }
    }

    /**
     * Pauses the selected source without clearing its listener, so a later start reuses it.
     */
    public void stopLocation() {
        if (isLocalLocationEnabled()) {
            stopSystemUpdates();
        } else {
            stopBdClient();
        }
    }

    /**
     * Acts only while the client is started: it stops the client and unregisters the listener but
     * keeps the bdListener reference, which startBdLocation registers again.
     */
    public void stopBdClient() {
        try {
            if (null != locationClient && locationClient.isStarted()) {
                locationClient.stop();

                if (null != bdListener) {
                    locationClient.unRegisterLocationListener(bdListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(String.format("百度定位关闭Error %s", e.getMessage()));
        }
    }

    /**
     * Removes system updates but keeps the manager, provider and listener for the next start; it
     * does nothing if the system path was never set up.
     */
    public void stopSystemUpdates() {
        try {
            if (null != systemLocationManager && null != systemListener) {
                systemLocationManager.removeUpdates(systemListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(String.format("原生定位关闭Error %s", e.getMessage()));
        }
    }

    /**
     * Inner class rather than static, so it reads and clears the helper's logEnabled and calls
     * saveLocation directly.
     */
    class SystemLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (logEnabled) {
                Logger.error(String.format("定位原生==Latitude:%s,Longitude:%s", location.getLatitude(), location.getLongitude()));
            }

            // A zero in either coordinate counts as no fix, and nothing is stored.
            if (0 != location.getLatitude() && 0 != location.getLongitude()) {
                LocationInfo locationInfo = GeoUtils.wgs84ToGcj02(location.getLongitude(), location.getLatitude());
                //save
                saveLocation(locationInfo);
            } else {
                if (logEnabled) {
                    Logger.error("定位原生转百度坐标系==失败");
                }
            }

            logEnabled = false;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.warn("定位===原生GPS开启了");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.warn("定位===原生GPS关闭了");
        }
    }
}
