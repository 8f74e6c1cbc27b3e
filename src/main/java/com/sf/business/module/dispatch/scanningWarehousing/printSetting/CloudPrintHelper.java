/*
 * Prints waybill labels on a Bluetooth printer, optionally adding commands produced by the cloud
 * print SDK. printLabels first calls initCloudPrint, then sends a single label or a batch to
 * printBillsWithCloudFallback. That method calls sendPrintRequest with cloud allowed and, on error
 * 888, repeats the request with cloud disabled. sendPrintRequest chains three steps: it queries
 * the server for print instructions, asks the SDK to render any cloud templates, then sends the
 * joined instruction text to the printer. initCloudPrint and the SDK callbacks set up in
 * registerCloudPrintListeners share the three static flags, so setup is repeated until init,
 * template update and resource update have all reported success.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.PrintSFYunDataEntity;
import com.sf.business.module.data.PrintSFYunDeviceEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.elmelix.cloudprint.CloudPrintConfig;
import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;
import com.elmelix.log.DefaultLogger;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;

import app.util2.AppConfig;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;
import app.shared.KvSettings;
import print.bluetooth.BluetoothPrinterManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CloudPrintHelper {
    /**
     * Set by the SDK init callback; together with the two flags below it decides whether
     * initCloudPrint runs setup again.
     */
    private static boolean initSuccess;
    /**
     * Set true for each updated template, then overwritten by the success value of the finish
     * callback.
     */
    private static boolean templateUpdated;
    /**
     * Holds the result of the last resource update reported by the SDK.
     */
    private static boolean resourceUpdated;

    /**
     * Called from the init-success callback, so the listeners are registered again after every
     * successful init.
     */
    static void onCloudInitSuccess() {
        // 云打印注册更新回调
        registerCloudPrintListeners();
    }

    /**
     * 请求打印指令并通过蓝牙打印机打印
     */
    private static void sendPrintRequest(List<PrintLabelEntity> orderLabelList, int printTypeId, boolean noCloud, ExecuteObserver<Boolean> executeObserver) {
        SendOrderBean.PrintRequest printData = new SendOrderBean.PrintRequest();
        // Order codes are de-duplicated through a set, so their order in the request need not
        // match the label order; waybills keep both duplicates and order.
        HashSet<String> orderCodeSet = new HashSet<>();
        List<String> waybillList = new ArrayList<>();
        for (PrintLabelEntity order : orderLabelList) {
            if (!TextUtils.isEmpty(order.orderCode)) {
                orderCodeSet.add(order.orderCode);
            }
            if (!TextUtils.isEmpty(order.waybill)) {
                waybillList.add(order.waybill);
            }
        }
        // An empty waybill list is sent as null rather than as an empty list.
        if (!CollectionUtils.isEmptyCollection(waybillList)) {
            printData.billCodes = waybillList;
        } else {
            printData.billCodes = null;
        }
        List<String> orderCodes = new ArrayList<>(orderCodeSet);
        printData.orderCodes = orderCodes;
        // The device name for printTypeId is used as the printer model, so a device must be
        // registered for that type before printing.
        printData.printerModel = BluetoothPrinterManager.getInstance().getDeviceByType(printTypeId).name;
        boolean showWayBillLogo = KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getApplication(), "app_wayBill_logo", false);
        boolean billPrivacy = KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getApplication(), "print_bill_privacy", false);
        // The cloud switch counts as on when it was never set, while the logo and privacy switches
        // count as off.
        boolean cloudPrint = KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getApplication(), "print_sf_yun", true);
        printData.enablePrintExpressLogo = showWayBillLogo;
        // Cloud printing is requested only when the caller allows it, the device runs API 23 (M)
        // or later, and the switch is on; with noCloud=true it is always false.
        printData.enableCloudPrint = !noCloud && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cloudPrint;
        printData.desensitizeSenderAndReceiver = billPrivacy;
        // 1.云打印开关打开
        // 2.请求打印
        // 3.云打印SDK获取打印指令
        // 4.调用蓝牙打印sdk进行打印
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance().getEOrderApi().queryPrintTemplates(printData)
                        .flatMap(printResponseModel -> {
                            // A "200" response with empty data falls through to the -10001 error
                            // at the end.
                            if ("200".equals(printResponseModel.code)) {
                                if (!CollectionUtils.isEmptyCollection(printResponseModel.data)) {
                                    // 错误信息
                                    if (printResponseModel.data.size() == 1 && !TextUtils.isEmpty(printResponseModel.data.get(0).errorMsg)) {
                                        throw new ExecuteException(-1999, printResponseModel.data.get(0).errorMsg);
                                    }
                                    StringBuilder localBuilder = new StringBuilder();
                                    PrintSFYunDataEntity.CloudPrintDataBean printSFYUnData = new PrintSFYunDataEntity.CloudPrintDataBean();
                                    List<PrintSFYunDataEntity.CloudDetailPrintDataBean> detailPrintData = new ArrayList<>();

                                    // 下面的逻辑是处理打印指令的
                                    for (SendOrderBean.PrintResponse printInfo : printResponseModel.data) {
                                        // An entry with a local instruct is used as it is, and any
                                        // cloud instruction it has is skipped; e.g. entries
                                        // [instruct=A], [cloud=X], [instruct=B] give the local
                                        // text AB plus one cloud template.
                                        if (!TextUtils.isEmpty(printInfo.instruct)) {
                                            localBuilder.append(printInfo.instruct);
                                            continue;
                                        }
                                        if (!TextUtils.isEmpty(printInfo.cloudPrintInstruct)) {
                                            PrintSFYunDataEntity.CloudDetailPrintDataBean cloudPrintDetail = new PrintSFYunDataEntity.CloudDetailPrintDataBean();
                                            cloudPrintDetail.individualDataBean = JsonUtils.fromJsonByType(printInfo.cloudPrintInstruct, new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            detailPrintData.add(cloudPrintDetail);
                                            // commandType ends up as the printerType of the last
                                            // cloud entry.
                                            printSFYUnData.commandType = printInfo.printerType;
                                        }
                                    }
                                    printSFYUnData.templateDatas = detailPrintData;
                                    return Observable.<Pair<StringBuilder, PrintSFYunDataEntity.CloudPrintDataBean>>create(emitter -> emitter.onNext(new Pair<>(localBuilder, printSFYUnData)));
                                }
                            } else if ("e-order_300_B_401".equals(printResponseModel.code)) {
                                if (!noCloud && KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getApplication(), "print_sf_yun", true)) {
                                    throw new ExecuteException(888, printResponseModel.msg);
                                }
                            }
                            throw new ExecuteException(-10001, printResponseModel.msg);
                        })
                        // 打印指令获取完毕后，返回(蓝牙打印指令 + 调用云打印SDK再次获取指令) 进行统一打印
                        .flatMap(pair -> {
                            // The SDK is called only when at least one cloud template was
                            // collected; otherwise the local text passes straight through.
                            if (pair.second != null && !CollectionUtils.isEmptyCollection(pair.second.templateDatas)) {
                                return Observable.<StringBuilder>create(emitter -> {
                                    CloudPrintManager.getCommandContentsNew(JsonUtils.toJson(pair.second), new GetCommandListener() {
                                        @Override
                                        public void onSuccess(List<String> instructionList) {
                                            StringBuilder builder = new StringBuilder();
                                            if (!CollectionUtils.isEmptyCollection(instructionList)) {
                                                for (String s : instructionList) {
                                                    PrintSFYunDeviceEntity yunDeviceEntity = JsonUtils.fromJson(s, PrintSFYunDeviceEntity.class);
                                                    // Each SDK instruction is a JSON object whose
                                                    // content field holds printer text; these texts are
                                                    // appended after the local instructions, so the
                                                    // local labels print first.
                                                    builder.append(yunDeviceEntity.content);
                                                }
                                                emitter.onNext(pair.first.append(builder));
                                            } else {
                                                emitter.onNext(pair.first);
                                            }
                                        }

                                        @Override
                                        public void onFailed(String iErrorCode, String errorMsg) {
                                            // When cloud printing is on, an SDK failure raises 888
                                            // to trigger the no-cloud retry; when it is off, the
                                            // local text still prints and the SDK message is only
                                            // toasted.
                                            if (!noCloud && KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getApplication(), "print_sf_yun", true)) {
                                                emitter.onError(new ExecuteException(888, errorMsg));
                                            } else {
                                                emitter.onNext(pair.first);
                                                ToastUtil.getInstance().showToastForce(errorMsg);
                                            }
                                        }
                                    });
                                });
                            } else {
                                return Observable.<StringBuilder>create(emitter -> emitter.onNext(pair.first));
                            }
                        }).flatMap(localBuilder -> {
                            // Prints on the device for printTypeId and passes the first collected
                            // order code, so at least one label needs a non-empty orderCode.
                            BluetoothDeviceEntity bluetoothDevice = BluetoothPrinterManager.getInstance().getDeviceByType(printTypeId);
                            return BluetoothPrinterManager.getInstance().printLabels(bluetoothDevice.name, bluetoothDevice.macAddress,
                                    "", localBuilder.toString(), printTypeId, orderCodes.get(0), orderLabelList);
                        }), executeObserver);
    }

    /**
     * Initialises the SDK only when the cloud switch is on (unset counts as on here) and one of
     * the three setup flags is still false. Once all three are true, later calls only log.
     */
    public static void initCloudPrint(Activity activity) {
        boolean b = KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getApplication(), "print_sf_yun", true);
        if (b && (!initSuccess || !templateUpdated || !resourceUpdated)) {
            CloudPrintConfig.Builder builder = new CloudPrintConfig.Builder();
            builder.setAppContext(activity)
                    .setAppKey(AppConfig.getAppId())
                    .setSysCode("YOUR_SYS_CODE")
                    .setSecretKey(AppConfig.getAppId())
                    .setDebug(false)
                    .setLogger(new DefaultLogger());
            CloudPrintConfig config = builder.build();

            // Init runs asynchronously: the flags change only later, from these callbacks.
            CloudPrintManager.init(config, new CloudPrintManager.CloudPrintInitListener() {
                @Override
                public void onInitFail(String errorMsg) {
                    initSuccess = false;
                    Logger.debug("云打印SDK 初始化失败.");
                }

                @Override
                public void onInitSuccess() {
                    initSuccess = true;
                    Logger.debug("云打印SDK 初始化成功.");
                    onCloudInitSuccess();
                }
            });
            // Listeners are also registered at once, before the init result arrives, and
            // onCloudInitSuccess registers them again on success.
            registerCloudPrintListeners();
        } else {
            Logger.error("CLOUD init success");
        }
    }

    /**
     * Reached from the 888 branch, so the loading indicator shown by printBillsWithCloudFallback
     * is still up; it is dismissed here.
     */
    private static void printBillsNoCloud(BaseMvpActivity activity, List<PrintLabelEntity> list, int intoType) {
        sendPrintRequest(list, intoType, true, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                activity.dismissLoading();
                activity.showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                activity.dismissLoading();
                activity.showToastMessage(result ? "打印成功" : "打印失败，请重新打印");
            }
        });
    }

    /**
     * Wraps one label into a list, so single and batch printing share one path.
     */
    private static void printSingleBill(BaseMvpActivity activity, int intoType, PrintLabelEntity label) {
        List<PrintLabelEntity> printList = new ArrayList<>();
        printList.add(label);
        printBillsWithCloudFallback(activity, intoType, printList);
    }

    /**
     * 打印 快递单
     */
    private static void printBillsWithCloudFallback(BaseMvpActivity activity, int intoType, List<PrintLabelEntity> list) {
        activity.showLoading("打印运单...");
        sendPrintRequest(list, intoType, false, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // Error 888 keeps the loading indicator up and retries the same list with cloud
                // disabled; any other code ends the attempt with its message.
                if(errCode==888){
                    printBillsNoCloud(activity, list, intoType);
                }else{
                    activity.dismissLoading();
                    activity.showToastMessage(errMsg);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                activity.dismissLoading();
                activity.showToastMessage(result ? "打印成功" : "打印失败，请重新打印");
            }
        });
    }

    /**
     * Type 3 prints only the first label and so needs a non-empty list; type 4 prints the whole
     * list; any other type does nothing after init.
     */
    public static void printLabels(BaseMvpActivity activity,int intoType, List<PrintLabelEntity> printLabels) {
        initCloudPrint(activity);

        if(intoType==3){
            printSingleBill(activity, intoType, printLabels.get(0));
        }else if(intoType==4){
            printBillsWithCloudFallback(activity, intoType, printLabels);
        }
    }


    private static void registerCloudPrintListeners() {
        // Starts the SDK update with "1.0"; the two listeners set below report its outcome and
        // feed the flags that initCloudPrint checks.
        CloudPrintManager.update("1.0");
        CloudPrintManager.setTemplateUpdateListener(new TemplateUpdateListener() {
            @Override
            public void onTemplateUpdate(String templateId, String templateVersion) {
                Logger.debug("模板更新成功：" + templateId + "," + templateVersion);
                templateUpdated = true;
            }

            @Override
            public void onTemplateUpdateFinish(boolean isSuccess, String msg) {
                Logger.debug("模板更新完成：success = " + isSuccess + "," + msg);
                // The final result overrides any earlier per-template success, so a failed run
                // leaves templateUpdated false and initCloudPrint sets up again.
                templateUpdated = isSuccess;
            }
        });

        CloudPrintManager.setResUpdateListener(new ResUpdateListener() {
            @Override
            public void onResUpdateFail(int iErrorCode, String errorMsg) {
                Logger.debug("资源更新失败： " + errorMsg);
                // A failure resets the flag, so the next initCloudPrint call repeats setup.
                resourceUpdated = false;
            }

            @Override
            public void onResUpdateSuccess(String version) {
                Logger.debug("资源更新成功：version " + version);
                resourceUpdated = true;
            }
        });
    }
}
