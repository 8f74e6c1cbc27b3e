/*
 * Decodes scanned light bar codes and checks them before use. A valid code is either returned to
 * the caller, placed in the page's input, or submitted as a rebind for a waybill. Each code goes
 * through the same chain in isBarCodeRejected: non-empty, light bar format, not in use locally,
 * and then the server-side status query. The launch type and position stored by initParams decide
 * what a valid scan does. After a rejected or empty scan, the scan loop restarts so the camera
 * keeps reading.
 */
package com.sf.business.module.personalCenter.device.light.change;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;

import app.customer.CheckWaitingOutManager;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.List;

public class SwitchFlashLampPresenterImpl extends SwitchFlashLampPresenter {

    /**
     * "TYPE_REPLACE" makes a valid scan end the page with the code; any other value fills the
     * input instead.
     */
    private String launchType;
    /**
     * Returned unchanged with the scanned code in replace mode.
     */
    private int position;

    @Override
    void initParams(String type, int position) {
        this.launchType = type;
        this.position = position;

        // The flashlight and recognition both start off on entry.
        setFlashlight(false);
        setRecognitionEnabled(false);
    }

    @Override
    void submitReplace(String newBarCode, String billCode) {
        // 校验
        if (TextUtils.isEmpty(newBarCode)) {
            // An empty code gets its own prompt here, before the shared check, which would show a
            // different message.
            getView().showToastMessage("请输入或扫描新灯条码");
            return;
        }

        // isBarCodeRejected returns true when the code must be rejected.
        if (isBarCodeRejected(newBarCode)) return;
        // Loading is dismissed on failure or a false result. On a true result the page closes.
        getView().showLoading("加载中");
        getModel().replaceLightBar(newBarCode, billCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }

            @Override
            protected void onSuccess(Boolean value) throws Exception {
                if (value) {
                    // On true, the result carries the new code as "intoData" and the waybill as
                    // "intoData2", and then the page finishes.
                    Intent intent = new Intent();
                    intent.putExtra("intoData", newBarCode);
                    intent.putExtra("intoData2", billCode);
                    getView().setResult(intent);
                    getView().onFinish();
                } else {
                    getView().dismissLoading();
                    getView().showToastMessage("更换失败");
                }
            }
        });
    }

    @Override
    protected SwitchFlashLampModel initModel() {
        return new SwitchFlashLampModel();
    }

    @Override
    protected void onDecodeSuccess(DecodeResult result) {
        Logger.info("SwitchFlashLampPresenter", "result = " + JsonUtils.toJson(result));
        // An empty decode is not an error; scanning simply resumes.
        if (TextUtils.isEmpty(result.barcode)) {
            startScanLoop();
        } else {
            // A format failure stops here with both a toast and a spoken cue, so the format test
            // inside isBarCodeRejected only sees codes that have already passed it.
            if (!Validator.isLightBarCode(result.barcode)) {
                // 不是灯条码
                getView().showToastMessage("不支持此灯条码");
                SoundPlayer.getInstance().playSound("不支持此灯条码");
                startScanLoop();
                return;
            }

            // A rejected code restarts the scan loop and returns.
            if (isBarCodeRejected(result.barcode)) {
                startScanLoop();
                return;
            }
            if ("TYPE_REPLACE".equals(launchType)) {
                Intent intent = new Intent();
                // Replace mode returns the code under "snCOde" with the stored position and
                // closes, so scanning ends here.
                intent.putExtra("snCOde", result.barcode);
                intent.putExtra("position", position);
                getView().setResult(intent);
                getView().onFinish();
            } else {
                // Other modes put the code in the new-code field and keep scanning, so a later
                // scan overwrites it.
                getView().fillBarCode(result.barcode);
                startScanLoop();
            }
        }
    }

    private boolean isBarCodeRejected(String barCode) {
        // The local checks run before the server query, so an empty, badly formed or locally used
        // code never shows the loading dialog or reaches the network.
        if (TextUtils.isEmpty(barCode)) {
            getView().showToastMessage("请先输入灯条码");
            return true;
        }

        if (!Validator.isLightBarCode(barCode)) {
            getView().showToastMessage("不支持该灯条码，请核对重新输入");
            return true;
        }

        if (isBarCodeInUse(barCode)) {
            return true;
        }

        // This waits for the server's verdict: true when the light bar is unusable or the check
        // fails. The callback runs later and only shows messages.
        boolean isUnusable = queryLampStatus(barCode);
        Logger.info("SwitchFlashLampPresenter", "isSameFlashLampCodeInNet = " + isUnusable);
        return isUnusable;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the LAN address and resumes frame processing.
        onLoadLanAddress();
        processFrame();
    }

    private boolean isBarCodeInUse(String barCode) {
        // 灯条码是否已被使用
        if (CheckWaitingOutManager.getInstance().existsByFlashLampCode(barCode)) {
            Logger.info("SwitchFlashLampPresenter", "此灯条已被使用");
            // The spoken warning is posted 600 ms later on a Handler tied to the calling thread's
            // looper, while the rejection returns at once; this case shows no toast.
            new Handler().postDelayed(() -> TtsManager.getInstance().speakFlush("此灯条已被使用"), 600);
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scanning is paused after the base class teardown.
        pauseScan();
    }

    /**
     * 查询灯条状态
     */
    private boolean queryLampStatus(String barCode) {
        // Both callbacks below dismiss this loading dialog.
        getView().showLoading("加载中");
        return FlashLampManager.requestFlashLampStatus(barCode,
                new ExecuteObserver<List<TerminalEquipmentEntity.LightBarManageEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity.LightBarManageEntity> value) throws Exception {
                getView().dismissLoading();
                // An empty list means the server has no record for this code; only a message is
                // shown.
                if (CollectionUtils.isEmptyCollection(value)) {
                    ToastUtil.getInstance().showToast("无灯条信息-- 此灯条未绑定驿站，请扫描其它灯条");
                    TtsManager.getInstance().speakFlush("无灯条信息-- 此灯条未绑定驿站，请扫描其它灯条");
                    return;
                }
                // Only the first returned entry is checked for usability.
                FlashLampManager.checkFlashLampUsable(value.get(0));
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }
        });
    }

}
