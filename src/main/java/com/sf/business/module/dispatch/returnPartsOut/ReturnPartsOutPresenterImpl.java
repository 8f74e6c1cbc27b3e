/*
 * Runs the return-out flow on top of DecodePresenter. A scanned or typed waybill is validated,
 * throttled and looked up through the model. The screen then either waits for a photo on the
 * take-code panel or pauses scanning and shows the order. Submitting needs a reason and sends it
 * with any photo through the model; resetScan then clears view, model and scan state and restarts
 * the scan loop. lastScanResult, confirmPending and takePicEnabled are the state these steps
 * share.
 */
package com.sf.business.module.dispatch.returnPartsOut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.scan.ScanCallbackHelper;
import app.util2.DateUtils;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;

/**
 * Drives return-out scanning. confirmPending tracks the confirm panel, and takePicEnabled mirrors the
 * scan switch.
 */
public class ReturnPartsOutPresenterImpl extends ReturnPartsOutPresenter {

    /**
     * Holds the last accepted code, its photo, acceptance time and scan source; checkTime drives
     * the 2000 ms window in onDecodeSuccess.
     */
    private DecodeResult lastScanResult = new DecodeResult();

    private boolean confirmPending;
    private boolean takePicEnabled;


    private void resetScan() {
        // Panels and buttons are reverted only when the confirm panel is up.
        if (this.confirmPending) {
            this.confirmPending = false;
            getView().setTakeCodePanelVisible(false);
            getView().setScanButtonsEnabled(false);
        }
        getView().showScanHint(true,"请扫描运单号");
        // Setting checkTime to 0 lets the next valid scan pass the 2000 ms check at once; barcode
        // is kept.
        lastScanResult.bitmap = null;
        lastScanResult.checkTime = 0L;

        getView().clear();
        // Clearing the cached order is what lets onDecodeSuccess accept a new code again.
        getModel().clear();
        startScanLoop();
    }

    private void queryOrder(String barcode) {
        getView().showLoading("获取数据...");
        getModel().queryOrder(barcode, new ExecuteObserver<QueryOutOrder.Result>(barcode) {
            @Override
            protected void onSuccess(QueryOutOrder.Result data) throws Exception {
                getView().dismissLoading();
                // The photo is displayed only when it came from the device scanner and exists.
                if (lastScanResult.isDeviceSystemScan && lastScanResult.bitmap != null) {
                    getView().showPhoto(lastScanResult.bitmap);
                }
                // Photo mode without a photo shows the take-code panel and keeps scanning.
                // Otherwise scanning stops and the order details are shown.
                if (takePicEnabled && lastScanResult.bitmap == null) {
                    // Example: with photo mode on and no scanner image, confirmPending becomes
                    // true, the take-code panel shows and scanning is not paused, so a photo can
                    // be taken next. With photo mode off or an image present, scanning pauses and
                    // the order details appear.
                    confirmPending = true;
                    getView().setTakeCodePanelVisible(true);
                    getView().showWaybillTakeCode(data.currentWaybill);
                    getView().showScanHint(false,"");
                } else {
                    pauseScan();
                    getView().showScanHint(false,"");
                    getView().showOrderDetail(data.currentWaybill);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // Scanning restarts before any message so the next parcel can be read. Codes
                // 104102 and 104103 get spoken already-out and not-in messages; any other code
                // plays a failure sound and shows the server text.
                startScanLoop();
                if (104102 == code) {
                    TtsManager.getInstance().speakFlush("该件已出库");
                    getView().showToastMessage(getData() + "\n已出库");
                } else if (104103 == code) {
                    TtsManager.getInstance().speakFlush("该件未入库");
                    getView().showToastMessage(getData() + "\n未入库");
                } else {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onPictureProcessed(Bitmap bitmap) {
        // Requires a cached order from an earlier query, which it dereferences; setting
        // confirmPending true shows the take-code panel and the photo-taken button state together.
        lastScanResult.bitmap = bitmap;
        confirmPending = true;
        getView().setTakeCodePanelVisible(confirmPending);
        getView().setScanButtonsEnabled(confirmPending);
        getView().showOrderDetail(getModel().getCurrentOrder().currentWaybill);
    }

    @Override
    void onViewInit(Intent it) {
        // The manual waybill input button is shown only when shouldEnableScan() holds.
        getView().setReasonButtonVisible(shouldEnableScan());
        String deviceType = ScanCallbackHelper.getEngineName();
        boolean isSupportDevice = ScanCallbackHelper.isDecoderReady();
        Logger.info("NewBaseScanPresenter", "deviceType = " + deviceType + " isSupportDevice " + isSupportDevice);
        // The flashlight is enabled for the T3-SF engine, or for HHT8GP when its decoder is ready;
        // onStart repeats this check.
        setFlashlight("T3-SF".equals(deviceType) || ("HHT8GP".equals(deviceType) && isSupportDevice));

        // Starts in photo mode, which also checks the switch and enables recognition.
        setTakePicEnabled(true);
        getView().showScanHint(true, "请扫描运单号");
        // The pending count is taken from the session's pending return count.
        getView().showPendingCount(UserSession.getInstance().getPendingReturnCount());
    }

    @Override
    void onResetClicked() {
        resetScan();
    }

    @Override
    void onTitleLeftClicked() {
        // Acts as a toggle: with the confirm panel up it resets everything, otherwise it only
        // raises the panel without touching the buttons.
        if (this.confirmPending) {
            resetScan();
        } else {
            confirmPending = true;
            getView().setTakeCodePanelVisible(confirmPending);
        }
    }

    @Override
    void onSubmitClicked() {
        String returnReason = getView().getReturnReason();
        // Nothing is sent without a reason; getReturnReason trims the text, and empty means none
        // was chosen.
        if (TextUtils.isEmpty(returnReason)) {
            getView().showToastMessage("请先选择退件原因");
            return;
        }
        getView().showLoading("提交数据...");
        getModel().submitWithPhoto(returnReason, lastScanResult.bitmap, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("出库成功");
                TtsManager.getInstance().speakFlush("出库成功");
                // The submitted barcode is kept in lastScanResult across the reset.
                String curBarcode = lastScanResult.barcode;
                resetScan();
                lastScanResult.barcode = curBarcode;
            }
        });
    }

    @Override
    void onBarcodeEntered(String rawText) {
        // Manual entries skip the time and cached-order checks that scans go through. They still
        // clear any photo and stamp checkTime, so scanner reads within the next 2000 ms are
        // ignored. For example, an entry at time t blocks a scan at t+1500 but not one at t+2001.
        if (TextUtils.isEmpty(rawText)) return;
        if (Validator.isWaybillCodeUpper(rawText)) {
            lastScanResult.barcode = rawText;
            lastScanResult.bitmap = null;
            lastScanResult.checkTime = DateUtils.getServerTimeMillis();
            queryOrder(rawText);
        } else {
            getView().showToastMessage("输入单号不合法");
        }
    }

    @Override
    public void onRescanClicked() {
        // Drops the photo and reverts the buttons so photo taking is allowed again, while the
        // cached order and the confirm panel stay.
        startScanLoop();
        lastScanResult.bitmap = null;
        getView().setScanButtonsEnabled(false);
    }

    @Override
    void setTakePicEnabled(boolean enabled) {
        // Recognition follows photo mode, and the switch is set to match so the screen and the
        // state agree.
        this.takePicEnabled = enabled;
        // Recognition is enabled only in photo mode.
        setRecognitionEnabled(enabled);
        getView().setCheckedState(enabled);
    }

    @Override
    void onReasonClicked() {
        // Reasons are fetched only when none are cached; later taps reuse the cached list, which
        // the model keeps across clear().
        if (CollectionUtils.isEmptyCollection(this.getModel().getReasonList())) {
            getView().showLoading("获取数据...");
            this.getModel().loadReturnReasons(new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }

                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showMenuDialog(getModel().getReasonList(), null);

                }
            });
        } else {
            getView().showMenuDialog(getModel().getReasonList(), null);
        }
    }


    @Override
    protected ReturnPartsOutModel initModel() {
        return new ReturnPartsOutModel();
    }


    /**
     * 核心逻辑：扫码结果
     */
    @Override
    public void onDecodeSuccess(DecodeResult result) {
        // While a dialog is open, scans are ignored but the loop is restarted.
        if (getView().isShowDialog()){
            startScanLoop();
            return;
        }
        if (Validator.isWaybillCodeUpper(result.barcode)) {
            // A code is accepted when none was accepted before, or when over 2000 ms have passed
            // since checkTime, and only while no order is cached. Every path, accepted or not,
            // ends by restarting the scan loop.
            if (TextUtils.isEmpty(lastScanResult.barcode)
                    || DateUtils.getServerTimeMillis() - lastScanResult.checkTime > 2000) {
                if (getModel().getCurrentOrder() == null) {
                    lastScanResult.isDeviceSystemScan = result.isDeviceSystemScan;
                    lastScanResult.barcode = result.barcode;
                    lastScanResult.bitmap = result.bitmap;
                    lastScanResult.checkTime = DateUtils.getServerTimeMillis();
                    SoundPlayer.getInstance().playSound("扫描");
                    queryOrder(lastScanResult.barcode);
                }
            }
        }
        startScanLoop();
    }

    @Override
    public void onBottomItemSelected(DialogItemInfo item, Integer integer) {
        super.onBottomItemSelected(item, integer);
        // The view receives the selected item's phone field as the reason text.
        getView().onReasonSelected(item.phone);
    }

    @Override
    public void onDestroy() {
        // Published before super.onDestroy, under the key "dispatch_data_refresh" with no value,
        // for listeners on RxBus.
        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        String deviceType = ScanCallbackHelper.getEngineName();
        boolean isSupportDevice = ScanCallbackHelper.isDecoderReady();
        Logger.info("NewBaseScanPresenter", "deviceType = " + deviceType + " isSupportDevice " + isSupportDevice);
        // Recomputes flashlight support on each start with the same rule as onViewInit, then calls
        // onLoadLanAddress.
        setFlashlight("T3-SF".equals(deviceType) || ("HHT8GP".equals(deviceType) && isSupportDevice));
        onLoadLanAddress();
    }
}
