/*
 * Process singleton holding the SDK's runtime state: the print-service hooks, the debug flag and
 * whether initialisation has succeeded. init writes the supplied keys into InitConfig, checks that
 * the native engine loaded and prepares the template database. Only then does it set the flag that
 * CloudPrintManager's command methods check. initOtherSystem registers further systems' keys in
 * InitConfig and sets the same flag.
 */
package com.elmelix.cloudprint;

import android.content.Context;

import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.log.PrintLogger;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class InnerCloudPrintManager {
    /**
     * Default hooks, used until a non-null service is supplied: images go to the tail of the
     * commands, online updates are allowed and tracking events are dropped.
     */
    private ICloudPrintService mPrintService = new ICloudPrintService() {
        @Override
        public boolean shouldCloudPrintImageCommandToTail() {
            return true;
        }

        @Override
        public boolean updateOnline() {
            return true;
        }

        @Override
        public void fyEventTrack(String eventCateg, String eventId, Map<String, String> paramsMap) {
        }
    };

    private InnerCloudPrintManager(){}

    /**
     * The holder class delays creating the instance until the first getInstance call. The JVM's
     * class initialisation makes that creation thread-safe.
     */
    private static class InnerCloudPrintManagerHolder{
        private static final InnerCloudPrintManager INSTANCE = new InnerCloudPrintManager();
    }

    public static InnerCloudPrintManager getInstance(){
        return InnerCloudPrintManagerHolder.INSTANCE;
    }

    @NonNull
    public ICloudPrintService getPrintService() {
        return mPrintService;
    }

    /**
     * 是否为debug模式
     */
    private boolean isDebug;

    /**
     * debug模式
     */
    public void setDebug(boolean debug){
        isDebug = debug;
        // Also passes the flag to PrintLogger, so logging follows the same mode.
        PrintLogger.setDebug(isDebug);
    }

    public boolean isDebug(){
        return isDebug;
    }

    public void setPrintService(ICloudPrintService printService){
        // A null service keeps the current one, so getPrintService never returns null.
        if(printService != null)
            mPrintService = printService;
    }

    /**
     * Volatile so that a write made during init on one thread is seen by command calls made on
     * another.
     */
    private volatile boolean isInitSuccess = false;
    public boolean isInit(){
        return isInitSuccess;
    }

    /**
     * This overload leaves InitConfig's cache path untouched; CloudPrintManager.init uses the
     * cache-path overload below.
     */
    public void init(final Context context, String sysCode, String appKey, String secretKey, final CloudPrintManager.CloudPrintInitListener listener) {
        InitConfig.setAppContext(context);
        InitConfig.setSysCode(sysCode);
        InitConfig.setAppKey(appKey);
        InitConfig.setSecretKey(secretKey);

        // No scheduler is given, so the callable runs on the calling thread and the listener fires
        // before init returns. The InitConfig values above stay written even when this step fails.
        Observable.fromCallable(() -> {
            if (!CloudPrintService.isSoSupportMobile()) {
                throw new Exception("云打印模板引擎so文件初始化失败");
            }
            TemplateDatabaseHelper.getInstance().init(context, "");
            return Boolean.TRUE;
        }).subscribe((Boolean aBoolean) -> {
            isInitSuccess = true;
            listener.onInitSuccess();
        }, (Throwable throwable) -> {
            listener.onInitFail(throwable.getMessage());
        });
    }

    public void initOtherSystem(String sysCode, String appKey, String secretKey){
        HashMap<String, SysConfig> sysConfigs = InitConfig.getSysConfigs();
        if (null == sysConfigs) {
            sysConfigs = new HashMap<>();
        }

        // An existing entry is kept. A repeat call for the same system code with new keys does not
        // replace them.
        if(!sysConfigs.containsKey(sysCode)){
            SysConfig sysConfig = new SysConfig();
            sysConfig.setSysCode(sysCode);
            sysConfig.setAppKey(appKey);
            sysConfig.setSecretKey(secretKey);

            sysConfigs.put(sysCode, sysConfig);
        }

        // Marks the manager as initialised, which lets CloudPrintManager's command methods
        // proceed.
        isInitSuccess = true;
        InitConfig.setSysConfigs(sysConfigs);
    }

    /**
     * Same steps as the overload above, plus storing the cache path.
     */
    public void init(final Context context, String sysCode, String appKey, String secretKey, String cachePath, final CloudPrintManager.CloudPrintInitListener listener) {
        InitConfig.setAppContext(context);
        InitConfig.setSysCode(sysCode);
        InitConfig.setAppKey(appKey);
        InitConfig.setSecretKey(secretKey);
        InitConfig.setCachePath(cachePath);

        Observable.fromCallable(() -> {
            if (!CloudPrintService.isSoSupportMobile()) {
                throw new Exception("云打印模板引擎so文件初始化失败");
            }
            TemplateDatabaseHelper.getInstance().init(context, "");
            return Boolean.TRUE;
        }).subscribe((Boolean aBoolean) -> {
            isInitSuccess = true;
            listener.onInitSuccess();
        }, (Throwable throwable) -> {
            listener.onInitFail(throwable.getMessage());
        });
    }

}
