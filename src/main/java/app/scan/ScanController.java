/*
 * Drives the camera preview through four ordered states (STOPPED, READY, ACTIVE, SCANNING) and
 * feeds preview frames to the DecodeManager singleton. initScanner registers the decode listener
 * and waits for the surface; the surface callback or startCamera opens the camera once both
 * surfaceReady and startRequested hold, then starts the preview. startScanning asks for one
 * preview frame. The preview callback throttles it, builds ScanParams from the frame, crop rect
 * and flags, and starts a decode; refused or failed frames, and some decode errors, call
 * startScanning again for the next frame. stopScanning, stopPreview, closeCamera and release step
 * the state back down in that order.
 */
package app.scan;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.scan.newDecoding.ScanParams;

import app.scan.decode.DecodeManager;
import app.util2.Throttler;
import app.camera.CameraManager;
import app.shared.Logger;

import java.util.Arrays;

/**
 * 相机扫描器，使用{@link CameraManager}采集预览帧并交给解码器
 */
public class ScanController {
    // 上下文
    private Activity activity;

    /**
     * 预览状态：未初始化相机预览
     */
    private static final int STATE_PREVIEW_STOPPED = 0;

    /**
     * 预览状态：相机预览已初始化
     */
    private static final int STATE_PREVIEW_READY = 1;

    /**
     * 预览状态：相机已初始化且预览已开始
     */
    private static final int STATE_PREVIEW_ACTIVE = 2;

    /**
     * 预览状态：预览中且已请求预览帧进行解码
     */
    private static final int STATE_SCANNING_ACTIVE = 3;

    /**
     * The >= checks elsewhere depend on the constants rising from STOPPED to SCANNING; stopping
     * steps down SCANNING to ACTIVE to READY to STOPPED.
     */
    private int state = STATE_PREVIEW_STOPPED;
    /**
     * Holds the latest preview buffer, throttled frames included; release clears it.
     */
    public byte[] lastFrame;
    private boolean frameRequested;
    /**
     * A single ScanParams reused for every frame; release resets it so the preview size is read
     * again.
     */
    private ScanParams decodeParams;
    private boolean continuousMode;
    private boolean reverseDecode;
    private boolean inverted;
    /**
     * Crop rect cached from frameRect; null makes the next frame map it again.
     */
    public Rect decodeRect;

    private Rect frameRect;

    private boolean surfaceReady;
    private SurfaceHolder.Callback surfaceCallback;

    private DecodeCallback decodeCallback;
    private DecodeCallback userCallback;

    /**
     * Chooses startPhoneDecode over startDecode for preview frames.
     */
    private boolean decodeAfterPreview;
    /**
     * 用于控制是否启动预览
     */
    private boolean startRequested;

    private CameraManager cameraHelper;

    private DecodeCallback getDecodeCallback() {
        if (decodeCallback == null) {
            synchronized (ScanController.class) {
                if (decodeCallback == null) {
                    decodeCallback = new DecodeCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Error code 3, and any error when no user callback is set, is not
                            // reported; instead a new preview frame is requested so scanning
                            // continues.
                            if (errorCode == 3 || userCallback == null) {
                                startScanning();
                            } else {
                                userCallback.onError(errorCode, errorMsg);
                            }
                        }

                        @Override
                        public void onDecodeResult(DecodeResult result) {
                            // This listener requests no further frame after a result, so
                            // continuing is left to the user callback or its caller.
                            if (userCallback != null)
                                userCallback.onDecodeResult(result);
                        }
                    };
                }
            }
        }
        return decodeCallback;
    }

    private Camera.PreviewCallback previewCallback;

    /**
     * 预览帧回调：限流允许时将当前帧交给解码器，否则重新请求预览帧
     *
     * @return Camera.PreviewCallback 回调接口
     */
    private Camera.PreviewCallback getPreviewCallback() {
        if (previewCallback == null) {
            synchronized (ScanController.class) {
                if (previewCallback == null) {
                    // Called for each one-shot frame that startScanning requests.
                    previewCallback = (frameData, camera) -> {
                        lastFrame = frameData;
                        try {
                            // The throttle built with 100L in the constructor decides whether this
                            // frame is decoded; a refused frame is skipped and another requested
                            // at once.
                            boolean allowed = frameThrottle.allow();
                            if (allowed) {
                                ScanParams params = buildDecodeParams(frameData);
                                // Frame size is pushed to the decoder before each decode.
                                DecodeManager.getInstance().setFrameWidth(params.previewWidth);
                                DecodeManager.getInstance().setFrameHeight(params.previewHeight);

                                if (decodeAfterPreview) {
                                    DecodeManager.getInstance().startPhoneDecode(params, true);
                                } else {
                                    DecodeManager.getInstance().startDecode(params);
                                }
                            } else {
                                startScanning();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            startScanning();
                        }
                    };
                }
            }
        }

        return previewCallback;
    }

    /**
     * Returns the same object on every call with new frame data; preview size is read only on the
     * first call after creation or release.
     */
    private ScanParams buildDecodeParams(final byte[] frameData) {
        if (decodeParams == null) {
            decodeParams = new ScanParams();
            Point previewSize = this.cameraHelper.getConfigurator().getPreviewSize();
            decodeParams.previewWidth = previewSize.x;
            decodeParams.previewHeight = previewSize.y;

        }

        // Mapping runs once per frameRect; for a rect with left 100, top 200, right 500, bottom
        // 600 the pixels array is {200, 100, 600, 500}.
        if (decodeRect == null) {
            decodeRect = cameraHelper.mapRectToPreview(frameRect);
            // top, left, bottom, right
            decodeParams.pixels = new int[]{decodeRect.top, decodeRect.left, decodeRect.bottom, decodeRect.right};
            decodeParams.cropRect = decodeRect;
            Logger.error(String.format("width = %s，height = %s,%s", decodeParams.previewWidth, decodeParams.previewHeight, Arrays.toString(decodeParams.pixels)));
        }

        // Flags are copied on every frame, so setter changes apply from the next frame.
        decodeParams.isInverted = frameRequested;
        decodeParams.isMirrored = continuousMode;
        decodeParams.isCentered = decodeAfterPreview;

        decodeParams.isLocked = inverted;
        decodeParams.isRotated = reverseDecode;

        decodeParams.frameData = frameData;
        return decodeParams;
    }

    private Throttler frameThrottle;

    public ScanController(final Activity context) throws Throwable {
        this.activity = context;
        frameThrottle = new Throttler(100L);
        this.cameraHelper = new CameraManager();
    }

    public void setReverseDecode(boolean reverseDecode) {
        this.reverseDecode = reverseDecode;
    }

    public void setFrameRequested(boolean frameRequested) {
        this.frameRequested = frameRequested;
    }

    /**
     * 拍照，仅在预览已开始后执行
     *
     * @param callback 拍照回调
     * @return 是否已发起拍照
     */
    public boolean takePicture(Camera.PictureCallback callback) {
        // Only ACTIVE or SCANNING qualify, since the camera must be previewing.
        if (state >= STATE_PREVIEW_ACTIVE) {
            return cameraHelper.takePicture(callback);
        }
        return false;
    }

    /**
     * 从解码管理器移除本扫描器的解码回调
     */
    public void detachDecodeCallback() {
        DecodeManager.getInstance().removeListener(decodeCallback);
    }


    /**
     * 停止扫描，结束数据采集，停止解码器解码并释放相机
     */
    public void closeCamera() {
        // The listener is removed first, so no results arrive while the camera is being torn down.
        DecodeManager instance = DecodeManager.getInstance();
        instance.removeListener(decodeCallback);

        stopPreview();

        // stopPreview has already brought an active preview back to READY, so any opened camera is
        // released here.
        if (state >= STATE_PREVIEW_READY) {
            // Only a camera that was opened (READY or above) is released.
            cameraHelper.release();
            state = STATE_PREVIEW_STOPPED;
        }
    }

    public SurfaceHolder.Callback getSurfaceCallback() {
        if (surfaceCallback == null) {
            synchronized (this) {
                if (surfaceCallback == null) {
                    surfaceCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder surfaceHolder) {
                            // Opens the camera here when start was requested before the surface
                            // existed.
                            surfaceReady = true;
                            if (startRequested) {
                                startCamera(surfaceHolder);
                            }
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                                                   int height) {
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                            // The callback removes itself and resets surfaceReady, so the next
                            // initScanner adds it again.
                            if (surfaceReady) {
                                surfaceHolder.removeCallback(this);
                            }
                            surfaceReady = false;
                        }
                    };
                }
            }
        }
        return surfaceCallback;
    }

    /**
     * 初始化
     *
     * @param surfaceHolder {@link SurfaceHolder}
     */
    public void initScanner(SurfaceHolder surfaceHolder) {
        // Adds the same listener instance on every call, because getDecodeCallback creates it
        // once.
        DecodeManager.getInstance().addListener(getDecodeCallback());

        // Until the surface exists the camera cannot open, so the state is held at STOPPED.
        if (!surfaceReady) {
            surfaceHolder.addCallback(getSurfaceCallback());
            state = STATE_PREVIEW_STOPPED;
        }

        Logger.error("初始化：" + surfaceReady);
    }

    /**
     * closeCamera must run before cameraHelper is nulled; the controller cannot be reused after
     * this call.
     */
    public void release(boolean force) {
        closeCamera();
        DecodeManager.getInstance().releaseIfIdle(force);
        cameraHelper.clearConfigurator();
        decodeParams = null;
        cameraHelper = null;
        activity = null;
        lastFrame = null;
        System.gc();
    }

    public void initOcr(boolean phoneMode) {
        DecodeManager.getInstance().initOcr(phoneMode);
    }

    /**
     * startPreview first promotes READY to ACTIVE; from STOPPED nothing happens. Each call
     * requests exactly one frame.
     */
    public void startScanning() {
        startPreview();

        if (state == STATE_PREVIEW_ACTIVE || state == STATE_SCANNING_ACTIVE) {
            state = STATE_SCANNING_ACTIVE;
            cameraHelper.requestOneShotPreview(getPreviewCallback());
        }
    }

    public void startPreview() {
        if (state == STATE_PREVIEW_READY) {
            state = STATE_PREVIEW_ACTIVE;
            cameraHelper.startPreview();
        }
    }

    /**
     * Only SCANNING drops to ACTIVE, and all pending decodes in the manager are disposed.
     */
    public void stopScanning() {
        if (state == STATE_SCANNING_ACTIVE) {
            state = STATE_PREVIEW_ACTIVE;
            DecodeManager.getInstance().disposeAll();
        }
    }

    /**
     * Stopping the scan first turns SCANNING into ACTIVE, so the preview then stops and the state
     * becomes READY.
     */
    public void stopPreview() {
        stopScanning();

        if (state == STATE_PREVIEW_ACTIVE) {
            cameraHelper.stopPreview();
            state = STATE_PREVIEW_READY;
        }
    }

    /**
     * The camera has to be open, in READY or above.
     */
    public void toggleTorch() {
        if (state >= STATE_PREVIEW_READY) {
            cameraHelper.toggleTorch();
        }
    }

    /**
     * 开启相机
     *
     * @param surfaceHolder SurfaceHolder
     */
    public void startCamera(final SurfaceHolder surfaceHolder) {
        // With no surface yet, the surface callback calls back here once it is created; with a
        // surface but startRequested false, nothing happens.
        if (!surfaceReady) {
            surfaceHolder.addCallback(getSurfaceCallback());
        } else if (startRequested) {
            try {
                cameraHelper.open(surfaceHolder, activity);
                // READY is set before startPreview so the preview starts at once. On failure the
                // state falls back to STOPPED.
                state = STATE_PREVIEW_READY;
                startPreview();
            } catch (Throwable ex) {
                Logger.error(ex);
                state = STATE_PREVIEW_STOPPED;
            }
        }
    }

    /**
     * 设置是否通过 startPhoneDecode 解码预览帧
     *
     * @param decodeAfterPreview boolean
     */
    public void setDecodeAfterPreview(boolean decodeAfterPreview) {
        this.decodeAfterPreview = decodeAfterPreview;
    }

    /**
     * 空实现
     *
     * @param aloneDecodePhone 未使用
     */
    public void setLowPowerMode(boolean aloneDecodePhone) {
    }

    /**
     * 设置反向识别
     *
     * @param inverted boolean
     */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setUserCallback(DecodeCallback callback) {
        this.userCallback = callback;
    }

    public void setContinuousMode(boolean continuousMode) {
        this.continuousMode = continuousMode;
    }

    /**
     * Clearing decodeRect makes the next frame map the new rect.
     */
    public void setFrameRect(Rect frameRect) {

        this.frameRect = frameRect;
        decodeRect = null;
    }

    /**
     * Must be true before the surface appears or startCamera runs, or the camera is not opened.
     */
    public void setStartRequested(boolean startRequested) {
        this.startRequested = startRequested;
    }
}
