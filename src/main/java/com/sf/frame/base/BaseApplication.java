/*
 * Sets up process-wide services when the application starts. onCreate first installs this object
 * as the default uncaught-exception handler, then, only in the main process, initialises the
 * activity stack, MMKV storage, the ad SDK and FlutterBoost. A crash is recorded through
 * ExecuteException and then passed on to the handler that was installed before.
 */
package com.sf.frame.base;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.idlefish.flutterboost.FlutterBoost;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sf.frame.execute.ExecuteException;
import com.tencent.mmkv.MMKV;

import app.core.ActivityStack;
import app.flutter.FlutterBridge;
import app.shared.Logger;
import app.shared.SystemUtils2;

import io.flutter.embedding.engine.FlutterEngine;

@Deprecated
public class BaseApplication extends Application implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;


    /**
     * 注册异常处理
     */
    @CallSuper
    protected void registerCrashHandler() {
        // The earlier handler is kept so uncaughtException can chain to it; if this ran twice it
        // would store this object itself, which is why delegation skips a saved handler equal to
        // this.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 在主进程初始化,
     */
    @CallSuper
    protected void initMainProcess(){
        ActivityStack.getInstance().init(this);
        ActivityStack.getInstance().setContext(getApplicationContext());
        MMKV.initialize(this);
        GDTAdSdk.init(this,"YOUR_GDT_APP_ID");//广点通广告初始化
        //混合开发框架初始化
        try {
            FlutterBoost.instance().setup(this, FlutterBridge.createDelegate(), new FlutterBoost.Callback(){
                @Override
                public void onStart(FlutterEngine engine) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("BaseApplication",e,"onMainProcessInit");
        }
    }





    @Override
    public final void onCreate() {
        super.onCreate();
        // Any Throwable from handler setup or main-process init is only logged, so startup carries
        // on with whatever was initialised before the failure.
        try {
            registerCrashHandler();
            if (SystemUtils2.isMainProcess(this)) {
                initMainProcess();
            }
        }catch (Throwable e){
            Logger.error("BaseApplication",e);
        }
        Logger.debug("BaseApplication", "MyApplication -- 应用包名：" + SystemUtils2.getProcessName(this));
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        try {
            ExecuteException.recordException(e);
        } finally {
            // Skipping a self handler prevents endless recursion into this method; with no earlier
            // handler the crash is recorded but not passed on.
            if (mDefaultHandler != null && mDefaultHandler != this) {
                mDefaultHandler.uncaughtException(t, e);
            }
        }
    }

}
