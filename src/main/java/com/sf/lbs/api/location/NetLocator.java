/*
 * Sends batches of location points as JSON to the track-add endpoint on the configured host, and
 * posts points to the rectify endpoint to get back one corrected location. submitUploadRequest
 * hands a caller's list to a fixed pool. Each run copies up to 200 points into the shared
 * mUploadCache under its lock, sends them through doUploadRequest, removes the sent points from
 * the caller's list on success, and clears the cache. Failures feed a shared counter that pauses
 * later requests. Points the server did not fully accept, or that overflow a batch, are appended
 * to a fail log, and the first such write starts a two-hour timer that hands that file to
 * LogTrackUploadManager. setOption has to be called before any upload, because doUploadRequest
 * reads mOption before its try block.
 */
package com.sf.lbs.api.location;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.IOUtils;
import com.sf.lbs.api.util.LogTrackUploadManager;
import com.sf.lbs.api.util.NetWorkUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 上传轨迹点及实时校验坐标
 */
public class NetLocator {
    private static final String TAG = "NetLocator";
    /**
     * Serves as both the first delay and the repeat period of the fail-log timer started in
     * writeFailLocLog.
     */
    private static final long TWO_HOUR = TimeUnit.HOURS.toMillis(2);
    /**
     * Caps how many points one request carries. It is also the start value of
     * mFirstAddToFailLocFilePosition, and a failed batch of exactly this size pauses requests at
     * once.
     */
    private static final int MAX_UPLOAD_BATCH_SIZE = 200;
    private static final int MAX_THREAD_COUNT = 5;
    /**
     * A pause starts when the consecutive-failure count goes past this value, so four ordinary
     * failures in a row are needed.
     */
    private static final int MAX_SERIAL_REQ_ERR_COUNT = 3;
    /**
     * Compared in run against the time since mLastSuccessTime to decide whether a run may go ahead
     * while the cache is not empty.
     */
    public static final int MAX_UPLOAD_WAITING_TIME_WINDOW = 5 * 60 * 1000;
    /**
     * At most five upload runs are active at once. They share mUploadCache, so each fills, sends
     * and empties it while holding its lock.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
    /**
     * Used in milliseconds for both the connect and the read timeout, and replaced by the option's
     * value in setOption.
     */
    private int mHttpTimeOut = 60000;
    private MapLocationClientOption mOption;
    /**
     * When true, the request body is deflated and sent with a Content-Encoding header of deflate.
     */
    private boolean mGZip = false;

    private String mHost;
    private Context mContext;
    /**
     * The failure count and the pause flag are changed only inside the three synchronized
     * error-count methods, so pool threads never race on them.
     */
    private int mReqErrTimes = 0;
    private boolean mStopReq = false;
    /**
     * Holds the batch that is being sent right now. Runs lock it for the whole request, so only
     * one upload is in flight at a time.
     */
    private final List<MapLocation> mUploadCache = Collections.synchronizedList(new ArrayList<MapLocation>());
    private LocateCallback mCallback;
    /**
     * Created lazily by writeFailLocLog and set back to null by cancelUploadFailLocFileTask, both
     * while holding this object's lock.
     */
    private Timer mTimer;
    /**
     * It is volatile because pool threads write it and other runs read it without a lock. It stays
     * 0 until the first accepted upload.
     */
    private volatile long mLastSuccessTime;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.CHINA);

    public NetLocator(Context context, LocateCallback callback) {
        mContext = context;
        mCallback = callback;
        // mOption stays null until setOption is called, and setOption reads the host again.
        mHost = Config.getInstance(context).getLocServerIP();
    }

    /**
     * 判断上次上传失败的轨迹文件中是否包含本次所上传的部分数据，包含则去除上传的重复数据
     *
     * @param list 上传的数据
     */
    private void removeRepetitionLoc(List<MapLocation> list) {
        // The mode depends on the repetitionLocTag preference. When the tag is set or no fail file
        // exists yet, points are appended directly. Otherwise the fail file is read and any point
        // whose time matches a logged point is dropped before the rest are written. For example,
        // with logged times 1000 and 2000 and a list holding 1000, 1500 and 2000, only 1500 is
        // written.
        if (list != null && list.size() > 0) {
            File f = CommUtil.getFailLogFile(mContext);
            Boolean repetitionLocTag = SharedPreferencesUtil.getInstance(mContext).getBoolean("repetitionLocTag");
            if (!f.exists() || repetitionLocTag) {
                // For overflow, writing starts at mFirstAddToFailLocFilePosition so points already written by an
                // earlier overflow are not written twice. With 250 points the position becomes
                // 250, and a later 260-point list writes only points 250 to 259.
                for (int i = repetitionLocTag ? mFirstAddToFailLocFilePosition : 0; i < list.size(); i++) {
                    writeFailLocLog(list.get(i));
                }
                if (repetitionLocTag) {
                    mFirstAddToFailLocFilePosition = list.size();
                }
            } else {
                try (FileReader fileReader = new FileReader(f); BufferedReader reader = new BufferedReader(fileReader)) {
                    String line;
                    List<MapLocation> locationList = new ArrayList<>();
                    MapLocation tmpLocation;
                    while ((line = reader.readLine()) != null) {
                        tmpLocation = extractLocationFromLogLine(line);
                        if (tmpLocation != null) {
                            locationList.add(tmpLocation);
                        }
                    }
                    // repeat data
                    List<MapLocation> tmpRepetitionList = new ArrayList<>();
                    for (int i = 0; i < locationList.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            // Two points count as duplicates only when their millisecond times are
                            // exactly equal. No other field is compared.
                            if (locationList.get(i).getTime() == list.get(j).getTime()) {
                                tmpRepetitionList.add(list.get(j));
                            }
                        }
                    }
                    //delete repeat data in list
                    if (tmpRepetitionList.size() > 0) {
                        for (int i = 0; i < tmpRepetitionList.size(); i++) {
                            // This removes from the caller's list itself. When called from
                            // doUploadRequest, that list is mUploadCache, so the cache shrinks
                            // too.
                            list.remove(tmpRepetitionList.get(i));
                        }
                    }
                    // Write the entries to fail log
                    if (list.size() > 0){
                        for (int i = 0; i < list.size(); i++) {
                            writeFailLocLog(list.get(i));
                        }
                    }
                } catch (Throwable e) {
                    CommUtil.d(mContext, TAG, "异常-removeRepetitionLoc：" + CommUtil.getStackTrace(e));
                }
            }
        }
        // The tag is cleared on every call, even for a null or empty list, so overflow mode covers
        // only the call right after run sets it.
        SharedPreferencesUtil.getInstance(mContext).putBoolean("repetitionLocTag", false);
    }

    /**
     * 发送上传轨迹请求
     *
     * @param locations 轨迹列表
     */
    protected void submitUploadRequest(List<MapLocation> locations) {
        // The upload runs later on a pool thread, and this method returns at once. The run locks
        // the given list and removes the points it sent, so the caller's list changes under it.
        NewBatNetRequestThread newBatNetRequestThread = new NewBatNetRequestThread(locations);
        mThreadPool.execute(newBatNetRequestThread);
    }

    /**
     * Called from doUploadRequest only when the server confirms every point. It runs on whichever
     * thread made the request.
     */
    private HttpCallback mHttpCallback;

    /**
     * 上传数据失败最大重试次数3次
     *
     * @param isSize 是否为满批次上传
     */
    private synchronized void addErrReqCount(boolean isSize) {
        // A failed full batch sets the count to 3 and pauses at once. Any other failure adds one
        // and pauses only when the count goes past 3.
        if (isSize) {
            mReqErrTimes = MAX_SERIAL_REQ_ERR_COUNT;
            mStopReq = true;
            return;
        }
        mReqErrTimes++;
        if (mReqErrTimes > MAX_SERIAL_REQ_ERR_COUNT) {
            mStopReq = true;
        }
    }

    /**
     * 重置上传失败重试计数
     */
    private synchronized void resetErrReqTotal() {
        // Only a fully accepted upload or the end of a pause reaches this reset. A count mismatch
        // or a non-200 response leaves the counter as it is.
        mStopReq = false;
        mReqErrTimes = 0;
    }

    /**
     * 检查重试次数
     *
     * @return 是否可请求标记
     */
    private synchronized boolean checkCanReq() {
        // While paused, each call uses up one count and is refused, until the count drops below 1.
        // Then the pause is lifted and that call is allowed. After a full-batch failure (count 3),
        // calls see 2 (refused), 1 (refused) and 0 (allowed). After four ordinary failures (count
        // 4), three calls are refused and the fourth goes through.
        if (mStopReq) {
            mReqErrTimes--;
            if (mReqErrTimes < 1) {
                resetErrReqTotal();//置状态为可以继续发送请求
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 发送上传轨迹请求(请求接口)
     *
     * @param locations 轨迹点集合
     * @return 是否上传成功
     */
    private boolean doUploadRequest(List<MapLocation> locations) {
        // The result is true only for a 200 reply whose result.len equals the number of points
        // sent. Every other outcome returns false.
        int len = locations.size();
        if (len < 1) {
            return false;
        }
        // A missing network is only logged, and the request is still tried.
        if (!NetWorkUtil.INSTANCE.isNetworkAvailable(mContext)) {
            CommUtil.d(mContext, TAG, "轨迹采集-上传-无网络");
        }
        // A refused call returns before addErrReqCount, so refusals shorten a pause but never
        // lengthen it.
        if (!checkCanReq()) {
            CommUtil.d(mContext, TAG, "轨迹采集-上传-请求错误次数：" + mReqErrTimes);
            return false;
        }

        boolean uploadSuccess = false;
        StringBuilder reqUrlBuilder = new StringBuilder();
        String requestArgs = null;

        String https = "https://";

        String http = "http://";
        if (Config.getInstance(mContext).isProd()) {
            reqUrlBuilder.append(https);
        } else {
            reqUrlBuilder.append(http);
        }

        reqUrlBuilder.append(mHost);
        reqUrlBuilder.append("/gis-track/track/add");

        // mOption is used here without a null check, outside the try block, so setOption has to
        // have run first.
        Bundle bundle = mOption.getExtrasPara();
        if (bundle != null) {
            String un = bundle.getString("un");
            if (!TextUtils.isEmpty(un)) {
                // The un value from the option extras is also put in the query string,
                // percent-encoded by Uri.encode.
                reqUrlBuilder.append("?un=");
                reqUrlBuilder.append(Uri.encode(un));
            }
        }

        HttpURLConnection httpURLConnection = null;
        BufferedOutputStream post = null;
        BufferedReader reader = null;
        try {
            // genJsonPara can throw a JSONException. The catch below logs it and counts it as a
            // failed request.
            requestArgs = genJsonPara(locations).toString();
            if (TextUtils.isEmpty(requestArgs)) {
                CommUtil.d(mContext, TAG, "轨迹采集-上传-拿到的上传数据为空");
                return false;
            }

            CommUtil.d(mContext, TAG, "轨迹采集-上传数据：" + requestArgs + " ，url：" + reqUrlBuilder);
            // The body is a single form field named requestArgs that holds the JSON text.
            String postArgs = "requestArgs=" + requestArgs;
            byte[] bytes;
            if (mGZip) {
                String compressType = "deflate";
                bytes = CommUtil.compress(postArgs, compressType);
                // A null result from compression becomes an exception, so it is counted as a
                // failure like any network error.
                if (bytes == null) {
                    CommUtil.d(mContext, TAG, "request err,args :" + postArgs);
                    throw new Exception(compressType + " compress faiFl");
                }
            } else {
                bytes = postArgs.getBytes(StandardCharsets.UTF_8);
            }

            URL httpUrl = new URL(reqUrlBuilder.toString());
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();

            httpURLConnection.setRequestProperty("Connection", "close");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            if (mGZip) {
                httpURLConnection.setRequestProperty("Content-Encoding", "deflate");
            }
            httpURLConnection.setConnectTimeout(mHttpTimeOut);
            httpURLConnection.setReadTimeout(mHttpTimeOut);

            post = new BufferedOutputStream(httpURLConnection.getOutputStream());
            post.write(bytes);
            post.flush();
            StringBuilder responseBuilder = new StringBuilder();
            // The body is read before the status is checked. HttpURLConnection throws from
            // getInputStream for status codes 400 and above, so those replies go to the catch
            // block, which reads the error stream and counts the failure.
            reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                responseBuilder.append(line);
            }

            // A status that reaches this point but is not 200 is only logged. It neither counts as
            // an error nor resets the counter.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                CommUtil.d(mContext, TAG, "轨迹采集-上传-失败：" + responseBuilder);
            } else {
                CommUtil.d(mContext, TAG, "轨迹采集-上传-成功：" + responseBuilder);
                try {
                    JSONObject result = new JSONObject(responseBuilder.toString()).optJSONObject("result");
                    if (result != null) {
                        int responseLen = result.optInt("len", -1);
                        // With a partial count, for example 200 sent and len 180,
                        // removeRepetitionLoc writes to the fail log those points not already in
                        // it, and false is returned. The run then keeps all points in the caller's
                        // list. A reply without a result object changes nothing.
                        if (responseLen == locations.size()) {
                            uploadSuccess = true;
                            resetErrReqTotal();
                            if (mHttpCallback != null) {
                                mHttpCallback.onSuccess();
                            }
                        } else {
                            removeRepetitionLoc(locations);
                            CommUtil.d(mContext, TAG, "轨迹采集-上传-轨迹大小与服务器不一致：" + responseLen + " ，本地大小：" + locations.size());
                        }
                    }
                } catch (JSONException e) {
                    CommUtil.d(mContext, TAG, "异常-doUploadRequest-JSONException：" + CommUtil.getStackTrace(e));
                }
            }
        } catch (Throwable e) {
            CommUtil.d(mContext, TAG, "异常-doUploadRequest：" + CommUtil.getStackTrace(e));
            StringBuilder errorBuilder = new StringBuilder();
            BufferedReader error = null;
            try {
                InputStream errorInputStream = httpURLConnection != null ? httpURLConnection.getErrorStream() : null;
                if (errorInputStream != null) {
                    error = new BufferedReader(new InputStreamReader(errorInputStream, "UTF-8"));
                    String line;
                    while ((line = error.readLine()) != null) {
                        errorBuilder.append(line);
                    }
                }
            } catch (Exception ex) {
                CommUtil.d(mContext, TAG, "异常-doUploadRequest-errorInputStream：" + CommUtil.getStackTrace(ex));
            } finally {
                IOUtils.closeQuietly(error);
            }
            if (!TextUtils.isEmpty(requestArgs)) {
                CommUtil.d(mContext, TAG, "location upload  request: " + requestArgs);
            }
            if (errorBuilder.length() > 0) {
                CommUtil.d(mContext, TAG, "location upload response: " + errorBuilder);
            }
            // 满批次上传出错时直接暂停后续请求
            addErrReqCount(locations.size() == MAX_UPLOAD_BATCH_SIZE);
        } finally {
            // These run on every path, including the early return for empty request args inside
            // the try.
            IOUtils.closeQuietly(post);
            IOUtils.closeQuietly(reader);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return uploadSuccess;
    }

    /**
     * 从日志生成老轨迹解析实体
     *
     * @param logInfo 行日志信息json
     * @return 老轨迹实体
     */
    private MapLocation extractLocationFromLogLine(String logInfo) {
        // Only lines carrying the marker that writeFailLocLog writes are parsed. Any other line in
        // the file gives null and is skipped.
        if (TextUtils.isEmpty(logInfo)) {
            return null;
        }
        if (logInfo.contains("upload fail locationMessage")) {
            return parseLocationFailLogLine(logInfo);
        }
        return null;
    }

    private MapLocation parseLocationFailLogLine(String logInfo) {
        try {
            // The JSON is taken from the first brace to the end of the line. If there is no brace,
            // indexOf gives -1 and substring throws, so the catch returns null.
            int index = logInfo.indexOf("{"); // locationMessage:{..}
            String substring = logInfo.substring(index);
            JSONObject jsonObject = new JSONObject(substring);
            String providerName = jsonObject.optString("providerName");
            MapLocation item = new MapLocation(providerName);
            // org.json opt getters give 0 for a missing long and NaN for a missing double.
            // removeRepetitionLoc relies only on time for matching.
            item.setTime(jsonObject.optLong("time"));

            item.setAccuracy((float) jsonObject.optDouble("accuracy"));
            item.setAltitude(jsonObject.optDouble("altitude"));
            item.setSpeed((float) jsonObject.optDouble("speed"));
            item.setBearing((float) jsonObject.optDouble("bear"));
            item.setLatitude(jsonObject.optDouble("lat"));
            item.setLongitude(jsonObject.optDouble("lng"));
            return item;
        } catch (Exception e) {
            CommUtil.d(mContext, TAG, "异常-parseLocationFailLogLine：" + CommUtil.getStackTrace(e));
        }
        return null;
    }

    /**
     * 写入本地轨迹文件
     *
     * @param location 轨迹点
     */
    private void writeFailLocLog(MapLocation location) {
        // These key names have to stay in step with parseLocationFailLogLine, and the prefix
        // written below has to stay in step with extractLocationFromLogLine.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("providerName", location.getProvider());
            jsonObject.put("lat", location.getLatitude());
            jsonObject.put("lng", location.getLongitude());
            jsonObject.put("altitude", location.getAltitude());
            jsonObject.put("accuracy", location.getAccuracy());
            jsonObject.put("type", location.getLocationType());
            jsonObject.put("time", location.getTime());
            jsonObject.put("bear", location.getBearing());
            jsonObject.put("speed", location.getSpeed());

            CommUtil.upLoadTrackFail(mContext, TAG, "upload fail locationMessage:" + jsonObject);

            // The timer is created once per instance, under this lock. It first fires two hours
            // after the first failed write and then every two hours on its own thread, cancelling
            // itself once the fail file no longer exists.
            synchronized (this) {
                if (mTimer == null) {
                    CommUtil.d(mContext, TAG, "轨迹-失败-定时任务开启");
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            File fileLocTime = CommUtil.getFailLogFile(mContext);
                            CommUtil.d(mContext, TAG, "轨迹-失败-定时任务执行，文件是否存在：" + fileLocTime.exists());
                            if (!fileLocTime.exists()) {
                                cancelUploadFailLocFileTask();
                            } else {
                                LogTrackUploadManager.getInstance(mContext).uploadFailLogTrackOfDay();
                            }
                        }
                    }, TWO_HOUR, TWO_HOUR);
                }
            }
        } catch (Exception e) {
            CommUtil.d(mContext, TAG, "异常-writeFailLocLog：" + CommUtil.getStackTrace(e));
        }
    }

    /**
     * Marks the index in an oversized list where overflow writing starts. It starts at 200, so the
     * first 200 points, which go into the batch, are skipped. It is reset to 200 after any
     * accepted upload.
     */
    private int mFirstAddToFailLocFilePosition = MAX_UPLOAD_BATCH_SIZE;
    /**
     * 发起轨迹上传请求
     */
    private class NewBatNetRequestThread implements Runnable {

        /**
         * This is the caller's own list, not a copy. It is locked while the batch is filled and
         * changed in place by clear and removeAll.
         */
        private final List<MapLocation> mListLocation;

        NewBatNetRequestThread(List<MapLocation> listLocation) {
            mListLocation = listLocation;
        }

        @Override
        public void run() {
            if (!mUploadCache.isEmpty()) {
                // A non-empty shared cache means another run's batch is still in flight, so this
                // run gives up. It goes ahead anyway, once that run is done, if the last success
                // was five minutes or more ago, or if there was none, since mLastSuccessTime
                // starts at 0.
                if (System.currentTimeMillis() - mLastSuccessTime < MAX_UPLOAD_WAITING_TIME_WINDOW) {
                    CommUtil.d(mContext, TAG, "Last upload not finished yet, bail out");
                    return;
                }
            }

            if (mListLocation == null) {
                return;
            }
            // The lock order is always mUploadCache first, then the caller's list. The cache lock
            // is held through the whole HTTP request, so uploads run one after another.
            synchronized (mUploadCache) {
                synchronized (mListLocation) {

                    if (mListLocation.size() < 1) {
                        return;
                    }
                    // When the option says not to send, the caller's points are discarded rather
                    // than kept for later.
                    if (mOption != null && !mOption.isNeedSend()) {
                        CommUtil.d(mContext, TAG, "轨迹采集-上传-线上配置不上传轨迹");
                        mListLocation.clear();
                        return;
                    }

                    // The cache is cleared at the end of every locked run, so it is empty here,
                    // and this copies the list's first 200 points in order.
                    for (MapLocation mapLocation : mListLocation) {
                        if (mUploadCache.size() < MAX_UPLOAD_BATCH_SIZE) {
                            mUploadCache.add(mapLocation);
                        }
                    }

                    // For a list of 230 points, 200 go into the batch and points 200 to 229 are
                    // written to the fail log. They are not removed from the caller's list.
                    if (mListLocation.size() > MAX_UPLOAD_BATCH_SIZE) {
                        SharedPreferencesUtil.getInstance(mContext).putBoolean("repetitionLocTag", true);
                        removeRepetitionLoc(mListLocation);
                    }
                }

                try {
                    // On a count mismatch doUploadRequest may shrink mUploadCache. On success,
                    // removeAll drops the sent points from the caller's list and leaves the rest
                    // for a later call.
                    boolean result = doUploadRequest(mUploadCache);
                    if (result) {
                        mFirstAddToFailLocFilePosition = MAX_UPLOAD_BATCH_SIZE;
                        mLastSuccessTime = System.currentTimeMillis();
                        mListLocation.removeAll(mUploadCache);
                    }
                } catch (Throwable exception) {
                    CommUtil.d(mContext, "异常-NewBatNetRequestThread：", CommUtil.getStackTrace(exception));
                } finally {
                    // Clearing in finally means the next run always finds an empty cache, even
                    // after an exception.
                    mUploadCache.clear();
                }
            }
        }
    }

    /**
     * 生成轨迹点的核心上传数据
     *
     * @param item 轨迹点
     * @return 核心数据
     */
    private Map<String, Object> genCoreData(MapLocation item) {
        // Each point becomes a map with short keys. Coordinates are passed to the CommUtil helpers
        // with 6, and accuracy, speed, bearing and altitude with 2.
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("tp", item.getLocationType());
        jsonObject.put("zx", CommUtil.getDouble(item.getLongitude(), 6));
        jsonObject.put("zy", CommUtil.getDouble(item.getLatitude(), 6));
        // If one of these four throws, the keys not yet added are left out while the rest of the
        // point is still sent.
        try {
            jsonObject.put("ac", CommUtil.getFloat(item.getAccuracy(), 2));
            jsonObject.put("sp", CommUtil.getFloat(item.getSpeed(), 2));
            jsonObject.put("be", CommUtil.getFloat(item.getBearing(), 2));
            jsonObject.put("ad", CommUtil.getDouble(item.getAltitude(), 2));
        } catch (Exception e) {
            CommUtil.d(mContext, TAG, "异常-genCoreData：" + CommUtil.getStackTrace(e));
        }
        // Point time is sent in whole seconds, so 12345678 ms becomes 12345.
        jsonObject.put("tm", item.getTime() / 1000);
        // getExtras is dereferenced directly, so every point has to carry a non-null extras
        // bundle.
        jsonObject.put("cr", item.getExtras().getString("coor"));
        jsonObject.put("sc", item.getExtras().getString("t"));
        jsonObject.put("sl", item.getSatellites());
        return jsonObject;
    }

    /**
     * 生成轨迹上传请求参数
     *
     * @param locations 轨迹点集合
     * @return jsonObject 请求参数
     * @throws JSONException JSON构造错误
     */
    private JSONObject genJsonPara(List<MapLocation> locations) throws JSONException {
        // Builds the top-level object: id, the point array, len, app, xh and tm, then the option
        // extras.
        String imei = CommUtil.getImei(mContext);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectItem;
        JSONArray pointGroup = new JSONArray();

        for (MapLocation item : locations) {
            jsonObjectItem = new JSONObject();
            Map<String, Object> entry = genCoreData(item);
            for (Map.Entry<String, Object> mapEntry : entry.entrySet()) {
                jsonObjectItem.put(mapEntry.getKey(), mapEntry.getValue());
            }
            pointGroup.put(jsonObjectItem);
        }

        jsonObject.put("id", imei);
        jsonObject.put("pt", pointGroup);
        // The server echoes this count back, and doUploadRequest compares it to decide success.
        jsonObject.put("len", locations.size());

        jsonObject.put("app", SharedPreferencesUtil.getInstance(mContext).getString("appName"));

        // The model name loses =, & and ?, has spaces turned into _, and is cut to 15 characters.
        // So "Pixel 7 Pro" becomes "Pixel_7_Pro", followed by "|" and the stored equipment id.
        String xhString = Build.MODEL.replace("=", "").replace("&", "").replace(" ", "_").replace("?", "");
        String xhStringSub = xhString.substring(0, Math.min(xhString.length(), 15));

        String equipment_id = SharedPreferencesUtil.getInstance(mContext).getString("equipment_id");
        if (!TextUtils.isEmpty(equipment_id)) {
            xhStringSub = xhStringSub + "|" + equipment_id;
        } else {
            // 生成并保存随机设备标识（字母数字交替）
            Random random = new Random();
            StringBuffer value = new StringBuffer();
            for (int i = 0; i < 10; i++) {
                if (i % 2 == 0) {
                    // 97 is the code of 'a', so even positions get a to z and odd positions get 0
                    // to 9. The id is generated once and then reused from preferences.
                    value.append((char) (random.nextInt(26) + 97));
                } else {
                    value.append(random.nextInt(10));
                }
            }
            SharedPreferencesUtil.getInstance(mContext).putString("equipment_id", value.toString());
            xhStringSub = xhStringSub + "|" + value;
        }

        jsonObject.put("xh", xhStringSub);

        // The top-level tm is in milliseconds, unlike the per-point tm in seconds.
        jsonObject.put("tm", System.currentTimeMillis());

        if (mOption != null && mOption.getExtrasPara() != null) {
            Bundle bundle = mOption.getExtrasPara();
            // Every extra is copied as it is and overwrites any key of the same name set above.
            // The un, bn and bt defaults are added only when extras exist.
            for (String key : bundle.keySet()) {
                jsonObject.put(key, bundle.get(key));
            }
            String un = bundle.getString("un");
            if (un == null || un.isEmpty()) {
                jsonObject.put("un", imei);
            }
            if (!bundle.containsKey("bn")) {
                jsonObject.put("bn", "0");
            }
            if (!bundle.containsKey("bt")) {
                jsonObject.put("bt", 0);
            }
        }

        return jsonObject;
    }

    private HttpRequest genCheckPostRequest(List<MapLocation> locations) throws JSONException {
        // Builds the rectify request. Unlike the upload request, un is always the IMEI, xh is the
        // raw model, there is no len, and k and returnType 1 are added. Sending is left to
        // HttpRequest.
        String url;
        StringBuilder urlBuilder = new StringBuilder();
        if (Config.getInstance(mContext).isProd()) {
            urlBuilder.append("https:");
        } else {
            urlBuilder.append("http:");
        }
        urlBuilder.append("//");

        urlBuilder.append(mHost);
        urlBuilder.append("/gis-track/track/rectify");
        url = urlBuilder.toString();
        CommUtil.d(mContext, "url", url);

        String imei = CommUtil.getImei(mContext);

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectItem = null;
        JSONArray pointGroup = new JSONArray();
        for (MapLocation item : locations) {
            jsonObjectItem = new JSONObject();
            Map<String, Object> entry = genCoreData(item);
            for (Map.Entry<String, Object> mapEntry : entry.entrySet()) {
                jsonObjectItem.put(mapEntry.getKey(), mapEntry.getValue());
            }
            pointGroup.put(jsonObjectItem);
        }

        jsonObject.put("id", imei);
        jsonObject.put("un", imei);
        jsonObject.put("pt", pointGroup);

        //设备信息
        jsonObject.put("xh", Build.MODEL);
        jsonObject.put("tm", System.currentTimeMillis());
        //未加密token
        jsonObject.put("k", "YOUR_TRACK_API_KEY");
        String requestArgs = jsonObject.toString();

        Map<String, Object> parameter = new HashMap<>();
        parameter.put("requestArgs", requestArgs);
        parameter.put("returnType", "1");

        HttpRequest httpRequest = new HttpRequest(url, parameter, "post");
        httpRequest.setCompress(mGZip);

        return httpRequest;
    }

    public boolean submitUploadOneTime(@NotNull List<MapLocation> locations) {
        // Runs the request on the calling thread, bypassing the pool and mUploadCache, but it
        // still goes through the shared error counter.
        CommUtil.d(mContext, TAG, "Onetime upload loc list size:" + locations.size());
        boolean result = false;
        try {
            boolean success = doUploadRequest(locations);
            if (success) {
                CommUtil.d(mContext, TAG, "Onetime upload success");
                File file = CommUtil.getFailLogFile(mContext);
                // After a success the whole fail log is deleted, and the timer then cancels itself
                // on its next run.
                if (file.exists()) {
                    file.delete();
                }
                result = true;
            } else {
                CommUtil.d(mContext, TAG, "Onetime upload failure");
                result = false;
            }
        } catch (Throwable e) {
            // Anything thrown counts as a failure, so the caller gets false.
            CommUtil.d(mContext, TAG, "异常-submitUploadOneTime：" + CommUtil.getStackTrace(e));
        }
        return result;
    }

    private boolean isSaveLocation() {
        // Returns true when the environment is not "pro" (case ignored), or when the extras set gl
        // to true. Returns false when there is no option.
        boolean result = false;
        if (mOption != null) {
            result = !mOption.getEnv().equalsIgnoreCase("pro");
            if (!result) {
                if (mOption.getExtrasPara() != null) {
                    result = mOption.getExtrasPara().getBoolean("gl", false);
                }
            }
        }
        return result;
    }


    /**
     * 设置定位参数
     * @param property 定位参数
     */
    public void setOption(MapLocationClientOption property) {
        // The option has to be non-null because isCompress is called on it. The timeout is cast
        // from the option's value to int.
        mOption = property;
        mHost = Config.getInstance(mContext).getLocServerIP();
        mGZip = mOption.isCompress();
        mHttpTimeOut = (int) mOption.getHttpTimeOut();
    }

    public void setHttpCallback(HttpCallback callback) {
        mHttpCallback = callback;
    }

    public interface HttpCallback {
        void onSuccess();
    }

    public interface LocateCallback {
        void callback(MapLocation item);
    }

    protected void callback(MapLocation item) {
        // Does nothing when no LocateCallback was given to the constructor.
        if (mCallback != null) {
            mCallback.callback(item);
        }
    }

    public synchronized void cancelUploadFailLocFileTask() {
        // Shares this object's lock with the creation block in writeFailLocLog, so the next failed
        // write after a cancel starts a new timer. It is also called from the timer's own thread.
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * 实时校验手机上的坐标
     *
     * @param locations 校验的坐标集合
     * @param context   上下文
     * @param timeOut   请求超时时间
     * @return 校验后的坐标，失败时为null
     */
    MapLocation realCheck(List<MapLocation> locations, Context context, int timeOut) {
        // Returns null for a null or empty list, a null context, or any request or parse error.
        // The context argument is only null-checked, and logging uses mContext.
        MapLocation mapLocation = null;
        if (locations == null || locations.size() < 1 || context == null) {
            CommUtil.d(mContext, "realCheck", "locations is empty");
            return mapLocation;
        }
        try {
            HttpRequest httpRequest = genCheckPostRequest(locations);
            httpRequest.setHttpTimeOut(timeOut);
            String result = httpRequest.sendRequest();

            // A reply that is not a JSON object fails the cast. The getX calls throw on any
            // missing field, and the catch then turns both cases into null.
            JSONObject jsonObject = (JSONObject) new JSONTokener(result).nextValue();
            JSONObject resultObject = jsonObject.getJSONObject("result");
            if (resultObject == null) {
                return mapLocation;
            }
            int tp = resultObject.getInt("tp");
            // A tp of 1 gives a GPS-type location. Any other value gives a network provider with
            // cell type.
            if (tp == 1) {
                mapLocation = new MapLocation("gps");
                mapLocation.setLocationType(MapLocation.LOCATION_TYPE_GPS);
            } else {
                mapLocation = new MapLocation("network");
                mapLocation.setLocationType(MapLocation.LOCATION_TYPE_CELL);
            }

            mapLocation.setLongitude(resultObject.getDouble("dx"));
            mapLocation.setLatitude(resultObject.getDouble("dy"));
            mapLocation.setAccuracy((float) resultObject.getDouble("ac"));
            mapLocation.setSpeed((float) resultObject.getDouble("sp"));
            mapLocation.setState(resultObject.getInt("state"));
            mapLocation.setSatellites(resultObject.getInt("sl"));
            mapLocation.setBearing((float) resultObject.getDouble("be"));
            mapLocation.setAltitude(resultObject.getDouble("ad"));
            long tm = resultObject.getLong("tm");
            // 秒级时间戳转换为毫秒
            if (tm <= 10000000000L) {
                tm = tm * 1000;
            }
            mapLocation.setTime(tm);
            return mapLocation;
        } catch (Exception e) {
            CommUtil.d(mContext, TAG, "异常-realCheck：" + CommUtil.getStackTrace(e));
        }
        return null;
    }
}
