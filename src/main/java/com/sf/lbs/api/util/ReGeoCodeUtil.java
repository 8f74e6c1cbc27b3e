/*
 * Turns GPS fixes into MapLocation objects that carry an address, adcode, province and city, while
 * limiting how often the reverse-geocoding service is queried. getAddress decides for each fix
 * whether to start a new query through GeocodeImpl or to copy the fields of the last queried fix.
 * A query's answer is handled by the Geo listener, which fills mLastLocation and hands it to the
 * callback. Both paths share mLastLocation, mLastAddress and the single mRegeoCallback, and
 * callers use one process-wide instance obtained from getInstance.
 */
package com.sf.lbs.api.util;

import android.content.Context;
import android.location.Location;

import com.sf.lbs.api.geocoding.GeocodeImpl;
import com.sf.lbs.api.geocoding.GeocodeResult;
import com.sf.lbs.api.geocoding.OnGeocodeQueryListener;
import com.sf.lbs.api.geocoding.RegeocodeAddress;
import com.sf.lbs.api.geocoding.RegeocodeQuery;
import com.sf.lbs.api.geocoding.RegeocodeResult;
import com.sf.lbs.api.location.MapLocation;

public class ReGeoCodeUtil {
    private static final String TAG = "ReGeoCode";
    private static ReGeoCodeUtil instance = null;
    /**
     * Most recent fix that started a query. It is the reference point for throttling and also the
     * object the listener fills in when an answer arrives.
     */
    public MapLocation mLastLocation = null;
    private GeocodeImpl mGeocoder = null;
    private final int minTimeInterval = 10;
    private final int minDistInterval = 60;
    private Context mContext;
    /**
     * Address from the last successful answer, kept so that a failed query can still be answered
     * with the previous address.
     */
    private RegeocodeAddress mLastAddress = null;
    /**
     * Only one callback is held and each getAddress call replaces it, so an answer to an earlier
     * query goes to whichever callback was set last.
     */
    private RegeoCallback mRegeoCallback;

    private ReGeoCodeUtil(Context context) {
        mContext = context;
        mGeocoder = new GeocodeImpl(mContext);
        mGeocoder.setOnGeocodeQueryListener(new Geo());
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static synchronized ReGeoCodeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ReGeoCodeUtil(context);
        }
        return instance;
    }

    private void notifyRegeoCallback(MapLocation mapLocation) {
        if (mRegeoCallback != null) {
            mRegeoCallback.call(mapLocation);
        }
    }

    /**
     * A non-GPS fix goes straight to the callback without an address. A GPS fix starts a query
     * when there is no previous fix, or when more than minTimeInterval * 1000 = 10000 units of
     * getTime have passed and the fix is more than 60 metres away. Otherwise the previous fix's
     * address fields are copied and the callback runs at once. For example, a fix 15000 later and
     * 80 m away starts a query, while one 15000 later but only 30 m away reuses the cached fields.
     */
    public synchronized void getAddress(MapLocation location, RegeoCallback regeoCallback) {
        setRegeoCallback(regeoCallback);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // 1: GPS location
        if(location.getLocationType()== MapLocation.LOCATION_TYPE_GPS) {
            try {
                if(mLastLocation == null) {
                    // The new fix becomes the reference before the query is sent, so the listener
                    // writes its answer into this same object.
                    mLastLocation = location;
                    ReGeoCodeUtil.getInstance(mContext).getRegeoAddress(longitude, latitude, mLastLocation);
                } else if((location.getTime() - mLastLocation.getTime()) > minTimeInterval * 1000
                        && getDistance(latitude,longitude,mLastLocation.getLatitude(),mLastLocation.getLongitude()) > minDistInterval) {
                    mLastLocation = location;
                    ReGeoCodeUtil.getInstance(mContext).getRegeoAddress(longitude, latitude,mLastLocation);
                } else {
                    // No query is made on this path, so the callback receives this fix immediately
                    // with the cached address fields.
                    location.setAddress(mLastLocation.getAddress());
                    location.setAdcode(mLastLocation.getAdcode());
                    location.setProvince(mLastLocation.getProvince());
                    location.setCity(mLastLocation.getCity());

                    notifyRegeoCallback(location);
                }
            } catch (Exception e) {
                // Exceptions from the query or the callback are only logged; if one is thrown
                // before notifyRegeoCallback runs, the caller gets nothing for this fix.
                CommUtil.d(mContext,"异常-getAddress：",CommUtil.getStackTrace(e));
            }

        }else {
            CommUtil.d(mContext,"MapLocationClient","callback LocationType() != LOCATION_TYPE_GPS");
            notifyRegeoCallback(location);
        }
    }

    /**
     * The constructor registers this listener with the geocoder. It writes each answer into
     * mLastLocation, not into the fix passed to getAddress, so if a newer fix replaced
     * mLastLocation in the meantime, the newer fix receives this address.
     */
    public class Geo implements OnGeocodeQueryListener {
        @Override
        public void onRegeocodeQuery(RegeocodeResult result) {
            // A null address marks a failed query; the else branch falls back to the last good
            // address.
            if (result.getRegeocodeAddress() != null) {
                try {
                    mLastAddress = result.getRegeocodeAddress();

                    CommUtil.d(mContext,"MapLocationClient","onRegeocodeQuery :  " + "mainAddress:" +mLastAddress.getName()
                            +" adcode : " + mLastAddress.getAdcode()
                            +" province : " + mLastAddress.getProvince()
                            +" city : " +mLastAddress.getCity()
                            +" district : " + mLastAddress.getDistrict()
                            +" road : " +mLastAddress.getRoad());

                    // Without a reference fix there is nothing to fill, so the answer is kept in
                    // mLastAddress but no callback runs.
                    if(mLastLocation != null) {
                        mLastLocation.setAddress(mLastAddress.getName());
                        mLastLocation.setAdcode(mLastAddress.getAdcode());
                        mLastLocation.setProvince(mLastAddress.getProvince());
                        mLastLocation.setCity(mLastAddress.getCity());

                        notifyRegeoCallback(mLastLocation);
                    }

                } catch (Exception e) {
                    CommUtil.d(mContext,"ReGeoCode","异常-onRegeocodeQuery："+ CommUtil.getStackTrace(e));
                }

            } else {
                //使用旧的地址信息并回调
                if(mLastAddress != null && mLastLocation != null) {
                    mLastLocation.setAddress(mLastAddress.getName());
                    mLastLocation.setAdcode(mLastAddress.getAdcode());
                    mLastLocation.setProvince(mLastAddress.getProvince());
                    mLastLocation.setCity(mLastAddress.getCity());

                    notifyRegeoCallback(mLastLocation);
                }
                // The error message is logged whether or not a fallback was delivered; with no
                // earlier address or fix the callback is not called at all.
                CommUtil.d(mContext,"ReGeoCode",result.getErrorMessage());
            }

        }

        @Override
        public void onGeocodeQuery(GeocodeResult result) {

        }
    }


    //计算两点之间的距离
    public double getDistance(double dLongitude1, double dLatitude1, double dLongitude2, double dLatitude2) {
        // Location.distanceBetween writes the distance in metres into result[0]; a one-element
        // array is enough because no bearings are requested.
        float[] result = new float[1];
        Location.distanceBetween(dLongitude1, dLatitude1, dLongitude2, dLatitude2, result);
        CommUtil.d(mContext,"MapLocationClient","getDistance : " + result[0]);
        return result[0];
    }

    //发起逆地理编码查询
    public synchronized void getRegeoAddress(double longitude, double latitude, MapLocation location) {
        CommUtil.d(mContext,"regeocodeQuery","regeocodeQuery : longitude " + longitude + " latitude " + latitude);
        // Only the coordinates are sent. The result is not returned here but handled in
        // Geo.onRegeocodeQuery.
        RegeocodeQuery query = new RegeocodeQuery(longitude, latitude);
        mGeocoder.regeocodeQuery(query);
    }

    public void setRegeoCallback(RegeoCallback regeoCallback) {
        mRegeoCallback = regeoCallback;
    }

    public interface RegeoCallback {
        void call(MapLocation location);
    }

}
