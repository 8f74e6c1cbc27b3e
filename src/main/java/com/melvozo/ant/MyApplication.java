package com.melvozo.ant;

import android.text.TextUtils;

import com.sf.api.util.network.NetStateChangeReceiver;
import com.sf.frame.base.BaseApplication;
import com.umeng.message.PushAgent;

import io.reactivex.plugins.RxJavaPlugins;

import app.core.AppUrlConfig;
import app.flutter.FlutterBridge;
import app.push.PushHelper;
import app.shared.Logger;
import app.util2.ConfigUtils;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 应用入口：在主进程完成基础初始化之后，设定接口地址
 */
public class MyApplication extends BaseApplication {

    @Override
    protected void initMainProcess() {
        super.initMainProcess();
        // RxTimer's chains hand their errors to this handler.
        RxJavaPlugins.setErrorHandler(e -> Logger.error("RxJava", e));
        // Push messages and taps go to the app's handlers; login registers the device.
        PushHelper.setupHandlers(PushAgent.getInstance(this));
        // The photo-upload queue starts or stops with the network's quality.
        NetStateChangeReceiver.register(this);
        // Flutter pages make their network calls through the app's clients.
        FlutterBridge.getInstance().registerNetProtocol();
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
