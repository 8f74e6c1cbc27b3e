/*
 * Positions through the Baidu trace SDK. startLocation starts a trace and a polling loop in which
 * handler message 0 queries the realtime location every option interval. Each reply is converted
 * to a MapLocation tagged bd09 and held as lastLocation, which getLatestLocation returns. Service
 * id and entity name come from the app's manifest meta-data; without them no client is built, and
 * start, stop, getLatestLocation and onDestroy return at once.
 */
package com.sf.lbs.api.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnEntityListener;
import com.baidu.trace.Trace;
import com.baidu.trace.TraceLocation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

//使用百度鹰眼SDK定位
class InImplYYClient extends InAbstractClient {
    private LBSTraceClient client = null;
    private Trace trace = null;
    private int traceType = 2;
    private NetLocator netLocator = null;
    private MapLocation lastLocation = null;
    private static final String META_NAME_YYSERVICE_ID = "yy.service.id";
    private static final String META_NAME_YYENTITY_NAME = "yy.entity.name";
    /**
     * Default values, overwritten from manifest meta-data in getMetaData.
     */
    private long yyServiceId = 128262;
    private String yyEntityName = "mytrack";  //entity
    /**
     * Polling gate; stopLocation writes it and updateLocation reads it under the handler's lock,
     * so a stop cannot race a reschedule.
     */
    private volatile boolean isWorking = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this client.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                updateLocation();
            }
        }
    };

    InImplYYClient(Context context, NetLocator.LocateCallback locateCallback) {
        mContext = context;
        netLocator = new NetLocator(mContext,locateCallback);
        init(mContext);
    }

    private OnEntityListener onEntityListener = new OnEntityListener() {
        @Override
        public void onRequestFailedCallback(String message) {

        }
        @Override
        public void onReceiveLocation(TraceLocation location) {
            // Only stores the fix; nothing is cached or emitted from here.
            lastLocation = getLocation(location);
        }
    };

    private MapLocation getLocation(TraceLocation traceLocation){
        MapLocation result;
        // A speed above 0.1 is treated as GPS and anything else as a network fix typed CELL; the
        // radius becomes the accuracy.
        if (traceLocation.getSpeed() > 0.1) {
            result =  new MapLocation(android.location.LocationManager.GPS_PROVIDER);
            result.setLocationType(MapLocation.LOCATION_TYPE_GPS);
        } else {
            result =  new MapLocation(android.location.LocationManager.NETWORK_PROVIDER);
            result.setLocationType(MapLocation.LOCATION_TYPE_CELL);
        }
        result.setAccuracy((float)traceLocation.getRadius());
        result.setAltitude(traceLocation.getAltitude());//米
        result.setBearing((float) traceLocation.getDirection());
        result.setLatitude(traceLocation.getLatitude());
        result.setLongitude(traceLocation.getLongitude());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The SDK time is a "yyyy-MM-dd HH:mm:ss" string parsed in the device time zone; an
            // unparsable value falls back to the current time.
            Long time = simpleDateFormat.parse(traceLocation.getTime()).getTime();
            result.setTime(time );
        } catch (ParseException e) {
            result.setTime(System.currentTimeMillis());
        }

        if (result.getExtras() == null)
            result.setExtras(new Bundle());
        result.getExtras().putString("coor", "bd09");
        result.getExtras().putLong("interval", option.getInterval());
        result.getExtras().putString("t", "yy");
        return result;
    }

    /**
     * Returns false after a toast when the package lookup fails, or on any other error such as
     * absent meta-data. A missing key leaves a null name or a zero id but still returns true.
     */
    private boolean getMetaData(Context context) {
        boolean ret = false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            yyEntityName = info.metaData.getString(META_NAME_YYENTITY_NAME);
            yyServiceId = info.metaData.getInt(META_NAME_YYSERVICE_ID);
            ret = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context,"请设置鹰眼相关的配置",Toast.LENGTH_SHORT).show();
        }
        catch (Throwable e) {
        }

        return ret;
    }

    private void init(Context context) {
        // Without meta-data, client stays null.
        if (getMetaData(context) == false)
            return;

        client = new LBSTraceClient(context);
        trace = new Trace(context, yyServiceId, yyEntityName, traceType);
    }

    private void updateLocation() {
        client.queryRealtimeLoc(yyServiceId, onEntityListener);
        long mInterval = option.getInterval();

        // A message is obtained on every call but sent only while isWorking holds. Checking and
        // sending under the lock shared with stopLocation keeps a stop from leaving a message
        // queued.
        Message msg = mHander.obtainMessage(0);
        synchronized (mHander) {
            if(isWorking)
                mHander.sendMessageDelayed(msg, mInterval);
        }
    }

    ///////////////////////////////////////////////////////////////////////////


    @Override
    protected MapLocation getLatestLocation() {
        if(client == null) return null;

        return lastLocation;
    }

    @Override
    protected void onDestroy() {
        if(client == null) return;
        client.onDestroy();

    }

    @Override
    protected void setOption(MapLocationClientOption option) {
        // No restart is needed; the new interval is read at the next poll.
        this.option = option;
        netLocator.setOption(option);
    }

    @Override
    protected void startLocation() {
         if(client == null) return;
         client.startTrace(trace);
        // Set before the first updateLocation so that call reschedules itself.
        isWorking = true;
        updateLocation();


    }

    @Override
    protected void stopLocation() {
        if(client == null) return;
        client.stopTrace(trace,null);
        // Clearing the flag and removing message 0 under the same lock ends the loop.
        synchronized (mHander) {
            isWorking = false;
            mHander.removeMessages(0);
        }

    }

    @Override
    protected void checkHeartBeat() {
    }
}
