/*
 * Keeps a copy of one location fix and, when the task runs, passes it to
 * LocationProvider.saveLocationProvider on the background thread. One constructor reads the fields
 * from a MapLocation and keeps the object. The other takes raw values and leaves mLocation null.
 * The task's execute parameters are ignored, and its result is always null.
 */
package com.sf.lbs.sflocation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.sf.lbs.api.location.MapLocation;
import com.sf.lbs.api.util.CommUtil;

public class SendLocationInfoTask extends AsyncTask<String, Integer, String> {

    private double longitude = 0;
    private double latitude = 0;
    private float accuracy = 0;
    private long time = 0;
    private int type = 0;
    /**
     * Both constructors store the application context rather than the caller's context, and it is
     * used only for logging.
     */
    @SuppressLint("StaticFieldLeak")
    private Context mContext;

    private final double altitude;
    private final MapLocation mLocation;

    public SendLocationInfoTask(MapLocation mapLocation, Context context) {
        this.longitude = mapLocation.getLongitude();
        this.latitude = mapLocation.getLatitude();
        this.accuracy = mapLocation.getAccuracy();
        this.time = mapLocation.getTime();
        this.type = mapLocation.getLocationType();
        this.mContext = context.getApplicationContext();
        this.altitude = mapLocation.getAltitude();
        this.mLocation = mapLocation;
    }

    public SendLocationInfoTask(double longitude, double latitude, float accuracy, long time, int locationType, double altitude, Context context) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.time = time;
        this.type = locationType;
        this.mContext = context.getApplicationContext();
        this.altitude = altitude;
        this.mLocation = null;
    }

    @Override
    protected String doInBackground(String... params) {
        // Works only from the values captured at construction, so changes to the MapLocation after
        // the task is built are not seen here.
        LocationProvider.saveLocationProvider(longitude, latitude, accuracy, altitude, time, type);
        return null;
    }

    private void saveLocationInfo(MapLocation mapLocation) {
        try {
            SharedPreference.saveLocationInfo(mapLocation);
        } catch (Exception e) {
            CommUtil.d(mContext, "SendLocationInfoTask", "异常-saveLocationInfo："  + CommUtil.getStackTrace(e));
        }
    }
}
