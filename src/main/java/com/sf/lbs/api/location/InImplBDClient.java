/*
 * Wraps the Baidu LocationClient: options built from MapLocationClientOption are applied, and each
 * received BDLocation is filtered, converted to a MapLocation with GCJ coordinates and passed to
 * the queue, the upload cache and changedCallback. A main-looper handler repeats an upload of the
 * cache every pack interval from startLocation until stopLocation. setOption must run before
 * locations arrive, since conversion and scheduling read option.
 */
package com.sf.lbs.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sf.lbs.api.util.CommUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 百度定位客户端
 *
 */
class InImplBDClient extends InAbstractClient {

    /**
     * Message 0 is the only one handled; each delivery uploads and schedules the next one.
     */
    class MyHandler extends Handler {
        public MyHandler() {
            super(mContext.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                sendPostion();
            }
        }
    }

    private LocationClient client = null;

    private LocationClientOption bdOption;

    private BDLocation lastLocation;

    private MyHandler mHanlder;

    /**
     * The NetLocator built here carries the callback and later receives the option in setOption.
     */
    protected InImplBDClient(Context context, NetLocator.LocateCallback callback) throws Exception {
        mContext = context;
        mHanlder = new MyHandler();
        client = new LocationClient(mContext);
        netLocator = new NetLocator(context, callback);
    }

    private void autoUpdateInterval(BDLocation bdloc) {
        bdloc.getLocationWhere();
    }

    /**
     * 返回百度地图的定位Option对象
     *
     * @return 百度地图的定位类
     */
    private LocationClientOption getBDOption() {

        // One option object is created lazily and reused, so settings from earlier calls stay
        // unless overwritten below.
        if (bdOption == null) {
            bdOption = new LocationClientOption();
        }

        // With no option set, only the coordinate type, direction and altitude settings below are
        // applied.
        if (option != null) {
            //定位模式
            LocationClientOption.LocationMode locateMode = LocationClientOption.LocationMode.Hight_Accuracy;

            // Modes 1, 2 and 3 map to device sensors, battery saving and high accuracy; any other
            // value keeps high accuracy. The interval is narrowed to int for the scan span.
            switch (option.getLocationMode()) {
                case 1:
                    locateMode = LocationClientOption.LocationMode.Device_Sensors;
                    break;
                case 2:
                    locateMode = LocationClientOption.LocationMode.Battery_Saving;
                    break;
                case 3:
                    locateMode = LocationClientOption.LocationMode.Hight_Accuracy;
                    break;
                default:
                    break;
            }

            // 设置定位模式
            bdOption.setLocationMode(locateMode);

            // 设置定位时间间隔
            bdOption.setScanSpan((int) option.getInterval());
            bdOption.setIsNeedLocationDescribe(option.isNeedAddress());
        }
        //不设置的话，百度会自己切化
        bdOption.setCoorType("gcj02");
        //需要设备方向
        bdOption.setNeedDeviceDirect(true);

        // The altitude flag is set through a helper that takes the method by name rather than a
        // direct call.
        CommUtil.setBooleanArgMethod(mContext, bdOption, "setIsNeedAltitude", true);

        return bdOption;
    }

    /**
     * 获取百度地图的返回的最终的结果
     *
     * @param bdloc 百度地图的定位返回的结果
     * @return 最终结果
     */
    private MapLocation getLocation(BDLocation bdloc) {

        MapLocation sysLoc;
        // GPS fixes get the GPS provider; all other types get the network provider and start as
        // cell type.
        if (bdloc.getLocType() == BDLocation.TypeGpsLocation) {
            sysLoc = new MapLocation(android.location.LocationManager.GPS_PROVIDER);
            sysLoc.setLocationType(MapLocation.LOCATION_TYPE_GPS);
        } else {
            sysLoc = new MapLocation(android.location.LocationManager.NETWORK_PROVIDER);
            sysLoc.setLocationType(MapLocation.LOCATION_TYPE_CELL);
        }
        sysLoc.setAccuracy(bdloc.getRadius());
        sysLoc.setAltitude(bdloc.getAltitude());
        sysLoc.setBearing(bdloc.getDirection());
        sysLoc.setLatitude(bdloc.getLatitude());
        sysLoc.setLongitude(bdloc.getLongitude());
        // Baidu speed is in km/h and is stored in m/s, so 36 km/h becomes 10 m/s.
        sysLoc.setSpeed(bdloc.getSpeed() / 3.6f);
        sysLoc.setSatellites(bdloc.getSatelliteNumber());

        try {
            // A time string that does not parse falls back to the current system time.
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(bdloc.getTime());
            sysLoc.setTime(d.getTime());
        } catch (ParseException e) {
            sysLoc.setTime(System.currentTimeMillis());
        }

        // Overrides the earlier type: offline results become offline type, and any other unlisted
        // type stays cell type.
        switch (bdloc.getLocType()) {
            case BDLocation.TypeNetWorkLocation:
                //网络类型定位
                sysLoc.setLocationType(MapLocation.LOCATION_TYPE_CELL);
                break;
            case BDLocation.TypeOffLineLocation:
                // 离线定位结果
                sysLoc.setLocationType(MapLocation.LOCATION_TYPE_OFFLINE);
                break;
            case BDLocation.TypeGpsLocation:
                //GPS定位结果
                sysLoc.setLocationType(MapLocation.LOCATION_TYPE_GPS);
                break;
            default:
                break;
        }

        if (sysLoc.getExtras() == null) {
            sysLoc.setExtras(new Bundle());
        }
        sysLoc.getExtras().putString("coor", "gcj");
        // Reads option without a null check, so setOption must have run first.
        sysLoc.getExtras().putLong("interval", option.getInterval());
        sysLoc.getExtras().putString("t", "bd");
        CommUtil.d(mContext, "BDlocation", bdloc.getTime() + "");
        CommUtil.d(mContext, "BDlocation", "provider:" + sysLoc.getProvider());


        return sysLoc;
    }

    /**
     * 给hander发起发送定位请求
     */
    private void sendPostion() {
        // Schedules the next tick before uploading; the cache is not cleared here.
        mHanlder.sendEmptyMessageDelayed(0, option.getPackInterval());
        CommUtil.d(mContext, "BDlocation", "sendPostion:" + cache.size() + "");
        synchronized (cache) {
            if (cache.size() > 0) {
                netLocator.submitUploadRequest(cache);
            }
        }
    }

    /**
     * 返回百度最后一次已知定位转换后的结果
     */
    @Override
    protected MapLocation getLatestLocation() {
        //将百度地图的location对象转换为系统的
        BDLocation bdloc = client.getLastKnownLocation();
        // Null when Baidu has no last known location.
        if (bdloc == null) {
            return null;
        }
        return getLocation(bdloc);
    }

    @Override
    protected void setOption(MapLocationClientOption option) {
        this.option = option;
        // The Baidu client gets the converted option at once, and the same option goes to the
        // network locator.
        client.setLocOption(getBDOption());
        netLocator.setOption(option);
    }

    @Override
    protected void startLocation() {
        bdOption = getBDOption();
        client.setLocOption(bdOption);
        client.registerLocationListener(mListener);
        // Starts the Baidu client only if it is not running; the upload tick is then replaced by
        // one due after the pack interval.
        if (!client.isStarted()) {
            client.start();
        }
        mHanlder.removeMessages(0);
        mHanlder.sendEmptyMessageDelayed(0, option.getPackInterval());
    }

    @Override
    protected void stopLocation() {
        if (client.isStarted()) {
            client.stop();
        }
        // Pending upload ticks are cancelled while cached entries stay in place.
        mHanlder.removeMessages(0);
    }

    @Override
    protected void checkHeartBeat() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * 定位结果回调，忽略空结果、167 错误码的结果以及时间未变化的结果
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (null == location) {
                CommUtil.d(mContext, "BDLocation", "bd location is null");
                return;
            }
            int locationType = location.getLocType();
            // Results of type 167 are logged by their description and dropped.
            if (locationType == 167) {
                CommUtil.d(mContext, "BDLocation", location.getLocationDescribe());
                return;
            }

            // A fix whose time string equals the previous accepted one, ignoring case, is treated
            // as a repeat and dropped.
            if (lastLocation != null && lastLocation.getTime().equalsIgnoreCase(location.getTime())) {
                if (option.isProduct()) {
                    Log.d("LocClient", "Location time has no change, ignore it.");
                } else {
                    CommUtil.d(mContext, "LocClient", "Location time has no change, ignore it.");
                }
                return;
            }
            lastLocation = location;
            autoUpdateInterval(location);
            // Conversion and all three hand-offs run under the cache lock, so they do not
            // interleave with the upload in sendPostion, which locks the same object.
            synchronized (cache) {
                MapLocation sysLoc = getLocation(location);
                mLocQueue.add(sysLoc);
                addCache(sysLoc);
                changedCallback(sysLoc);
            }
        }
    };
}
