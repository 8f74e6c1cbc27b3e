/*
 * Runs location tracking as a foreground service that start commands drive. Each command either
 * stops the service, or saves the user it carries and then asks for the online config unless a
 * client already runs. Whether that request succeeds or fails, startTracking is posted to the main
 * thread. There it builds the client options from LocationOption and the stored preferences and
 * starts a single MapLocationClient, whose fixes go to the upload task, the recent-location cache
 * and the distance detector. mClient and mDestroyed are the shared state that keep tracking to one
 * client and make late posts do nothing after destruction.
 */
package com.sf.lbs.sflocation.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sf.lbs.api.location.MapLocation;
import com.sf.lbs.api.location.MapLocationClient;
import com.sf.lbs.api.location.MapLocationClientOption;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.RecentLocationCache;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.TaskManager;
import com.sf.lbs.sflocation.entity.LocationOption;
import com.sf.lbs.sflocation.util.LocationServiceUtil;
import com.sf.lbs.sflocation.util.MoveDistanceIntervalDetector;
import com.sf.lbs.sflocation.util.SendLocationInfoTask;
import com.sf.lbs.sflocation.util.SfAppTraceSDK;
import com.sf.lbs.sflocation.util.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 轨迹定位服务：action MAIN（带 username、branchname）取在线配置后按定位配置开始持续定位，每个定位点写入
 * LocationProvider 和最近轨迹缓存、累计移动距离，定位客户端按配置打包上传；action SHUTDOWN 停止。
 */
public class LocationService extends Service {
    private static final String TAG = "LocationService";
    public static final String ACTION_MAIN = "com.sf.lbs.sflocation.action.MAIN";
    public static final String ACTION_SHUTDOWN = "com.sf.lbs.sflocation.action.SHUTDOWN";
    private static final String CHANNEL_ID = "sflocation";

    /**
     * Non-null once tracking has started; startTracking and fetchOnlineConfig check it so that
     * repeated start commands neither create a second client nor fetch the config again.
     */
    private MapLocationClient mClient;
    /**
     * startTracking is posted here so that it runs on the main thread whatever thread the HTTP
     * callback came on; onDestroy drops the posts that are still pending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MoveDistanceIntervalDetector mDistanceDetector;
    /**
     * Set first in onDestroy, so a startTracking that still runs afterwards returns without
     * creating a client.
     */
    private boolean mDestroyed;

    public static boolean isServiceNotRunning(Context context) {
        return !LocationServiceUtil.getInstance(context).checkServiceRunning();
    }

    /** Starts tracking again for the user last logged in. */
    public static void startSelf(Context context) {
        // The saved username and branchname go into the extras, so onStartCommand stores the same
        // user again before fetching the config.
        Intent intent = new Intent(ACTION_MAIN);
        // Setting the package makes the intent explicit, which Android requires for starting a
        // service.
        intent.setPackage(SfAppTraceSDK.getTrackServicePackageName(context));
        intent.putExtra("username", SharedPreferencesUtil.getInstance(context).getString("username"));
        intent.putExtra("branchname", SharedPreferencesUtil.getInstance(context).getString("branchname"));
        try {
            // From Android O a start from the background must use startForegroundService, and the
            // service must then call startForeground, which onCreate does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Any failure to start is logged with its stack trace and not rethrown.
            CommUtil.d(context, TAG, "异常-startSelf：" + CommUtil.getStackTrace(e));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SharedPreference and AesUtil read SfAppTraceSDK.application, so init has to run before
        // either of them is used.
        if (SfAppTraceSDK.application == null) {
            SfAppTraceSDK.init(this);
        }
        // Lives for the whole service; onDestroy clears it.
        mDistanceDetector = new MoveDistanceIntervalDetector(this);
        // Notification channels exist only from Android O, where the foreground notification must
        // name one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW));
        }
        // Called on every creation, so it also fulfils the startForegroundService requirement
        // before any command is handled.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle(TAG).build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf leads to onDestroy, which stops the client; NOT_STICKY keeps the system from
        // recreating the service afterwards.
        if (intent != null && ACTION_SHUTDOWN.equals(intent.getAction())) {
            CommUtil.d(this, TAG, "shutdown");
            stopSelf();
            return START_NOT_STICKY;
        }
        // A sticky restart delivers a null intent, so in that case the user saved earlier stays in
        // use.
        if (intent != null && intent.hasExtra("username")) {
            SharedPreference.saveUser(intent.getStringExtra("username"), intent.getStringExtra("branchname"));
        }
        // Every other command ends here; when a client already runs, this only reaches
        // startTracking, which returns at once.
        fetchOnlineConfig();
        // If the process is killed, the system recreates the service with a null intent, and
        // tracking resumes for the stored user.
        return START_STICKY;
    }

    /**
     * The online configuration (SfAppTraceSDK's config address, asked with the courier and branch)
     * replaces the stored options; tracking then starts, with the stored options when none came.
     */
    private void fetchOnlineConfig() {
        String url = SfAppTraceSDK.getOnlineConfigUrl();
        // With no config address, or with tracking already running, no request is made.
        if (TextUtils.isEmpty(url) || mClient != null) {
            startTracking();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Reads the user that onStartCommand has just saved.
        params.put("un", SharedPreference.getUserName());
        params.put("bn", SharedPreference.getBranchName());
        HttpRequest request = new HttpRequest(url, params, "post");
        request.setListener(new HttpRequest.OnHttpRequestedListener() {
            @Override
            public void onRequestSuccessed(String response) {
                try {
                    // If the response is not a JSON object, the exception skips this call and the
                    // stored options stay as they were.
                    LocationOption.getInstance(new JSONObject(response));
                } catch (JSONException e) {
                    CommUtil.d(LocationService.this, TAG, "online config: " + response);
                }
                // Tracking starts after a reply in either case, so a bad config never blocks it.
                mainHandler.post(LocationService.this::startTracking);
            }

            @Override
            public void onRequestFailed(String response) {
                CommUtil.d(LocationService.this, TAG, "online config failed: " + response);
                mainHandler.post(LocationService.this::startTracking);
            }
        });
        TaskManager.runTask(request);
    }

    private void startTracking() {
        // Blocks a second client when several commands queue up, and blocks starting after the
        // service is destroyed.
        if (mClient != null || mDestroyed) {
            return;
        }
        LocationOption option = LocationOption.getInstance();
        MapLocationClientOption clientOption = new MapLocationClientOption();
        // The SIT flag chooses the "test" environment; otherwise "pro" is used.
        clientOption.setEnv(LocationOption.getSitEnv() ? "test" : "pro");
        // The network interval comes from netMove; the GPS moving and static intervals come from
        // gpsMove and gpsStatic.
        clientOption.setInterval(option.getNetMove());
        clientOption.setGPSMoveInterval(option.getGpsMove());
        clientOption.setGPStaticInterval(option.getGpsStatic());
        clientOption.setPackInterval(option.getPackInterval());
        clientOption.setCompress(option.isUploadCompress());
        clientOption.setNeedSend(option.isIsUpload());
        clientOption.setCollectWifi(option.isCollectWifi());
        clientOption.getExtrasPara().putString("un", SharedPreference.getUserName());
        clientOption.getExtrasPara().putString("bn", SharedPreference.getBranchName());
        float distanceInterval = SharedPreference.getPreferredDistanceInterval();
        // getPreferredDistanceInterval gives 0 when nothing is stored, so 0 or a negative value
        // leaves the detector's own interval in place.
        if (distanceInterval > 0f) {
            mDistanceDetector.setDistanceInterval(distanceInterval);
        }
        CommUtil.d(this, TAG, "start tracking " + SharedPreference.getUserName() + ", " + option);
        // The options and the listener are set before startLocation, so the first fix already
        // reaches onLocationChanged.
        mClient = MapLocationClient.getInstance(this, null);
        mClient.setLocationOption(clientOption);
        mClient.addLocationListener(this::onLocationChanged);
        mClient.startLocation();
    }

    /**
     * Each fix goes to three places: a new upload task, the recent-location cache and the distance
     * detector.
     */
    private void onLocationChanged(MapLocation location) {
        new SendLocationInfoTask(location, this).execute();
        RecentLocationCache.singleton(this).add(location);
        mDistanceDetector.onLocationChanged(location);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        // Removes any startTracking still queued after an HTTP reply.
        mainHandler.removeCallbacksAndMessages(null);
        if (mClient != null) {
            // Stops location before destroying the client, then drops it so a later start builds a
            // new one.
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
        mDistanceDetector.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients only start the service and never bind to it.
        return null;
    }
}
