/*
 * Reads the device position from Android's LocationManager and passes it through
 * GeoUtils.wgs84ToGcj02. The result goes to a single LocationCallback. The class also offers
 * forward and reverse geocoding as Rx observables. locate uses the provider's last known fix. When
 * there is no such fix, it registers a one-shot listener and retries once a fix arrives. After a
 * successful fix, updates keep arriving through updateListener until stopUpdates or release is
 * called. setCallback should be called before locate, because results are dropped while the
 * callback is null.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.location.LocationPoiResultBean;
import com.melravan.api.maps.model.LatLng;
import com.melravan.api.services.core.LatLonPoint;
import com.melravan.api.services.geocoder.GeocodeQuery;
import com.melravan.api.services.geocoder.GeocodeSearch;
import com.melravan.api.services.geocoder.RegeocodeQuery;

import app.core.ActivityStack;
import app.shared.Logger;
import app.util2.GeoUtils;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description：定位帮助类
 */
public class LocationHelper {
    /**
     * Receives every result from locateNative and from both listeners. release clears it.
     */
    private LocationCallback callback;
    private GeocodeSearch geocodeSearch;
    /**
     * Forward and reverse geocoding each use a separate GeocodeSearch, created on first use, so
     * each keeps its own listener.
     */
    private GeocodeSearch regeocodeSearch;

    private LocationManager locationManager;
    /**
     * Best enabled provider, chosen by initLocationManager. It stays empty when no provider
     * matches, and locateNative then tries to choose again.
     */
    private String provider;
    private NativeLocationListener listener;
    /**
     * One-shot listener that waits for a first fix when no cached location exists. It is kept so
     * that a newer request or release can unregister it.
     */
    private LocationListener pendingListener;

    public LocationHelper(boolean needOpenGps) {
        initLocationManager();
    }

    private void initLocationManager() {
        try {
            // Each step runs only for what is still missing, so locateNative can call this method
            // again to retry choosing a provider.
            if (locationManager == null) {
                locationManager = (LocationManager) ActivityStack.getInstance().getApplication().getApplicationContext().
                        getSystemService(Context.LOCATION_SERVICE);
            }
            if (TextUtils.isEmpty(provider)) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_MEDIUM); // 低精度
                criteria.setAltitudeRequired(false); // 不要求海拔
                criteria.setBearingRequired(true); // 要求方位
                criteria.setCostAllowed(true); // 允许产生资费
                criteria.setPowerRequirement(Criteria.ACCURACY_LOW); // 低功耗
                // Passing true considers only providers that are currently enabled. When none
                // matches, the call returns null and provider stays empty.
                provider = locationManager.getBestProvider(criteria, true);
            }
            if (listener == null) {
                listener = new NativeLocationListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("LocationFTManager", String.format("原生定位error: %s", e.getMessage()));
        }
    }

    private LocationInfo toLocationInfo(Location location) {
        LocationInfo rst = new LocationInfo();
        // Coordinates are truncated toward zero to six decimals, so 31.2345678 becomes 31.234567
        // and -1.0000009 becomes -1.0.
        rst.latitude = BigDecimal.valueOf(location.getLatitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        rst.longitude = BigDecimal.valueOf(location.getLongitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        rst.latLng = new LatLng(rst.latitude, rst.longitude);
        rst.accuracy = location.getAccuracy();
        // Fix time in epoch milliseconds, stored as text.
        rst.locationTime = String.valueOf(location.getTime());
        return rst;
    }

    @SuppressLint("MissingPermission")
    private void locateNative() {
        // With a null manager the method returns without calling the callback.
        if (locationManager == null) {
            Logger.error("LocationFTManager", "startNativeLocate LocationManager is null");
            return;
        }
        // A provider may have become enabled since construction, so an empty one triggers another
        // selection before failure is reported.
        if (TextUtils.isEmpty(provider)) {
            Logger.info("LocationFTManager", "provider is null , reInit");
            initLocationManager();
        }
        Logger.info("LocationFTManager", "provider = " + provider);
        try {
            if (TextUtils.isEmpty(provider)) {
                if (callback != null) {
                    callback.onLocateResult(false, null, null);
                }
                return;
            }
            // The provider's cached fix is used directly, whatever its age.
            Location location = locationManager.getLastKnownLocation(provider);
            Logger.info("LocationFTManager", "location == null? " + (location == null));
            if (location == null) {
                // 没有缓存位置时请求一次更新，收到后重新定位
                if (pendingListener != null) {
                    // The earlier waiting listener is unregistered first, so repeated locate calls
                    // do not leave several listeners registered.
                    locationManager.removeUpdates(pendingListener);
                }
                pendingListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        Logger.info("LocationFTManager", "onLocationChanged " + String.format("Latitude:%s,Longitude:%s",
                                location == null ? "null" : location.getLatitude(),
                                location == null ? "null" : location.getLongitude()));
                        // The retry runs the normal path against the new cached fix. If the fix is
                        // still null, the retry replaces pendingListener with a new waiting
                        // listener.
                        locateNative();
                        locationManager.removeUpdates(this);
                        // The identity check stops this listener from clearing the newer listener
                        // that the retry may have stored in the field.
                        if (pendingListener == this) {
                            pendingListener = null;
                        }
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        Logger.info("LocationFTManager", "onProviderDisabled");
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        Logger.info("LocationFTManager", "onProviderEnabled");
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        Logger.info("LocationFTManager", "onStatusChanged");
                    }
                };
                // Minimum interval 1000 ms and minimum distance 1 m. No result is reported now;
                // the callback runs only when this listener retries.
                locationManager.requestLocationUpdates(provider, 1000, 1, pendingListener);
                return;
            }
            Logger.info("LocationFTManager", String.format("Latitude:%s,Longitude:%s",
                    location.getLatitude(),
                    location.getLongitude()));
            // A coordinate of exactly 0 on either axis counts as an invalid fix and is reported as
            // failure.
            if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                if (callback != null) {
                    callback.onLocateResult(false, null, null);
                }
                return;
            }
            Logger.info("LocationFTManager", String.format("原生定位==Latitude:%s,Longitude:%s",
                    location.getLatitude(),
                    location.getLongitude()));
            LocationInfo rst = GeoUtils.wgs84ToGcj02(location.getLongitude(), location.getLatitude());
            // The converted coordinates are written back into the Location, so the raw Location
            // handed to the callback also carries the converted values.
            location.setLongitude(rst.longitude);
            location.setLatitude(rst.latitude);
            Logger.info("LocationFTManager", String.format("原生定位转火星坐标==Latitude:%s,Longitude:%s",
                    location.getLatitude(),
                    location.getLongitude()));

            if (callback != null) {
                // toLocationInfo truncates the converted values to six decimals for the
                // LocationInfo, while the Location keeps full precision.
                callback.onLocateResult(true, toLocationInfo(location), location);
            }
            // After a success, continuous updates go to updateListener with no minimum time and a
            // 1 m minimum distance. A later locate call reuses the same listener object, which
            // replaces this request.
            locationManager.requestLocationUpdates(provider, 0, 1, updateListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onLocateResult(false, null, null);
            }
        }
    }


    /**
     * description：逆地址解析,点坐标转为文字描述。
     *
     * @param context 上下文对象
     * @param latLng  坐标点
     * @return io.reactivex.Observable<java.util.List < com.sf.api.bean.location.LocationPoiResultBean>>
     */
    public Observable<List<LocationPoiResultBean>> regeocode(final Context context, LatLng latLng) {
        // A null point returns a single empty list without running a query.
        if (latLng == null) {
            return Observable.just(new ArrayList<>());
        }
        if (regeocodeSearch == null) {
            regeocodeSearch = new GeocodeSearch(context);
        }
        // The query runs only on subscription. Each subscription installs its own listener on the
        // shared regeocodeSearch before sending the query.
        return Observable.create(emitterValue -> {
            regeocodeSearch.setOnGeocodeSearchListener(new ReverseGeocodeListener(this, emitterValue));
            LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);

            RegeocodeQuery query = new RegeocodeQuery(point);
            query.setShowPoi(true);
            // The listener only calls onNext, so this stream does not complete on its own.
            regeocodeSearch.getFromLocationAsyn(query);
        });
    }

    /**
     * description：地址解析，文字描述转为点坐标。
     *
     * @param context 上下文对象
     * @param name    地址名称
     * @param city    城市名称
     * @return io.reactivex.Observable<java.util.List < com.sf.api.bean.location.LocationPoiResultBean>>
     */
    public Observable<List<LocationPoiResultBean>> geocode(final Context context, final String name, final String city) {
        // Created with the first caller's context and reused by later calls.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
        }
        return Observable.create(emitterValue -> {
            geocodeSearch.setOnGeocodeSearchListener(new ForwardGeocodeListener(LocationHelper.this, emitterValue));
            GeocodeQuery query = new GeocodeQuery(name, city);
            geocodeSearch.getFromLocationNameAsyn(query);
        });
    }

    /**
     * description：释放资源
     *
     * @return void
     */
    public void release() {
        // Removes updateListener, then any waiting first-fix listener. The geocoders are dropped,
        // so they are built again on next use.
        stopUpdates();
        if (pendingListener != null) {
            locationManager.removeUpdates(pendingListener);
            pendingListener = null;
        }
        if (geocodeSearch != null) {
            geocodeSearch = null;
        }
        if (regeocodeSearch != null) {
            regeocodeSearch = null;
        }
        callback = null;
    }

    /**
     * description：注册实时定位回调
     *
     * @param callback 定位回调
     * @return void
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * description：开始定位
     *
     * @return void
     */
    @SuppressLint("MissingPermission")
    public void locate() {
        locateNative();
    }

    /**
     * Behaves the same as NativeLocationListener. This instance is the one registered for
     * continuous updates and removed by stopUpdates.
     */
    private LocationListener updateListener = new NativeLocationListener() {
    };

    /**
     * description：停止定位监听
     *
     * @return void
     */
    public void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(updateListener);
        }
    }

    /**
     * Converts each fix with GeoUtils.wgs84ToGcj02 before reporting it, and skips the conversion
     * when no callback is set. A null location or a disabled provider is reported as failure.
     */
    class NativeLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                Logger.error("LocationFTManager", "localLocation is null");
                if (callback != null) {
                    callback.onLocateResult(false, null, null);
                }
            } else {
                Logger.info("LocationFTManager", String.format("原生定位==Latitude:%s,Longitude:%s",
                        location.getLatitude(),
                        location.getLongitude()));
                if (callback != null) {
                    LocationInfo rst = GeoUtils.wgs84ToGcj02(location.getLongitude(), location.getLatitude());
                    location.setLongitude(rst.longitude);
                    location.setLatitude(rst.latitude);
                    // Unlike toLocationInfo, this path does not truncate the values or copy
                    // accuracy from the Location.
                    rst.latLng = new LatLng(rst.latitude, rst.longitude);
                    rst.locationTime = String.valueOf(location.getTime());
                    Logger.info("LocationFTManager", String.format("原生定位转火星坐标==Latitude:%s,Longitude:%s",
                            location.getLatitude(),
                            location.getLongitude()));
                    callback.onLocateResult(true, rst, location);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.info("LocationFTManager", "GPS开启了");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.info("LocationFTManager", "GPS关闭了");
            // Reports failure but leaves updateListener registered.
            if (callback != null) {
                callback.onLocateResult(false, null, null);
            }
        }
    }
}
