/*
 * Static helpers for app, device and system facts. They cover package, version and process names,
 * device identifiers with fallbacks, status bar height, URL escaping, APK install and a gray
 * rendering filter. getAndroidId and getImei read ActivityStack's stored context, and getAndroidId
 * also uses KvSettings, so both must be set up first. Several lookups catch failures and return
 * null instead of throwing.
 */
package app.shared;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import app.core.ActivityStack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class SystemUtils2 {


    public static String getPackageName(Context context){
        return context.getApplicationInfo().packageName;
    }

    /**
     * 描    述：获取版本名称
     */
    public static String getVersionName(Context context) {
        // Stays null when the package cannot be found, so callers get null rather than an
        // exception.
        String version = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }


    /**
     * 描    述：获取CPU核数
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }


    public static String getProcessName(Context paramContext) {
        // Matches this process's pid against the running process list. Returns null if the service
        // is missing or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }


    /**
     * 描    述：安卓ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String ANDROID_ID = "";

        // Uses ActivityStack's stored context rather than a passed one.
        Context context = ActivityStack.getInstance().getContext();

        try {

            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // When the system ID is empty or unreadable, a random UUID is generated once and saved
            // under "android_id". Later calls return that same value until the setting is cleared.
            if (TextUtils.isEmpty(ANDROID_ID)) {
                String savedId = KvSettings.getInstance().getString(context, "android_id", "");
                if (TextUtils.isEmpty(savedId)) {
                    savedId = UUID.randomUUID().toString();
                    KvSettings.getInstance().setString(context, "android_id", savedId);
                }
                ANDROID_ID = savedId;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return ANDROID_ID;
    }


    /**
     * 描    述：获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 描    述：获取设备信息
     */
    public static String getDeviceInfo(Context context) {
        // Produces "Device:" + model + "_IMEI:" + the value from getImei, which may be "null".
        return "Device:" + getDeviceModel() + "_IMEI:" + getImei(context);
    }

    public static String getDeviceVersionInfo(Context context) {
        return "Device:" + getDeviceModel() + "_Version:" + getOsVersion() + "_IMEI:" + getImei(context);
    }


    /**
     * 描    述：获取Android设备的序列号
     */
    public static String getSerialNumber() {

        String serial = null;

        // Always null from Android Q. From Android O, null unless the caller holds phone-state
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            //noinspection deprecation
            serial = Build.SERIAL;
        }


        return serial;
    }


    /**
     * 描    述：获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 描    述：获取手机的 IMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On Android Q and later, or when there is no telephony service, this returns the
            // Android ID instead of the IMEI. That ID is read through ActivityStack's context, not
            // the one passed in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || tm == null) {
                return Settings.Secure.getString(ActivityStack.getInstance().getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                return tm.getDeviceId();
            }
        } catch (Throwable e) {
            // Any failure, such as a missing phone-state permission making getDeviceId throw
            // SecurityException, ends in null.
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 描    述：构建显示ID
     */
    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's "status_bar_height" dimension by name; the result stays 0 when
        // the resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static String urlEncodeIfNeeded(String url) {
        // A null input yields the four-letter string "null".
        if (url == null) {
            return "null";
        }

        // Newlines are removed first. The whole string is then percent-encoded only if any char is
        // at or below 0x1F or at or above 0x7F. For example, "a/é" becomes "a%2F%C3%A9", while
        // plain ASCII such as "a b/c" is returned unchanged.
        url = url.replace("\n", "");

        int length = url.length();
        for (int i = 0; i < length; i++) {
            char charAt = url.charAt(i);
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                try {
                    return URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return url;
    }

    public static void installApk(final Context activityOrContext, final String filePath) {

        if (activityOrContext == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File apkFile = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Requires a FileProvider declared with authority "<package>.fileprovider" whose paths
        // cover the file; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(activityOrContext, activityOrContext.getPackageName() + ".fileprovider", apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activityOrContext.startActivity(intent);

        try {
            // Kills the app's own process 500 ms after handing off to the installer, so callers
            // should expect the app to exit.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e, "killProcess");
        }
    }

    /**
     * is App 主進程判断
     */
    public static boolean isMainProcess(Context context) {
        // True only when the process name equals the package name. A secondary process such as
        // "pkg:remote", or a null name, gives false.
        String processName = SystemUtils2.getProcessName(context);
        String packageName = context.getPackageName();
        return TextUtils.equals(processName, packageName);

    }

    public static void applyGrayFilter(View view) {
        // Applies only when the global config "home_gray" is exactly "1". Saturation 0 renders the
        // whole view grayscale through the layer paint.
        String homeGray = KvSettings.getInstance().getGlobalConfig("home_gray");
        if ("1".equals(homeGray)) {
            Paint paint = new Paint();
            ColorMatrix grayMatrix = new ColorMatrix();
            grayMatrix.setSaturation(0);
            ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(grayMatrix);
            paint.setColorFilter(grayFilter);
            //关键代码：设置view的layerType 为硬件加速层,以支持颜色矩阵过滤器。
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

}
