/*
 * Public static entry points for the cloud-print SDK. init validates the config and rejects a
 * second call. It then pushes debug mode, print service and logger into shared singletons and
 * hands the keys to InnerCloudPrintManager, whose success flag gates the command methods. The
 * command methods store the requested system code in MemorySysCode, run a CloudPrintService
 * pipeline off the main thread and report the command strings or the failure to a
 * GetCommandListener. The update and listener methods forward to UpdateSingleManager, defaulting
 * to the system code that init stored in InitConfig.
 */
package com.elmelix.cloudprint;

import com.elmelix.common.data.DataProvider;
import com.elmelix.common.util.CloudPrintUtils;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.UpdateSingleManager;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.elmelix.utils.PramsChecker;

import java.util.List;

public class CloudPrintManager {

    private static final String TAG = "CloudPrintManager-";

    /**
     * 云打印初始化方法,对外暴露
     */
    public static void init(CloudPrintConfig config, final CloudPrintInitListener listener) {
        // The parameter check runs before the duplicate-init test, so PramsChecker judges the
        // config even on a repeat call.
        PramsChecker.checkPrams(config.getAppContext(), config.getSysCode(), config.getAppKey());
        // A repeat call is refused through the listener instead of overwriting InitConfig. The
        // flag is only set after a successful initialisation, so an init that failed can be called
        // again.
        if (InnerCloudPrintManager.getInstance().isInit()) {
            listener.onInitFail("已经初始化过了，请勿重复初始化");
            PrintLogger.e("已经初始化过了，请勿重复初始化");
            return;
        }

        InnerCloudPrintManager.getInstance().setDebug(config.isDebug());
        InnerCloudPrintManager.getInstance().setPrintService(config.getCloudPrintService());
        // The provider lambda reads the logger from this config each time it is asked, so the
        // config stays referenced by PrintLogger.
        PrintLogger.setLoggerProvider(() -> config.getLogger());

        // This uses the overload that also stores the cache path. Success or failure reaches the
        // listener from there.
        InnerCloudPrintManager.getInstance().init(config.getAppContext(), config.getSysCode(), config.getAppKey(), config.getSecretKey(), config.getCachePath(), listener);
    }

    /**
     * 获取打印指令，使用初始化时的 sysCode
     */
    @Deprecated
    public static void getPrintCommands(String json, GetCommandListener l){
        // Reads the system code stored by init. Before init it is null, and the call then ends in
        // the not-initialised failure below.
        getPrintCommands(InitConfig.getSysCode(),json, l);
    }
   /**
     * 获取打印指令，使用初始化时的 sysCode
     */
    public static void getCommandContentsNew(String json, GetCommandListener l) {
        getCommandContentsNew(InitConfig.getSysCode(),json, l);
    }

    /**
     * 获取打印指令
     */
    @Deprecated
    public static void getPrintCommands(String sysCode,String json, GetCommandListener l){
        // The code is stored before the init check. That way the tracking thread, started after a
        // successful data step, can read which system the request belonged to.
        MemorySysCode.setSysCode(sysCode);

        if (!InnerCloudPrintManager.getInstance().isInit()) {
            l.onFailed("-1", "使用前请先完成初始化，如果初始化失败，请检查错误原因");
            return;
        }

        // Timing starts at this call, so the logged interval includes the hop to the io scheduler
        // and back to the main thread.
        long startTime = System.currentTimeMillis();

        // Callbacks arrive on the main thread because CloudPrintService applies observeOn. A data
        // failure in this older pipeline is emitted as an empty list. It therefore reaches
        // onSuccess with no commands rather than onFailed.
        CloudPrintService.getCommandContents(json, new DataProvider()).subscribe((List<String> commandContent) -> {
            final long endTime = System.currentTimeMillis();
            PrintLogger.d(TAG + "[total cost]interval = " + (endTime - startTime) + " ms");
            l.onSuccess(commandContent);
        }, (throwable) -> {
            PrintLogger.e(TAG + "[getPrintCommands onError]", throwable);
            // The code and message arguments both carry the throwable's localized message.
            l.onFailed(throwable.getLocalizedMessage(), throwable.getLocalizedMessage());
        });
    }

    /**
     * 获取打印指令
     */
    public static void getCommandContentsNew(String sysCode, String json, GetCommandListener l){
        MemorySysCode.setSysCode(sysCode);

        if (!InnerCloudPrintManager.getInstance().isInit()) {
            l.onFailed("-1", "使用前请先完成初始化，如果初始化失败，请检查错误原因");
            return;
        }

        final long startTime = System.currentTimeMillis();

        // Unlike the older path, this pipeline signals data problems through onError. They arrive
        // here as onFailed carrying the generic parse-failure message.
        CloudPrintService.getCommandContentsNew(json, new DataProvider()).subscribe(commandContent -> {
            long endTime = System.currentTimeMillis();
            PrintLogger.d(TAG + "[total cost]interval = " + (endTime - startTime) + " ms");
            l.onSuccess(commandContent);
        },throwable -> {
            // Only the tag is logged; the throwable itself goes to the listener as its message.
            PrintLogger.d(TAG + "[getPrintCommands onError]");
            l.onFailed(throwable.getLocalizedMessage(), throwable.getLocalizedMessage());
        });
    }

    /**
     * 模板资源更新
     */
    public static void update(String res) {
        // Uses InitConfig's primary system code, which is null until init has run.
        UpdateSingleManager.getInstance().update(res, InitConfig.getSysCode());
    }

    /**
     * 模板资源更新
     */
    public static void update(String res, String sysCode){
        UpdateSingleManager.getInstance().update(res, sysCode);
    }

    /**
     * 设置资源更新回调
     */
    public static void setResUpdateListener(ResUpdateListener l){
        UpdateSingleManager.getInstance().setResUpdateListener(l, InitConfig.getSysCode());
    }

    /**
     * 设置资源更新回调
     */
    public static void setResUpdateListener(ResUpdateListener l, String sysCode){
        UpdateSingleManager.getInstance().setResUpdateListener(l, sysCode);
    }

    /**
     * 设置模板更新回调
     */
    public static void setTemplateUpdateListener(TemplateUpdateListener l){
        UpdateSingleManager.getInstance().setTemplateUpdateListener(l, InitConfig.getSysCode());
    }
    /**
     * 设置模板更新回调
     */
    public static void setTemplateUpdateListener(TemplateUpdateListener l, String sysCode){
        UpdateSingleManager.getInstance().setTemplateUpdateListener(l, sysCode);
    }

    public interface CloudPrintInitListener {
        /**
         * 初始化成功
         */
        void onInitSuccess();

        /**
         * 初始化失败
         */
        void onInitFail(String msg);
    }

    /**
     * 其他系统初始化方法
     */
    public static void otherSysInit(String sysCode, String appKey, String secretKey){
        // Registers a secondary system's keys for InitConfig lookups.
        // InnerCloudPrintManager.initOtherSystem decides how a repeated system code and the init
        // flag are handled.
        InnerCloudPrintManager.getInstance().initOtherSystem(sysCode, appKey, secretKey);
    }

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        return CloudPrintUtils.getLanguage();
    }

}
