/*
 * Converts longitude/latitude pairs between WGS84, GCJ02 and BD09, and wraps a few location and
 * external-player intents. The WGS84/GCJ02 pair share gcjOffset and leave points outside the
 * outOfChina rectangle untouched. The BD09 pair apply opposite polar corrections and have no such
 * check. Every intent helper launches through startActivity so it works from any Context.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import app.location.LocationInfo;

/**
 * 坐标系转换（WGS84 / GCJ02 / BD09，参数与结果均为 经度、纬度）、定位开关与外部应用
 */
public class GeoUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * Krasovsky 1940 semi-major axis and eccentricity squared, as GCJ02 uses them.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static LocationInfo wgs84ToGcj02(double lng, double lat) {
        // Points outside the rectangle come back unshifted; for example lng 2.35, lat 48.85 fails
        // lng < 72.004 and is returned as is.
        if (outOfChina(lng, lat)) {
            return new LocationInfo(lng, lat);
        }
        double[] offset = gcjOffset(lng, lat);
        return new LocationInfo(lng + offset[0], lat + offset[1]);
    }

    /**
     * Inverse of wgs84ToGcj02 to within a few metres.
     */
    public static LocationInfo gcj02ToWgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new LocationInfo(lng, lat);
        }
        double[] offset = gcjOffset(lng, lat);
        // The offset is evaluated at the GCJ02 point rather than at the unknown WGS84 one, which
        // is why this subtraction only approximately undoes wgs84ToGcj02.
        return new LocationInfo(lng - offset[0], lat - offset[1]);
    }

    public static LocationInfo gcj02ToBd09(double lng, double lat) {
        // In polar form the radius z and angle theta are nudged by tiny sine and cosine terms,
        // then the result is shifted by a fixed 0.0065 in longitude and 0.006 in latitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LocationInfo(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    public static LocationInfo bd09ToGcj02(double lng, double lat) {
        // Removes the fixed shift first, then applies the polar corrections with the opposite
        // sign, mirroring gcj02ToBd09 step for step in reverse.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LocationInfo(z * Math.cos(theta), z * Math.sin(theta));
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] gcjOffset(double lng, double lat) {
        // x and y are measured from lng 105, lat 35, so the point 116.4, 39.9 gives x 11.4 and y
        // 4.9.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // magic * sqrtMagic is (1 − e² sin²φ)^1.5, so dLat is divided by the meridian radius of
        // curvature times π/180, turning a distance along the meridian into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // Likewise the longitude shift is divided by the prime-vertical radius times cos φ times
        // π/180, which is the length of one degree of longitude at this latitude.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLng, dLat};
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 监控视频用 VLC 播放，此为 VLC 安卓版下载页
     */
    public static void openDownloadPage(Context context) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.videolan.org/vlc/download-android.html")));
    }

    public static void playRtsp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // setPackage limits resolution to that one app; when it is not installed, startActivity
        // throws ActivityNotFoundException, so isAppInstalled can be checked first.
        intent.setPackage("org.videolan.vlc");
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
