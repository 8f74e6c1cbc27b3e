/*
 * Keeps resource-package version state in the app's private SharedPreferences file named by
 * VERSION_FILE. Four resource kinds each get a current-version key and a history key: the main
 * package, common icons, per-system icons and encrypt data. One more key holds a free-form
 * encrypt-other-bean string. Each update method writes the new current version and then prepends
 * it to a comma-separated history string. Readers fall back to "0.0" for current versions and to
 * "" for histories and the bean. Every call goes through InitConfig.getAppContext(), so that
 * context must be set up first.
 */
package com.elmelix.update.res;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.PLFileUtil;

import java.io.File;

import io.reactivex.annotations.NonNull;

/**
 * 描述：资源包版本更新缓存文件
 */
public class ResInfoCache {
    static final String VERSION_FILE = "cloudPrint.info";
    static final String KEY_CURRENT_VERSION = "image_version";
    static final String KEY_HISTORY_VERSION = "history_version";
    static final String KEY_COMMONICON_VERSION = "commonIcon_version";
    static final String KEY_COMMONICON_HISTORY_VERSION = "commonIcon_history_version";
    static final String KEY_ICON_VERSION = "icon_version";
    static final String KEY_ICON_HISTORY_VERSION = "icon_history_version";
    static final String KEY_ENCRYPT_VERSION = "encrypt_version";
    static final String KEY_ENCRYPT_HISTORY_VERSION = "encrypt_history_version";
    static final String KEY_ENCRYPT_OTHER_BEAN = "encrypt_other_bean_version";

    public static void updateVersion(String currentVersion) {
        PrintLogger.d("更新完成保存当前可用版本号：" + currentVersion);
        putString(KEY_CURRENT_VERSION, currentVersion);

        // The history is rebuilt by prepending, which leaves a trailing comma from the empty
        // default. Starting empty, updateVersion("1.0") stores "1.0,", and updateVersion("1.1")
        // then stores "1.1,1.0,". The current version and the history are written in two separate
        // edits, not one.
        updateHistoryVersion(KEY_HISTORY_VERSION, currentVersion+ "," + getHistoryVersion(KEY_HISTORY_VERSION));
    }

    @NonNull
    public static String getCurrentVersion() {
        return getString(KEY_CURRENT_VERSION, "0.0");
    }

    public static String getHistoryVersion(String key) {
        return getString(key, "");
    }

    // ====================== 图标与脱敏资源缓存
    public static void updateCommonIconVersion(String currentVersion) {
        PrintLogger.d("公共图标资源更新完成保存当前可用版本号：" + currentVersion);
        putString(KEY_COMMONICON_VERSION, currentVersion);
        updateHistoryVersion(KEY_COMMONICON_HISTORY_VERSION, currentVersion + "," + getHistoryVersion(KEY_COMMONICON_HISTORY_VERSION));
    }

    public static void updateIconVersion(String currentVersion) {
        PrintLogger.d("个性化资源更新完成保存当前可用版本号：" + currentVersion);
        // Icon keys have the update sys code appended, so each system code keeps its own current
        // and history icon versions. getIconRes reads the current version with the same suffix.
        putString(KEY_ICON_VERSION + MemorySysCode.getUpdateSysCode(), currentVersion);
        String history = getHistoryVersion(KEY_ICON_HISTORY_VERSION + MemorySysCode.getUpdateSysCode());
        updateHistoryVersion(KEY_ICON_HISTORY_VERSION + MemorySysCode.getUpdateSysCode(), currentVersion + "," + history);
    }

    public static void updateEncryptVersion(String currentVersion) {
        PrintLogger.d("公共图标资源更新完成保存当前可用版本号：" + currentVersion);
        putString(KEY_ENCRYPT_VERSION, currentVersion);
        updateHistoryVersion(KEY_ENCRYPT_HISTORY_VERSION, currentVersion + "," + getHistoryVersion(KEY_ENCRYPT_HISTORY_VERSION));
    }

    public static void clearEncryptVersion(){
        PrintLogger.d("删除脱敏配置，重新更新下载");
        // Stores empty strings rather than removing the keys, so getEncryptRes afterwards returns
        // "" instead of its "0.0" default.
        putString(KEY_ENCRYPT_VERSION, "");
        updateHistoryVersion(KEY_ENCRYPT_HISTORY_VERSION, "");
    }

    // 更新历史版本信息
    public static void updateHistoryVersion(String key, String version) {
        // Overwrites the whole stored value with what it is given; callers build the prepended
        // list themselves.
        putString(key, version);
    }

    public static String getCommonIconRes() {
        SharedPreferences sp = getSp();
        return sp.getString(KEY_COMMONICON_VERSION, "0.0");
    }

    public static String getIconRes() {
        SharedPreferences sp = getSp();
        return sp.getString(KEY_ICON_VERSION + MemorySysCode.getUpdateSysCode(), "0.0");
    }

    public static String getEncryptRes() {
        SharedPreferences sp = getSp();
        return sp.getString(KEY_ENCRYPT_VERSION, "0.0");
    }

    public static void saveEncryptOtherBean(String encryptOtherBean){
        PrintLogger.d("脱敏信息缓存："+encryptOtherBean);
        putString(KEY_ENCRYPT_OTHER_BEAN,encryptOtherBean);
    }

    public static String getKeyEncryptOtherBean() {
        SharedPreferences sp = getSp();
        return sp.getString(KEY_ENCRYPT_OTHER_BEAN, "");
    }

    /**
     * Only builds the path "<resource cache directory for version>/encrypt.txt"; the file itself
     * is not read here.
     */
    public static String getEncryptFileName(String version) {
        File directory = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), version);
        return directory.getAbsolutePath() + "/encrypt.txt";
    }

    private static SharedPreferences getSp() {
        return InitConfig.getAppContext()
                .getSharedPreferences(
                        VERSION_FILE, Context.MODE_PRIVATE);
    }


    private static String getString(String key, String defValue) {
        SharedPreferences sp = getSp();
        return sp.getString(key, defValue);
    }

    //存入版本信息
    private static void putString(String key, String currentVersion) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process sees the new value immediately.
        getSp().edit().putString(key, currentVersion).apply();
    }
}
