/*
 * Static helpers with no state apart from the public DEBUG switch. All file logging funnels into
 * appendLine, which serializes writers on the class lock, stamps each line with the local time,
 * and swallows write errors so logging never throws into a caller. The day logs sit in the log
 * directory, on external storage when it is mounted and in app files otherwise. Both fail logs
 * stay in app files, so clearOldLog never touches them. The remaining methods are self-contained
 * conversions for coordinates, rounding, Base64, deflate and reflection.
 */
package com.sf.lbs.api.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Helpers of the location SDK: the daily log file (one line per d call, read back by
 * LogTrackUploadManager), the upload-fail logs, the device id and number helpers.
 */
public class CommUtil {
    /**
     * Only decides logcat output; file logging happens whatever its value.
     */
    public static boolean DEBUG = false;

    private static final String LOG_FILE_PREFIX = "loc_";
    private static final String FAIL_LOG_FILE = "upload_fail_track.log";
    private static final String FAIL_STEP_LOG_FILE = "upload_fail_step.log";
    /**
     * Age limit for both cleanup methods: 30 days in milliseconds, compared against a file's last
     * modification time.
     */
    private static final long MAX_LOG_LIFE = TimeUnit.DAYS.toMillis(30);

    public static void d(Context context, String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
        // Without a context there is no log path, so the line goes only to logcat, and only when
        // DEBUG is set.
        if (context != null) {
            appendLine(getLogFile(context, new Date()), tag, msg);
        }
    }

    /** Logs the failed track line and keeps it in the fail log for a later upload. */
    public static void upLoadTrackFail(Context context, String tag, String msg) {
        d(context, tag, msg);
        // The line ends up both in the day log, through d, and in the separate fail log kept in
        // app files.
        appendLine(getFailLogFile(context), tag, msg);
    }

    public static void uploadStepFail(Context context, String tag, String msg) {
        d(context, tag, msg);
        appendLine(getFailStepLogFile(context), tag, msg);
    }

    /**
     * Because it is static and synchronized, concurrent callers in this process write whole lines
     * one at a time. Each call opens the file in append mode and closes it again.
     */
    private static synchronized void appendLine(File file, String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (Exception e) {
            // A failed write is only reported to logcat, so callers never see an exception.
            Log.w(tag, "log write failed: " + e);
        }
    }

    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The normal log directory, created when missing. */
    public static String getLogPath(Context context) {
        // Uses external storage when mounted and app files otherwise, so the directory can change
        // between calls if the storage state changes; the path is root, then package name, then
        // log.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, context.getPackageName() + File.separator + "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Eight-digit day stamp, so each calendar day in the default time zone gets its own file,
     * named loc_ plus the stamp plus .log.
     */
    public static String dateToNormalLogFileNameStr(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    public static File getLogFile(Context context, Date date) {
        return new File(getLogPath(context), LOG_FILE_PREFIX + dateToNormalLogFileNameStr(date) + ".log");
    }

    public static File getFailLogFile(Context context) {
        return new File(context.getFilesDir(), FAIL_LOG_FILE);
    }

    public static File getFailStepLogFile(Context context) {
        return new File(context.getFilesDir(), FAIL_STEP_LOG_FILE);
    }

    /** Deletes the log files older than 30 days. */
    public static void clearOldLog(Context context) {
        // listFiles gives null when the directory cannot be listed, which makes the method return
        // without deleting anything.
        File[] files = new File(getLogPath(context)).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Every file in the directory is judged by age alone, not by name: one last modified
            // 31 days ago is deleted, one at 29 days is kept.
            if (System.currentTimeMillis() - f.lastModified() > MAX_LOG_LIFE) {
                f.delete();
            }
        }
    }

    public static void clearUploadFailLog(Context context) {
        File f = getFailLogFile(context);
        // Each append updates the file's modification time, so the fail log is deleted only after
        // 30 days with no new failure.
        if (f.exists() && System.currentTimeMillis() - f.lastModified() > MAX_LOG_LIFE) {
            f.delete();
        }
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // Returns the ANDROID_ID secure setting, not a phone IMEI, or an empty string when the
        // setting is null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static double getDouble(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so halves are not always rounded
        // up: getDouble(2.675, 2) gives 2.67 because 2.675 is stored just below that value.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static float getFloat(float value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /** Whether the two points lie within distance metres of each other. */
    public static boolean isEqual(double lon1, double lat1, double lon2, double lat2, double distance) {
        float[] result = new float[1];
        // distanceBetween takes latitude before longitude and writes the distance in metres into
        // result[0]; the bound below is inclusive.
        android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0] <= distance;
    }

    /** A time "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 when it can't be read. */
    public static long getTime(String time) {
        try {
            // Parses in the default time zone; null or malformed text throws, and that is turned
            // into 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The text deflated; null when the type is not "deflate" or compressing fails. */
    public static byte[] compress(String text, String type) {
        if (!"deflate".equals(type)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A DeflaterOutputStream with a default Deflater writes zlib-wrapped deflate data.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        // Read only after the try block has closed the stream, because closing finishes the
        // deflater and writes the last compressed block.
        return out.toByteArray();
    }

    /** Calls target.methodName(value) when the target has that method. */
    public static void setBooleanArgMethod(Context context, Object target, String methodName, boolean value) {
        try {
            // getMethod finds only public methods, inherited ones included, that take a primitive
            // boolean. A missing method, or an exception thrown by the method, is logged to the
            // day log and not rethrown.
            target.getClass().getMethod(methodName, boolean.class).invoke(target, value);
        } catch (Exception e) {
            d(context, "CommUtil", "异常-setBooleanArgMethod：" + getStackTrace(e));
        }
    }

    /** WGS-84 (GPS) to GCJ-02, the offset the map providers use inside China. */
    public static double[] transform(double lat, double lon) {
        // Points outside this latitude and longitude box are returned unchanged; for example,
        // latitude 60 lies outside it and keeps its value.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        // a and ee are the ellipsoid's semi-major axis in metres and its squared eccentricity;
        // they are used below to turn the metre offsets into degrees.
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides the north offset by the meridian radius of curvature, a(1-ee)/(1-ee·sin²φ)^1.5,
        // times π/180, which turns it into degrees of latitude.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        // Divides the east offset by the radius of the parallel, a/sqrt(1-ee·sin²φ)·cosφ, times
        // π/180, which gives the longitude shift.
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    /**
     * Latitude offset term, computed from the distance in degrees from longitude 105 and latitude
     * 35; at that point every sine is zero and the result is -100.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart of the term above; at longitude 105, latitude 35 it returns 300.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
