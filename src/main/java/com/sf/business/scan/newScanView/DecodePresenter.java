/*
 * Drives scanning through one of two back ends. One is a camera ScanController. The other is a
 * device ScanCallbackHelper, chosen in initScanner when the device decoder is ready and the intent
 * does not ask for camera mode. Most setters and lifecycle hooks forward to whichever back end
 * exists, and prefer the camera decoder when both are set. A scan is triggered by a main-thread
 * handler message (what 10), and each scheduling replaces the queued one. Decode results arrive
 * through DecodeCallback and go to onDecodeSuccess or, for phone-only decoding, to
 * onAloneDecodeResult.
 */
package com.sf.business.scan.newScanView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.base.TaskExecutor;
import com.sf.mylibrary.R;

import app.scan.ScanCallbackHelper;
import app.scan.ScanController;
import app.scan.decode.DecodeManager;
import app.scan.decode.handler.BarAndPhoneDecoder;
import app.core.ActivityStack;
import app.shared.Logger;
import app.shared.RxHelper;
import app.shared.SystemUtils2;
import app.util2.BitmapUtils;
import app.util2.RxTimer;
import app.util2.Validator;

import io.reactivex.disposables.Disposable;

/**
 * 扫描功能基类Presenter，负责扫描生命周期管理（初始化、启动停止、帧处理等）。
 * <p>
 * 子类可重写 onScanCycle()，在每次开始扫描循环时做额外处理。
 */

public abstract class DecodePresenter<V extends ScanView, M extends TaskExecutor> extends ScanPresenterBase<V, M> implements DecodeCallback {

    // 相机扫描解码器
    private ScanController decoder;
    // 设备支持时使用的设备解码辅助器
    private ScanCallbackHelper fallbackDecoder;
    // 初始化时绑定的 UI 预览面
    private SurfaceHolder surfaceHolder;

    /**
     * Starts true and initScanner clears it when the device decoder is chosen; shouldEnableScan
     * returns it unless a subclass turns off shouldCheckCameraState.
     */
    private boolean cameraEnabled = true;

    // 定时器
    private Disposable timerDisposable;

    // 扫描帧处理主线程 Handler
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            processFrame();
        }
    };

    protected void processFrame() {
        // Drops a still-queued trigger, so a direct call does not start a second scan shortly
        // after this one.
        if (handler.hasMessages(10)) {
            handler.removeMessages(10);
        }
        if (decoder != null) {
            decoder.startScanning();
        } else if (fallbackDecoder != null) {
            fallbackDecoder.enableCallback();
        }
    }


    protected void startScanLoop() {
        // onScanCycle runs at once and does not wait for the 10 ms trigger.
        scheduleScan(10L);
        onScanCycle();
    }

    protected void scheduleScan(long delayMillis) {
        // Replacing the queued trigger keeps one pending scan. For example, scheduleScan(1000)
        // followed by scheduleScan(500) fires once, 500 ms after the second call.
        if (handler.hasMessages(10)) {
            handler.removeMessages(10);
        }
        handler.sendEmptyMessageDelayed(10, delayMillis);
    }

    /**
     * Only stops the preview, whereas pauseScanner() closes the camera entirely.
     */
    protected void pauseScan() {
        // The queued trigger is cancelled first, so processFrame cannot restart scanning right
        // after the stop.
        if (handler.hasMessages(10)) {
            handler.removeMessages(10);
        }
        if (decoder != null) {
            decoder.stopPreview();
        } else if (fallbackDecoder != null) {
            fallbackDecoder.disableCallback();
        }
    }

    public void setFlashlight(boolean enableFlashlight) {
        if (decoder != null) {
            // Camera mode passes the flag to setFrameRequested and device mode to setTorchEnabled;
            // with neither back end nothing happens.
            decoder.setFrameRequested(enableFlashlight);
        } else if (fallbackDecoder != null) {
            fallbackDecoder.setTorchEnabled(enableFlashlight);
        }
    }

    public void refreshPreview(boolean enableScan) {
        // Only the camera decoder is handled here, so device mode does nothing. setStartRequested
        // receives shouldEnableScan(), not the enableScan argument.
        if (decoder != null) {
            getView().setFlashlightVisible(enableScan);
            decoder.setStartRequested(shouldEnableScan());
            if (enableScan) {
                decoder.startCamera(surfaceHolder);
                // Opens the camera on the stored surface, then queues a frame 1000 ms later,
                // replacing any pending trigger.
                scheduleScan(1000L);
            } else {
                decoder.closeCamera();
            }
        }
    }

    public void setFocusMode(boolean enablePhoneFocus) {
        if (decoder != null) {
            decoder.setDecodeAfterPreview(enablePhoneFocus);
        } else if (fallbackDecoder != null) {
            fallbackDecoder.setAloneDecodePhone(enablePhoneFocus);
        }
    }

    public void setPreviewEnabled(boolean isInverted) {
        if (decoder != null) {
            decoder.setInverted(isInverted);
        }
    }

    public void checkDeviceSupport() {
        String model = ScanCallbackHelper.getEngineName();
        String deviceTypeName = ScanCallbackHelper.getEngineName();
        boolean isSupportDevice = ScanCallbackHelper.isDecoderReady();
        Logger.info("NewBaseScanPresenter", "deviceType = " + deviceTypeName + " isSupportDevice " + isSupportDevice);
        // model and deviceTypeName hold the same string, since both come from getEngineName.
        // isOpen is true for the five listed names, or for HHT8GP only when the device decoder is
        // ready; engine YGF gives true even when the decoder is not ready.
        boolean isOpen = "HHT7".equals(model) || "IWRIST".equals(model) ||
                "iwrist i7YJY".equals(model) || "YGF".equals(model) ||
                "T3-SF".equals(model) || ("HHT8GP".equals(deviceTypeName) && isSupportDevice);
        Logger.info("NewBaseScanPresenter", String.format("supportDeviceType = %s,isOpen = %s", model, isOpen));
        setFlashlight(isOpen);
    }

    @Override
    public final void onError(int code, String message) {
        // Only code 1 reaches the user, as a dialog; other codes are ignored.
        if (code == 1) {
            getView().showErrorDialog(message);
        }
    }

    @Override
    public final void onDecodeResult(DecodeResult result) {
        // Normal results go straight to onDecodeSuccess. Phone-only results are passed on only
        // when phone or virtualOcrPhone passes the Validator checks; otherwise they are dropped.
        if (!result.isAloneDecodePhone) {
            onDecodeSuccess(result);
        } else if (Validator.isMobileOrMasked(result.phone) || Validator.isMobileWithSuffix(result.virtualOcrPhone)) {
            onAloneDecodeResult(result);
        }
    }

    @Override
    protected void initScanner(Activity activity, SurfaceHolder surfaceHolder, Intent intent, boolean isOpenCamera) {
        // The extra defaults to false, so without it a ready device decoder takes over and
        // cameraEnabled becomes false.
        boolean openCameraScanMode = intent.getBooleanExtra("OpenCameraScanMode", false);
        boolean isSupportDevice = ScanCallbackHelper.isDecoderReady();
        if (!openCameraScanMode && isSupportDevice) {
            fallbackDecoder = new ScanCallbackHelper();
            fallbackDecoder.setCallback(this);
            cameraEnabled = false;
        }

        // With the default shouldCheckCameraState, the camera decoder is created only when the
        // device decoder was not chosen. A subclass returning false there gets both, and the
        // camera decoder then wins in every if/else-if below.
        if (shouldEnableScan()) {
            try {
                decoder = new ScanController(activity);
                decoder.setUserCallback(this);

                this.surfaceHolder = surfaceHolder;
                DecodeManager.getInstance().getAuthStatus();
            } catch (Throwable e) {
                Logger.error("NewBaseScanPresenter", "初始化异常：" + e.toString());
                getView().showToastMessage("初始化异常，请重新进入");
                getView().onFinish();
            }
            startDecoder(isOpenCamera);
        }

        // Stores the camera-mode flag in ActivityStack, which NewBaseScanActivity checks before
        // its offline prompt.
        ActivityStack.getInstance().setForeground(cameraEnabled);
    }

    @Override
    public void onFlashlightClick() {
        if (decoder != null)
            decoder.toggleTorch();
    }

    @CallSuper
    @Override
    protected void pauseScanner() {
        // Camera mode detaches the decode callback before closing the camera, while device mode
        // only disables callbacks. The timer is disposed in both cases, so a late tick cannot
        // refresh the preview after the pause.
        if (decoder != null) {
            decoder.detachDecodeCallback();
            decoder.closeCamera();
        } else if (fallbackDecoder != null) {
            fallbackDecoder.disableCallback();
        }

        RxHelper.dispose(timerDisposable);
    }


    @CallSuper
    @Override
    protected void resumeScanner() {
        // Scan view visibility follows shouldEnableScan, so in device mode NewBaseScanActivity
        // hides the preview area.
        getView().setFlashlightVisible(shouldEnableScan());
        if (decoder != null) {
            decoder.initScanner(surfaceHolder);
            // A new timer starts only when none is running. It ticks once, after 50 ms on more than
            // 4 CPUs, else 200, refreshing the preview and scheduling a frame after 500 ms.
            if (!RxHelper.isNotDisposed(timerDisposable)) {
                timerDisposable = RxTimer.intervalFromZero(1, SystemUtils2.getCpuCount() > 4 ? 50 : 200, count -> {
                    refreshPreview(shouldEnableScan());
                    scheduleScan(500);
                });
            }
        } else if (fallbackDecoder != null) {
            fallbackDecoder.enableCallback();
        }

        // When BarAndPhoneDecoder reports authCode 404, a network prompt is shown; onDialogConfirm
        // finishes the view for the tag 退出.
        if (shouldEnableScan() && BarAndPhoneDecoder.authCode == 404) {
            getView().showPromptDialog("温馨提示", "当前网络不可用，请连接后再重试", "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
        }
    }

    @Override
    public void setScanRect(Rect rect) {
        if (decoder != null) decoder.setFrameRect(rect);
    }

    public void initDeviceSupport() {
        String model = ScanCallbackHelper.getEngineName();
        String deviceTypeName = ScanCallbackHelper.getEngineName();
        boolean isSupportDevice = ScanCallbackHelper.isDecoderReady();
        Logger.info("NewBaseScanPresenter", "deviceType = " + deviceTypeName + " isSupportDevice " + isSupportDevice);
        // && binds tighter than ||, so this tests for T3-SF, or for HHT8GP with a ready decoder.
        // The second setFlashlight call below then passes the wider isOpen test.
        setFlashlight("T3-SF".equals(deviceTypeName) || "HHT8GP".equals(deviceTypeName) && isSupportDevice);
        boolean isOpen = "HHT7".equals(model) || "IWRIST".equals(model) ||
                "iwrist i7YJY".equals(model) || "YGF".equals(model) ||
                "T3-SF".equals(model) || ("HHT8GP".equals(deviceTypeName) && isSupportDevice);
        Logger.info("NewBaseScanPresenter", String.format("supportDeviceType = %s,isOpen = %s", model, isOpen));
        setFlashlight(isOpen);
    }

    @Override
    public void onDestroy() {
        // Handler messages are cleared last, so no queued processFrame runs against the released
        // decoders.
        super.onDestroy();
        if (decoder != null) decoder.release(isDecodeEnabled());
        if (fallbackDecoder != null) {
            fallbackDecoder.release();
            fallbackDecoder = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        // A null tag would throw here. Only a tag that matches the case value and equals 退出
        // finishes the view; every tag still reaches super first.
        switch (tag.hashCode()) {
            case 1163770:
                if (tag.equals("退出")) {
                    getView().onFinish();
                }
                break;
        }
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        // Disposing on stop as well means resumeScanner sees no live timer and starts a fresh one.
        RxHelper.dispose(timerDisposable);
    }

    @Override
    public void onTakePicture() {
        if (decoder != null)
            decoder.takePicture((data, camera) -> {
                // The picture bytes are decoded within 1280x720, rotated 90 degrees and passed to
                // onPictureProcessed, and the unrotated bitmap is then recycled. The preview stops
                // even when decoding returns null.
                Bitmap mBmp = BitmapUtils.decodeByteArraySized(data, 1280, 720);
                if (mBmp != null) {
                    onPictureProcessed(BitmapUtils.rotateBitmap(mBmp, 90, mBmp.getWidth(), mBmp.getHeight()));
                    mBmp.recycle();
                }
                decoder.stopPreview();
            });
    }

    public void setLowPowerMode(boolean enabled) {
        if (decoder != null) {
            // Camera mode passes the flag to setLowPowerMode and device mode to setDebugEnabled.
            decoder.setLowPowerMode(enabled);
        } else if (fallbackDecoder != null) {
            fallbackDecoder.setDebugEnabled(enabled);
        }
    }

    public void setBeepEnabled(boolean isEnabled) {
        if (decoder != null) {
            decoder.setContinuousMode(isEnabled);
        }
    }

    protected void startDecoder(boolean isOpenCamera) {
        if (decoder != null) {
            decoder.initOcr(isOpenCamera);
        }
    }

    public void setRecognitionEnabled(boolean enabled) {
        if (decoder != null) {
            decoder.setReverseDecode(enabled);
        }
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    protected boolean shouldEnableScan() {
        // Returns cameraEnabled by default, and true when a subclass overrides
        // shouldCheckCameraState to return false.
        return shouldCheckCameraState() ? cameraEnabled : true;
    }

    //拍照并旋转后的图片回调，子类按需处理
    protected void onPictureProcessed(Bitmap bitmap) {
    }

    //每次开始扫描循环时调用，子类按需处理
    protected void onScanCycle() {
    }


    public boolean isDecodeEnabled() {
        // Passed to decoder.release in onDestroy.
        return true;
    }

    //为 false 时始终启用相机扫描
    protected boolean shouldCheckCameraState() {
        return true;
    }

    //单独识别手机号得到有效结果时调用
    protected void onAloneDecodeResult(DecodeResult result) {
    }

    public ScanController getDecoder() {
        return decoder;
    }

}
