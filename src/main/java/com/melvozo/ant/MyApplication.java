package com.melvozo.ant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sf.frame.base.BaseApplication;

import app.core.AppUrlConfig;
import app.shared.Logger;

/**
 * 应用入口：在主进程完成基础初始化之后，设定接口地址
 */
public class MyApplication extends BaseApplication {

    @Override
    protected void initMainProcess() {
        super.initMainProcess();
        initBaseUrl();
    }

    /**
     * The stored "AppBaseUrl" setting wins; the manifest's meta-data fills it only while it is empty.
     */
    private void initBaseUrl() {
        if (!TextUtils.isEmpty(AppUrlConfig.getBaseUrl())) {
            return;
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String url = info.metaData == null ? null : info.metaData.getString("AppBaseUrl");
            if (!TextUtils.isEmpty(url)) {
                AppUrlConfig.setBaseUrl(url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("MyApplication", e);
        }
    }
}
