package com.melvozo.ant;

import android.text.TextUtils;

import com.sf.frame.base.BaseApplication;

import io.reactivex.plugins.RxJavaPlugins;

import app.core.AppUrlConfig;
import app.shared.Logger;
import app.util2.ConfigUtils;

/**
 * 应用入口：在主进程完成基础初始化之后，设定接口地址
 */
public class MyApplication extends BaseApplication {

    @Override
    protected void initMainProcess() {
        super.initMainProcess();
        // RxTimer hands the app-wide RxJava error handler to its timers, so one is set here.
        RxJavaPlugins.setErrorHandler(Logger::error);
        // The stored "AppBaseUrl" setting wins; the manifest's meta-data fills it only while it is
        // empty.
        if (TextUtils.isEmpty(AppUrlConfig.getBaseUrl())) {
            Object url = ConfigUtils.getValue("AppBaseUrl");
            if (url != null) {
                AppUrlConfig.setBaseUrl(url.toString());
            }
        }
    }
}
