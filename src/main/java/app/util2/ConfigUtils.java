package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.core.ActivityStack;

public class ConfigUtils {

    /**
     * Value of the application's manifest meta-data under key, or null when it is not set.
     */
    public static Object getValue(String key) {
        try {
            Context context = ActivityStack.getInstance().getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
