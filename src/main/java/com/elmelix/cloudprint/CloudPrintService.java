/*
 * Turns a business-data JSON string into a list of printer command strings, returned as RxJava
 * Observables. The native template engine is loaded once, when the class is first used, and the
 * outcome is kept for isSoSupportMobile, which init checks. Each pipeline builds raw template
 * data, converts it to CommandContent beans, serialises them to JSON strings and emits the list.
 * After a successful data step it starts a separate thread that sends a tracking event through
 * BurdenedManager, using the system code held in MemorySysCode. Work runs on the io scheduler, and
 * results are delivered on the Android main thread.
 */
package com.elmelix.cloudprint;

import android.os.Build;

import com.elmelix.cloudprint.command.engine.CommandDataEngine;
import com.elmelix.cloudprint.rawdata.engine.RawDataEngine;
import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.bean.RawDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.DataAssembleEntry;
import com.elmelix.feature.convert.ConvertEntry;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.BurdenedManager;
import com.elmelix.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 云打印，服务类
 */
public class CloudPrintService {

    private static final String TAG = "CloudPrintService-";
    /**
     * Starts true and is set false only when loading the native library fails in the static block.
     */
    private static AtomicBoolean isSoSupportMobile = new AtomicBoolean(true);
    /**
     * One listener is shared by all tracking requests, and it only logs the outcome.
     */
    static BurdenedManager.BurdenedListener burdenedListener;

    static {
        try{
            // Runs during class initialisation. The link error is caught so that the class still
            // loads and init can report the failure through its listener.
            System.loadLibrary("ztengine");
        } catch (UnsatisfiedLinkError e) {
            PrintLogger.d(TAG + "[加载so失败] e = " + e.getLocalizedMessage());
            isSoSupportMobile.set(false);
        }

        burdenedListener = new BurdenedManager.BurdenedListener() {
            @Override
            public void onBurdenedFail(String errCode, String errorMsg, List<Map<String, Object>> re_map) {
                PrintLogger.d(TAG + "埋点请求接口失败：errCode = " + errCode + "   errorMsg= " + errorMsg);
            }

            @Override
            public void onBurdenedSuccess() {
                PrintLogger.d(TAG + "埋点请求接口成功：");
            }
        };
    }

    /**
     * A new BurdenedManager is created for every event, so reports share nothing but the static
     * listener.
     */
    public static void burdened(String sysCode, String json, String tempVersion, Map<String, String> documentData) {
        BurdenedManager burdenedManager = new BurdenedManager();
        //设置监听
        burdenedManager.setBurdenedListener(burdenedListener);
        burdenedManager.burdened(sysCode, json, tempVersion, documentData);
    }

    /**
     * 生成打印指令，结果在主线程回调
     */
    public static Observable<List<String>> getCommandContents(final String json, final AbsDataProvider dataProvider){

        // The emitter is never completed. Subscribers receive a list or an error, and never
        // onComplete.
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<String>> emitter) throws Exception {
                PrintLogger.d(TAG + "[getCommand start]threadname = " + Thread.currentThread().getName());

                RawDataEngine.createTempBizData(json, dataProvider, new RawDataEngine.CombineTempBizDataListener() {
                    @Override
                    public void onFail(String errorMesg) {
                        PrintLogger.d(TAG + "[getCommand onFail]" + errorMesg);
                        // A failure still emits an empty list rather than an error, so callers of
                        // this older path see success with no commands.
                        emitter.onNext(new ArrayList<>());
                    }

                    @Override
                    public void onSuccess(RawDataEntity rawDataEntity) {
                        PrintLogger.d(TAG + "[getCommand end]threadname = %s" + Thread.currentThread().getName());

                        // Builds CommandContent beans from the templates, using the image folder,
                        // command type and printer type carried in the raw data. Each bean is
                        // serialised to JSON in list order.
                        List<CommandContent> commandContents = CommandDataEngine.getCommandContents(rawDataEntity.templateContents, rawDataEntity.imgParentPath, rawDataEntity.commandType, rawDataEntity.printerType);
                        List<String> commands = new ArrayList<>();
                        for (CommandContent commandContent : commandContents) {
                            commands.add(CloudPrintDataUtils.bean2Json(commandContent));
                        }
                        emitter.onNext(commands);

                        // Tracking runs on its own thread after the commands are emitted, so the
                        // report does not delay the result. It reads the system code that
                        // CloudPrintManager stored when the request started.
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                String sysCode = MemorySysCode.getSysCode();
                                CloudPrintService.burdened(sysCode, json, rawDataEntity.tempVersion, rawDataEntity.documentData);

                            }
                        }).start();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<String>> getCommandContentsNew(final String json, final AbsDataProvider dataProvider) {
        return Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            PrintLogger.d(TAG + "[getCommand start] thread name = " + Thread.currentThread().getName());

            // The token parses the JSON up front. An unusable token ends the stream with an error
            // before any template work starts.
            final BizDataToken bizDataToken = new BizDataToken(json);
            if(!bizDataToken.isAvailable()) {
                emitter.onError(new Exception("业务数据解析异常."));
                return;
            }

            // Data assembly reports through the same listener type as the older RawDataEngine
            // path.
            new DataAssembleEntry(bizDataToken, dataProvider).doWork(new RawDataEngine.CombineTempBizDataListener() {
                @Override
                public void onSuccess(RawDataEntity rawDataEntity) {
                    try{
                        PrintLogger.d(TAG + "[getCommand end]thread name = " + Thread.currentThread().getName());
                        //执行解析
                        List<CommandContent> commandContents = ConvertEntry.convert(rawDataEntity.templateContents, bizDataToken);
                        List<String> commands = new ArrayList<>();
                        for (CommandContent commandContent : commandContents) {
                            commands.add(CloudPrintDataUtils.bean2Json(commandContent));
                        }
                        emitter.onNext(commands);
                    }catch (Exception e){
                        // Any conversion or serialisation error becomes the same generic error as
                        // a parse failure; the stack trace is only printed.
                        emitter.onError(new Exception("业务数据解析异常."));
                        e.printStackTrace();
                    }

                    // Started after the try block, so a tracking event is sent whether conversion
                    // succeeded or failed, as long as data assembly succeeded.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            String sysCode = MemorySysCode.getSysCode();
                            CloudPrintService.burdened(sysCode, json, rawDataEntity.tempVersion, rawDataEntity.documentData);
                        }
                    }).start();
                }

                @Override
                public void onFail(String errorMesg) {
                    PrintLogger.d(TAG + "[getCommand onFail]" + errorMesg);
                    emitter.onError(new Exception("业务数据解析异常."));
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isSoSupportMobile() {
        // At or below API 22, the native library counts as supported whatever the load result was.
        // For example, after a failed load, API 22 returns true while API 23 returns false.
        if (StringUtils.getSDKVersionNumber() <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else {
            return isSoSupportMobile.get();
        }
    }
}
