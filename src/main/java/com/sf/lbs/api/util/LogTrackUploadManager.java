/*
 * Re-uploads location points recorded in client log files through NetLocator, either per day for a
 * set of yyyyMMdd keys or from the single failed-upload log. Each path reads its file line by line
 * and keeps only lines containing the failed-upload marker. Each kept line's JSON, after the first
 * brace, is parsed into a MapLocation tagged with a shared extras bundle, and the list is
 * submitted in one batch. Days confirmed by NetLocator are recorded in SharedPreferences so later
 * runs skip them, and entries older than 30 days are pruned whenever a day is added. The
 * uploadingLogLoc flag keeps the two start methods from running at once, and destroy stops the
 * per-day loop before its next date.
 */
package com.sf.lbs.api.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sf.lbs.api.location.MapLocation;
import com.sf.lbs.api.location.MapLocationClientOption;
import com.sf.lbs.api.location.NetLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LogTrackUploadManager implements NetLocator.LocateCallback {
    /**
     * Uploaded-day entries older than this, 30 days, are dropped from preferences each time a new
     * day is added.
     */
    public static final long MAX_LOG_LIFE_DURATION = TimeUnit.DAYS.toMillis(30);

    public static final String PREF_KEY_UPLOADED_LOG_DATE_SET = "uploadedLogDateSet";
    public static final String PREF_KEY_UPLOADED_FAIL_LOG_DATE_SET = "uploadedFailLogDateSet";
    public static final String LOG_LOC_TRACK_MANAGER_PREFERENCE = "LogLocTrackManagerPreference";
    private static final String TAG = "LogTrackUploadManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LogTrackUploadManager mLogTrackUploadManager;

    private final Context context;
    private final NetLocator netLocator;
    /**
     * Parses and formats the eight-digit year-month-day keys stored in preferences and passed to
     * startLogLocUpload.
     */
    private final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private final Pattern timePattern = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}\\s\\d{1,2}:\\d{1,2}:\\d{1,2}");
    /**
     * These patterns serve only parseLocationLogLine. latLngPattern captures the provider in group
     * 1 and unsigned decimal latitude and longitude in groups 2 and 3, so a value with a minus
     * sign or without a decimal point does not match and leaves the coordinates unset.
     */
    private final Pattern latLngPattern = Pattern.compile("location:Location\\[(gps|network)\\s(\\d*\\.\\d*),(\\d*\\.\\d*)");
    /**
     * These value patterns need whitespace on both sides of the number, so a field at the very end
     * of the line is not captured.
     */
    private final Pattern hAccPattern = Pattern.compile("\\shAcc=(\\d*\\.?\\d*)\\s");
    private final Pattern altitudePattern = Pattern.compile("\\salt=(\\d*\\.?\\d*)\\s");
    private final Pattern speedPattern = Pattern.compile("\\svel=(\\d*\\.?\\d*)\\s");
    private final Pattern bearingPattern = Pattern.compile("\\sbear=(\\d*\\.?\\d*)\\s");
    private final SimpleDateFormat locTimeFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.CHINA);
    private volatile boolean isDestroyed = false;
    /**
     * Shared by both start methods: set before the task is queued and cleared when it ends, so a
     * second request during a run is ignored.
     */
    private volatile boolean uploadingLogLoc;
    /**
     * Replaced, not merged, at the end of each completed startLogLocUpload run; null until the
     * first run finishes, and left unchanged if a run throws.
     */
    private volatile Set<String> successDateSet;
    private MapLocationClientOption option;

    private LogTrackUploadManager(Context context) {
        this.context = context;
        netLocator = new NetLocator(context, this);
    }

    /**
     * Rebuilds the stored set, keeping only parseable keys younger than MAX_LOG_LIFE_DURATION,
     * then adds the new key and writes a new HashSet instead of altering the one getStringSet
     * returned. Example: a key 31 days old gives a delta above 30 days and is dropped; unparseable
     * keys are logged and dropped as well.
     */
    private void addUploadedDate(String text) {
        SharedPreferences pref = getSharedPreferences();
        Set<String> uploadedDateSet = new HashSet<>();
        for (String s : pref.getStringSet(PREF_KEY_UPLOADED_LOG_DATE_SET, new HashSet<String>())) {
            try {
                Date date = logDateFormat.parse(s);
                if (date != null) {
                    long delta = System.currentTimeMillis() - date.getTime();
                    if (delta < MAX_LOG_LIFE_DURATION) {
                        uploadedDateSet.add(s);
                    }
                }
            } catch (ParseException e) {
                CommUtil.d(context,TAG,"异常-addUploadedDate："+CommUtil.getStackTrace(e));
            }
        }
        uploadedDateSet.add(text);
        pref.edit().putStringSet(PREF_KEY_UPLOADED_LOG_DATE_SET, uploadedDateSet).apply();
    }


    public static LogTrackUploadManager getInstance(Context context) {
        if (mLogTrackUploadManager == null) {
            synchronized (LogTrackUploadManager.class) {
                if (mLogTrackUploadManager == null) {
                    mLogTrackUploadManager = new LogTrackUploadManager(context);
                }
            }
        }

        return mLogTrackUploadManager;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(LOG_LOC_TRACK_MANAGER_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Returns a copy, so changes made to preferences during a run do not alter the set a caller
     * holds.
     */
    private Set<String> getUploadedDateSet() {
        SharedPreferences pref = getSharedPreferences();
        return new HashSet<>(pref.getStringSet(PREF_KEY_UPLOADED_LOG_DATE_SET, new HashSet<String>()));
    }

    private void log(String s) {
        CommUtil.d(context, TAG, s);
    }

    /**
     * A missing file returns false without recording the day. Otherwise every failed-upload line
     * in that day's log is parsed and sent in one batch, even an empty one, and only a true result
     * from submitUploadOneTime records the day. Any exception, including an I/O error, is logged
     * and returns false.
     */
    private boolean uploadLogTrackOfDay(Date date) {
        File logFile = CommUtil.getLogFile(context, date);
        if (!logFile.exists()) {
            Log.v(TAG, String.format(Locale.US, "Client log file of %s does not exist", date.toString()));

            return false;
        }

        try (FileReader reader = new FileReader(logFile)) {
            BufferedReader bufReader = new BufferedReader(reader);
            String nextLine;
            MapLocation location;
            List<MapLocation> locations = new ArrayList<>();
            // One Bundle instance is shared by every parsed location, giving each point the same
            // coor and t extras for NetLocator.
            Bundle bundle = new Bundle();
            bundle.putString("coor", "gcj");
            bundle.putString("t", "re");
            while ((nextLine = bufReader.readLine()) != null) {
                location = extractLocationFromLogLine(nextLine);
                if (location != null) {
                    location.setExtras(bundle);
                    locations.add(location);
                }
            }
            // 将记录的轨迹信息批量发送
            if (netLocator.submitUploadOneTime(locations)) {
                addUploadedDate(logDateFormat.format(date));
                return true;
            }
        } catch (Throwable t) {
            CommUtil.d(context,TAG,"异常-uploadLogTrackOfDay："+CommUtil.getStackTrace(t));
        }

        return false;
    }

    /**
     * Sets the flag checked before each day in startLogLocUpload, so a running loop stops at its
     * next iteration rather than mid-upload. It also cancels NetLocator's failed-file task; the
     * instance remains the singleton afterwards.
     */
    public void destroy() {
        isDestroyed = true;
        if (netLocator != null) {
            netLocator.cancelUploadFailLocFileTask();
        }
    }

    /**
     * Only lines containing the failed-upload marker are turned into locations; empty lines and
     * all other lines return null and are skipped by the callers.
     */
    public MapLocation extractLocationFromLogLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        if (line.contains("upload fail locationMessage")) {
            return parseLocationFailLogLine(line);
        }

        return null;
    }

    /**
     * 获取主动上报轨迹成功后已上传log的日期集合
     * succeeded dates when upload goes finished
     */
    public Set<String> getSuccessDateSet() {
        return successDateSet;
    }

    public boolean isUploadingLogLoc() {
        return uploadingLogLoc;
    }

    /**
     * 解析上传失败日志行中的JSON轨迹点
     */
    public MapLocation parseLocationFailLogLine(String line) {
        // Parses the JSON object that starts at the line's first opening brace; a line without a
        // brace makes substring throw, and that case returns null, as does invalid JSON. Missing
        // fields become 0 from optLong, NaN from optDouble, or an empty provider name from
        // optString.
        try {
            String jsonLine = line.substring(line.indexOf("{"));
            // 构造JSONObject对象
            JSONObject object = new JSONObject(jsonLine);
            MapLocation location = new MapLocation(object.optString("providerName"));
            location.setTime(object.optLong("time"));
            location.setAccuracy((float) object.optDouble("accuracy"));
            location.setAltitude(object.optDouble("altitude"));
            location.setSpeed((float) object.optDouble("speed"));
            location.setBearing((float) object.optDouble("bear"));
            location.setLatitude(object.optDouble("lat"));
            location.setLongitude(object.optDouble("lng"));
            return location;
        } catch (Exception e) {
            CommUtil.d(context,TAG,"异常-parseLocationFailLogLine："+CommUtil.getStackTrace(e));
        }
        return null;
    }

    /**
     * 解析日志信息
     */
    public MapLocation parseLocationLogLine(String line) {
        // A line is accepted only if it starts with a date-time stamp that locTimeFormat parses,
        // otherwise the result is null. The provider is gps when the text contains Location[gps
        // and network in every other case.
        Matcher matcher = timePattern.matcher(line);
        Date d = null;
        String providerName = line.contains("Location[gps") ? "gps" : "network";
        if (matcher.find()) {
            String timeText = matcher.group(0);
            if (!TextUtils.isEmpty(timeText)) {
                try {
                    // The H:m:s pattern accepts one or two digits per field, so a stamp such as
                    // 9:5:7 parses as well as 09:05:07.
                    d = locTimeFormat.parse(timeText);
                } catch (Exception e) {
                    CommUtil.d(context,TAG,"异常-parseLocationLogLine-locTimeFormat："+CommUtil.getStackTrace(e));
                }
            }
        }
        if (d == null) {
            return null;
        }

        MapLocation location = new MapLocation(providerName);
        location.setTime(d.getTime());
        // Coordinates are optional, but a lone "." matches the pattern and makes parseDouble
        // throw, which discards the whole line; failures in the fields below only leave that field
        // unset.
        try {
            Matcher latLngMatcher = latLngPattern.matcher(line);
            if (latLngMatcher.find()) {
                String latStr = latLngMatcher.group(2);
                String lngStr = latLngMatcher.group(3);

                location.setLatitude(Double.parseDouble(latStr));
                location.setLongitude(Double.parseDouble(lngStr));
            }
        } catch (Exception e) {
            CommUtil.d(context,TAG,"异常-parseLocationLogLine-latLngPattern："+CommUtil.getStackTrace(e));
            return null;
        }

        try {
            Matcher hAccMatcher = hAccPattern.matcher(line);
            if (hAccMatcher.find()) {
                String hAccStr = hAccMatcher.group(1);
                location.setAccuracy(Float.parseFloat(hAccStr));
            }
        } catch (Exception e) {
            CommUtil.d(context,TAG,"异常-parseLocationLogLine-hAccPattern："+CommUtil.getStackTrace(e));
        }

        try {
            Matcher altitudeMatcher = altitudePattern.matcher(line);
            if (altitudeMatcher.find()) {
                String altitudeStr = altitudeMatcher.group(1);
                location.setAltitude(Double.parseDouble(altitudeStr));
            }
        } catch (Exception e) {
            CommUtil.d(context,TAG,"异常-parseLocationLogLine-altitudePattern："+CommUtil.getStackTrace(e));
        }

        try {
            Matcher speedMatcher = speedPattern.matcher(line);
            if (speedMatcher.find()) {
                String speedStr = speedMatcher.group(1);
                location.setSpeed(Float.parseFloat(speedStr));
            }
        } catch (Exception e) {
            CommUtil.d(context,TAG,"异常-parseLocationLogLine-speedPattern："+CommUtil.getStackTrace(e));
        }

        try {
            Matcher bearingMatcher = bearingPattern.matcher(line);
            if (bearingMatcher.find()) {
                String bearStr = bearingMatcher.group(1);
                location.setBearing(Float.parseFloat(bearStr));
            }
        } catch (Exception e) {
            CommUtil.d(context,TAG,"异常-parseLocationLogLine-bearingPattern："+CommUtil.getStackTrace(e));
        }

        return location;
    }

    /**
     * Forgets every recorded day, so the next startLogLocUpload run re-sends all requested days
     * whose logs still exist.
     */
    public void resetUploadedDateSet() {
        SharedPreferences pref = getSharedPreferences();
        pref.edit().remove(PREF_KEY_UPLOADED_LOG_DATE_SET).apply();
    }

    public void setOption(MapLocationClientOption option) {
        this.option = option;
        netLocator.setOption(option);
    }

    /**
     * Processes the requested days in turn on a TaskManager task, skipping days already recorded
     * and stopping when destroyed. Each attempted day is followed by a two-minute sleep, so three
     * pending days take at least six minutes, while skipped days add none. An unparseable key
     * aborts the remaining days through the catch and leaves successDateSet unchanged; the finally
     * block clears uploadingLogLoc in every case.
     */
    public void startLogLocUpload(Set<String> dateTextSet) {
        if (uploadingLogLoc) {
            log("Log loc upload is ongoing, ignore new start request");
            return;
        }
        uploadingLogLoc = true;

        TaskManager.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Set<String> success = new HashSet<>();
                    for (String dateText : dateTextSet) {
                        Set<String> uploadedDateSet = getUploadedDateSet();
                        if (isDestroyed) {
                            log("LogTrackUploadManager is destroyed");
                            break;
                        }
                        if (uploadedDateSet.contains(dateText)) {
                            // log content for this date has been uploaded
                            log("Log content are uploaded already at date:" + dateText);
                            continue;
                        }

                        Date date = logDateFormat.parse(dateText);

                        if (uploadLogTrackOfDay(date)) {
                            success.add(dateText);
                        }

                        Thread.sleep(2 * 60 * 1000);
                    }
                    successDateSet = success;
                } catch (Exception e) {
                    CommUtil.d(context,TAG,"异常-startLogLocUpload："+CommUtil.getStackTrace(e));
                } finally {
                    uploadingLogLoc = false;
                }
            }
        });
    }

    /**
     * Shares the busy flag with startLogLocUpload, so only one of the two runs at a time; nothing
     * is recorded in preferences for this file.
     */
    public void startUploadFailLogFile() {
        if (uploadingLogLoc) {
            log("Log loc upload is ongoing, ignore new start request");
            return;
        }
        uploadingLogLoc = true;
        TaskManager.runTask(new Runnable() {
            @Override
            public void run() {
                uploadFailLogTrackOfDay();
                uploadingLogLoc = false;
            }
        });
    }

    /**
     * Uses the same line parsing as uploadLogTrackOfDay but on the single failed-upload log file.
     * The result of submitUploadOneTime is not checked and no day is recorded, so each call reads
     * and sends every matching line in the file.
     */
    public void uploadFailLogTrackOfDay() {
        File logFile = CommUtil.getFailLogFile(context);
        if (!logFile.exists()) {
            log("UpLoadTrackFail logFile not exist");
            return;
        }
        try (FileReader reader = new FileReader(logFile)) {
            BufferedReader bufReader = new BufferedReader(reader);
            String nextLine;
            MapLocation location;
            List<MapLocation> locations = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putString("coor", "gcj");
            bundle.putString("t", "re");
            while ((nextLine = bufReader.readLine()) != null) {
                location = extractLocationFromLogLine(nextLine);
                if (location != null) {
                    location.setExtras(bundle);
                    locations.add(location);
                }
            }
            // 将记录的轨迹信息批量发送
            netLocator.submitUploadOneTime(locations);
        } catch (Throwable t) {
            CommUtil.d(context,TAG,"异常-uploadFailLogTrackOfDay："+CommUtil.getStackTrace(t));
        }
    }

    /**
     * Required by NetLocator.LocateCallback; fixes delivered here are ignored.
     */
    @Override
    public void callback(MapLocation location) {

    }
}
